/*
 * Draws one icon from one of two sources, picked by the KeeperUniversalIconState variant: an image
 * loaded by Coil, or a local drawable shown through Icon. In the Coil case, a tinted default
 * drawable stands in while loading and after failure. In the drawable case, an optional theme
 * attribute sets the tint. The size comes from the modifier, which defaults to the theme's icon
 * size.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.util.PainterUtil
import com.peldenia.android_apps.keeper.compose.util.color
import com.peldenia.android_apps.keeper.compose.util.themeColorResource

@Composable
public fun KeeperUniversalIcon(
    modifier: Modifier = Modifier.size(
        KeeperDimens.dimens(MaterialTheme).iconSize,
    ),
    state: KeeperUniversalIconState,
    contentDescription: String? = null,
) {
    when (state) {
        is KeeperUniversalIconState.CoilIconState -> {
            // Without an explicit default tint, the fallback icon uses onSurfaceVariant rather
            // than the surrounding content color used in the drawable branch.
            val tint = if (state.defaultIconTint != null) {
                state.defaultIconTint.color()
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            }
            // The same tinted default icon serves as placeholder and error image.
            val painter = PainterUtil.forwardingPainter(
                painter = painterResource(state.defaultIconResId),
                colorFilter = ColorFilter.tint(tint)
            )
            // Coil receives fetcherData unchanged as its model. Only the placeholder and error
            // painter are tinted, and the loaded image is drawn with its own colors.
            AsyncImage(
                model = state.fetcherData,
                contentDescription = contentDescription,
                modifier = modifier,
                placeholder = painter,
                error = painter,
            )
        }

        is KeeperUniversalIconState.DrawableIconState -> {
            // The tint is a theme attribute (such as colorPrimary), resolved against the current theme.
            val tint = if (state.iconTint != null) {
                themeColorResource(state.iconTint)
            } else {
                // With no tint attribute, the icon takes the ambient content color of wherever it
                // is placed.
                LocalContentColor.current
            }
            Icon(
                painter = painterResource(state.icon),
                contentDescription = contentDescription,
                modifier = modifier,
                tint = tint
            )
        }
    }
}
