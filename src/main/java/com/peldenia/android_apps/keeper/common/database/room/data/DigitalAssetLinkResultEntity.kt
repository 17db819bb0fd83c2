/*
 * Holds the result of checking whether a domain is linked to an app package and signing
 * fingerprint. It also keeps when the check ran, a max age, a permission code and the owning user
 * id. Its equals, hashCode and toString are written out in full and cover every field.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

data class DigitalAssetLinkResultEntity(
    var id: Int = 0,
    var domain: String,
    val packageName: String,
    val fingerprint: String,
    val timeChecked: Long,
    val linked: Boolean,
    var maxAge: Double,
    val permission: Int,
    val userId: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DigitalAssetLinkResultEntity) return false

        if (id != other.id) return false
        if (domain != other.domain) return false
        if (packageName != other.packageName) return false
        if (fingerprint != other.fingerprint) return false
        if (timeChecked != other.timeChecked) return false
        if (linked != other.linked) return false
        // Double.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        // This keeps equality consistent with maxAge.hashCode below.
        if (maxAge.compareTo(other.maxAge) != 0) return false
        if (permission != other.permission) return false
        if (userId != other.userId) return false

        return true
    }

    /**
     * Combines fields in the same order that equals checks them, using the usual 31 multiplier. A
     * field added to one must also be added to the other.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + domain.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + fingerprint.hashCode()
        result = 31 * result + timeChecked.hashCode()
        result = 31 * result + linked.hashCode()
        result = 31 * result + maxAge.hashCode()
        result = 31 * result + permission.hashCode()
        result = 31 * result + userId.hashCode()
        return result
    }

    /**
     * Prints every field in plain text, including domain, package name and fingerprint.
     */
    override fun toString(): String {
        return "DigitalAssetLinkResultEntity(id=$id, domain=$domain, packageName=$packageName, fingerprint=$fingerprint, timeChecked=$timeChecked, linked=$linked, maxAge=$maxAge, permission=$permission, userId=$userId)"
    }
}
