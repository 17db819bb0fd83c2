/*
 * Shows a family-group invite dialog and sends the user's answer to the server. The dialog's
 * accept and deny callbacks go to a nested listener, which reads the processor's private fields
 * through the reference it holds. Each answer sends an accept or decline command carrying the
 * group verification code, run on the thread-pool executor. A successful accept shows a toast for
 * family groups and sends a local "invite_accept" broadcast. A failed accept or decline shows the
 * server's result message as a toast.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import org.json.JSONObject

class GroupInviteProcessor(
    private val activity: BaseFragmentActivity,
    private val groupVerificationCode: String,
    private val groupType: LoginEnforcementProcessor.GroupType,
    private val invitedBy: String
) {

    /**
     * For any group type other than FAMILY_GROUP this returns without showing anything, so no
     * dialog appears and no accept or decline request is ever sent.
     */
    fun showInviteDialog() {
        // only showing for Family plan
        if (groupType == LoginEnforcementProcessor.GroupType.FAMILY_GROUP) {
            val dialog = FamilyInviteDialog()
            val bundle = Bundle()
            bundle.putString("invited_by", invitedBy)
            dialog.arguments = bundle
            dialog.setDialogListener(dialogListener)
            // Because the dialog cannot be cancelled, back presses and outside taps do not dismiss
            // it, so it closes only through the dialog's own callbacks.
            dialog.isCancelable = false
            dialog.show(activity.supportFragmentManager, TAG)
        }
    }

    /**
     * The broadcast stays inside this app process and carries no extras; receivers registered for
     * inviteAcceptAction learn only that the invite was accepted.
     */
    private fun sendAcceptBroadcast(context: Context) {
        val intent = Intent(inviteAcceptAction)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Created once with the processor, so it holds a reference back to it and every later callback
     * reads the same verification code and group type.
     */
    private val dialogListener: InviteDialogListener = InviteDialogListener(this)

    private class InviteDialogListener(private val processor: GroupInviteProcessor) :
        BaseGroupInviteDialog.DialogListener {

        override fun onAccept() {
            // Accept shows a progress bar while the request runs, whereas decline uses
            // ProgressType.NONE.
            API(processor.activity, API.ProgressType.PROGRESS_BAR).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                APICommand().acceptGroupInviteCommand(processor.groupVerificationCode),
                API.ResponseListener { response, context ->
                    handleInviteResponse(processor, response, context)
                }
            )
        }

        companion object {

            /**
             * Lives in a companion, so the processor is passed in explicitly; the family-joined
             * toast depends on the group type, while the broadcast is sent for every successful
             * response.
             */
            fun handleInviteResponse(processor: GroupInviteProcessor, response: JSONObject, context: Context) {
                if (ApiResponseMessageUtils.isSuccess(response)) {
                    if (processor.groupType == LoginEnforcementProcessor.GroupType.FAMILY_GROUP) {
                        DisplayUtils.makeSecureToast(context, context.getString(R.string.family_joined), Toast.LENGTH_SHORT).show()
                    }
                    processor.sendAcceptBroadcast(context)
                } else {
                    val errorMessage = ApiResponseMessageUtils.resultMessage(response)
                    DisplayUtils.makeSecureToast(context, errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // On a successful decline nothing is shown; only a failed response produces a toast.
        override fun onDeny() {
            API(processor.activity, API.ProgressType.NONE).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                APICommand().declineGroupInviteCommand(processor.groupVerificationCode),
                API.ResponseListener { response, context ->
                    showErrorIfFailed(response, context)
                }
            )
        }

        fun showErrorIfFailed(response: JSONObject, context: Context) {
            if (!ApiResponseMessageUtils.isSuccess(response)) {
                val errorMessage: String = ApiResponseMessageUtils.resultMessage(response)
                DisplayUtils.makeSecureToast(context, errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        val TAG: String = GroupInviteProcessor::class.java.simpleName

        /**
         * A getter that returns the same literal each time; receivers must register for exactly
         * this action string to get the accept broadcast.
         */
        val inviteAcceptAction: String
            get() = "invite_accept"
    }
}
