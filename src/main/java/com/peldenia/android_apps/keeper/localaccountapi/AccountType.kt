package com.peldenia.android_apps.keeper.localaccountapi

import com.peldenia.android_apps.keeper.cache.DataCache
import com.veltalix.proto.AccountSummary

enum class AccountType(private val accountType: Int) {
    Consumer(0),
    Groups(1),
    Enterprise(2);

    fun getAccountType(): Int {
        return accountType
    }

    companion object {
        private val TAG: String = AccountType::class.java.simpleName

        /**
         * Returns null for any code other than 0, 1 or 2, rather than throwing.
         */
        fun fromAccountType(accountTypeInt: Int): AccountType? {
            for (accountType in entries) {
                if (accountType.getAccountType() == accountTypeInt) return accountType
            }
            return null
        }

        /**
         * The type of the cached account summary's licence; null when none is cached or its code is not one of
         * the known types.
         */
        val current: AccountType?
            get() {
                val item = DataCache.Instance[DataCache.Key.AccountSummary]
                return if (item.isPresent) {
                    fromAccountType((item.item as AccountSummary.AccountSummaryElements).license.accountType)
                } else {
                    null
                }
            }

        /**
         * False when no account summary is cached; a cached value of another type throws
         * ClassCastException.
         */
        @JvmStatic
        fun isEnterpriseFromCache(): Boolean {
            val item =
                DataCache.Instance[DataCache.Key.AccountSummary]
            if (item.isPresent) {
                val elements =
                    item.item as AccountSummary.AccountSummaryElements
                return isEnterpriseLicense(elements.license)
            }

            return false
        }

        fun isEnterpriseLicense(license: AccountSummary.License?): Boolean {
            return (license != null && license.accountType == Enterprise.getAccountType())
        }

        /**
         * A group whose text form is blank counts as having no data.
         */
        fun hasGroupData(group: AccountSummary.Group?): Boolean {
            return (group != null && !group.toString().isBlank())
        }
    }
}

/** A known account type is supported; none (no summary, or an unknown code) is not. */
fun AccountType?.isSupported(): Boolean = this != null
