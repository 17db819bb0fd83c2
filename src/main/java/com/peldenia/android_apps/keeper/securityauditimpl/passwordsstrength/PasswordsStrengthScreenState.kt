/*
 * Holds everything the password-strength screen reads: its rows, the header's arc state and
 * required-updates text.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.passwordsstrength

import com.peldenia.android_apps.keeper.compose.KeeperProgressBarArcState

data class PasswordsStrengthScreenState(
    val rows: List<PasswordStrengthRow>,
    val progressBarArcState: KeeperProgressBarArcState,
    val requiredUpdatesText: String
)
