/*
 * Renders the result of an incoming device approval: a top bar with a close icon, then a centred
 * status icon, the account email, an approved or denied label, and the device, IP address and
 * time. Data flows one way, from IncomingApprovalResultUiState through
 * IncomingApprovalResultScreen into IncomingResultContent and then IncomingApprovalDeviceInfo. No
 * state is held or changed here. The only output is the onClose callback, fired when the close
 * icon is tapped.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.result

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.success
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.keeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.keeperPadding
import com.peldenia.android_apps.keeper.deviceapproval.R

/**
 * Stateless: the caller supplies the state and handles onClose, so any navigation on close happens
 * outside this function.
 */
@Composable
fun IncomingApprovalResultScreen(
    state: IncomingApprovalResultUiState,
    onClose: () -> Unit,
) {
    // Because clickable comes after padding and size in the chain, the tap area is the iconSize
    // box only, not the vertical padding around it.
    Scaffold(
        topBar = {
            KeeperTopAppBar(
                title = { Text("") },
                actions = {
                    Icon(
                        painter = painterResource(R.drawable.ic_close_black_24dp),
                        contentDescription = stringResource(R.string.close),
                        modifier = Modifier
                            .padding(vertical = MaterialTheme.keeperPadding.iconPadding)
                            .size(MaterialTheme.keeperDimens.iconSize)
                            .clickable { onClose() },
                    )
                }
            )
        },
        content = { values ->
            Column(
                modifier = Modifier.padding(values),
                verticalArrangement = Arrangement.Top,
            ) {
                // Scaffold's padding values are applied to the enclosing Column so this content is
                // not drawn under the top bar.
                IncomingResultContent(state = state)
            }
        },
    )
}

@Composable
fun IncomingResultContent(
    state: IncomingApprovalResultUiState,
) {
    // The approved flag picks both this label and the icon below; for example, approved = false
    // gives R.string.denied and the cancel icon tinted with the error colour.
    val approvalText = if (state.approved) R.string.approved else R.string.denied
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.keeperPadding.screenHorizontal),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Gives icon, email, label and device block the same sectionSpacing gap between them and
        // from the top.
        Column(
            modifier = Modifier.padding(top = MaterialTheme.keeperPadding.sectionSpacing),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.keeperPadding.sectionSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each icon's content description reuses the approved or denied string, so screen
            // readers announce the outcome from the icon as well.
            if(state.approved){
                Icon(
                    painter = painterResource(R.drawable.ic_check_circle_black_24dp),
                    contentDescription = stringResource(R.string.approved),
                    modifier = Modifier.size(MaterialTheme.keeperDimens.statusIconSize),
                    tint = MaterialTheme.colorScheme.success
                )
            } else{
                Icon(
                    painter = painterResource(R.drawable.ic_cancel_black_24dp),
                    contentDescription = stringResource(R.string.denied),
                    modifier = Modifier.size(MaterialTheme.keeperDimens.statusIconSize),
                    tint = MaterialTheme.colorScheme.error
                )
            }
            // Wrapping the email in its own column makes it count as a single spaced item in the
            // section arrangement.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = state.email,
                    style = MaterialTheme.typography.headlineSmall,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }

            Text(
                text = stringResource(approvalText),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // The device details count as one item in the section spacing, while their own rows
            // use the tighter itemSpacing.
            IncomingApprovalDeviceInfo(
                device = state.device,
                ipAddress = state.ipAddress,
                dateTime = state.dateTime
            )
        }
    }
}

/**
 * Shows the three strings exactly as passed, with no parsing or formatting, each on its own
 * centred line in the same secondary style.
 */
@Composable
fun IncomingApprovalDeviceInfo(
    device: String,
    ipAddress: String,
    dateTime: String,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.keeperPadding.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = device,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            text = ipAddress,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            text = dateTime,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
