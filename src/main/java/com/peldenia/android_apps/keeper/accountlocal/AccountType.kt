/*
 * Maps account types to integer codes and answers whether the current account is an enterprise or
 * group account. The no-argument enterprise check reads the cached account summary and hands its
 * license to the license overload. It returns false when nothing is cached.
 */
package com.peldenia.android_apps.keeper.accountlocal

import com.peldenia.android_apps.keeper.cache.DataCache
import com.veltalix.proto.AccountSummary

import java.util.Objects

enum class AccountType(val accountType: Int) {
    Consumer (0),
    Groups(1),
    Enterprise (2);

    companion object{

        /**
         * Returns null when no constant has the given code, e.g. 3.
         */
        fun getAccountType(accountTypeInt: Int): AccountType?{
            return values().find {
                it.accountType == accountTypeInt
            }
        }

        @JvmStatic
        fun isEnterpriseAccount() : Boolean {
            val accountSummaryItem = DataCache.Instance.get(DataCache.Key.AccountSummary)

            return if(accountSummaryItem.isPresent) {
                isEnterpriseAccount((Objects.requireNonNull(accountSummaryItem.item) as AccountSummary.AccountSummaryElements).license)
            } else {
                false
            }

        }

        fun isEnterpriseAccount(license: AccountSummary.License?): Boolean {
            // Only the license's account type code is compared, so a null license is never
            // enterprise.
            return license != null && license.accountType == Enterprise.accountType
        }

        fun isGroupAccount(group: AccountSummary.Group?): Boolean {
            // Any non-null group whose string form is not blank counts as a group account.
            return if(group != null && group.toString().isNotBlank()) {
                true
            }else
                false
        }
    }
}
