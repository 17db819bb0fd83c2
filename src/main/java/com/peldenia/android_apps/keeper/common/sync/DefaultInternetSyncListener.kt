/*
 * Turns InternetSyncTask callbacks into UI feedback on the given activity. A full sync shows a
 * progress dialog that is dismissed when the sync completes or is cancelled. Completion then shows
 * either a success toast or alert, or an error alert. The dialog reference is the one piece of
 * shared state: each show builds a new dialog, and dismiss acts only on a dialog that is showing.
 */
package com.peldenia.android_apps.keeper.common.sync

import android.app.Activity
import android.app.ProgressDialog
import android.view.ContextThemeWrapper
import android.view.WindowManager
import android.widget.Toast
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference
import com.peldenia.android_apps.keeper.common.util.DialogUtils
import com.peldenia.android_apps.keeper.syncapi.InternetSyncTask
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

open class DefaultInternetSyncListener(
    private val activity: Activity,
    private val loginStatus: LoginStatus
): InternetSyncTask.InternetSyncListener {

    private var progressDialog: ProgressDialog? = null

    override fun hasWindowFocusIfActivity() = activity.hasWindowFocus()

    override fun onInternetSyncStarted(isFullSync: Boolean) {
        // Only full syncs get the blocking dialog; other syncs run without one.
        if (isFullSync) {
            showProgressDialog()
        }
    }

    override fun onInternetSyncComplete(isFullSync: Boolean, success: Boolean, message: String?) {
        // The progress dialog is dismissed first so the result alert or toast is not left beneath
        // it.
        dismissProgressDialog()

        if (success) {
            showSyncSuccess(isFullSync, message)
        } else {
            showSyncError(isFullSync, message)
        }
    }

    override fun onInternetSyncCancelled() = dismissProgressDialog()

    fun showSyncSuccess(isFullSync: Boolean, message: String?) {
        val context = activity

        if (!message.isNullOrBlank()) {
            // An exact match with the create_share_warn_v3 text gets a modal alert; any other
            // message becomes a short toast.
            val isImportantMessage = message == context.getString(R.string.create_share_warn_v3)
            if (isImportantMessage) {
                DialogUtils.showSimpleAlert(context, context.getString(R.string.Success), message)
            } else {
                DisplayUtils.makeSecureToast(context, message, Toast.LENGTH_SHORT).show()
            }
        } else {
            // With no message, a success toast appears only for a full sync and only when the
            // activity is not an instance of the vault activity class.
            if (isFullSync && !VaultActivityReference.ACTIVITY_CLASS.isInstance(context)) {
                DisplayUtils.makeSecureToast(
                    context,
                    context.getString(R.string.sync_successful),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun showSyncError(isFullSync: Boolean, message: String?) {
        val context = activity

        val globalLastSyncResult = SyncHandlerObject.lastSyncUid

        // The global "account_locked" marker is checked before isFullSync, so the lock alert
        // appears for any failed sync, full or not.
        if (globalLastSyncResult == "account_locked") {
            DialogUtils.showSimpleAlertResponse(
                context,
                context.getString(R.string.Error),
                context.getString(R.string.session_locked_description)
            ) { _, _ ->
                if (loginStatus.isLoggedIn()) {
                    // These run only when the alert is acknowledged and the user is still logged
                    // in: log out, save the locked flag, then open the login screen.
                    loginStatus.logout(context)
                    Database.setBooleanSetting("account_locked", true)
                    LoginActivityReference.launch(context)
                }
            }
        } else if (isFullSync) {
            // Failed syncs that are not full and not account-locked show nothing.
            if (!message.isNullOrBlank()) {
                DialogUtils.showSimpleAlert(context, null, message)
            } else {
                DialogUtils.showSimpleAlert(
                    context,
                    null,
                    context.getString(R.string.InternetSync_bad_device)
                )
            }
        }
    }

    fun createProgressDialog() {
        try {
            // A new dialog replaces the field on every call. A RuntimeException while building it
            // is swallowed so the sync callback is not broken.
            progressDialog =
                ProgressDialog(ContextThemeWrapper(activity, R.style.Theme_Keeper_AC_AlertDialog))
            progressDialog?.setMessage(
                activity.getString(
                    R.string.InternetSyncPleaseWait
                )
            )
        } catch (ignored: RuntimeException) {
        }
    }

    fun showProgressDialog() {
        createProgressDialog()
        try {
            // BadTokenException, thrown by Android when the window is no longer valid, is
            // swallowed and the sync continues without a dialog.
            progressDialog?.show()
        } catch (ignored: WindowManager.BadTokenException) {
        }
    }

    fun dismissProgressDialog() {
        // A null or hidden dialog is skipped. Dismiss errors from a detached window are swallowed.
        if (progressDialog?.isShowing == true) {
            try {
                progressDialog?.dismiss()
            } catch (ignored: WindowManager.BadTokenException) {
            } catch (ignored: IllegalArgumentException) {
            }
        }
    }
}
