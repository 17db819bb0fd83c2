/*
 * Defines the closed set of one-off events for a two-factor settings screen: data classes carry
 * the text, channel types, codes or sales contact details the screen shows, while singleton
 * objects carry no payload.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.ContactSalesInfo
import com.veltalix.proto.Authentication

/**
 * Being sealed, a when over these subtypes can be exhaustive without an else branch, so adding a
 * subtype forces each such when to handle it.
 */
sealed class TwoFactorSettingsViewEvent {
    data class DialogMessage(val title: String, val message: String, val positiveButton: String) : TwoFactorSettingsViewEvent()
    data class ToastMessage(val message: String) : TwoFactorSettingsViewEvent()
    /**
     * The type is Collection, not List or Set, so it promises neither order nor uniqueness of
     * channels.
     */
    data class DisplayPrimaryMethodBottomSheet(val twoFactorChannels: Collection<Authentication.TwoFactorChannelType>): TwoFactorSettingsViewEvent()
    object DisplaySmsRegionBottomSheet: TwoFactorSettingsViewEvent()
    data class DisplayBackupCodes(val backupCodes: List<String>): TwoFactorSettingsViewEvent()
    data class DisplayRsaNextPromptDialog(val message: String): TwoFactorSettingsViewEvent()
    data class ShowDuoGroupMessage(val contactSalesInfo: ContactSalesInfo) : TwoFactorSettingsViewEvent()
    data class ShowRsaUpsell(val contactSalesInfo: ContactSalesInfo) : TwoFactorSettingsViewEvent()
    object ShowExpiredUnlimitedUpsell : TwoFactorSettingsViewEvent()
    object ShowExpiredFamilyUpsell : TwoFactorSettingsViewEvent()
    object ShowExpiredFreeTrialUpsell : TwoFactorSettingsViewEvent()
    object ShowInvalidPhoneNumber : TwoFactorSettingsViewEvent()
    object PromptForTwoFactorTokenExpiration : TwoFactorSettingsViewEvent()
    object DetectWearableDevice : TwoFactorSettingsViewEvent()
    object ShowWearUpsell : TwoFactorSettingsViewEvent()
}
