package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Icon tints of the outlined alert cards (KeeperCardColors' *OutlinedAlert), one per alert kind.
 */
object KeeperAlertIconColors {
    val errorIcon: Color @Composable get() = MaterialTheme.colorScheme.error
    val secondaryIcon: Color @Composable get() = MaterialTheme.colorScheme.secondary
    val primaryIcon: Color @Composable get() = MaterialTheme.colorScheme.primary
}
