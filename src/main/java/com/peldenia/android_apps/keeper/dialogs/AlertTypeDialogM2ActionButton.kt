/*
 * Draws an alert dialog's action label inside a row through TextAllCapsM2, using the current
 * Material theme's error colour and passing the text unchanged.
 */
package com.peldenia.android_apps.keeper.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

import com.peldenia.android_apps.keeper.compose.util.TextAllCapsM2

@Composable
fun RowScope.AlertTypeDialogM2ActionButton(actionButton: String) {
    TextAllCapsM2(
        actionButton,
        MaterialTheme.colors.error
    )
}
