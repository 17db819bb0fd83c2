/*
 * Draws the one-time sharing header: a dimmed all-caps title beside an icon-sized button, with an
 * HTML info message beneath. The header keeps no state, and button taps go straight to the
 * caller's moreInfo callback.
 */
package com.peldenia.android_apps.keeper.onetimeshare.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.dimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.compose.util.HtmlText
import com.peldenia.android_apps.keeper.compose.util.TextAllCaps
import com.peldenia.android_apps.keeper.onetimeshare.R
import com.peldenia.android_apps.keeper.onetimeshare.util.oneTimeShareInfoMessage

/**
 * The caller's modifier is applied before the standard padding, so it affects the whole padded
 * block.
 */
@Composable
fun Header(modifier: Modifier = Modifier, moreInfo: () -> Unit) {
    Column(
        modifier = modifier.padding(MaterialTheme.padding.standard),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Half alpha dims the title under the message, and the end padding separates it from
            // the button.
            TextAllCaps(
                stringResource(R.string.one_time_sharing),
                modifier = Modifier
                    .alpha(0.5f)
                    .padding(end = MaterialTheme.padding.xSmall),
                fontSize = MaterialTheme.typography.titleSmall.fontSize
            )

            IconButton(
                onClick = moreInfo,
                modifier = Modifier.size(MaterialTheme.dimens.iconSize)
            ) {
            }
        }
        // The message is built from the current Context's resources rather than from a single
        // string resource.
        val message =
            oneTimeShareInfoMessage(LocalContext.current.resources)
        // Full width at titleMedium size, which is larger than the titleSmall title above.
        HtmlText(
            html = message,
            modifier = Modifier.fillMaxWidth(),
            fontSize = MaterialTheme.typography.titleMedium.fontSize
        )
    }
}


@Preview(showBackground = false)
@Composable
private fun PreviewHeader() {
    // The theme wrapper lets MaterialTheme padding, dimens and typography resolve in the preview.
    PreviewKeeperTheme {
        // The empty lambda is moreInfo, so taps do nothing here.
        Header {

        }
    }
}
