/*
 * Holds one serializable sharing accessor, made of a type, an account id, a name and a list of
 * permission strings, and compares, hashes and prints it by those four fields.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

/**
 * Accessor for sharing.
 */
@Serializable
class CxfSharingAccessor(
    val type: String,
    val accountId: String,
    val name: String,
    val permissions: List<String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CxfSharingAccessor) return false
        // Permissions use list equality, so the same strings in a different order make the
        // accessors unequal.
        return type == other.type &&
            accountId == other.accountId &&
            name == other.name &&
            permissions == other.permissions
    }

    override fun hashCode(): Int {
        // Uses the same four fields as equals, so equal accessors always hash alike.
        var result = type.hashCode()
        result = 31 * result + accountId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + permissions.hashCode()
        return result
    }

    override fun toString(): String =
        "CxfSharingAccessor(type=$type, accountId=$accountId, name=$name, permissions=$permissions)"
}
