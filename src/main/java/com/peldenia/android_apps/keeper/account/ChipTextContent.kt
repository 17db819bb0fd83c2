/*
 * Holds a chip's text and, when invoked as a composable lambda, shows it in the theme's bodyLarge
 * style.
 */
package com.peldenia.android_apps.keeper.account

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class ChipTextContent(
    private val text: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = ChipText()

    @Composable
    private fun ChipText() {
        Text(
            text = text,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
