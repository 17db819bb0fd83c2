/*
 * Carries one mutable flag, owner, out of sync response handling. Equality, hash code and text all
 * use that flag alone.
 */
package com.peldenia.android_apps.keeper.syncapi

/**
 * Results of handling a sync down response.
 */
class SyncDownResponseResults (
    var owner: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncDownResponseResults) return false

        return owner == other.owner
    }

    override fun hashCode(): Int {
        return owner.hashCode()
    }

    /**
     * The text labels the field isOwner, not owner.
     */
    override fun toString(): String {
        return "SyncDownResponseResults(isOwner=$owner)"
    }
}
