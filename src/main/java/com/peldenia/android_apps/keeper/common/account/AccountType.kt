/*
 * Maps integer account-type codes to enum constants and answers account-kind questions. The
 * no-argument enterprise check reads the account summary from DataCache and casts its item to
 * AccountSummaryElements. It then compares that summary's license account type with Enterprise's
 * code, 2.
 */
package com.peldenia.android_apps.keeper.common.account

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.veltalix.proto.AccountSummary
import kotlin.jvm.JvmStatic

enum class AccountType(val accountType: Int) {
    Consumer(0),
    Groups(1),
    Enterprise(2);

    companion object {
        /**
         * Linear scan over the constants; an unknown code such as 5 returns null rather than
         * throwing.
         */
        fun getAccountType(accountTypeInt: Int): AccountType? {
            for (type in values()) {
                if (type.accountType == accountTypeInt) {
                    return type
                }
            }
            return null
        }

        @JvmStatic
        val isEnterpriseAccount: Boolean
            get() {
                val accountSummaryCache = DataCache.Instance
                val accountSummary = accountSummaryCache[DataCache.Key.AccountSummary]
                // With no cached summary the answer is false instead of an error.
                return if (!accountSummary.isPresent) false else isEnterpriseAccount((accountSummary.item as AccountSummary.AccountSummaryElements).license)
            }

        @JvmStatic
        fun isEnterpriseAccount(license: AccountSummary.License?): Boolean {
            return license != null && license.accountType == Enterprise.accountType
        }

        fun isGroupAccount(group: AccountSummary.Group?): Boolean {
            // A group counts only when it is non-null and StringUtil.notBlank accepts its toString
            // text.
            return group != null && StringUtil.notBlank(group.toString())
        }
    }
}
