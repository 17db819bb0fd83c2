/*
 * Wraps the static AccountType lookups in an instance, so callers such as ReferralHelper receive
 * them as a dependency.
 */
package com.peldenia.android_apps.keeper.account

import com.peldenia.android_apps.keeper.common.account.AccountType

class AccountTypeFacade {

    fun isEnterpriseAccount() = AccountType.isEnterpriseAccount

    fun getAccountType(accountTypeInt: Int) = AccountType.getAccountType(accountTypeInt)
}
