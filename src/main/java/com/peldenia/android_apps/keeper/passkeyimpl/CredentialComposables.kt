/*
 * Builds the Compose pieces that show a credential: a bordered card holding a record icon, a
 * title, a username row and an optional trailing slot, plus small shared widgets for editing, the
 * app logo and a full-width OK button. PasskeyDetailSection builds a RecordIconData from the
 * caller's IconFetcherData and hands it to RecordIcon. RecordIcon draws either a bundled drawable
 * or a favicon that Coil loads asynchronously behind a tinted fallback. IconBorderModifier frames
 * each record icon with the same background, border and size, and two previews render the icon and
 * the card with sample data.
 */
package com.peldenia.android_apps.keeper.passkeyimpl

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.iconBorder
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.keeperGray
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.keeperWhite
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.dimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.KeeperOutlinedCardBasic
import com.peldenia.android_apps.keeper.compose.util.PainterUtil
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.favicon.FaviconFetcherData
import com.peldenia.android_apps.keeper.favicon.FaviconParams

/**
 * Default elevation for the card, used only when the caller passes no elevation of its own.
 */
val PasskeyCardElevation = 2.dp

/**
 * cardModifier goes to the outer card and rowModifier to the inner row; the row's own padding and
 * fillMaxWidth are chained after rowModifier, so the caller's modifiers wrap them. The trailing
 * slot is optional and adds nothing, not even a gap, when it is null.
 */
@Composable
fun PasskeyDetailSection(
    cardModifier: Modifier = Modifier,
    rowModifier: Modifier = Modifier,
    title: String,
    username: String,
    iconFetcherData: IconFetcherData,
    displayPasskeyIcon: Boolean,
    borderColor: Color = MaterialTheme.colorScheme.keeperGray,
    elevation: CardElevation = CardDefaults.elevatedCardElevation(defaultElevation = PasskeyCardElevation),
    rowEndComposable: (@Composable () -> Unit)? = null
) {
    KeeperOutlinedCardBasic(
        cardModifier,
        backgroundColor = MaterialTheme.colorScheme.surface,
        borderColor = borderColor,
        cornerShape = RoundedCornerShape(16.dp),
        elevation = elevation
    ) {
        Row(
            modifier = rowModifier
                .padding(12.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Only the fetcher data varies per call; the fallback is always the login-record
            // drawable tinted with the primary colour.
            val iconData = RecordIconData(
                R.drawable.ic_login_record,
                themeTintColor = MaterialTheme.colorScheme.primary,
                iconFetcherData = iconFetcherData
            )
            RecordIcon(iconData)
            Spacer(Modifier.width(MaterialTheme.padding.standard))
            // weight(1f) gives the text column whatever width is left once the icon, spacer and
            // trailing slot are measured, so long text cannot squeeze the trailing composable.
            Column(modifier = Modifier.weight(1f)) {
                Title(title)
                UsernameRow(username, displayPasskeyIcon)
            }
            // The small spacer is added together with the slot, so without a slot the column runs
            // to the row's padding.
            if (rowEndComposable != null) {
                Spacer(Modifier.width(MaterialTheme.padding.small))
                rowEndComposable()
            }
        }
    }
}

@Composable
private fun Title(title: String) {
    Text(
        text = title,
        style = MaterialTheme.typography.titleMedium
    )
}

@Composable
private fun UsernameRow(username: String, displayPasskeyIcon: Boolean) {
    // One lambda is shared by both branches, so the username keeps the same colour and style
    // whether or not the passkey glyph precedes it.
    val usernameText: @Composable () -> Unit = {
        Text(
            text = username,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
    }
    // With the flag set, a 19dp passkey glyph, tinted in the same onSurfaceVariant colour as the
    // text, sits before the username in a vertically centred row.
    if (displayPasskeyIcon) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.passkey_24dp),
                contentDescription = stringResource(id = R.string.passkey),
                modifier = Modifier.size(19.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant)
            )
            Spacer(Modifier.width(MaterialTheme.padding.xSmall))

            usernameText.invoke()
        }
    } else {
        usernameText.invoke()
    }
}

@Composable
fun EditButton(
    onClick: () -> Unit
) {
    // The button is sized to the theme's icon size rather than IconButton's own default size.
    IconButton(
        onClick,
        modifier = Modifier.size(MaterialTheme.dimens.iconSize)
    ) {
        Icon(
            imageVector = Icons.Default.Edit,
            contentDescription = stringResource(id = R.string.edit_button),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}

@Composable
fun RecordIcon(iconData: RecordIconData) {
    Box(modifier = IconBorderModifier(), contentAlignment = Alignment.Center) {
        // Both the placeholder shown while loading and the error image shown on a failed load
        // reuse this painter, which is the fallback drawable tinted with the theme colour.
        val fallback = PainterUtil.forwardingPainter(
            painterResource(id = iconData.fallbackIconResId),
            colorFilter = ColorFilter.tint(iconData.themeTintColor)
        )
        // DrawableData draws a bundled resource, and the tint applies to it as well. FaviconData
        // wraps the URL in FaviconFetcherData, which becomes the model for Coil's AsyncImage.
        when (val fetcherData = iconData.iconFetcherData) {
            is IconFetcherData.DrawableData -> Icon(
                painter = painterResource(id = fetcherData.drawable),
                contentDescription = "",
                modifier = Modifier.clip(RoundedCornerShape(4.dp)),
                tint = iconData.themeTintColor
            )

            is IconFetcherData.FaviconData -> AsyncImage(
                model = FaviconFetcherData(FaviconParams(fetcherData.url)),
                placeholder = fallback,
                error = fallback,
                contentDescription = "",
                alignment = Alignment.BottomCenter,
                modifier = Modifier
                    .size(MaterialTheme.dimens.iconSize)
                    .clip(RoundedCornerShape(4.dp))
            )
        }
    }
}

/**
 * The logo is drawn at a fixed 32dp, independent of the theme dimensions.
 */
@Composable
fun KeeperLogo() {
    val modifier = Modifier.size(32.dp)
    Image(
        painter = painterResource(id = R.drawable.app_icon_small),
        contentDescription = stringResource(id = R.string.keeper),
        modifier = modifier
    )
}

@Composable
fun FullWidthOkButton(okClicked: () -> Unit) {
    // The button stretches to its parent's full width and shows the shared OK label.
    KeeperButton(okClicked, Modifier.fillMaxWidth()) {
        Text(text = stringResource(id = R.string.ok_button))
    }
}

/**
 * Background and border use the same rounded shape, so their corners line up. Although size comes
 * last in the chain, it still fixes the measured box that both of them paint.
 */
@Composable
private fun IconBorderModifier(): Modifier =
    Modifier
        .background(
            MaterialTheme.colorScheme.keeperWhite,
            RoundedCornerShape(MaterialTheme.dimens.cornerRadius)
        )
        .border(
            width = 1.dp,
            MaterialTheme.colorScheme.iconBorder,
            RoundedCornerShape(MaterialTheme.dimens.cornerRadius)
        )
        .size(MaterialTheme.dimens.iconWithBorder)

/**
 * The preview uses DrawableData, so it renders a bundled logo and needs no favicon fetch.
 */
@Preview
@Composable
private fun RecordIconPreview() {
    PreviewKeeperTheme {
        RecordIcon(
            RecordIconData(
                R.drawable.ic_login_record,
                MaterialTheme.colorScheme.primary,
                IconFetcherData.DrawableData(R.drawable.github_logo)
            )
        )
    }
}

/**
 * One preview is rendered for each value the provider supplies. Each has an EditButton with an
 * empty click handler in the trailing slot, to show the spacer and the slot layout.
 */
@Preview(showSystemUi = false)
@Composable
private fun PasskeyDetailSectionPreview(
    @PreviewParameter(PasskeyDetailSectionPreviewDataProvider::class) data: PasskeyDetailSectionPreviewData
) {
    PreviewKeeperTheme {
        PasskeyDetailSection(
            title = data.title,
            username = data.username,
            iconFetcherData = data.iconFetcherData,
            displayPasskeyIcon = data.displayPasskeyIcon,
            rowEndComposable = {
                EditButton {}
            }
        )
    }
}
