/*
 * Records that the user declined the account recovery setup prompt by calling the setup API's
 * ignore method inside a coroutine launched through the helper, with the call itself wrapped in
 * the helper's IO context.
 */
package com.peldenia.android_apps.keeper.common.login.recoverykey

import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoverySetupApi
import kotlinx.coroutines.GlobalScope
import javax.inject.Inject

class AccountRecoverySetupRequireViewModel @Inject constructor(
        contextProvider: CoroutineContextProvider,
        private val accountRecoverySetupApi: AccountRecoverySetupApi
) : ViewModel() {

    companion object {
        private const val TAG = "AccountRecoverySetupRequireViewModel"
    }

    /**
     * Built on GlobalScope, so the "not now" call is not cancelled when the dismissed dialog
     * clears this ViewModel.
     */
    private val coroutineHelper: CoroutineHelper = CoroutineHelper(GlobalScope, contextProvider)

    /**
     * Returns as soon as the coroutine is launched, without waiting for the API call, and gives
     * the caller no result.
     */
    fun userClickedNotNow() {
        coroutineHelper.launchOnMain {
            coroutineHelper.ioContext {
                accountRecoverySetupApi.ignoreAccountRecoverySetupPrompt()
            }
        }
    }
}
