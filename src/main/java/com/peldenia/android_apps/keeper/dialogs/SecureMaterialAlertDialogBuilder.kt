/*
 * Builds Material alert dialogs that get DisplayUtils.setScreenPreferences on both the create()
 * and show() paths, and that apply the Keeper typeface each time the dialog is shown.
 */
package com.peldenia.android_apps.keeper.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.peldenia.android_apps.keeper.dialogs.extensions.applyKeeperTypeface
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Custom Keeper implementation of an AlertDialog builder that guarantees
 * that the DisplayUtils.setScreenPreferences method is called.
 */
class SecureMaterialAlertDialogBuilder : MaterialAlertDialogBuilder {

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun create(): AlertDialog {
        val dialog = super.create()
        DisplayUtils.setScreenPreferences(dialog)

        // Runs on every show and replaces any show listener already set on this dialog.
        dialog.setOnShowListener { dialog.applyKeeperTypeface(context) }

        return dialog
    }

    override fun show(): AlertDialog {
        val dialog = super.show()
        // Applied again here, after the dialog is already visible.
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }
}
