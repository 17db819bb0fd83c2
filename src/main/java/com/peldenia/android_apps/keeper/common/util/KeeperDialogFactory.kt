/*
 * Builds KeeperDialogFragment instances by DialogFactoryType, and only the add-account free-trial
 * error has a dialog; every other type yields null. Before it is attached to the dialog, the
 * caller's SimpleDialogEventReceiver is wrapped in a KeeperDialogEventReceiver whose Handler is
 * bound to the main looper.
 */
package com.peldenia.android_apps.keeper.common.util

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver

class KeeperDialogFactory {
    /**
     * Callers must handle a null result for any type other than AddAccountFreeTrialError.
     */
    fun generateDialog(type: DialogFactoryType, dialogEventReceiver: SimpleDialogEventReceiver, context: Context) : KeeperDialogFragment? {
        return when(type){
            DialogFactoryType.AddAccountFreeTrialError -> produceAddAccountDialog(dialogEventReceiver, context)
            else -> null
        }
    }

    private fun produceAddAccountDialog(dialogReceiver:SimpleDialogEventReceiver, context: Context) : KeeperDialogFragment {
        // The Handler uses the main looper whatever thread builds the dialog.
        val receiver = KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), dialogReceiver)
        // The message, title and button text are resolved from the given context's resources at
        // build time.
        return KeeperDialogFragment.Builder(DialogTypes.Simple, context)
            .message(context.getString(R.string.multi_account_payment))
            .title(context.getString(R.string.Error))
            .positiveButtonText(context.getString(R.string.learnmo))
            .setEventReceiver(receiver)
            .cancelable(false)
            .build()
    }

    companion object{
        const val EXTRA_CURRENT_DIALOG_TYPE = "current_dialog_type"
    }
}
