/*
 * Renders a top app bar title that, by default, stays on one line and ends in an ellipsis when it
 * is too long.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

@Composable
public fun KeeperTopAppBarTitleText(
    text: String,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1
) {
    Text(
        text = text,
        overflow = overflow,
        maxLines = maxLines
    )
}
