/*
 * Defines a closed set of screen events, some carrying data such as messages, backup codes or
 * contact-sales details and some plain singletons; because the class is sealed, a Kotlin when over
 * it can be exhaustive without an else branch.
 */
package com.peldenia.android_apps.keeper.options.twofactor.presentation

import com.peldenia.android_apps.keeper.common.options.TwoFactorChannel
import com.peldenia.android_apps.keeper.options.twofactor.domain.ContactSalesInfo

sealed class TwoFactorSettingsViewEvent {
    /**
     * Data class subtypes get value equality, so two events with equal fields compare equal.
     */
    data class ToastMessage(val message: String) : TwoFactorSettingsViewEvent()

    data class DialogMessage(
        val title: String,
        val message: String,
        val positiveButton: String
    ) : TwoFactorSettingsViewEvent()

    data class ShowDuoGroupMessage(
        val contactSalesInfo: ContactSalesInfo
    ) : TwoFactorSettingsViewEvent()

    data class ShowRsaUpsell(
        val contactSalesInfo: ContactSalesInfo
    ) : TwoFactorSettingsViewEvent()

    /**
     * Objects carry no payload, so there is one instance and equality is identity.
     */
    object ShowWearUpsell : TwoFactorSettingsViewEvent()

    object DetectWearableDevice : TwoFactorSettingsViewEvent()

    object PromptForTwoFactorTokenExpiration : TwoFactorSettingsViewEvent()

    object ShowInvalidPhoneNumber : TwoFactorSettingsViewEvent()

    data class DisplayBackupCodes(val backupCodes: List<String>) : TwoFactorSettingsViewEvent()

    /**
     * The map is keyed by String, so a duplicate key holds only one channel.
     */
    data class DisplayPrimaryMethodBottomSheet(
        val twoFactorChannels: Map<String, TwoFactorChannel>
    ) : TwoFactorSettingsViewEvent()

    object DisplaySmsRegionBottomSheet : TwoFactorSettingsViewEvent()

    data class DisplayRsaNextPromptDialog(
        val message: String,
        val resultCode: String
    ) : TwoFactorSettingsViewEvent()
}
