/*
 * Turns the persistent-login account setting on or off and keeps local auto-sync in step with it.
 * Both public methods must run off the main thread and return true only when every step succeeds.
 * Enabling also checks the restrictPersistentLogin enforcement first. It then fetches the account
 * summary and passes it to the processor that shares the data key with the device public key.
 */
package com.peldenia.android_apps.keeper.options

import com.peldenia.android_apps.keeper.common.login.setenterprisedatakey.ShareDataKeyWithDevicePublicKeyProcessor
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.setusersetting.SetUserSettingApi
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import com.veltalix.proto.AccountSummary
import logging.ErrorLogger2
import errors.InternalErrors

class StayLoggedInSettingsHelper(
    private val coreUtilsFacade: CoreUtilsFacade,
    private val accountSummaryApi: AccountSummaryApi,
    private val shareDataKeyWithDevicePublicKeyProcessor: ShareDataKeyWithDevicePublicKeyProcessor,
    private val setUserSettingApi: SetUserSettingApi,
    private val enforcementHelper: EnforcementHelper,
    private val userSettingsHelper: UserSettingsHelper
) {

    companion object

    /**
     * On the main thread this logs and returns false without calling the API; auto-sync is turned
     * off only after the server accepts "0".
     */
    fun disableStayLoggedIn(): Boolean {
        return if (coreUtilsFacade.isMainThread()) {
            ErrorLogger2.log("Failed requirement.")
            false
        } else if (setUserSettingApi.setUserSetting(
                SetUserSettingApi.UserSetting.PersistentLogin,
                "0"
            ) is SetUserSettingApi.SetUserSettingApiResult.Failure
        ) {
            false
        } else {
            userSettingsHelper.setAutoSyncEnabled(false)
            true
        }
    }

    /**
     * Steps run in order and stop at the first one that fails, returning false: main-thread check,
     * enforcement restriction, setting "1", then the account summary fetch. Only after all of
     * these succeed are the data key shared and auto-sync turned on.
     */
    fun enableStayLoggedIn(): Boolean {
        return if (coreUtilsFacade.isMainThread()) {
            ErrorLogger2.log("Failed requirement.")
            false
        } else if (enforcementHelper.getBooleanValue(Enforcement.restrictPersistentLogin)) {
            false
        } else if (setUserSettingApi.setUserSetting(
                SetUserSettingApi.UserSetting.PersistentLogin,
                "1"
            ) is SetUserSettingApi.SetUserSettingApiResult.Failure
        ) {
            false
        } else {
            val elements = fetchAccountSummary()
            if (elements == null) {
                false
            } else {
                shareDataKeyWithDevicePublicKeyProcessor.shareDataKeyWithDevicePublicKey(elements)
                userSettingsHelper.setAutoSyncEnabled(true)
                true
            }
        }
    }

    /**
     * Returns null on a Failure result and on any other result type, which is also reported as
     * unexpected.
     */
    private fun fetchAccountSummary(): AccountSummary.AccountSummaryElements? {
        return when (val result = accountSummaryApi.requestAccountSummary()) {
            is AccountSummaryApi.AccountSummaryResult.Failure -> null
            is AccountSummaryApi.AccountSummaryResult.Success -> result.accountSummaryElements
            else -> {
                InternalErrors.unexpectedResult()
                null
            }
        }
    }
}
