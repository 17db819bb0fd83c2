/*
 * Resolves the account recovery setup activity class by name when the companion initializes; a
 * missing class makes that initialization throw.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import com.peldenia.android_apps.keeper.common.reference.Reference

class AccountRecoverySetupActivityReference : Reference() {
    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("$BASE_PACKAGE_NAME.accountrecoveryimpl.accountrecoverysetup.AccountRecoverySetupActivity")
    }
}
