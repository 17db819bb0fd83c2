/*
 * Singleton no-argument callback; calling invoke leaves everything unchanged and returns.
 */
package com.peldenia.android_apps.keeper.account.help.deleteaccount

internal object DialogsOnDeleteDialogDismissed : Function0<Unit> {
  override fun invoke() {
  }
}
