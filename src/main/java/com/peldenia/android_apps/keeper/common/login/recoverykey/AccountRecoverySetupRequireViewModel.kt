package com.peldenia.android_apps.keeper.common.login.recoverykey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoverySetupApi
import javax.inject.Inject

class AccountRecoverySetupRequireViewModel @Inject constructor(
        contextProvider: CoroutineContextProvider,
        private val accountRecoverySetupApi: AccountRecoverySetupApi
) : ViewModel() {

    companion object {
        private const val TAG = "AccountRecoverySetupRequireViewModel"
    }

    /**
     * Built on viewModelScope, so launched work is scoped to this ViewModel's lifetime.
     */
    private val coroutineHelper: CoroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    fun userClickedNotNow() {
        coroutineHelper.launchOnMain {
            // The API call runs in the IO context, keeping it off the main thread; its result is
            // never read here.
            coroutineHelper.ioContext {
                accountRecoverySetupApi.ignoreAccountRecoverySetupPrompt()
            }
        }
    }
}
