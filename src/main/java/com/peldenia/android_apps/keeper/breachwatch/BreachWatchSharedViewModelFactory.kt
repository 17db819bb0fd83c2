/*
 * Builds the BreachWatchSharedViewModel and all of its collaborators for a ViewModelProvider. The
 * companion getter ties the factory to an activity's ViewModelStore, so fragments of that activity
 * share one view model, and create runs only when the store has none yet. Inside create, one API
 * without progress UI and one Settings over the app database are built and passed to every
 * collaborator that needs them. Asking for any other class fails fast.
 */
package com.peldenia.android_apps.keeper.breachwatch

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.breachwatch.domain.ScanResultsLoader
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
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

class BreachWatchSharedViewModelFactory(context: Context) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only the application context is kept, so neither this factory nor the objects it builds hold
     * a reference to the Activity passed in.
     */
    val applicationContext: Context = context.applicationContext

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The match is on the exact class, so a subclass of BreachWatchSharedViewModel is rejected
        // as well.
        if (modelClass == BreachWatchSharedViewModel::class.java) {
            val api = API(applicationContext, API.ProgressType.NONE)
            val settings = Settings(Database.getDB(applicationContext), EncrypterFactory)

            // The cast cannot fail because this branch is reached only for
            // BreachWatchSharedViewModel itself. BreachWatchRiskHelper gets a second
            // BreachWatchAccountLoader built over the same settings and api, separate from the
            // loader passed straight to the view model.
            @Suppress("UNCHECKED_CAST")
            return BreachWatchSharedViewModel(
                BreachWatchProcessorFactory.createBreachWatchProcessor(applicationContext),
                NetworkStatus(applicationContext),
                SetFlagProcessor(APICommand(), api),
                BreachWatchAccountLoader(settings, AccountSummaryModel(api)),
                BreachWatchRiskHelper(
                    settings, BreachWatchDataManagerUtil(),
                    BreachWatchAccountLoader(settings, AccountSummaryModel(api))),
                ScanResultsLoader(BreachWatchDataManagerUtil()),
                RecordTypeFieldUtils(RecordTypeLinkUtil.newInstance())
            ) as T
        } else {
            // Reached when the provider is asked for a class this factory does not build.
            throw IllegalArgumentException("unexpected viewmodel type $modelClass")
        }
    }

    companion object {
        /**
         * Lets Java callers use this as a static method on the factory class.
         */
        @JvmStatic
        fun getBreachWatchSharedViewModel(activity: FragmentActivity): BreachWatchSharedViewModel {
            // The view model is stored in the activity's ViewModelStore, so repeated calls return
            // the same instance until that store is cleared.
            return ViewModelProvider(activity, BreachWatchSharedViewModelFactory(activity))
                .get(BreachWatchSharedViewModel::class.java)

        }
    }

}
