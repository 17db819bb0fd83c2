/*
 * Singleton no-argument callback; calling invoke does nothing and returns Unit.
 */
package com.peldenia.android_apps.keeper.account.help.deleteaccount

internal object DeleteAccountDialogOnDeleteDialogDismissed : Function0<Unit> {
  override fun invoke() {
  }
}
