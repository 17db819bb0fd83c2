/*
 * Shows a prompt to approve or deny an incoming request, built only from an
 * IncomingApprovalRequestUiState and four callbacks. The public composable stacks a progress
 * indicator, an optional error dialog and a Scaffold with a close icon inside a horizontally
 * padded, centered Box. The Scaffold body hands off to private composables for the avatar and
 * email header, the device details and the approve and deny buttons. Nothing here holds state:
 * every tap is passed to the caller's lambdas, so the caller must update uiState for the screen to
 * change.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperOutlinedButton
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.VerticalSpacerSmall
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.buttonColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.keeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.keeperPadding
import com.peldenia.android_apps.keeper.deviceapproval.R
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog

/**
 * Stateless entry point: all four callbacks come from the caller, and the screen only redraws when
 * the caller supplies a new uiState.
 */
@Composable
fun IncomingApprovalRequestScreen(
    uiState: IncomingApprovalRequestUiState,
    onClose: () -> Unit,
    onApprove: () -> Unit,
    onDeny: () -> Unit,
    onDismissError: (Boolean) -> Unit
) {
    Box(
        modifier = Modifier.padding(horizontal = MaterialTheme.keeperPadding.screenHorizontal),
        contentAlignment = Alignment.Center
    ) {
        // The showProgress flag is passed straight through, and the trailing lambda is empty, so
        // this call adds nothing to that slot.
        Progress(uiState.showProgress) { }

        // Only a non-blank error message opens the dialog
        uiState.errorMessage.takeIf { !it.isNullOrBlank() }?.let {
            // On dismiss the caller receives dismissApprovalRequestAfter from the uiState of this
            // composition, so the caller, not this screen, decides whether acknowledging the error
            // also ends the request.
            ErrorTypeDialog(
                title = stringResource(id = R.string.Error),
                text = it,
                actionButton = stringResource(id = R.string.OK),
                dismiss = { onDismissError(uiState.dismissApprovalRequestAfter) }
            )
        }

        // The top bar has an empty title and only a close icon, which calls onClose when tapped.
        // The content Column applies innerPadding so the body starts below that bar.
        Scaffold(
            topBar = {
                KeeperTopAppBar(
                    title = { },
                    navigationIcon = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close_black_24dp),
                            contentDescription = stringResource(id = R.string.close),
                            modifier = Modifier
                                .padding(vertical = MaterialTheme.keeperPadding.edge)
                                .size(MaterialTheme.keeperDimens.iconSize)
                                .clickable(enabled = true, onClick = onClose)
                        )
                    }
                )
            },
            content = { innerPadding ->
                Column(
                    modifier = Modifier.padding(innerPadding)
                ) {
                    IncomingRequestContent(
                        uiState = uiState,
                        onApprove = onApprove,
                        onDeny = onDeny
                    )
                }
            })
    }
}

/**
 * Stacks the header group at the top and the buttons at the bottom, with a weighted Spacer taking
 * up whatever height is left between them.
 */
@Composable
private fun IncomingRequestContent(
    uiState: IncomingApprovalRequestUiState,
    onApprove: () -> Unit,
    onDeny: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // sectionSpacing is used twice: as the gap above the avatar and as the gap between each
        // header item.
        Column(
            modifier = Modifier.padding(top = MaterialTheme.keeperPadding.sectionSpacing),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.keeperPadding.sectionSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            KeeperAvatar(
                uiState.avatar
            )

            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = uiState.email,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.headlineSmall
                )
            }

            Text(
                text = stringResource(id = R.string.are_you_trying_to_sign_in),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )

            // The device, IP address and time strings are shown exactly as given, with no
            // formatting here.
            IncomingApprovalDeviceInfo(
                device = uiState.device,
                ipAddress = uiState.ipAddress,
                dateTime = uiState.dateTime
            )
        }

        // weight(1f) takes all remaining height, pushing the buttons to the bottom of the parent
        // Column. This only works while that Column gets a bounded height, which here comes from
        // the Scaffold content slot.
        Spacer(Modifier.weight(1f))

        IncomingApprovalButtons(
            onApprove = onApprove,
            onDeny = onDeny
        )
    }
}

/**
 * Renders three lines in the muted onSurfaceVariant color, spaced by itemSpacing. An empty string
 * still gives an empty Text, so its gap stays in the layout.
 */
@Composable
private fun IncomingApprovalDeviceInfo(
    device: String,
    ipAddress: String,
    dateTime: String
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.keeperPadding.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = device,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )

        Text(
            text = ipAddress,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )

        Text(
            text = dateTime,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Both buttons fill the width, with a bottom inset of keeperPadding.edge. Approve is the filled
 * primary button on top, and Deny is the outlined button below it, so Approve is the more
 * prominent choice.
 */
@Composable
private fun IncomingApprovalButtons(
    onApprove: () -> Unit,
    onDeny: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = MaterialTheme.keeperPadding.edge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        KeeperButton(
            onClick = onApprove,
            modifier = Modifier.fillMaxWidth(),
            colors = MaterialTheme.colorScheme.buttonColors.primary,
            content = {
                Text(stringResource(id = R.string.approve))
            }
        )
        // Keeps the two buttons apart so they are not tapped by mistake.
        VerticalSpacerSmall()
        KeeperOutlinedButton(
            onClick = onDeny,
            modifier = Modifier.fillMaxWidth(),
            colors = MaterialTheme.colorScheme.buttonColors.outlinedDefault,
            content = {
                Text(stringResource(id = R.string.deny))
            }
        )
    }
}
