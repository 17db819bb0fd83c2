/*
 * Converts a protobuf sync-log entry from the account summary into a plain Kotlin value. Each
 * field is copied as is, except the device UID, which becomes a URL-safe Base64 string.
 */
package com.peldenia.android_apps.keeper.common.account

import android.util.Base64

import com.veltalix.proto.AccountSummary

data class SyncLog(
    val countryCode: String,
    val ipAddress: String,
    val deviceUid: String,
    val secondsAgo: Long,
    val countryName: String,
    val deviceName: String
) {
    companion object {
        @JvmStatic
        fun from(syncLog: AccountSummary.SyncLog): SyncLog {
            syncLog.run {
                return SyncLog(
                    countryCode = countryCode,
                    ipAddress = ipAddress,
                    deviceUid = base64Encode(deviceUID.toByteArray()),
                    secondsAgo = secondsAgo,
                    countryName = countryName,
                    deviceName = deviceName
                )
            }
        }

        private fun base64Encode(bytes: ByteArray): String {
            // The URL-safe alphabet uses '-' and '_' in place of '+' and '/', with no line breaks
            // and no trailing '=' padding, so 16 bytes become 22 characters.
            return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }
    }
}
