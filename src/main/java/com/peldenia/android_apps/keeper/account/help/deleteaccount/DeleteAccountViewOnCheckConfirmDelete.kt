/*
 * Singleton callback taking a Boolean; invoke ignores the value and does nothing.
 */
package com.peldenia.android_apps.keeper.account.help.deleteaccount

internal object DeleteAccountViewOnCheckConfirmDelete : Function1<Boolean, Unit> {
  override fun invoke(value: Boolean) {
  }
}
