/*
 * Builds a fully wired BreachWatchProcessor from any Context by creating its collaborators by
 * hand. It always works from the application context. One Settings instance and one API instance
 * are created and handed to every collaborator that takes them, so all of them read and write the
 * same settings store and send requests through the same API object. The processor is the only
 * object returned, and each call builds a fresh object graph.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import android.content.Context

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.api.SetFlagProcessor
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator

object BreachWatchProcessorFactory {
    fun createBreachWatchProcessor(context: Context): BreachWatchProcessor {
        val applicationContext = context.applicationContext
        // Settings reads the database returned by Database.getDB and uses EncrypterFactory for its
        // encryption.
        val settings = Settings(Database.getDB(context.applicationContext), EncrypterFactory)
        // ProgressType.NONE is passed, so requests from this API object are built for background
        // use.
        val api = API(applicationContext, API.ProgressType.NONE)
        // The same account loader is shared by the processor and the risk helper
        val accountLoader = BreachWatchAccountLoader(settings, AccountSummaryModel(api))

        // The anonymized token provider chains two processors: BreachWatchTokenProcessor uses the
        // shared settings, a GCM encrypter creator and the KeyManager singleton, while
        // BreachWatchAnonymizedTokenProcessor only needs the shared API.
        return BreachWatchProcessor(
                api = api,
                dataManager = BreachWatchDataManager(BreachWatchDataManagerUtil()),
                anonymizedTokenProvider = BreachWatchAnonymizedTokenProvider(
                        BreachWatchTokenProcessor(
                                api = api,
                                settings = settings,
                                encrypterCreator = GCMEncrypterCreator(),
                                keyManager = KeyManager.getInstance()
                        ),
                        BreachWatchAnonymizedTokenProcessor(api)
                ),
                accountLoader = accountLoader,
                riskHelper = BreachWatchRiskHelper(
                        settings = settings,
                        breachWatchDataManagerUtil = BreachWatchDataManagerUtil(),
                        accountLoader = accountLoader
                ),
                settings = settings,
                recordDaoFacade = RecordDaoFacade(),
                setFlagProcessor = SetFlagProcessor(APICommand(), api),
                accountPlan = AccountPlan()
        )
    }
}
