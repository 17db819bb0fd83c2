/*
 * Builds the home screen: a header with a more-info action, then either the existing shares or an
 * empty-state message, all wrapped in a progress wrapper driven by the view model's loading flag.
 * HomeView reads the active and expired share lists from ExistingSharesViewModel and derives one
 * flag that picks which of two animated sections shows. Delete actions from the share list are
 * forwarded back to the model. PreviewNoShares renders the empty-state text in the preview theme
 * on the default and tablet devices.
 */
package com.peldenia.android_apps.keeper.onetimeshare.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel

import com.peldenia.android_apps.keeper.compose.CircularProgress
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.onetimeshare.R
import com.peldenia.android_apps.keeper.onetimeshare.model.ExistingSharesViewModel

@Composable
fun HomeView(
    modifier: Modifier = Modifier,
    model: ExistingSharesViewModel = viewModel(),
    moreInfoClick: () -> Unit,
) {
    // True when either list has entries, so zero active and two expired shares still shows the
    // share list rather than the empty message.
    val hasExistingShares =
        model.activeExistingShares.value.isNotEmpty() || model.expiredExistingShares.value.isNotEmpty()
    // The whole column is passed as content, and the show flag comes straight from the model's
    // loading value.
    CircularProgress(show = model.loading) {
        Column(
            modifier = modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Header(moreInfo = moreInfoClick)

            // No exit transition is given here, so the library's default exit applies when the
            // last share goes away.
            AnimatedVisibility(
                visible = hasExistingShares,
                enter = fadeIn()
            ) {
                ExistingSharesView(
                    model.activeExistingShares,
                    model.expiredExistingShares,
                    delete = { link ->  model.delete(link) }
                )
            }
            AnimatedVisibility(
                visible = !hasExistingShares,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                NoExistingShares()
            }
        }
    }
}

@Composable
fun NoExistingShares() {
    Text(
        text = stringResource(R.string.no_one_time_shares_message),
        modifier = Modifier
            .fillMaxWidth()
            .padding(with(KeeperPadding) { MaterialTheme.padding.standard }),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontStyle = MaterialTheme.typography.titleSmall.fontStyle,
        textAlign = TextAlign.Center,
    )
}

@Preview
@Preview(device = Devices.TABLET)
@Composable
private fun PreviewNoShares() {
    PreviewKeeperTheme { NoExistingShares() }
}

@Preview(device = Devices.PHONE)
@Composable
private fun PreviewExistingShares1() {
    PreviewKeeperTheme {

    }
}

@Preview(device = Devices.PHONE)
@Composable
private fun PreviewExistingShares2() {
    PreviewKeeperTheme {

    }
}

@Preview(device = Devices.PHONE)
@Composable
private fun PreviewExistingShares3() {
    PreviewKeeperTheme {

    }
}

@Preview(device = Devices.TABLET)
@Composable
private fun PreviewTabletNoShares() {
    PreviewKeeperTheme {

    }
}

@Preview(device = Devices.TABLET)
@Composable
private fun PreviewTabletExisting() {
    PreviewKeeperTheme {

    }
}
