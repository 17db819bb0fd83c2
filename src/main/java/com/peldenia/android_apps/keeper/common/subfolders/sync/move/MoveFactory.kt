/*
 * Assembles a MoveProcessor from a command creator, a request mapper, an uploader, a
 * network-status check and an account plan. The stored "email_address" and "uid" settings are read
 * once, at build time, and are used to authenticate every command this processor creates.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

import android.content.Context
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl
import com.peldenia.android_apps.keeper.common.subfolders.sync.AuthenticatedCommandHelper
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory

object MoveFactory {
    fun createMoveProcessor(
        encrypterFactory: EncrypterFactory,
        context: Context
    ): MoveProcessor {
        // These settings are read only here, so a processor built before they are stored keeps
        // whatever values were read at that moment.
        val username = Database.getStringSetting("email_address")
        val passThroughToken = Database.getStringSetting("uid")
        val command = APICommand()
        val authenticatedCommandHelper =
            AuthenticatedCommandHelper.AuthenticatedCommandHelperImpl(username, passThroughToken, command)

        val encrypterCreator = EncrypterCreatorImpl()
        return MoveProcessor(
            commandCreator = MoveCommandCreatorImpl(authenticatedCommandHelper),
            mapper = MoveRequestMapperImpl(
                encrypterFactory as AbstractEncrypterFactory,
                encrypterCreator
            ),
            uploader = MoveUploaderImpl(API(context.applicationContext, API.ProgressType.NONE)),
            networkStatus = NetworkStatus(context.applicationContext),
            accountPlan = AccountPlan()
        )
    }
}
