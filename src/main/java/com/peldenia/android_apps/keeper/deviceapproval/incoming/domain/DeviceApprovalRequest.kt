/*
 * Holds one incoming device approval request: four display strings plus the device public key and
 * encrypted device token as raw bytes. Equality and hashing are written by hand so that the two
 * arrays count by content.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.domain

data class DeviceApprovalRequest(
    val deviceName: String,
    val deviceIp: String,
    val username: String,
    val requestDate: String,
    val devicePublicKey: ByteArray,
    val encryptedDeviceToken: ByteArray
) {
    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false

        other as DeviceApprovalRequest

        if (deviceName != other.deviceName) return false
        if (deviceIp != other.deviceIp) return false
        if (username != other.username) return false
        if (requestDate != other.requestDate) return false
        if (!devicePublicKey.contentEquals(other.devicePublicKey)) return false
        if (!encryptedDeviceToken.contentEquals(other.encryptedDeviceToken)) return false

        return true
    }

    /**
     * Each field is folded in with the usual multiply-by-31 step. The arrays use contentHashCode,
     * so two requests that equal() says are the same also hash the same.
     */
    override fun hashCode(): Int {
        var result = deviceName.hashCode()
        result = 31 * result + deviceIp.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + requestDate.hashCode()
        result = 31 * result + devicePublicKey.contentHashCode()
        result = 31 * result + encryptedDeviceToken.contentHashCode()
        return result
    }
}
