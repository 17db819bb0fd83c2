/*
 * Shows a blocking alert titled with the incorrect-password text, with the given message and a
 * single OK button. The alert cannot be cancelled, so OK is the only way to close it.
 */
package com.peldenia.android_apps.keeper.login

import androidx.appcompat.app.AppCompatActivity

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.utils.StringUtil

// Pops up a modal error with the message 'msg'
object BadPasswordAlert {

    @JvmStatic
    fun show(activity: AppCompatActivity, msg: String) {

        val listener: SimpleDialogEventReceiver =
            object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    // Only the exact Self_destruct1 text makes OK finish all activities and kill
                    // the process. ClientLogin passes this same resource to onShouldSelfDestruct.
                    // Any other message just closes the alert.
                    if (msg == activity.getString(R.string.Self_destruct1)) {
                        Utils.finishAllAndKillProcess(activity)
                    }
                }
            }

        val builder = KeeperDialogFragment.Builder(
            DialogTypes.Alert,
            activity
        )
            .title(activity.getString(R.string.Incorrect_password))
            .noIcon()
            .message(StringUtil.nullToEmpty(msg))
            .positiveButtonText(activity.getString(R.string.OK))
            .cancelable(false)
            .setEventReceiver(listener)

        val fm = activity.supportFragmentManager

        builder.show(fm)
    }
}
