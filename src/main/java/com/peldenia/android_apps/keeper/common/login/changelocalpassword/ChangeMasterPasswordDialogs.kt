package com.peldenia.android_apps.keeper.common.login.changelocalpassword

import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment

/**
 * Dialogs shown around a change of the master password.
 */
object ChangeMasterPasswordDialogs {

    /** Tells the user that the new master password is now the one to sign in with. */
    @JvmStatic
    fun showChangedMasterPasswordSuccessDialog(activity: FragmentActivity) {
        KeeperDialogFragment.Builder()
            .title(activity.getString(R.string.master_password_was_changed))
            .positiveButtonText(activity.getString(R.string.OK))
            .show(activity)
    }
}
