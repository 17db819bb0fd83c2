/*
 * Builds ScanResultsViewModel for a ViewModelProvider, implementing Factory directly rather than
 * extending NewInstanceFactory. It creates one API without progress UI and one Settings over the
 * app database. The view model gets that Settings, an account loader, and a risk helper that has
 * its own loader over the same settings and api. Any other requested class throws.
 */
package com.peldenia.android_apps.keeper.breachwatch

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.breachwatch.ui.ScanResultsViewModel
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchRiskHelper
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

class ScanResultsViewModelFactory(context: Context) : ViewModelProvider.Factory {

    private val applicationContext = context.applicationContext

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass == ScanResultsViewModel::class.java) {
            val api = API(applicationContext, API.ProgressType.NONE)
            val settings = Settings(Database.getDB(applicationContext), EncrypterFactory)

            // The unchecked cast holds because only an exact match on ScanResultsViewModel reaches
            // this branch.
            @Suppress("UNCHECKED_CAST")
            return ScanResultsViewModel(
                settings,
                BreachWatchAccountLoader(settings, AccountSummaryModel(api)),
                BreachWatchRiskHelper(
                    settings, BreachWatchDataManagerUtil(),
                    BreachWatchAccountLoader(settings, AccountSummaryModel(api)))) as T
        } else {
            throw IllegalArgumentException("Unknown model class $modelClass")
        }
    }
}
