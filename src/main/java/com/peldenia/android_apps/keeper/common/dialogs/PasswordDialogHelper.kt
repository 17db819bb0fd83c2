package com.peldenia.android_apps.keeper.common.dialogs

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.peldenia.android_apps.keeper.common.R

class PasswordDialogHelper(
  private val context: Context,
  private val fragmentManager: FragmentManager,
  private val listener: Listener?
) {

  interface Listener {
    fun onPasswordValid(password: String)
  }

  companion object {
    val TAG: String = PasswordDialogHelper::class.java.simpleName
  }

  /**
   * The outer listener only hears accepted passwords. A rejected entry reopens the dialog titled
   * with the incorrect-password message.
   */
  private val passwordListener = object : InputDialogFragment.Listener {
    override fun onInputCompleted(input: String) {
      if (isPasswordValid(input)) {
        listener?.onPasswordValid(input)
      } else {
        promptForPassword(context.getString(R.string.Incorrect_password))
      }
    }
  }

  /**
   * Displays a dialog to retrieve the user's password.
   *
   * @param wrongPasswordTitle Title of the dialog.  By default, this is the "Enter password" label.
   */
  fun promptForPassword(wrongPasswordTitle: String? = null) {
    // A null title falls back to the standard password prompt.
    val dialog = InputDialogFragment.newInstance(
      wrongPasswordTitle ?: context.getString(R.string.Please_enter_password),
      context.getString(R.string.password),
      context.getString(R.string.OK),
      context.getString(R.string.Cancel)
    )
    // Set on each new dialog instance, since the fragment does not keep its listener when
    // recreated.
    dialog.setInputListener(passwordListener)
    dialog.show(fragmentManager, InputDialogFragment.TAG)
  }

  /**
   * TODO: This needs to be replaced with the code that actually validates the user's entered password.
   *
   * If the password is invalid, the dialog will be reopened. Otherwise, the dialog will be closed.
   */
  fun isPasswordValid(password: String): Boolean {
    // TODO Validate password and return a success or failure
    return false
  }
}
