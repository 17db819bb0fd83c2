/*
 * UI row model for one security key, holding the device name, a preformatted creation date with
 * its raw timestamp, and the channel uid bytes. Equality and hashing are written by hand because
 * the generated versions would compare the array by reference.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys

data class SecurityKeyUiItem(
    val deviceName: String,
    val createdOnFormatted: String,
    val createdOn: Long,
    val channelUid: ByteArray,
) {
    // Compares the channel uid by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SecurityKeyUiItem

        if (deviceName != other.deviceName) return false
        if (createdOnFormatted != other.createdOnFormatted) return false
        if (createdOn != other.createdOn) return false
        if (!channelUid.contentEquals(other.channelUid)) return false

        return true
    }

    /**
     * Uses contentHashCode so items that are equal by content also hash alike, which the adapter's
     * selection set relies on.
     */
    override fun hashCode(): Int {
        var result = deviceName.hashCode()
        result = 31 * result + createdOnFormatted.hashCode()
        result = 31 * result + createdOn.hashCode()
        result = 31 * result + channelUid.contentHashCode()
        return result
    }
}
