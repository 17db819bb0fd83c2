/*
 * Holds everything the reused-passwords screen draws: the header's arc and text, and the ordered
 * rows.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords

import com.peldenia.android_apps.keeper.compose.KeeperProgressBarArcState

data class ReusedPasswordsScreenState(
    val rows: List<ReusedPasswordRow>,
    val progressBarArcState: KeeperProgressBarArcState,
    val requiredUpdatesText: String
)
