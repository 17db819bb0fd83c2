/*
 * Draws a 64 dp circular outline in the theme's primary color and centers a 36 dp icon from the
 * given painter inside it.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * Displays an icon inside a circle with a border.
 */
@Composable
fun IconWithCircleBorder(painter: Painter) {
    // The border comes before size in the chain, so it is drawn along the edge of the 64 dp box.
    Box(
        modifier = Modifier
            .border(2.dp, MaterialTheme.colorScheme.primary, CircleShape)
            .size(64.dp),
        contentAlignment = Alignment.Center,
    ) {
        // With a null content description, accessibility services treat this icon as decorative.
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(36.dp),
        )
    }
}
