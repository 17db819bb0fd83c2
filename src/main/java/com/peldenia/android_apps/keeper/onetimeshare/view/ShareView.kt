/*
 * Draws the screen shown once a one-time share link exists: a message, a tappable expiration row,
 * a QR code of the link, and share and copy buttons. The caller passes the link URL-encoded, and
 * ShareView turns it back into plain text with decodeLink before drawing the QR code. encodeLink
 * does the opposite step, and the previews use it to build their input. Every user action goes out
 * through the three callback lambdas, and the only state ShareView keeps is its scroll position.
 */
package com.peldenia.android_apps.keeper.onetimeshare.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.KeeperTextButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.KeeperOutlinedCard
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.onetimeshare.R
import com.lightspark.composeqr.DotShape
import com.lightspark.composeqr.QrCodeView

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * encodedShareLink must be form-URL-encoded UTF-8 text. URLDecoder throws IllegalArgumentException
 * on a malformed escape such as "%G1", so a bad argument stops composition rather than showing a
 * broken QR code.
 */
@Composable
fun ShareView(
    modifier: Modifier = Modifier,
    encodedShareLink: String,
    selectedExpirationTitle: String,
    showDatePicker: () -> Unit,
    showShareSheet: () -> Unit,
    copyLink: () -> Unit
) {
    val shareLink = decodeLink(encodedShareLink)
    // verticalScroll comes after fillMaxSize and padding, so content taller than the screen
    // scrolls inside the padded area instead of being clipped.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = MaterialTheme.padding.standard)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(R.string.ots_share_link_created),
            modifier = Modifier.padding(MaterialTheme.padding.small)
        )

        // The whole row is clickable, so tapping either the label or the value opens the picker.
        // The chosen value only comes back through selectedExpirationTitle on a later
        // recomposition.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(MaterialTheme.padding.small)
                .clickable {
                    showDatePicker()
                },
        ) {
            Text(
                text = stringResource(R.string.ots_expires_in),
                modifier = Modifier
                    .padding(end = MaterialTheme.padding.standard),
                style = MaterialTheme.typography.titleMedium
            )

            // align the expiration text to right in rest of the column
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = MaterialTheme.padding.standard),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = selectedExpirationTitle,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }

        KeeperRowDivider(
            modifier = Modifier.padding(start = 0.dp, end = MaterialTheme.padding.small)
        )

        KeeperOutlinedCard { }

        Text(
            text = stringResource(R.string.one_time_share_qr_code_message),
            modifier = Modifier.padding(MaterialTheme.padding.standard)
        )

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The container colour is fixed to white rather than taken from the theme, so the dots
            // sit on a light background in dark theme too.
            Card(modifier = Modifier
                .shadow(
                    elevation = 4.dp, shape = MaterialTheme.shapes.medium
                ), colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                // data is the decoded link, not encodedShareLink, so scanning the code yields the
                // real URL. The size comes from a dimension resource and the padding is applied
                // inside that size.
                QrCodeView(
                    data = shareLink,
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.qr_code_size))
                        .padding(MaterialTheme.padding.standard),
                    dotShape = DotShape.Circle,
                    encoder = LowErrorLevelQrEncoder(),
                )
            }
        }

        // Aligning to the bottom with fillMaxHeight keeps the two actions together below the QR
        // code.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(
                    bottom = MaterialTheme.padding.small,
                ),
            verticalAlignment = Alignment.Bottom
        ) {
            Column(
                verticalArrangement = Arrangement.Bottom,
            ) {
                KeeperButton(
                    onClick = showShareSheet,
                    modifier = Modifier.fillMaxWidth(),
                    colors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).tertiary
                ) {
                    Text(text = stringResource(id = R.string.one_time_share_share_link))
                }
                Spacer(modifier = Modifier.height(MaterialTheme.padding.standard))
                KeeperTextButton(
                    onClick = copyLink,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(text = stringResource(id = R.string.one_time_share_copy_link))
                }
                // This trailing spacer keeps the copy button off the bottom edge when the content
                // scrolls to its end.
                Spacer(modifier = Modifier.height(MaterialTheme.padding.standard))
            }
        }
    }
}

fun encodeLink(shareLink: String): String {
    return URLEncoder.encode(shareLink, "UTF-8")
}

/**
 * Reverses encodeLink: decodeLink(encodeLink(s)) returns s for any string. A literal '+' in
 * already-encoded input decodes to a space.
 */
fun decodeLink(encodedShareLink: String): String {
    return URLDecoder.decode(encodedShareLink, "UTF-8")
}

// PREVIEW

@Composable
private fun QrCodeStyles() {
    // Stacks 200dp QR codes of the same sample link so the library defaults can be compared with
    // the circle-dot style and the explicit encoder used on the real screen.
    PreviewKeeperTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(MaterialTheme.padding.standard),
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(text = "Just Data (like Original screen)")

            QrCodeView(
                data = "https://one.time.share/id?uuid=2423423sdfsdfsdfsdfdsfsdfsf",
                modifier = Modifier
                    .size(200.dp),
            )

            Text(text = "Default Style")

            QrCodeView(
                data = "https://one.time.share/id?uuid=2423423sdfsdfsdfsdfdsfsdfsf",
                modifier = Modifier
                    .size(200.dp),
                dotShape = DotShape.Circle,
                encoder = LowErrorLevelQrEncoder(),
            )

            Text(text = "Using QRCode Encoder")

            QrCodeView(
                data = "https://one.time.share/id?uuid=2423423sdfsdfsdfsdfdsfsdfsf",
                modifier = Modifier
                    .size(200.dp),
                dotShape = DotShape.Circle,
                encoder = LowErrorLevelQrEncoder(),
            )

            Text(text = "Low Error Level")

        }
    }
}

@Preview(name = "ShareView")
@Composable
private fun PreviewColumnDays() {
    PreviewKeeperTheme {
        // The sample link goes through encodeLink first, because ShareView expects the encoded
        // form and decodes it itself.
        ShareView(
            modifier = Modifier.background(MaterialTheme.colorScheme.surface),
            encodedShareLink = encodeLink("https://one.time.share/id?uuid=2423423sdfsdfsdfsdfdsfsdfsf"),
            selectedExpirationTitle = "7 Days",
            showDatePicker = {},
            showShareSheet = { },
            copyLink = { }
        )
    }
}

@Preview(name = "ShareView - full date")
@Composable
private fun PreviewColumnFullDate() {
    PreviewKeeperTheme {
        // A full date is longer than "7 Days", so this preview checks that the right-aligned
        // expiration column still fits beside its label.
        ShareView(
            modifier = Modifier.background(MaterialTheme.colorScheme.surface),
            encodedShareLink = encodeLink("https://one.time.share/id?uuid=2423423sdfsdfsdfsdfdsfsdfsf"),
            selectedExpirationTitle = "12/09/2025",
            showDatePicker = {},
            showShareSheet = { },
            copyLink = { }
        )
    }
}
