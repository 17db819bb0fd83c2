/*
 * Combines the account summary and the server's list of two-factor channels into one
 * LatestTwoFactorServerData snapshot, keeping no state between calls. parseTwoFactorData reads the
 * enforcement flags and the license account type, and picks the first channel that is not a
 * security key as the primary method. It turns that channel into a TwoFactorStatus, carrying its
 * phone number only when isSendable holds. It also counts the WebAuthn channels and copies
 * rsaConfigured from the summary settings.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.domain

import com.peldenia.android_apps.keeper.accountlocal.AccountType
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorStatus
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isSecurityKeyChannel
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isWebauthn
import com.veltalix.proto.AccountSummary.AccountSummaryElements
import com.veltalix.proto.Authentication.TwoFactorChannelInfo
import com.veltalix.proto.Authentication.TwoFactorChannelType

import javax.inject.Inject

class TwoFactorSettingsServerDataParser @Inject constructor(private val enforcementHelper: EnforcementHelper) {

    data class LatestTwoFactorServerData(
        val twoFactorChannelData: List<TwoFactorChannelInfo>,
        val twoFactorStatus: TwoFactorStatus,
        val twoFactorRequired: Boolean,
        val accountType: AccountType?,
        val rsaConfigured: Boolean,
        val securityKeysCount: Int
    )

    fun parseTwoFactorData(
        summaryElements: AccountSummaryElements,
        twoFactorChannelData: List<TwoFactorChannelInfo>
    ): LatestTwoFactorServerData {
        /**
         * Two-factor counts as required when either enforcement is set, so both flags must be
         * false for it to be optional.
         */
        val twoFactorRequired =
            enforcementHelper.getBoolean(Enforcement.requireTwoFactor) || enforcementHelper.getBoolean(
                Enforcement.twoFactorRequiredSetting
            )

        val accountType = AccountType.getAccountType(summaryElements.license.accountType)
        /**
         * List order decides the primary channel: it is the earliest entry that is not a security
         * key, or null when the list is empty or holds only security keys.
         */
        var primaryAuthentication =
            twoFactorChannelData.filterNot { it.isSecurityKeyChannel() }.firstOrNull()

        val authenticationType =
            primaryAuthentication?.let { twoFactorChannelInfo ->
                val primaryTwoFactorAuthenticationType =
                    TwoFactorAuthenticationType.getPrimaryTwoFactorAuthenticationType(
                        twoFactorChannelInfo.channelType
                    )
                // A NONE mapping and a missing primary channel both become Disabled, so the status
                // built below never carries NONE's channel.
                if (primaryTwoFactorAuthenticationType == TwoFactorAuthenticationType.NONE) {
                    TwoFactorAuthenticationType.Disabled
                } else {
                    primaryTwoFactorAuthenticationType
                }
            } ?: TwoFactorAuthenticationType.Disabled
        /**
         * Only an SMS primary channel contributes its phone number; every other channel type, and
         * the null case, leaves it blank.
         */
        val phoneNumber =
            if (primaryAuthentication?.channelType?.isSendable == true) {
                primaryAuthentication.phoneNumber
            } else {
                ""
            }

        val twoFactorStatus =
            TwoFactorStatus(
                authenticationType.channel,
                phoneNumber
            )

        /**
         * This counts independently of the primary choice, e.g. three channels where two satisfy
         * isWebauthn give 2.
         */
        val securityKeysCount = twoFactorChannelData.filter { it.isWebauthn() }.size

        return LatestTwoFactorServerData(
            twoFactorChannelData = twoFactorChannelData,
            twoFactorStatus = twoFactorStatus,
            twoFactorRequired = twoFactorRequired,
            accountType = accountType,
            rsaConfigured = summaryElements.settings.rsaConfigured,
            securityKeysCount = securityKeysCount
        )
    }

    /**
     * Only TWO_FA_CT_SMS is sendable, so no other channel type exposes its phone number in the
     * status.
     */
    private val TwoFactorChannelType.isSendable
        get(): Boolean = when (this) {
            TwoFactorChannelType.TWO_FA_CT_SMS -> true
            else -> false
        }
}
