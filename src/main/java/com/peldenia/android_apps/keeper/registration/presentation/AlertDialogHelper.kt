/*
 * Shows an error message in a themed alert dialog whose OK button closes it and gives focus back
 * to a chosen view. Each call builds a new dialog. If the activity's window is already gone,
 * showing fails and nothing is displayed.
 */
package com.peldenia.android_apps.keeper.registration.presentation

import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder
import com.peldenia.android_apps.keeper.registration.R

class AlertDialogHelper(private val activity: FragmentActivity) {

    fun showErrorText(errorText: String, view: View?) {
        val builder = SecureAlertDialogBuilder(ContextThemeWrapper(activity, themeId))
        builder.setMessage(errorText)
        builder.setPositiveButton(activity.getString(R.string.OK)) { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.cancel()
            // When the view is null, focus is not moved after the dialog closes.
            view?.requestFocus()
        }
        try {
            builder.show()
        } catch (e: WindowManager.BadTokenException) {
            // The activity's window is no longer valid; the dialog is silently dropped.
        }
    }

    companion object {
        private const val TAG = "AlertDialogHelper"
        private val themeId = R.style.RegistrationDialogTheme
    }
}
