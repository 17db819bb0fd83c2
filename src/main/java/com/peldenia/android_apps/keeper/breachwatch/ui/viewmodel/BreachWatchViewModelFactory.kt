/*
 * Constructs BreachWatchViewModel for ViewModelProvider, building its whole dependency graph from
 * a Context on each create call. Several objects are built once per call and handed to more than
 * one consumer, so those consumers share them. A request for any other class fails with
 * IllegalArgumentException.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.breachwatch.domain.ScanResultsLoader
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.api.SetFlagProcessor
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessorFactory
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchRiskHelper
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

class BreachWatchViewModelFactory(val context: Context) : ViewModelProvider.Factory {
    /**
     * Application-scoped context handed to most dependencies, so they do not keep the caller's
     * context, such as an Activity, alive.
     */
    private val applicationContext = context.applicationContext

    /**
     * Only an exact match on BreachWatchViewModel is supported; a subclass or any other class
     * falls through to the exception branch.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass == BreachWatchViewModel::class.java) {
            // This single API instance, with ProgressType.NONE, backs both AccountSummaryModel and
            // SetFlagProcessor.
            val api = API(context.applicationContext, API.ProgressType.NONE)
            // Settings over the app database, passed to the account loader, the risk helper and
            // the view model, which all share it.
            val settings = Settings(Database.getDB(context.applicationContext), EncrypterFactory)
            val recordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
            val accountSummaryModel = AccountSummaryModel(api)
            // The same loader instance goes to the view model and to the risk helper, so both read
            // one account source.
            val breachWatchAccountLoader = BreachWatchAccountLoader(
                settings,
                accountSummaryModel,
            )
            // Shared by the risk helper and the scan results loader.
            val breachWatchDataManagerUtil = BreachWatchDataManagerUtil()
            // The unchecked cast to T holds only because modelClass was just checked to equal
            // BreachWatchViewModel's class.
            return BreachWatchViewModel(
                settings = settings,
                accountLoader = breachWatchAccountLoader,
                breachWatchProcessor = BreachWatchProcessorFactory.createBreachWatchProcessor(
                    applicationContext,
                ),
                networkStatus = NetworkStatus(applicationContext),
                setFlagProcessor = SetFlagProcessor(APICommand(), api),
                breachWatchRiskHelper = BreachWatchRiskHelper(
                    settings,
                    breachWatchDataManagerUtil,
                    breachWatchAccountLoader,
                ),
                scanResultsLoader = ScanResultsLoader(breachWatchDataManagerUtil),
                recordTypeFieldUtils = RecordTypeFieldUtils(recordTypeLinkUtil),
                recordSearchDelegate = RecordSearchDelegate.newInstance(applicationContext),
                accountPlan = AccountPlan(),
            ) as T
        } else {
            throw IllegalArgumentException("Unknown model class $modelClass")
        }
    }
}
