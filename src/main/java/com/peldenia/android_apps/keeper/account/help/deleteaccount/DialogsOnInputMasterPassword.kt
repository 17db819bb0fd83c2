/*
 * Singleton callback taking a String; invoke ignores its argument and does nothing.
 */
package com.peldenia.android_apps.keeper.account.help.deleteaccount

internal object DialogsOnInputMasterPassword : Function1<String, Unit> {
  override fun invoke(it: String) {
  }
}
