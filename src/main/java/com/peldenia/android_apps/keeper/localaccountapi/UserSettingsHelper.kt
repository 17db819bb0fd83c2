/*
 * Declares accessors for per-user sync state, device identity and setup progress. The Boolean?
 * getters may return null, so callers must handle that case as well as true and false.
 */
package com.peldenia.android_apps.keeper.localaccountapi

interface UserSettingsHelper {
    fun setLocalSyncDisabled(disabled: Boolean)
    fun setLastSyncTime(timestamp: Long)
    fun getLastSyncTime(): Long
    fun getDeviceName(): String
    fun setDeviceName(deviceName: String)
    fun isDeviceRegistered(): Boolean
    fun clearSyncState()
    fun resetUserSettings()
    fun setAutoSyncEnabled(enabled: Boolean)
    fun setFullSyncRequired(enabled: Boolean)
    fun getFullSyncRequired(): Boolean?
    fun getTwoFactorSetupDone(): Boolean?
    fun getFillSetupDone(): Boolean?
    fun getPasswordsImported(): Boolean?
    fun getSyncAllowed(): Boolean?
    fun setSyncAllowed(allowed: Boolean)
    fun getDeviceUpdated(): Boolean?
    fun setDeviceUpdated(deviceUpdated: Boolean)
}
