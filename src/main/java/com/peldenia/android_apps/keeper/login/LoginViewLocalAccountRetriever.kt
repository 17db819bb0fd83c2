/*
 * Builds the login screen's list of local accounts, with SSO accounts ahead of non-SSO ones, and
 * picks which entry to preselect. The account list is re-read from the helper on each property
 * access, and entries are matched by username only.
 */
package com.peldenia.android_apps.keeper.login

import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo

class LoginViewLocalAccountRetriever(
    private val accountHelper: LocalAccountHelper
) {

    fun getDisplayAccounts(): List<LocalAccountInfo> {
        val displayAccounts = mutableListOf<LocalAccountInfo>()
        // SSO accounts come before non-SSO ones, and each getter reads the helper's accounts on
        // its own.
        displayAccounts.addAll(ssoAccounts)
        displayAccounts.addAll(nonSsoAccounts)

        return displayAccounts;
    }

    /**
     * The email extra wins over the default: if the extra resolves to the entry at index 2, the
     * result is 2 whatever the default is; if neither is found, the result is -1.
     */
    fun getDisplayAccountIndex(displayAccounts: List<LocalAccountInfo>, emailExtra: String?, defaultAccount: String?): Int {
        val extraAccountInfo =  accountHelper.findLocalAccountInfo(emailExtra)
        val defaultAccountInfo = accountHelper.findLocalAccountInfo(defaultAccount)

        var indexExtraAccount = -1
        if (extraAccountInfo != null) {
            indexExtraAccount = getLocationInList(displayAccounts, extraAccountInfo)
        }
        var indexDefaultAccount = -1
        // The default account is looked up only when the extra account was not found in the list.
        if (indexExtraAccount == -1 && defaultAccountInfo != null) {
            indexDefaultAccount = getLocationInList(displayAccounts, defaultAccountInfo)
        }

        return if (indexExtraAccount != -1) {
            indexExtraAccount
        } else {
            indexDefaultAccount
        }
    }

    fun getLocationInList(displayAccounts: List<LocalAccountInfo>?, accountToFind: LocalAccountInfo?): Int {

        // A null or empty list, or a null account, gives -1 rather than an error.
        if (displayAccounts.isNullOrEmpty() || accountToFind == null) return -1

        for (i in displayAccounts.indices) {
            // With duplicate usernames, the lowest matching index is returned.
            if (displayAccounts[i].username == accountToFind.username) {
                return i
            }
        }
        return -1
    }

    /**
     * Nothing is cached, so changes in the helper show up on the next read.
     */
    private val allLocalAccounts: List<LocalAccountInfo>
        get() = accountHelper.localAccounts

    val ssoAccounts: List<LocalAccountInfo>
        get() {
            return allLocalAccounts.filter { it.isSso }
        }


    val nonSsoAccounts: List<LocalAccountInfo>
        get() {
            return allLocalAccounts.filterNot { it.isSso }
        }

    companion object {
        private const val TAG = "LoginViewLocalAccountRetriever"
    }
}
