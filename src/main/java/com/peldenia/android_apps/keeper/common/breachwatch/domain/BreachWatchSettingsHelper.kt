/*
 * Reads and writes BreachWatch values under fixed keys in the given settings store.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.settings.SettingsInterface

class BreachWatchSettingsHelper(
    private val settings: SettingsInterface,
) {
    fun setBWMasterPasswordPendingScan(pendingScan: Boolean) {
        settings.save("breach_watch_pending_password_scan", pendingScan)
    }

    fun setLastScanDate() {
        // Stores wall-clock time as milliseconds since the epoch.
        settings.save("breach_watch_last_scan_date_milliseconds", System.currentTimeMillis())
    }

    fun getBreachWatchPublicKey(): ByteArray? =
        settings.getByteArray("breach_watch_public_key")

    /** The stored BreachWatch settings bytes; empty when none are stored. */
    fun getSettings(): ByteArray = settings.getByteArray("breach_watch_settings") ?: ByteArray(0)

    fun clearBreachWatchPublicKey() {
        settings.clear("breach_watch_public_key")
    }

    fun setEnterpriseBreachWatchScanned() {
        // Turns off the drawer dot under the same key BreachWatchRiskHelper uses, and marks
        // BreachWatch as opened with its intro shown.
        settings.save("drawer_show_notification_dot_breach_watch", false)
        settings.save("breach_watch_opened", true)
        settings.save("breach_watch_intro_shown", true)
    }

    companion object {
        private const val TAG = "BreachWatchSettingsHelper"
    }
}
