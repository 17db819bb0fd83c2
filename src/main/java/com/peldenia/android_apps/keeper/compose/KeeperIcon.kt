package com.peldenia.android_apps.keeper.compose

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * An icon drawn from a drawable resource, tinted with the current content colour unless a tint
 * is given.
 */
@Composable
fun KeeperIcon(
    @DrawableRes iconResId: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) {
    Icon(
        painter = painterResource(iconResId),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint,
    )
}
