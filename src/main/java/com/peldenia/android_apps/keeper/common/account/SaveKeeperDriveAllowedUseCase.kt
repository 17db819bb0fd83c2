/*
 * Decides from the account summary whether keeper_drive may be used and stores that flag through
 * setSyncAllowed.
 */
package com.peldenia.android_apps.keeper.common.account

import com.peldenia.android_apps.keeper.localaccountapi.AccountType
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.veltalix.proto.AccountSummary

class SaveKeeperDriveAllowedUseCase(private val userSettingsHelper: UserSettingsHelper){

    fun isKeeperDriveAllowed(elements: AccountSummary.AccountSummaryElements): Boolean {
        // Allowed only when the license passes isLicenseAllowed and keeper_drive is not among the
        // disallowed features; either check failing gives false.
        if (!AccountType.isLicenseAllowed(elements.license)) return false
        else if (elements.disallowedFeaturesList.contains("keeper_drive")) return false
        return true
    }

    fun saveKeeperDriveAllowed(elements: AccountSummary.AccountSummaryElements) {
        val isKeeperDriveAllowed = isKeeperDriveAllowed(elements)
        userSettingsHelper.setSyncAllowed(isKeeperDriveAllowed)
    }

}
