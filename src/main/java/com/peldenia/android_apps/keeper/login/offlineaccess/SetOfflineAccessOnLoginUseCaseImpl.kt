/*
 * Sets the first offline access duration when an account signs in, at most once per settings
 * object. A saved flag stops repeat runs. An existing duration that is neither unset nor off is
 * kept, and only the flag is saved. Otherwise the duration is chosen from the two-factor channels,
 * the account type and the enforcement restriction, then written through AllowOfflineAccess for
 * the signed-in user, and the flag is saved.
 */
package com.peldenia.android_apps.keeper.login.offlineaccess

import com.peldenia.android_apps.keeper.accountlocal.AccountType
import com.peldenia.android_apps.keeper.loginapi.offlineaccess.AllowOfflineAccess
import com.peldenia.android_apps.keeper.loginapi.offlineaccess.SetOfflineAccessOnLoginUseCase
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.veltalix.proto.AccountSummary

class SetOfflineAccessOnLoginUseCaseImpl(
    private val allowOfflineAccess: AllowOfflineAccess,
    private val settingsProvider: SettingsProvider,
) : SetOfflineAccessOnLoginUseCase {

    override fun applyOfflineAccessOnLogin(
        summaryElements: AccountSummary.AccountSummaryElements,
        twoFactorChannelInfoList: List<*>,
    ) {
        val settings = settingsProvider.getSettings()

        if (settings.getBoolean("offline_access_on_upgrade_performed")) {
            return
        }

        // An existing Off setting does not stop this path, so it is recomputed below.
        allowOfflineAccess.getCurrentOfflineAccessDurationSetting()?.let { mostRecentSetting ->
            if (!mostRecentSetting.offlineAccessDuration.isNotSet() &&
                !mostRecentSetting.offlineAccessDuration.isOff()
            ) {
                settings.save("offline_access_on_upgrade_performed", true)
                return
            }
        }

        // Only the list's emptiness is used; its elements are never read.
        val hasTwoFactorEnabled = twoFactorChannelInfoList.isNotEmpty()
        // Unlike AllowOfflineAccessImpl, enterprise here comes only from the summary's account
        // type, with no emergency fallback.
        val isEnterprise = AccountType.getAccountType(summaryElements.license.accountType) == AccountType.Enterprise

        val initialDuration =
            when {
                // Two-factor wins over account type: any channel forces Off.
                hasTwoFactorEnabled ->
                    AllowOfflineAccess.OfflineAccessDuration.OffDuration  // Explicit OFF
                isEnterprise ->
                    when {
                        allowOfflineAccess.isOfflineAccessSettingRestricted() ->
                            AllowOfflineAccess.OfflineAccessDuration.OffDuration  // Explicit OFF - enterprise restriction
                        else ->
                            AllowOfflineAccess.OfflineAccessDuration.ThirtyDaysDuration  // 30-days - enterprise default
                    }
                else ->
                    AllowOfflineAccess.OfflineAccessDuration.AlwaysAllowedDuration  // Consumer default
            }
        // The returned Boolean is ignored, so the flag below is saved even when the write is
        // rejected.
        allowOfflineAccess.updateOfflineAccessDuration(initialDuration)

        // Mark that we've already set the initial offline access duration setting.
        settings.save("offline_access_on_upgrade_performed", true)
    }

    /**
     * Sets the flag without touching the duration, so later applyOfflineAccessOnLogin calls return
     * at once.
     */
    override fun markOfflineAccessOnUpgradePerformed() {
        settingsProvider.getSettings().save("offline_access_on_upgrade_performed", true)
    }
}
