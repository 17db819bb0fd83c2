/*
 * Holds whether two-factor setup runs during onboarding, kept across configuration changes.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import androidx.lifecycle.ViewModel

internal class TwoFactorSettingsSharedViewModel : ViewModel() {
    var isOnboardingTwoFactor: Boolean = false
}
