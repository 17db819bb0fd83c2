package com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.breachwatch.domain.ScanResultsLoader
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate

/**
 * Builds ResolvedHistoryViewModel from the application context, as the other BreachWatch factories do.
 */
class ResolvedHistoryViewModelFactory(context: Context) : ViewModelProvider.Factory {
    private val applicationContext = context.applicationContext
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass != ResolvedHistoryViewModel::class.java) throw IllegalArgumentException("Unknown model class $modelClass")
        @Suppress("UNCHECKED_CAST")
        return ResolvedHistoryViewModel(
            ScanResultsLoader(BreachWatchDataManagerUtil()),
            RecordSearchDelegate.newInstance(applicationContext),
        ) as T
    }
}
