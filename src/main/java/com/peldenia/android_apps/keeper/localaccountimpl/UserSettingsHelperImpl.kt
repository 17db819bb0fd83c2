package com.peldenia.android_apps.keeper.localaccountimpl

import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.localaccountapi.UserSettings
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.utils.CoreUtils

/**
 * Maps UserSettingsHelper onto fields of the logged-in user's stored settings.
 */
class UserSettingsHelperImpl(
    private val userProcessor: LocalUserProcessor,
    private val loginStatus: LoginStatus
) : UserSettingsHelper {

    /**
     * Returns 0 when no user is logged in or the stored timestamp is null.
     */
    override var lastSyncTime: Long
        get() = currentSettings?.notificationCenterDismissedTimestamp ?: 0
        set(timestamp) {
            currentUser?.let {
                it.userSettings.notificationCenterDismissedTimestamp = timestamp
                saveUser(it)
            }
        }

    override val deviceName: String?
        get() = currentSettings?.deviceName

    /**
     * Every setter here does nothing when no user is logged in, and throws off-thread rules via
     * saveUser.
     */
    override fun updateDeviceName(deviceName: String) {
        currentUser?.let {
            it.userSettings.deviceName = deviceName
            saveUser(it)
        }
    }

    override fun setSyncAllowed(allowed: Boolean) {
        currentUser?.let {
            it.userSettings.isKeeperDriveAllowed = allowed
            saveUser(it)
        }
    }

    override val isSyncStateCleared: Boolean?
        get() = currentSettings?.isImportedPasswords

    override fun clearSyncState() {
        currentUser?.let {
            it.userSettings.isImportedPasswords = true
            saveUser(it)
        }
    }

    override fun setAutoSyncEnabled(enabled: Boolean) {
        currentUser?.let {
            it.userSettings.isPersistentLoginEnabled = enabled
            saveUser(it)
        }
    }

    override fun setLocalSyncDisabled(disabled: Boolean) {
        currentUser?.let {
            it.userSettings.isTemporarilyDisableSessionResumption = disabled
            saveUser(it)
        }
    }

    override val isFullSyncRequired: Boolean?
        get() = currentSettings?.isPasskeyStrictValidationEnabled

    override fun setFullSyncRequired(required: Boolean) {
        currentUser?.let {
            it.userSettings.isPasskeyStrictValidationEnabled = required
            saveUser(it)
        }
    }

    /**
     * False both when no user is logged in and when the stored value is null or false.
     */
    override val isDeviceRegistered: Boolean
        get() = currentSettings?.isKeeperDriveAllowed == true

    override fun resetUserSettings() {
        currentUser?.let {
            it.userSettings.completedRecordOnboarding = true
            saveUser(it)
        }
    }

    override fun arePasswordsImported(): Boolean? {
        return currentSettings?.isDeviceUpdated
    }

    override val isDeviceUpdated: Boolean?
        get() = currentSettings?.isPersistentLoginEnabled

    override fun setDeviceUpdated(deviceUpdated: Boolean) {
        currentUser?.let {
            it.userSettings.isDeviceUpdated = deviceUpdated
            saveUser(it)
        }
    }

    override fun isTwoFactorSetupDone(): Boolean? {
        return currentSettings?.completedRecordOnboarding
    }

    override fun isFillSetupDone(): Boolean? {
        return currentSettings?.isTemporarilyDisableSessionResumption
    }

    /**
     * Not cached: each access asks LoginStatus, so reads and writes follow user switches.
     */
    private val currentUser: LocalUser?
        get() = loginStatus.currentUser

    private val currentSettings: UserSettings?
        get() = currentUser?.userSettings

    /**
     * Throws IllegalArgumentException on the main thread; the caller's in-memory change is already
     * made by then.
     */
    private fun saveUser(localUser: LocalUser) {
        // The user record must not be written from the main thread.
        require(!CoreUtils.isMainThread())
        userProcessor.update(localUser)
    }
}
