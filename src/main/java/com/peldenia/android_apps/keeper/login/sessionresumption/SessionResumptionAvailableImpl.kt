/*
 * Decides whether a saved session can be resumed for a username without a fresh sign-in.
 * checkAvailability runs a chain of local gates: two user-setting flags, the logout timer, the
 * cached clone code, the stored email preference and the local user record. It then searches a
 * switch-account list, either passed in by the caller or fetched with the device token and clone
 * code. It returns Available with the clone code and user id only when that list has a matching
 * entry that needs no auth. isAvailable repeats only the settings, timer and clone-code gates,
 * with no user or list lookup.
 */
package com.peldenia.android_apps.keeper.login.sessionresumption

import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.login.LogoutExpirationDelegate
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.loginapi.cache.CloneCodeCache
import com.peldenia.android_apps.keeper.loginapi.sessionresumption.SessionResumptionAvailable
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListUnauthenticatedApi
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import logging.ErrorLogger2

class SessionResumptionAvailableImpl(
    private val settingsProvider: SettingsProvider,
    private val localUserProcessor: LocalUserProcessor,
    private val switchAccountListApi: SwitchAccountListUnauthenticatedApi,
    private val coreUtilsFacade: CoreUtilsFacade,
    private val deviceTokenModel: EncryptedDeviceTokenModel,
    private val cloneCodeCache: CloneCodeCache,
    private val logoutExpirationDelegate: LogoutExpirationDelegate,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val userSettingsHelper: UserSettingsHelper
) : SessionResumptionAvailable {

    override fun checkAvailability(params: SessionResumptionAvailable.SessionResumptionAvailableParams): SessionResumptionAvailable.SessionResumptionAvailableResult? {
        // Returns null rather than NotAvailable here, so callers must handle null separately; the
        // later steps read the local user store and may call the account-list API.
        if (coreUtilsFacade.isUiThread()) {
            ErrorLogger2.logError("must be called off the UI thread")
            return null
        }

        val username = params.username

        // Each of these gates returns NotAvailable before any stored user data or remote list is
        // touched.
        if (!isResumptionEnabled) {
            return SessionResumptionAvailable.SessionResumptionAvailableResult.NotAvailable
        }

        if (isLogoutExpired) {
            return SessionResumptionAvailable.SessionResumptionAvailableResult.NotAvailable
        }

        if (isResumptionRestricted) {
            return SessionResumptionAvailable.SessionResumptionAvailableResult.NotAvailable
        }

        // A missing or empty cached clone code ends the check, and the same bytes are returned
        // inside Available.
        val cloneCode = getCloneCodeBytes() ?: return SessionResumptionAvailable.SessionResumptionAvailableResult.NotAvailable

        val preferencesUsername = settingsProvider.getSettings().getString("email_address")
        if (!username.equals(preferencesUsername, ignoreCase = true)) {
            return SessionResumptionAvailable.SessionResumptionAvailableResult.NotAvailable
        }

        val localUser = localUserProcessor.getLocalUser(username)
        // NotAvailable when there is no local user record or it yields no uid bytes.
        val userId = localUser?.uidBytes() ?: return SessionResumptionAvailable.SessionResumptionAvailableResult.NotAvailable

        // A caller-supplied list skips the fetch. Otherwise a null result (no device token or no
        // clone code) fails the Success check just like an API failure, and both give
        // NotAvailable.
        val listResult = params.switchListResponse ?: run {
            val result = requestSwitchAccountList()
            if (result !is SwitchAccountListUnauthenticatedApi.SwitchAccountListUnauthenticatedResult.Success)
                return SessionResumptionAvailable.SessionResumptionAvailableResult.NotAvailable
            result.switchListResponse
        }

        if (listResult.elementsList.isNotEmpty()) {
            // The first entry whose username matches case-insensitively with authRequired false
            // wins. A matching entry that requires auth is skipped, and if no other entry
            // qualifies the result falls through to NotAvailable.
            for (switchAccountElement in listResult.elementsList) {
                if (
                    username.equals(
                        switchAccountElement.username,
                        ignoreCase = true
                    ) && !switchAccountElement.authRequired
                ) {
                    return SessionResumptionAvailable.SessionResumptionAvailableResult.Available(cloneCode, userId)
                }
            }
        }
        return SessionResumptionAvailable.SessionResumptionAvailableResult.NotAvailable
    }

    /**
     * True here means only that the settings, timer and clone-code gates pass; username, local
     * user and switch-list checks happen only in checkAvailability.
     */
    override fun isAvailable(): Boolean {
            if (!isResumptionEnabled || isLogoutExpired) {
                return false
            }

            val cloneCode = getCloneCodeBytes()
            return cloneCode != null && cloneCode.isNotEmpty() && !isResumptionRestricted
        }

    /**
     * Maps an empty cached clone code to null, so every caller needs only a null check.
     */
    private fun getCloneCodeBytes(): ByteArray? =
        cloneCodeCache.getCachedCloneCode()?.cloneCode
            ?.let { if (it.isEmpty()) null else it }

    /**
     * Returns null when the device token result is not Success or no clone code is cached; the
     * caller treats null as NotAvailable.
     */
    private fun requestSwitchAccountList(): SwitchAccountListUnauthenticatedApi.SwitchAccountListUnauthenticatedResult? {
        val dataKeyResult = deviceTokenModel.getDeviceToken()
            as? EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success ?: return null

        val cloneCode = getCloneCodeBytes() ?: return null

        return dataKeyResult.deviceToken.let { deviceToken ->
            val params = SwitchAccountListUnauthenticatedApi.SwitchAccountListUnauthenticatedParams(
                deviceToken.toByteArray(),
                cloneCode,
                // No message session is open before sign-in.
                null
            )
            switchAccountListApi.listAccounts(
                params
            )
        }
    }

    private val isLogoutExpired: Boolean
        get() = logoutExpirationDelegate.hasLogoutTimerExpired()

    /**
     * A null setting counts as false, which turns resumption off.
     */
    private val isResumptionEnabled: Boolean
        get() = userSettingsHelper.getDeviceUpdated() ?: false

    /**
     * A null setting counts as false, so resumption is not restricted.
     */
    private val isResumptionRestricted: Boolean
        get() = userSettingsHelper.getFillSetupDone() ?: false
}
