/*
 * Decides whether an account is treated as enterprise, delegating each check to AccountType or
 * AppRestrictionsLoader. The result is true when the license counts as enterprise, when the group
 * counts as a group account, or when the app runs in a managed profile.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.domain

import android.content.Context
import com.peldenia.android_apps.keeper.accountlocal.AccountType
import com.peldenia.android_apps.keeper.enforcement.restrictions.AppRestrictionsLoader
import com.veltalix.proto.AccountSummary

class EnterpriseAccountChecker(context: Context) {
    private val applicationContext = context.applicationContext;

    fun isEnterpriseAccount(summaryElements: AccountSummary.AccountSummaryElements): Boolean {
        val enterpriseAccount = isEnterpriseAccount(summaryElements.license)
        val groupAccount = isGroupAccount(summaryElements.group)
        // The license and group checks both run before the OR. The managed-profile lookup runs
        // only when both are false, because || short-circuits.
        return enterpriseAccount || groupAccount || isInManagedProfile()
    }

    private fun isEnterpriseAccount(license: AccountSummary.License): Boolean = AccountType.isEnterpriseAccount(license)
    private fun isGroupAccount(group: AccountSummary.Group): Boolean = AccountType.isGroupAccount(group)
    private fun isInManagedProfile(): Boolean = AppRestrictionsLoader.isInManagedProfile(applicationContext)
}
