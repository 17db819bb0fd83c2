/*
 * Shows a KeeperDialogFragment with an error title, an invalid-format message and an OK button,
 * used when no app can open a file; it is tagged KeeperDialogFragment.TAG.
 */
@file:JvmName("StartActivityUtilKt")

package com.peldenia.android_apps.keeper

import androidx.fragment.app.FragmentActivity

import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment

internal fun unableToOpenFile(activity: FragmentActivity) {
    val dialog = KeeperDialogFragment.Builder()
        .title(activity.getString(R.string.Error))
        .message(activity.getString(R.string.files_invalid_format))
        .positiveButtonText(activity.getString(R.string.OK))
        .build()
    dialog.show(activity.supportFragmentManager, KeeperDialogFragment.TAG)
}
