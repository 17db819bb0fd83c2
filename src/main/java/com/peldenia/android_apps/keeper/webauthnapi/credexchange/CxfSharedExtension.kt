/*
 * Serializable extension that carries a list of sharing accessors; its type is fixed to "shared"
 * and left out of the serialized form. Equality and hashing depend only on the accessors list,
 * compared element by element in order.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class CxfSharedExtension(val accessors:List<CxfSharingAccessor>): CxfExtension {
    @Transient
    override val type = "shared"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CxfSharedExtension) return false
        if (accessors != other.accessors) return false
        return true
    }

    override fun hashCode(): Int {
        return accessors.hashCode()
    }

    override fun toString(): String {
        return "CxfSharedExtension(accessors=$accessors)"
    }
}
