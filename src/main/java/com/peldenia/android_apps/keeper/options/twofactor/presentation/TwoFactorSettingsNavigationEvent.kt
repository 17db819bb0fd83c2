/*
 * Navigation requests from the two-factor settings screen: launching an authenticator intent, a
 * Duo or wear choice, Duo enrollment with its URL and message, or finishing with success.
 */
package com.peldenia.android_apps.keeper.options.twofactor.presentation

import android.content.Intent

import com.veltalix.proto.Authentication

sealed class TwoFactorSettingsNavigationEvent {
    data class LaunchOtpAuthIntent(val otpAuthIntent : Intent) : TwoFactorSettingsNavigationEvent()
    data class DuoPreferenceSelected(val twoFactorChannelInfo : Authentication.TwoFactorChannelInfo) : TwoFactorSettingsNavigationEvent()
    data class DuoEnrollmentRequired(val enrollUrl : String, val message : String) : TwoFactorSettingsNavigationEvent()
    object WearPreferenceSelected : TwoFactorSettingsNavigationEvent()
    object FinishActivityWithResultOk : TwoFactorSettingsNavigationEvent()
}
