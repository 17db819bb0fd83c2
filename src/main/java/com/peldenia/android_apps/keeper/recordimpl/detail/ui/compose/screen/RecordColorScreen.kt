/*
 * Shows a record's color section: a themed header above a color indicator strip. The current color
 * comes in through RecordColorUiState, and the user's pick goes back out through onUpdateColor, so
 * the screen holds no state of its own.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.colorindicator.presentation.ColorIndicatorStrip
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.color.ui.RecordColorUiState

@Composable
fun RecordColorScreen(uiState: RecordColorUiState, onUpdateColor: (String?) -> Unit) {
    Column() {
        Header(stringResource(R.string.record_color))
        // A null color is passed as the literal "none", so the strip always gets a string. Picks
        // come back through onUpdateColor as a nullable String.
        ColorIndicatorStrip(selectedDot = uiState.color ?: "none", updateColorSelection = onUpdateColor)
    }
}

@Composable
fun Header(text: String) {
    // The end padding reuses KeeperPadding.start, so the left and right insets are equal.
    Text(
        text = text,
        style = MaterialTheme.typography.bodyLarge,
        modifier = Modifier
            .padding(
                start = KeeperPadding.start,
                end = KeeperPadding.start,
                top = KeeperPadding.top,
                bottom = KeeperPadding.bottom
            ),
        color = MaterialTheme.colorScheme.onSurface
    )
}
