/*
 * Composable building blocks for a vault list row: a bordered icon frame, a title, a subtitle with
 * an optional passkey icon, a relative-time label, a strip of status icons, a numbered position
 * label, a folder icon, and folder text with a record count. Most pieces read padding and sizes
 * from KeeperPadding and KeeperDimens against MaterialTheme each time they compose, so they follow
 * the current theme, and no state is shared between them. VaultFolderIcon builds its frame through
 * IconBorderModifier, and VaultFolderTextContent stacks VaultTitle over VaultSubtitle. Several
 * pieces emit nothing when their text is null or blank or their flag is off.
 */
package com.peldenia.android_apps.keeper.common.vault

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.compose.KeeperRecordIcon
import com.peldenia.android_apps.keeper.compose.KeeperRecordIconData
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

/**
 * Extends the caller's modifier with a filled, outlined rounded box of the theme's icon container
 * size. Background is applied before border so the fill sits under the outline, and both use the
 * same corner radius. It is composable only because it reads MaterialTheme.
 */
@Composable
fun IconBorderModifier(
    modifier: Modifier,
    borderWidth: Dp,
    borderColor: Color,
): Modifier {
    val backgroundColor = KeeperColors.iconBackground(MaterialTheme.colorScheme)
    val dimens = KeeperDimens.dimens(MaterialTheme)

    return modifier
        .background(backgroundColor, RoundedCornerShape(dimens.cornerRadius()))
        .border(borderWidth, borderColor, RoundedCornerShape(dimens.cornerRadius()))
        .size(dimens.iconContainerSize())
}

@Composable
fun VaultTitle(text: String, color: Color? = null) {
    // Only leading and trailing whitespace is removed. A name of only spaces becomes empty text,
    // but the Text and its padding are still emitted.
    val name = text.trim()

    // When no color is passed, the theme's onSurface is used. Names longer than two lines are cut
    // with an ellipsis.
    Text(
        text = name,
        color = color ?: MaterialTheme.colorScheme.onSurface,
        modifier = Modifier.padding(start = KeeperPadding.padding(MaterialTheme).small()),
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.titleMedium
    )
}

@Composable
fun VaultSubtitle(text: String?, color: Color, isPasskey: Boolean) {
    Row(
        modifier = Modifier.padding(start = KeeperPadding.padding(MaterialTheme).small()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The passkey icon does not depend on the text, so the row can show the icon alone when
        // the text is null or blank.
        if (isPasskey) {
            Icon(
                painter = painterResource(R.drawable.passkey_24dp),
                contentDescription = stringResource(R.string.passkey),
                modifier = Modifier
                    .padding(end = KeeperPadding.padding(MaterialTheme).extraSmall())
                    .size(KeeperDimens.dimens(MaterialTheme).statusIconSize()),
                tint = color
            )
        }
        // Null, empty or whitespace-only text skips the Text entirely. Otherwise the trimmed text
        // is kept to a single ellipsized line.
        if (!text.isNullOrBlank()) {
            Text(
                text = text.trim(),
                color = color,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

@Composable
fun VaultTimeAgo(text: String?, showTimeAgo: Boolean, color: Color) {
    // Both conditions must hold. Unlike the title and subtitle, the text is shown untrimmed.
    if (showTimeAgo && !text.isNullOrBlank()) {
        Text(
            text = text,
            color = color,
            modifier = Modifier.padding(
                start = KeeperPadding.padding(MaterialTheme).small(),
                top = 2.dp
            ),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
fun VaultRecordStatusIcons(vaultRecordStatus: VaultRecordStatus, tint: Color) {
    // Every status icon shares this base, so each has its own 2.dp gap before it. The attachment
    // icon adds a -45 degree rotation, which changes only how it is drawn, not its layout size.
    val iconModifier = Modifier
        .padding(start = 2.dp)
        .size(KeeperDimens.dimens(MaterialTheme).statusIconSize())

    // The rotation icon alone does not add the leading padding
    val rowModifier = if (vaultRecordStatus.isShared ||
        vaultRecordStatus.hasFiles ||
        vaultRecordStatus.isWatchFavorite ||
        vaultRecordStatus.isFavorite ||
        vaultRecordStatus.hasTotp) {
        // Example: a status with only hasRotation true gets no row padding, just the icon's 2.dp.
        // A status with hasRotation and isFavorite both true gets the small start padding as well.
        Modifier.padding(start = KeeperPadding.padding(MaterialTheme).small())
    } else {
        Modifier
    }

    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Icons appear in a fixed order: shared, files, watch favorite, favorite, TOTP, rotation.
        // A flag that is off takes no space in the row.
        if (vaultRecordStatus.isShared) {
            Icon(
                painter = painterResource(R.drawable.ic_supervisor_account_black_24dp),
                contentDescription = stringResource(R.string.share),
                modifier = iconModifier,
                tint = tint
            )
        }
        if (vaultRecordStatus.hasFiles) {
            Icon(
                painter = painterResource(R.drawable.ic_attachment_black_24dp),
                contentDescription = stringResource(R.string.sidebar_shortcut_files),
                modifier = iconModifier.rotate(-45f),
                tint = tint
            )
        }
        if (vaultRecordStatus.isWatchFavorite) {
            Icon(
                painter = painterResource(R.drawable.ic_watch_favorite),
                contentDescription = stringResource(R.string.watch_favorite),
                modifier = iconModifier,
                tint = tint
            )
        }
        if (vaultRecordStatus.isFavorite) {
            Icon(
                painter = painterResource(R.drawable.ic_star_black_24dp),
                contentDescription = stringResource(R.string.filter_favorite),
                modifier = iconModifier,
                tint = tint
            )
        }
        if (vaultRecordStatus.hasTotp) {
            Icon(
                painter = painterResource(R.drawable.ic_ico_twofactor),
                contentDescription = stringResource(R.string.TOTP),
                modifier = iconModifier,
                tint = tint
            )
        }
        if (vaultRecordStatus.hasRotation) {
            Icon(
                painter = painterResource(R.drawable.ic_pam_rotation),
                contentDescription = stringResource(R.string.rotation_record),
                modifier = iconModifier,
                tint = tint
            )
        }
    }
}

@Composable
fun VaultRowIcon(data: VaultRowIconData, modifier: Modifier = Modifier) {
    // Copies the four display fields into KeeperRecordIconData. The actual drawing is done by
    // KeeperRecordIcon.
    KeeperRecordIcon(
        data = KeeperRecordIconData(
            fetcherData = data.fetcherData,
            iconResId = data.iconResId,
            themeTintColor = data.themeTintColor,
            recordColor = data.recordColor,
        ),
        modifier = modifier
    )
}

@Composable
fun VaultRowListPosition(
    position: Int,
    isNumbered: Boolean,
    color: Color,
    modifier: Modifier = Modifier,
) {
    if (isNumbered) {
        // The position is zero-based, so 0 shows "1." and 4 shows "5.". When isNumbered is false
        // nothing is emitted and no width is reserved.
        val counter = "${position + 1}."
        // The 25.dp minimum width gives short labels such as "9." the same start point for the
        // next item as labels that fit the same width. Text sits at the box's top-start.
        val positionModifier = modifier
            .padding(end = KeeperPadding.padding(MaterialTheme).small())
            .widthIn(min = 25.dp)
        Box(
            modifier = positionModifier
        ) {
            Text(
                text = counter,
                color = color,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
fun VaultFolderIcon(iconResId: Int, color: Color, isSelected: Boolean, selectedColor: Color) {
    val dimens = KeeperDimens.dimens(MaterialTheme)
    // Selection changes three things: the border uses the selected width and the theme's selected
    // border color, and the image tint switches from color to selectedColor.
    val borderWidth = if (isSelected) dimens.selectedBorderWidth() else dimens.borderWidth()
    val borderColor = if (isSelected) KeeperColors.selectedIconBorder(MaterialTheme.colorScheme) else color
    val checkBoxColor = if (isSelected) selectedColor else color

    Box(
        modifier = IconBorderModifier(
            modifier = Modifier,
            borderWidth = borderWidth,
            borderColor = borderColor
        ),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = iconResId),
            contentDescription = "",
            modifier = Modifier.size(dimens.iconSize()).clip(RoundedCornerShape(dimens.cornerRadius())),
            colorFilter = ColorFilter.tint(checkBoxColor)
        )
    }
}

@Composable
fun VaultFolderTextContent(modifier: Modifier, text: String, count: Int?, color: Color, countColor: Color) {
    Column(modifier = modifier) {
        VaultTitle(text = text, color = color)

        // A null count hides the subtitle completely. A count of 1 uses the singular string. Every
        // other value, including 0 or a negative number, goes through the placeholder string: for
        // example, 0 gives that string with each "XXX" replaced by "0".
        if (count != null) {
            val recordsString = if (count == 1) {
                stringResource(R.string.one_record)
            } else {
                // The plural resource holds an "XXX" placeholder for the count
                stringResource(R.string.xxx_records).replace("XXX", "$count")
            }
            // The count line reuses VaultSubtitle with isPasskey false, so it gets the same
            // trimming, single-line ellipsis and padding as a record subtitle.
            VaultSubtitle(
                text = recordsString,
                color = countColor,
                isPasskey = false
            )
        }
    }
}
