/*
 * Immutable snapshot that AccountScreen renders, keeping the device's current account apart from
 * the list of other accounts.
 */
package com.peldenia.android_apps.keeper.account

data class AccountScreenUiState(
    val currentAccountOnDevice: AccountScreenKeeperAccountInfo,
    val keeperAccountList: List<AccountScreenKeeperAccountInfo>,
    val isEnterpriseAccount: Boolean,
    val isShowManageYourEnterprise: Boolean,
    val accountTypeSectionState: AccountTypeSectionState,
    val expirationDateSectionState: ExpirationDateSectionState,
    val fileStorageSectionState: FileStorageSectionState,
    val showAccountList: Boolean = false,
    val showProgress: Boolean,
    val lastSyncTime: Long
) {
    init {
        // Construction throws IllegalArgumentException unless the current account is flagged as
        // current and no list entry is, and an empty list passes.
        require(currentAccountOnDevice.isCurrentUser)
        if(keeperAccountList.isNotEmpty()){
            require(keeperAccountList.none { it.isCurrentUser })
        }
    }
}
