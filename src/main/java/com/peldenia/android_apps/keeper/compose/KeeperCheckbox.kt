package com.peldenia.android_apps.keeper.compose

import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.peldenia.android_apps.keeper.compose.theme.KeeperCheckboxColors

/**
 * The app's checkbox in the theme's checkbox colors. A null onCheckedChange makes it non-clickable,
 * for use inside a parent that handles the click.
 */
@Composable
fun KeeperCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: CheckboxColors = KeeperCheckboxColors.default,
) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
    )
}
