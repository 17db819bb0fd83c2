/*
 * Renders one Compose preview per Theme value, each showing the theme's name as a centered
 * headline and then a strip for each user theme color. PreviewUserThemes gets each Theme from
 * ThemeProvider and wraps its content in PreviewKeeperUserTheme. The children read their colors
 * from MaterialTheme.colorScheme, so they show the given theme only when composed inside that
 * wrapper.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperUserTheme
import com.peldenia.android_apps.keeper.utilsui.theme.Theme

/**
 * Preview tooling composes this once for each value that ThemeProvider yields, giving one preview
 * per Theme.
 */
@Preview
@Composable
private fun PreviewUserThemes(
    @PreviewParameter(ThemeProvider::class) theme: Theme
) {
    PreviewKeeperUserTheme(theme) {
        Column {
            ThemeHeader(theme.name)
            UserThemeColors()
        }
    }
}

/**
 * Spans the full width, with 8dp padding on every side.
 */
@Composable
private fun ThemeHeader(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.headlineSmall
    )
}

@Composable
private fun UserThemeColors() {
    // The seven strips follow the listed order, and each label matches its property name so that
    // swatches can be told apart.
    Column {
        // userThemeColors is an extension property declared inside KeeperColors
        val userThemeColors =
            with(KeeperColors) { MaterialTheme.colorScheme.userThemeColors }

        ColorText(
            colorName = "userPrimary",
            colorValue = userThemeColors.userPrimary
        )

        ColorText(
            colorName = "onUserPrimary",
            colorValue = userThemeColors.onUserPrimary,
        )

        ColorText(
            colorName = "onUserPrimaryDim",
            colorValue = userThemeColors.onUserPrimaryDim,
        )

        ColorText(
            colorName = "userSecondary",
            colorValue = userThemeColors.userSecondary,
        )

        ColorText(
            colorName = "onUserSecondary",
            colorValue = userThemeColors.onUserSecondary,
        )

        ColorText(
            colorName = "userIconPrimary",
            colorValue = userThemeColors.userIconPrimary,
        )

        ColorText(
            colorName = "userIconSecondary",
            colorValue = userThemeColors.userIconSecondary,
        )
    }
}

/**
 * The background is applied before padding, so the color fills the padded area as well. The label
 * is always cyan rather than a matching on-color, so its contrast varies from swatch to swatch.
 */
@Composable
private fun ColorText(colorName: String, colorValue: Color) {
    Text(
        text = colorName,
        modifier = Modifier
            .fillMaxWidth()
            .background(colorValue)
            .padding(8.dp),
        color = Color.Cyan
    )
}
