/*
 * Reacts to a push saying the current account's primary email changed. It checks that the pushed
 * uid belongs to the local user, then looks up the local account record under the old email. It
 * rewrites the stored user, the email setting, the account record and the default account name to
 * the new email. Only after that does it send a local USERNAME_CHANGED broadcast and show a toast.
 */
package com.peldenia.android_apps.keeper.common.messaging

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class UsernameChangedPushHandler(
    private val context: Context,
    private val loginStatus: LoginStatus,
) {

    fun handleUsernameChange(data: Bundle?) {
        if (data != null) {
            val accountUid = data.getString("account_uid")
            val primaryUserName = data.getString("primary_username")

            // Missing entries or a uid that belongs to someone else make the push a silent no-op.
            if (accountUid != null && primaryUserName != null && isCurrentUserByUid(accountUid)) {
                // The old email is read before updateUser runs, because it is the key used to find
                // the existing local account record.
                val accountName = currentUserPrimaryEmail() ?: return
                val localAccountHelper = LocalAccountHelper(context, SharedDatabaseFacade)
                val accountInfo = localAccountHelper.findLocalAccountInfo(accountName) ?: return

                updateUser(accountInfo, localAccountHelper, primaryUserName, accountUid)
                // The broadcast goes out after every store is updated, so receivers read the new
                // email.
                broadcastUserNameChanged(context, USERNAME_CHANGED)
                showUserNameChangedToast(context)
            }
        }
    }

    private fun showUserNameChangedToast(context: Context) {
        // A toast must be shown on the main thread. It runs directly on the UI thread and is
        // posted to the main looper otherwise.
        val toastRunnable = Runnable {
            val secureToast = DisplayUtils.makeSecureToast(
                context,
                context.getString(R.string.email_change_success),
                Toast.LENGTH_LONG
            )
            secureToast.show()
        }

        if (CoreUtils.isUiThread()) {
            toastRunnable.run()
        } else {
            Handler(Looper.getMainLooper()).post(toastRunnable)
        }
    }

    private fun updateUser(
        currentLocalAccountInfo: LocalAccountInfo,
        localAccountHelper: LocalAccountHelper,
        newPrimaryEmail: String,
        accountUid: String
    ) {
        val appContext = context.applicationContext

        // The local user row is saved or updated with the new email under the same uid.
        LocalUserProcessor(appContext).saveOrUpdateUser(newPrimaryEmail, accountUid)

        // The new email is stored under "email_address" as plaintext.
        getSettings().save(
            "email_address",
            newPrimaryEmail,
            SettingsInterface.Options.PLAINTEXT
        )

        // The current SSO provider is looked up so the replacement record keeps the same login
        // method.
        val ssoProvider = SsoHelper.getProviderForCurrentUser(context)
        val newLocalAccountInfo = createLocalAccountInfo(ssoProvider, newPrimaryEmail)

        // The old record is removed and the new one saved, so the stored account list holds the
        // new email in place of the old one.
        localAccountHelper.removeLocalAccountInfo(currentLocalAccountInfo)
        localAccountHelper.saveLocalAccountInfo(newLocalAccountInfo)

        // Both the default account and the current account name switch to the new email, so later
        // logins and lookups use it.
        loginStatus.saveDefaultAccount(context, newPrimaryEmail)
        loginStatus.setAccountName(context, newPrimaryEmail)
    }

    private fun createLocalAccountInfo(
        ssoProvider: SsoProviderDescription?,
        emailAddress: String
    ): LocalAccountInfo =
        if (ssoProvider == null) {
            LocalAccountInfo.create(emailAddress)
        } else {
            LocalAccountInfo.createForSso(
                emailAddress,
                ssoProvider.name,
                ssoProvider.url,
                ssoProvider.cloudSso,
                ssoProvider.clientVersion
            )
        }


    private fun isCurrentUserByUid(accountUid: String): Boolean {
        val localUser = loginStatus.localUser

        // With no local user the left side is null, which never equals a String, so the result is
        // false.
        return localUser?.uid == accountUid
    }

    private fun currentUserPrimaryEmail(): String? {
        val localUser = loginStatus.localUser
        return localUser?.primaryEmail
    }

    /**
     * Builds a new Settings over the database on each call.
     */
    private fun getSettings(): Settings =
        Settings(Database.getDB(context), EncrypterFactory)

    private fun broadcastUserNameChanged(context: Context, action: String) {
        val intent = Intent(action)
        // The intent carries only the action; LocalBroadcastManager delivers it only to receivers
        // in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    companion object {
        @JvmStatic
        val USERNAME_CHANGED = "username_changed"

        private const val TAG = "UsernameChangedPushHandler"

        @JvmStatic
        fun newInstance(context: Context) =
            UsernameChangedPushHandler(context, LoginStatus.INSTANCE)
    }
}
