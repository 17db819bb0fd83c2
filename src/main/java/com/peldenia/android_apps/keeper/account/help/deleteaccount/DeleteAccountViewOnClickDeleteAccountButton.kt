/*
 * Shared no-argument callback object; each invoke call returns immediately with no effect.
 */
package com.peldenia.android_apps.keeper.account.help.deleteaccount

internal object DeleteAccountViewOnClickDeleteAccountButton : Function0<Unit> {
  override fun invoke() {
  }
}
