/*
 * Builds an UpdateSecurityDataProcessor from the application context. It wires in database
 * settings, a record DAO, a BreachWatch data util and an account loader. The settings object is
 * shared by the processor and the account loader. The caller's canceled flag is passed through
 * unchanged, so the caller can stop the processor's work.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import android.content.Context

import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

import java.util.concurrent.atomic.AtomicBoolean

object UpdateSecurityDataFactory {

    /**
     * Each call builds new instances; one API object serves the account summary model and another
     * serves the processor.
     */
    fun createUpdateSecurityDataProcessor(context: Context, canceled: AtomicBoolean): UpdateSecurityDataProcessor {
        val appContext = context.applicationContext
        val encrypterFactory = EncrypterFactory
        val settings = Settings(Database.getDB(context.applicationContext), encrypterFactory)
        val accountSummaryModel = AccountSummaryModel(API(appContext, API.ProgressType.NONE))
        val accountLoader = BreachWatchAccountLoader(settings, accountSummaryModel)
        return UpdateSecurityDataProcessor(
            API(appContext, API.ProgressType.NONE), settings, canceled,
            RecordDaoFacade(), BreachWatchDataManagerUtil(), accountLoader)
    }
}
