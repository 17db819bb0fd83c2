/*
 * Wires a DeleteProcessor to its concrete collaborators. It reads the email_address and uid
 * settings from Database as the identity for authenticated commands. Dependencies that take a
 * Context receive the application context, not the caller's.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.delete

import android.content.Context
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.FreeRecordLimitHelper
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.subfolders.sync.AuthenticatedCommandHelper
import com.peldenia.android_apps.keeper.common.util.NetworkStatus

object DeleteFactory {

    fun createPreDeleteProcessor(context: Context): DeleteProcessor {
        val emailAddress: String = Database.getStringSetting("email_address")
        // The uid setting becomes the value that the command helper writes under pt.
        val passThroughToken: String = Database.getStringSetting("uid")
        val commandCreator = DeleteCommandCreatorImpl(
            AuthenticatedCommandHelper.AuthenticatedCommandHelperImpl(
                emailAddress,
                passThroughToken,
                APICommand()
            )
        )
        return DeleteProcessor(
            commandCreator,
            DeleteResponseParserImpl(),
            NetworkStatus(context.applicationContext),
            ApiCreatorImpl(context.applicationContext),
            FreeRecordLimitHelper(AccountPlan(), RecordDaoFacade()),
            AccountPlan()
        )
    }

    /**
     * Builds a new API with ProgressType.NONE on each createApi call. Keeping only the application
     * context avoids holding a shorter-lived Context such as an Activity.
     */
    class ApiCreatorImpl(context: Context) : DeleteProcessor.ApiCreator {

        private val applicationContext: Context = context.applicationContext
        override fun createApi(): API {
            return API(applicationContext, API.ProgressType.NONE)
        }
    }

}
