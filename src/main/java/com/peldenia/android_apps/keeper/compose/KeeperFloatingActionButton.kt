/*
 * Wraps the Material 3 FloatingActionButton so callers pass one KeeperFabColorsData bundle instead
 * of separate container and content colors, with KeeperFabColors.default and a circle shape as
 * defaults. The private preview draws the button once for each theme that ThemeProvider yields,
 * inside PreviewKeeperUserTheme, with the theme name shown above it.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.peldenia.android_apps.keeper.compose.theme.KeeperFabColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperFabColorsData
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.theme.ThemeProvider
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperUserTheme
import com.peldenia.android_apps.keeper.utilsui.theme.Theme

/**
 * When no interactionSource is given, one is remembered at this call site, so pressed and hovered
 * state survives recomposition; pass your own to observe those interactions from outside.
 */
@Composable
fun KeeperFloatingActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = CircleShape,
    colors: KeeperFabColorsData = KeeperFabColors.default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit
) {
    // Both colors come from the same colors object, so a custom KeeperFabColorsData must set
    // containerColor and contentColor together.
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        containerColor = colors.containerColor,
        contentColor = colors.contentColor,
        interactionSource = interactionSource,
        content = content
    )
}

/**
 * PreviewParameter makes the tooling render one preview per value that ThemeProvider supplies.
 */
@Preview
@Composable
private fun Preview(
    @PreviewParameter(ThemeProvider::class) theme: Theme
) {
    PreviewKeeperUserTheme(userTheme = theme) {
        Column(
            modifier = Modifier.padding(MaterialTheme.padding.standard),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The theme name labels each generated preview so the rendered variants can be told
            // apart.
            Text(text = theme.name)
            Spacer(modifier = Modifier.height(MaterialTheme.padding.standard))
            // The click handler does nothing here; only the look of the button is shown.
            KeeperFloatingActionButton(
                onClick = {},
                content = {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = "Add button"
                    )
                }
            )
        }
    }
}
