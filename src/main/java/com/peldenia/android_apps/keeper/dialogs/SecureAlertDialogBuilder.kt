package com.peldenia.android_apps.keeper.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.peldenia.android_apps.keeper.dialogs.extensions.applyKeeperTypeface
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

/**
 * AlertDialog builder that applies the screen preferences to its dialogs and,
 * once they are shown, the Keeper typeface.
 */
class SecureAlertDialogBuilder : AlertDialog.Builder {
    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun create(): AlertDialog {
        val dialog = super.create()
        // Screen preferences are applied as soon as the dialog is created.
        DisplayUtils.setScreenPreferences(dialog)

        // The typeface is applied on show because the dialog's views exist by then. Setting this
        // listener replaces any earlier show listener on the dialog.
        dialog.setOnShowListener {
            dialog.applyKeeperTypeface(context)
        }

        return dialog
    }

    /**
     * @hide
     */
    override fun show(): AlertDialog {
        val alertDialog = super.show()
        // super.show() goes through create(), so the preferences are applied a second time here.
        DisplayUtils.setScreenPreferences(alertDialog)
        return alertDialog
    }
}
