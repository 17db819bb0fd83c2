package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

/**
 * An update of the autofill account list, as emitted by
 * [AutofillSearchAccountListUiHelper.getAccountListData].
 */
sealed class AutofillAccountListDataUpdate {
    /** The accounts to show; [profilePicsLoaded] is true once the pictures have been fetched. */
    data class AutofillSearchKeeperAccountInfoList(
        val accounts: List<AutofillSearchKeeperAccountInfo>,
        val profilePicsLoaded: Boolean = false,
    ) : AutofillAccountListDataUpdate()
}
