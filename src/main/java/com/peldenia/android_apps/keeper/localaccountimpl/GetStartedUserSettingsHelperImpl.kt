/*
 * Reads and sets the get-started flags kept in the current user's settings, taking the user from
 * LoginStatus on every call. Getters return null when there is no current user or no get-started
 * settings. Each setter copies the settings with one flag set to true and hands the copy to
 * saveSettings, which puts it on the user and writes the whole user through LocalUserProcessor. A
 * setter with nothing to copy does nothing, and no method here sets a flag back to false.
 */
package com.peldenia.android_apps.keeper.localaccountimpl

import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.localaccountapi.GetStartedUserSettings
import com.peldenia.android_apps.keeper.localaccountapi.GetStartedUserSettingsHelper
import com.peldenia.android_apps.keeper.utils.CoreUtils

class GetStartedUserSettingsHelperImpl(
    private val userProcessor: LocalUserProcessor,
    private val loginStatus: LoginStatus
) : GetStartedUserSettingsHelper {

    override fun getFillSetupIgnored(): Boolean? {
        return getSettings()?.fillSetupIgnored
    }

    override fun getImportPasswordsIgnored(): Boolean? {
        return getSettings()?.importPasswordsIgnored
    }

    override fun getCompletedGetStarted(): Boolean? {
        return getSettings()?.completedGetStarted
    }

    override fun getTwoFactorSetupIgnored(): Boolean? {
        return getSettings()?.twoFactorSetupIgnored
    }

    override fun ignoreFillSetup() {
        getSettings()?.let {
            // The copy leaves the stored settings untouched until saveSettings assigns it, so the
            // other three flags keep their values.
            saveSettings(it.copy(fillSetupIgnored = true))
        }
    }

    override fun ignoreImportPasswords() {
        getSettings()?.let {
            saveSettings(it.copy(importPasswordsIgnored = true))
        }
    }

    override fun markGetStartedCompleted() {
        getSettings()?.let {
            saveSettings(it.copy(completedGetStarted = true))
        }
    }

    override fun ignoreTwoFactorSetup() {
        getSettings()?.let {
            saveSettings(it.copy(twoFactorSetupIgnored = true))
        }
    }

    private fun getSettings(): GetStartedUserSettings? = getCurrentUser()?.userSettings?.getStartedUserSettings

    private fun getCurrentUser(): LocalUser? = loginStatus.localUser

    /**
     * Setters must run off the main thread, because require throws IllegalArgumentException there
     * before the user is changed. The user is fetched again here, so if the user logs out after
     * getSettings, the write is skipped.
     */
    private fun saveSettings(settings: GetStartedUserSettings) {
        // The user record must not be written from the main thread.
        require(!CoreUtils.isMainThread())
        val user = getCurrentUser() ?: return

        user.userSettings.getStartedUserSettings = settings
        userProcessor.updateLocalUser(user)
    }
}
