/*
 * Resolves the account activity class from its fully qualified name at runtime, giving callers a
 * class to target in intents.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import com.peldenia.android_apps.keeper.common.reference.Reference

/**
 * Lookup utility for the [com.peldenia.android_apps.keeper.account.AccountActivity]
 */
class AccountActivityReference : Reference() {
    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("$BASE_PACKAGE_NAME.account.AccountActivity")
    }
}
