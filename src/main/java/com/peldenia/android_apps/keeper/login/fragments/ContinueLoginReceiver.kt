/*
 * A dialog receiver that runs the supplied continuation when the positive button is clicked; it
 * overrides no other event.
 */
package com.peldenia.android_apps.keeper.login.fragments

import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver

class ContinueLoginReceiver(private val continueLogin: () -> Unit) : SimpleDialogEventReceiver() {
    override fun onPositiveButtonClick() = continueLogin.invoke()
}
