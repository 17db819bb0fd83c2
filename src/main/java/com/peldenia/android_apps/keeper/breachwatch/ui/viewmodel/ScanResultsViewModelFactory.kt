/*
 * Builds ScanResultsViewModel by wiring its dependencies by hand. Each create call makes a new API
 * client and a new Settings object. The same Settings instance goes to both BreachWatchRiskHelper
 * and the BreachWatchAccountLoader nested inside it.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchRiskHelper
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

class ScanResultsViewModelFactory(context: Context) : ViewModelProvider.Factory {
    /**
     * Keeping only the application context means the factory never holds on to an activity that
     * was passed in.
     */
    private val applicationContext = context.applicationContext
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class other than ScanResultsViewModel fails fast here, so no wrongly typed model is
        // returned.
        if (modelClass != ScanResultsViewModel::class.java) throw IllegalArgumentException("Unknown model class $modelClass")
        val api = API(applicationContext, API.ProgressType.NONE)
        val settings = Settings(
                Database.getDB(applicationContext),
                EncrypterFactory
        )
        val riskHelper = BreachWatchRiskHelper(
                settings,
                BreachWatchDataManagerUtil(),
                BreachWatchAccountLoader(
                        settings,
                        AccountSummaryModel(api)
                )
        )
        // This cast holds because the check above guarantees that T is ScanResultsViewModel.
        @Suppress("UNCHECKED_CAST")
        return ScanResultsViewModel(riskHelper) as T
    }
}
