/*
 * Wraps the Material 3 tooltip pieces so the app's small body text style and its own color pairs
 * replace the library defaults. KeeperTooltipText renders the text, and KeeperPlainTooltip draws
 * the tooltip frame. KeeperPlainTooltip must be called inside a TooltipScope.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperPlainTooltipColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperTooltipColors

@Composable
public fun KeeperTooltipText(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * The arguments go to PlainTooltip by position, so their order must match that overload. The
 * colors holder is split into its two colors, with the content color before the container color.
 */
@Composable
public fun TooltipScope.KeeperPlainTooltip(
    modifier: Modifier = Modifier,
    shape: Shape = TooltipDefaults.caretShape(),
    maxWidth: Dp = TooltipDefaults.plainTooltipMaxWidth,
    innerShape: Shape = MaterialTheme.shapes.extraSmall,
    colors: KeeperPlainTooltipColors = KeeperTooltipColors.defaultPlain,
    content: @Composable (() -> Unit),
) {
    // Tonal and shadow elevation keep the library defaults.
    PlainTooltip(
        modifier,
        shape,
        maxWidth,
        innerShape,
        colors.contentColor,
        colors.containerColor,
        content = content
    )
}
