package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperChipColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperChipColorsData

/**
 * A filter chip in the Keeper chip colors: the border takes the selected or unselected color of
 * [colors].
 */
@Suppress("FunctionNaming")
@Composable
fun keeperFilterChip(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: KeeperChipColorsData = KeeperChipColors.default,
    label: @Composable () -> Unit,
) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = label,
        modifier = modifier,
        colors = colors.chipColors,
        border = BorderStroke(
            1.dp,
            if (selected) colors.selectedBorderColor else colors.borderColor
        ),
    )
}

/** The one-line text of a chip. */
@Composable
fun KeeperChipLabel(label: String, modifier: Modifier = Modifier) {
    Text(text = label, modifier = modifier, style = MaterialTheme.typography.labelLarge, maxLines = 1)
}
