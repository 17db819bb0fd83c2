/*
 * JvmName fixes the facade class as StartActivityUtilKt, so Java code calls
 * StartActivityUtilKt.showInvalidFormatDialog(activity). The extension shows an error dialog with
 * an OK button under KeeperDialogFragment.TAG.
 */
@file:JvmName("StartActivityUtilKt")

package com.peldenia.android_apps.keeper.recordimpl.ui

import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.recordimpl.R

fun FragmentActivity.showInvalidFormatDialog() {
    val dialog = KeeperDialogFragment.Builder()
        .title(getString(R.string.Error))
        .message(getString(R.string.files_invalid_format))
        .positiveButtonText(getString(R.string.OK))
        .build()
    dialog.show(supportFragmentManager, KeeperDialogFragment.TAG)
}
