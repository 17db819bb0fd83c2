/*
 * Compose pieces for a vault row: a title, a subtitle with an optional passkey icon, a
 * relative-time label, a strip of status icons, a list number, and bordered record and folder
 * icons. Each composable takes its padding, sizes and colors from MaterialTheme extension values.
 * Some of them emit nothing when their flags are off or their text is empty, so callers can place
 * them without checking first. VaultRowIcon and VaultFolderIcon both use IconBorderModifier, so
 * they draw the same white rounded tile and differ only in border and image source.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.iconBorder
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.keeperWhite
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.dimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PainterUtil

/**
 * A null titleTint falls back to onSurface. Long titles wrap to at most two lines and then end in
 * an ellipsis.
 */
@Composable
fun VaultTitle(title: String, titleTint: Color? = null) {
    Text(
        text = title,
        modifier = Modifier.padding(start = MaterialTheme.padding.standard),
        color = titleTint ?: MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.bodyLarge
    )
}


@Composable
fun VaultSubtitle(
    text: String?,
    subtitleTint: Color,
    displayPasskeyIcon: Boolean,
) {
    // The passkey icon and the text share subtitleTint. If the icon flag is off and the text is
    // null or blank, the Row still takes its start padding but has no children.
    Row(
        modifier = Modifier.padding(start = MaterialTheme.padding.standard),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (displayPasskeyIcon) {
            Icon(
                painter = painterResource(R.drawable.passkey_24dp),
                contentDescription = stringResource(R.string.passkey),
                modifier = Modifier
                    .padding(end = MaterialTheme.padding.xSmall)
                    .size(MaterialTheme.dimens.statusIconSize),
                tint = subtitleTint,
            )
        }

        // A null or blank text is skipped entirely, so a subtitle with only the passkey icon does
        // not reserve an empty line.
        if (!text.isNullOrBlank()) {
            Text(
                text = text,
                color = subtitleTint,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
fun VaultTimeAgo(
    timeAgo: String?,
    showTimeAgo: Boolean,
    subtitleTint: Color,
) {
    // Both conditions must hold. A blank timeAgo with showTimeAgo true draws nothing, which also
    // avoids an empty 2dp top gap.
    if (showTimeAgo && !timeAgo.isNullOrBlank()) {
        Text(
            text = timeAgo,
            modifier = Modifier.padding(
                start = MaterialTheme.padding.standard,
                top = 2.dp
            ),
            color = subtitleTint,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun VaultRecordStatusIcons(
    status: VaultRecordStatus,
    iconTint: Color
) {
    // Every icon uses this shared modifier, which puts a 2dp gap before each one. Icons always
    // appear in the same order: shared, files, watch favorite, favorite, TOTP.
    val iconModifier = Modifier
        .padding(start = 2.dp)
        .size(MaterialTheme.dimens.statusIconSize)
    // The start padding is applied only when at least one icon will be drawn, so a record with no
    // status adds no gap. This condition lists the same five flags as the checks below. An icon
    // added below must also be added here, or its row would lose its padding.
    Row(
        modifier = if (
            status.isShared ||
            status.hasFiles ||
            status.isWatchFavorite ||
            status.isFavorite ||
            status.hasTotp
        ) Modifier.padding(start = MaterialTheme.padding.standard) else Modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        if (status.isShared) {
            Image(
                painter = painterResource(R.drawable.ic_supervisor_account_black_24dp),
                contentDescription = stringResource(R.string.share),
                modifier = iconModifier,
                colorFilter = ColorFilter.tint(iconTint)
            )
        }
        if (status.hasFiles) {
            Image(
                painter = painterResource(R.drawable.ic_attachment_black_24dp),
                contentDescription = stringResource(R.string.sidebar_shortcut_files),
                modifier = iconModifier.rotate(-45f),
                colorFilter = ColorFilter.tint(iconTint)
            )
        }
        if (status.isWatchFavorite) {
            Image(
                painter = painterResource(R.drawable.ic_watch_favorite),
                contentDescription = stringResource(R.string.watch_favorite),
                modifier = iconModifier,
                colorFilter = ColorFilter.tint(iconTint)
            )
        }
        if (status.isFavorite) {
            Image(
                painter = painterResource(R.drawable.ic_star_black_24dp),
                contentDescription = stringResource(R.string.filter_favorite),
                modifier = iconModifier,
                colorFilter = ColorFilter.tint(iconTint)
            )
        }
        if (status.hasTotp) {
            Image(
                painter = painterResource(R.drawable.ic_ico_twofactor),
                contentDescription = stringResource(R.string.TOTP),
                modifier = iconModifier,
                colorFilter = ColorFilter.tint(iconTint)
            )
        }
    }
}

@Composable
fun VaultRowListPosition(
    position: Int,
    isList: Boolean,
    tint: Color,
    modifier: Modifier = Modifier
) {
    // position is zero-based, so position 0 shows "1." and position 9 shows "10.".
    val listPosition = "${position + 1}."
    if (isList) {
        // The minimum width of 25dp gives short labels such as "1." and "9." the same width, so
        // the content after them lines up. A label wider than 25dp makes its box wider.
        Box(
            modifier = modifier
                .padding(end = MaterialTheme.padding.standard)
                .widthIn(min = 25.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = listPosition,
                color = tint,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * The background and the border use the same corner radius, so the white fill and the outline line
 * up. The caller's modifier comes first in the chain. Then the tile is fixed at the iconWithBorder
 * size.
 */
@Composable
fun IconBorderModifier(
    modifier: Modifier,
    width: Dp,
    color: Color
) = modifier
    .background(
        color = MaterialTheme.colorScheme.keeperWhite,
        shape = RoundedCornerShape(MaterialTheme.dimens.cornerRadius)
    )
    .border(
        width = width,
        color = color,
        shape = RoundedCornerShape(MaterialTheme.dimens.cornerRadius)
    ).size(MaterialTheme.dimens.iconWithBorder)

@Composable
fun VaultRowIcon(
    iconData: VaultRowIconData,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = IconBorderModifier(
            width = 1.dp,
            color = MaterialTheme.colorScheme.iconBorder,
            modifier = modifier
        ),
        contentAlignment = Alignment.Center
    ) {
        // A local drawable tinted with the theme color is used as both the placeholder and the
        // error image. It shows while Coil is loading fetcherData and stays if the load fails.
        val painterToDrawIfNotFetched = PainterUtil.forwardingPainter(
            painter = painterResource(iconData.iconResId),
            colorFilter = ColorFilter.tint(iconData.themeTintColor)
        )
        // Coil loads the image from iconData.fetcherData. The image is clipped to 4dp corners
        // inside the bordered tile.
        AsyncImage(
            model = iconData.fetcherData,
            contentDescription = "",
            modifier = Modifier
                .size(MaterialTheme.dimens.iconSize)
                .clip(RoundedCornerShape(4.dp)),
            placeholder = painterToDrawIfNotFetched,
            error = painterToDrawIfNotFetched
        )
    }
}

@Composable
fun VaultFolderIcon(
    iconResId: Int,
    circleTintColor: Color,
    defaultFolderColor: Boolean,
    tintColor: Color
) {
    // A default-colored folder gets a thin 1dp border in iconBorder color and its image is tinted
    // with tintColor. A custom-colored folder gets a 4dp border and its image is tinted in
    // circleTintColor, so the border and the image match.
    val borderWidth = if (defaultFolderColor) 1.dp else 4.dp
    val borderColor = if (defaultFolderColor) MaterialTheme.colorScheme.iconBorder else circleTintColor
    val tint = if(defaultFolderColor) tintColor else circleTintColor

    Box(
        modifier = IconBorderModifier(
            width = borderWidth,
            color = borderColor,
            modifier = Modifier
        ),
        contentAlignment = Alignment.Center
    ){
        Image(
            painter = painterResource(id = iconResId),
            contentDescription = "",
            modifier = Modifier
                .size(MaterialTheme.dimens.iconSize)
                .clip(RoundedCornerShape(MaterialTheme.dimens.cornerRadius)),
            colorFilter = ColorFilter.tint(tint)
        )
    }
}
