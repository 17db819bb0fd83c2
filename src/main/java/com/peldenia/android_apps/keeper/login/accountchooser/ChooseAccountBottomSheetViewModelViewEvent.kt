/*
 * Sealed set of view events; its one case, AllAccountsRemoved, carries no data.
 */
package com.peldenia.android_apps.keeper.login.accountchooser

sealed class ChooseAccountBottomSheetViewModelViewEvent {
  data object AllAccountsRemoved : ChooseAccountBottomSheetViewModelViewEvent()
}
