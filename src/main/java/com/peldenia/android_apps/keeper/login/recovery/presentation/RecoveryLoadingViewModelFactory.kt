/*
 * Supplies RecoveryLoadingViewModel to ViewModelProvider, passing it the application and login
 * token this factory was built with, along with its other dependencies.
 */
package com.peldenia.android_apps.keeper.login.recovery.presentation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.account.AccountSummaryKeysAggregator
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.analytics.AsyncAnalyticsProcessor
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.util.SecurityAudit

class RecoveryLoadingViewModelFactory(
    private val application: Application,
    private val loginToken: LoginToken?
) : ViewModelProvider.Factory {

    /**
     * Only RecoveryLoadingViewModel is supported. Any other class throws IllegalArgumentException
     * naming that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = when (modelClass) {
            // Each call creates a new analytics processor, security audit, account summary model
            // (over an API with no progress indicator) and keys aggregator. PopupProcessor and
            // LoginStatus are shared instances.
            RecoveryLoadingViewModel::class.java -> RecoveryLoadingViewModel(
                application,
                loginToken,
                AsyncAnalyticsProcessor(application),
                SecurityAudit(),
                AccountSummaryModel(API(application, API.ProgressType.NONE)),
                AccountSummaryKeysAggregator.create(application),
                PopupProcessor.instance,
                LoginStatus.INSTANCE,
            )
            else -> throw IllegalArgumentException("unexpected model class $modelClass")
        }
        // The unchecked cast holds because the when yields a value only for the class that was
        // asked for.
        return viewModel as T
    }
}
