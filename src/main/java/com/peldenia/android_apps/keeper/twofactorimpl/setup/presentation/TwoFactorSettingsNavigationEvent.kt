/*
 * Navigation requests for the two-factor settings screen: cases without parameters are objects,
 * while the data-class cases carry what the target needs, such as an intent to launch, a Duo
 * enrollment URL with a message, or channel info.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import android.content.Intent
import com.veltalix.proto.Authentication

internal sealed class TwoFactorSettingsNavigationEvent {
    object WearPreferenceSelected : TwoFactorSettingsNavigationEvent()
    data class LaunchOtpAuthIntent(val otpAuthIntent: Intent) : TwoFactorSettingsNavigationEvent()
    object FinishActivityWithResultOk : TwoFactorSettingsNavigationEvent()
    data class DuoEnrollmentRequired(
        val enrollUrl: String,
        val message: String
    ) : TwoFactorSettingsNavigationEvent()

    data class DuoPreferenceSelected(val twoFactorChannelInfo: Authentication.TwoFactorChannelInfo) :
        TwoFactorSettingsNavigationEvent()

    object EditSecurityKeysNavigationEvent : TwoFactorSettingsNavigationEvent()
}
