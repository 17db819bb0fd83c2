/*
 * Singleton callback taking a String; invoke discards the text and does nothing.
 */
package com.peldenia.android_apps.keeper.account.help.deleteaccount

internal object DeleteAccountViewOnInputMasterPassword : Function1<String, Unit> {
  override fun invoke(it: String) {
  }
}
