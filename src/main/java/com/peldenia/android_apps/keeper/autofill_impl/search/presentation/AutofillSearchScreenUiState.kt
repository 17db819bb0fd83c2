/*
 * Snapshot of the autofill search screen state: every field has a default except the disclaimer,
 * the current account and the account list, which callers must always supply.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

data class AutofillSearchScreenUiState(
    val searchString: String = "",
    val disclaimer: AutofillSearchFillDisclaimer?,
    val selectedRecordUid: String? = null,
    val toastMessage: String? = null,
    val showProgress: Boolean = false,
    val currentAccountInfo: AutofillSearchKeeperAccountInfo,
    val keeperAccountList: List<AutofillSearchKeeperAccountInfo>,
    val errorDialogData: AutofillSearchErrorDialogData? = null,
    val showAccountBottomSheet: Boolean = false,
)
