/*
 * Draws a record icon as a shaped, bordered box with a theme background, holding an image that
 * Coil loads from fetcherData. The border color, border width and tint come from the record's own
 * color when one is set, and from theme values otherwise. A tinted drawable resource serves as
 * both the placeholder and the error image. The local icon therefore shows while loading and stays
 * if the fetch fails. IconBorderModifier builds the box styling that KeeperRecordIcon applies
 * around the image.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

import coil.compose.AsyncImage

import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.util.PainterUtil

/**
 * Chains the theme background, the border and the box size onto the caller's modifier. Background
 * and border share iconShape, so the fill and the outline follow the same corners.
 */
@Composable
fun IconBorderModifier(
    modifier: Modifier,
    borderSize: Dp,
    borderColor: Color,
    iconShape: CornerBasedShape,
    iconBoxSize: Dp
): Modifier {
    return modifier
        .background(
            color = KeeperColors.iconBackgroundColor(MaterialTheme.colorScheme),
            shape = iconShape
        )
        .border(
            width = borderSize,
            color = borderColor,
            shape = iconShape
        )
        .size(iconBoxSize)
}

@Composable
fun KeeperRecordIcon(
    data: KeeperRecordIconData,
    modifier: Modifier = Modifier,
    iconBoxSize: Dp = KeeperDimens.dimens(MaterialTheme).iconBoxSize,
    iconSize: Dp = KeeperDimens.dimens(MaterialTheme).iconSize,
    iconShape: CornerBasedShape = MaterialTheme.shapes.medium,
) {
    val recordColor = data.recordColor
    // Color.Unspecified is treated the same as null, so either one falls back to the theme values.
    val userDefinedColor: Color? = if (recordColor == null || recordColor == Color.Unspecified)
        null else recordColor

    // Example: a recordColor of Color.Red gives a red border, a red tint and
    // recordColorBorderWidth. A null recordColor gives the theme border color, themeTintColor and
    // iconBorderWidth.
    val (borderColor,
        iconColor,
        borderSize) = userDefinedColor?.let { borderColorFromUser ->
        Triple(
            borderColorFromUser,
            borderColorFromUser, // default icon color to user-defined color when provided
            KeeperDimens.dimens(MaterialTheme).recordColorBorderWidth
        )
    } ?: Triple(
        KeeperColors.iconBorderColor(MaterialTheme.colorScheme),
        data.themeTintColor,
        KeeperDimens.dimens(MaterialTheme).iconBorderWidth
    )

    Box(
        modifier = IconBorderModifier(
            modifier,
            borderSize,
            borderColor,
            iconShape,
            iconBoxSize
        ),
        contentAlignment = Alignment.Center,
    ) {
        val painter = painterResource(id = data.iconResId)
        // Remembering on painter and iconColor reuses one tinted placeholder across
        // recompositions. A new one is built only when either input changes.
        val placeholder = remember(painter, iconColor) {
            PainterUtil.forwardingPainter(
                painter = painter,
                colorFilter = ColorFilter.tint(iconColor)
            )
        }
        // Keying on the model and the placeholder starts a fresh AsyncImage when either changes,
        // so no loading state carries over from a previous record or color.
        key(data.fetcherData, placeholder) {
            // The null contentDescription marks the image as decorative. The image is clipped with
            // iconCornerRadius, separately from the box's iconShape.
            AsyncImage(
                model = data.fetcherData,
                contentDescription = null,
                modifier = Modifier
                    .size(iconSize)
                    .clip(RoundedCornerShape(KeeperDimens.dimens(MaterialTheme).iconCornerRadius)),
                placeholder = placeholder,
                error = placeholder
            )
        }
    }
}
