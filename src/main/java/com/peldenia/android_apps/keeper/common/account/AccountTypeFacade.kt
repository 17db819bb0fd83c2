/*
 * Exposes the static AccountType checks through an injectable instance, so callers can get
 * account-type lookups via dependency injection.
 */
package com.peldenia.android_apps.keeper.common.account

import com.peldenia.android_apps.keeper.accountlocal.AccountType
import javax.inject.Inject

class AccountTypeFacade @Inject constructor() {

    fun isEnterpriseAccount() = AccountType.isEnterpriseAccount()

    fun getAccountType(accountTypeInt: Int) = AccountType.getAccountType(accountTypeInt)

}
