package com.peldenia.android_apps.keeper.securityauditimpl.presentation

import com.peldenia.android_apps.keeper.compose.KeeperProgressBarArcState

/**
 * Represents the state of the Security Audit header composable.
 *
 * @param title The title text displayed in the header.
 * @param progressBarArcState The state of the progress bar arc shown below the title.
 * @param requiredUpdatesText The text describing the required updates.
 */
data class SecurityAuditHeaderState(
    val title: String,
    val progressBarArcState: KeeperProgressBarArcState,
    val requiredUpdatesText: String
)
