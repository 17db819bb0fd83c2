/*
 * Builds an UpdateRecordDataProcessor with its collaborators, each created from the application
 * context. The caller's cancellation flag is handed through unchanged, so the caller can stop work
 * inside the processor.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import android.content.Context

import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator

import java.util.concurrent.atomic.AtomicBoolean

object UpdateRecordDataFactory {
    fun createUpdateRecordDataProcessor(
        context: Context,
        canceled: AtomicBoolean
    ): UpdateRecordDataProcessor {
        val applicationContext = context.applicationContext
        val encrypterFactory = EncrypterFactory
        val encrypterCreator = GCMEncrypterCreator()
        val breachWatchProcessor =
            BreachWatchProcessorFactory.createBreachWatchProcessor(applicationContext)
        // These settings go only to the account loader, which reads them together with the account
        // summary model.
        val settings = Settings(Database.getDB(context.applicationContext), encrypterFactory)
        val api = API(applicationContext, API.ProgressType.NONE)
        val model = AccountSummaryModel(api)
        // The processor gets its own API instance, separate from the one given to the account
        // summary model.
        return UpdateRecordDataProcessor(
            API(
                applicationContext,
                API.ProgressType.NONE
            ), canceled, RecordDaoFacade(), encrypterCreator, BreachWatchDataManagerUtil(),
            UpdateRecordDataProcessorEnforcementProvider(), breachWatchProcessor,
            BreachWatchAccountLoader(settings, model)
        )
    }
}
