/*
 * Builds ChangeLocalMasterPasswordViewModel for a ViewModelProvider and wires up its collaborators
 * from the activity's application context. It creates the server login, the local user lookup and
 * the password verification use case. It also creates the account summary downloader and a
 * password update helper configured with the account recovery status. All of these go to the
 * ViewModel together with the stored email setting. Requests for any other class throw.
 */
package com.peldenia.android_apps.keeper.common.login.changelocalpassword.presentation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatusProvider
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3Factory
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.login.LocalPasswordUpdateHelper
import com.peldenia.android_apps.keeper.common.login.changelocalpassword.domain.VerifyServerPasswordUseCase
import com.peldenia.android_apps.keeper.common.restrictions.AccountSummaryDownloader
import com.peldenia.android_apps.keeper.common.util.NetworkStatus

class ChangeLocalMasterPasswordViewModelFactory(private val activity: FragmentActivity) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The Class objects are compared by equality, so a subclass or any other ViewModel type
        // falls through to the exception.
        return when (modelClass) {
            ChangeLocalMasterPasswordViewModel::class.java -> {
                // The collaborators get the application context rather than the activity, because
                // a ViewModel can outlive the activity it was created for.
                val applicationContext = activity.applicationContext
                val serverLogin = ServerLoginV3Factory.create(applicationContext)
                val localUserProcessor = LocalUserProcessor(applicationContext)
                // The LocalUserProcessor supplies the stored account uid that goes into each login
                // attempt.
                val verifyServerPasswordUseCase = VerifyServerPasswordUseCase(serverLogin, localUserProcessor)
                val accountSummaryModel = AccountSummaryModel(API(applicationContext, API.ProgressType.NONE))
                val accountSummaryDownloader = AccountSummaryDownloader(applicationContext, accountSummaryModel, DataCache.Instance)
                // The account recovery status is read once, here, and fixed in the helper for the
                // life of this ViewModel.
                val feature = AccountRecoveryStatusProvider(applicationContext).accountRecoveryStatus
                val localPasswordUpdateHelper = LocalPasswordUpdateHelper(accountRecovery = feature)
                // The email address setting is read once at creation time. The unchecked cast to T
                // holds because this branch runs only when modelClass is exactly this class.
                ChangeLocalMasterPasswordViewModel(
                    NetworkStatus(activity.applicationContext),
                    AndroidResourceProvider(activity.applicationContext),
                    verifyServerPasswordUseCase,
                    Database.getStringSetting("email_address"),
                    localPasswordUpdateHelper,
                    accountSummaryDownloader
                ) as T
            }
            else -> {
                // The message names the requested class, which helps trace a wrong factory being
                // paired with a ViewModel.
                throw IllegalArgumentException("unexpected view-model $modelClass")
            }
        }
    }
}
