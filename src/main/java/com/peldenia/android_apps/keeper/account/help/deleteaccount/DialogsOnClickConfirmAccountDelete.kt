/*
 * Shared no-argument callback object; invoke performs no action when called.
 */
package com.peldenia.android_apps.keeper.account.help.deleteaccount

internal object DialogsOnClickConfirmAccountDelete : Function0<Unit> {
  override fun invoke() {
  }
}
