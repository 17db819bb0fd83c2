/*
 * Login screen state pairing the current account with the other saved accounts.
 */
package com.peldenia.android_apps.keeper.login

data class LoginViewUiState(
    val currentlySelectedAccount: LoginScreenKeeperAccountInfo,
    val keeperAccountList: List<LoginScreenKeeperAccountInfo>
) {

    /**
     * Construction throws IllegalArgumentException unless the selected account is the current user
     * and no list entry is.
     */
    init {
        require(currentlySelectedAccount.isCurrentUser)
        require(keeperAccountList.none { it.isCurrentUser })
    }
}
