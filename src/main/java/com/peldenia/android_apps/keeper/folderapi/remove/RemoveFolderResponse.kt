/*
 * Holds a folder-removal response: confirmation token bytes, its expiry value, per-item impact
 * errors and an optional message, with equality and hashing written by hand so the token compares
 * by content.
 */
package com.peldenia.android_apps.keeper.folderapi.remove

class RemoveFolderResponse(
    val confirmationToken: ByteArray,
    val tokenExpiresAtVal: Long,
    val removeResult : List<RemoveFolderImpactError>,
    val errorMessage : String?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclasses never compare equal, and a null other fails here because null?.javaClass is
        // null.
        if (javaClass != other?.javaClass) return false

        other as RemoveFolderResponse

        if (tokenExpiresAtVal != other.tokenExpiresAtVal) return false
        // Plain == on arrays would match only the same instance, so the token bytes are compared
        // one by one.
        if (!confirmationToken.contentEquals(other.confirmationToken)) return false
        if (removeResult != other.removeResult) return false
        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tokenExpiresAtVal.hashCode()
        result = 31 * result + confirmationToken.contentHashCode()
        result = 31 * result + removeResult.hashCode()
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // contentToString prints the token's bytes rather than the array's identity.
        return "RemoveFolderResponse(confirmationToken=${confirmationToken.contentToString()}, tokenExpiresAtVal=$tokenExpiresAtVal, removeResult=$removeResult, errorMessage=$errorMessage)"
    }
}
