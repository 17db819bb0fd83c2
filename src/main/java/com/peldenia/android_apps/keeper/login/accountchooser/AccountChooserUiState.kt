/*
 * Holds the account chooser's account list and a progress flag.
 */
package com.peldenia.android_apps.keeper.login.accountchooser

data class AccountChooserUiState(
    val keeperAccountList: List<LoginAccountBottomSheetUiData>,
    val showProgress: Boolean = false
)
