/*
 * Wraps a Material close icon as a composable lambda bound to one chip string, so tapping the icon
 * passes that chip to onChipClick. The icon has no content description and takes its tint from the
 * theme's onSurfaceVariant color.
 */
package com.peldenia.android_apps.keeper.account

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ChipCloseContent(
    private val onChipClick: (String) -> Unit,
    private val chip: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = CloseIcon()

    @Composable
    private fun CloseIcon() {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            modifier = Modifier.clickable { onChipClick(chip) },
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
