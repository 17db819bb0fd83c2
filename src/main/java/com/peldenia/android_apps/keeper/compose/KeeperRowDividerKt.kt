/*
 * Draws a themed horizontal divider. The padding overload builds a padding modifier and passes it
 * to the modifier overload, which is the only one that calls Divider.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

/**
 * Defaults to the theme's standard padding at the sides and no padding above or below.
 */
@Composable
fun KeeperRowDivider(
    horizontalPadding: Dp = with(KeeperPadding) { MaterialTheme.padding.standard },
    verticalPadding: Dp = 0.dp
) {
    val modifier = Modifier.padding(
        horizontal = horizontalPadding,
        vertical = verticalPadding
    )
    KeeperRowDivider(modifier = modifier)
}

@Composable
fun KeeperRowDivider(modifier: Modifier) {
    // The color comes from the theme's divider extension, so both overloads draw the same color.
    Divider(
        modifier = modifier,
        color = with(KeeperColors) { MaterialTheme.colorScheme.divider }
    )
}
