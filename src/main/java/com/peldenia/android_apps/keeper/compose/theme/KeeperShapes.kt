/*
 * Adds a shape to Material3 Shapes that rounds only the two top corners by the theme's corner
 * radius and leaves the bottom corners square.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Shape

val Shapes.topRounded: Shape
    @Composable
    @ReadOnlyComposable
    get() = with(KeeperDimens) {
        // The surrounding with block puts KeeperDimens in scope so MaterialTheme.dimens resolves
        // here.
        RoundedCornerShape(
            topStart = MaterialTheme.dimens.cornerRadius,
            topEnd = MaterialTheme.dimens.cornerRadius
        )
    }
