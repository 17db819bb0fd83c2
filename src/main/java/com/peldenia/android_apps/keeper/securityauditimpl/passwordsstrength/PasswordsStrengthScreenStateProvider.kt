/*
 * Supplies one sample screen state for Compose previews. It reuses the row provider's sample rows
 * and the first sample arc state, and uses a fixed required-updates text instead of a formatted
 * one.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.passwordsstrength

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.peldenia.android_apps.keeper.compose.KeeperProgressBarArcStateProvider

import kotlin.sequences.sequenceOf

class PasswordsStrengthScreenStateProvider : PreviewParameterProvider<PasswordsStrengthScreenState> {

    override val values = sequenceOf(PasswordsStrengthScreenState(
        rows = PasswordStrengthRowProvider().values.toList(),
        progressBarArcState = KeeperProgressBarArcStateProvider().values.first(),
        requiredUpdatesText = "Require Updates: X"
    ))
}
