/*
 * Builds the centered go-to-desktop message. ReplaceAndStyleXXX receives the message string, the
 * keeper_security_password_setup string and a primary-colored SpanStyle, and its result is shown
 * in a Text.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import com.peldenia.android_apps.keeper.importerimpl.R

/**
 * Composable for going to desktop text.
 */
@Composable
internal fun DesktopImportGoToDesktopText() {
    // The Column fills the available width, so both the horizontal alignment and TextAlign.Center
    // center the message across that full width rather than only within the text's own width.
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The span color comes from the current MaterialTheme color scheme,
        // so it follows the active theme.
        Text(
            text = ReplaceAndStyleXXX(
                stringResource(R.string.password_import_go_to_desktop),
                stringResource(R.string.keeper_security_password_setup),
                SpanStyle(color = MaterialTheme.colorScheme.primary)
            ),
            textAlign = TextAlign.Center
        )
    }
}
