/*
 * Carries everything SecurityAuditScreen draws: the starting tab index, whether the first-time
 * alert is already dismissed, and each tab's own state; only initialTabPage has a default (0).
 */
package com.peldenia.android_apps.keeper.securityauditimpl.presentation

import com.peldenia.android_apps.keeper.securityauditimpl.passwordsstrength.PasswordsStrengthScreenState
import com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords.ReusedPasswordsScreenState

data class SecurityAuditScreenState(
    val initialTabPage: Int = 0,
    val initialAlertShown: Boolean,
    val passwordsStrengthScreenState: PasswordsStrengthScreenState,
    val reusedPasswordsScreenState: ReusedPasswordsScreenState,
)
