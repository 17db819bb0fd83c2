/*
 * Builds a Compose panel for managing one user's access to a shared record: a header with an icon
 * and the username, two switches for edit and share permissions, then a column of action buttons.
 * Switch state lives in MutableState objects the caller owns, so each switch writes that state
 * directly and then reports the change through one callback tagged with a PermissionType. Button
 * actions arrive as lambdas; the panel only decides which buttons appear and which are enabled. A
 * preview wires it up with sample state and no-op actions.
 */
package com.peldenia.android_apps.keeper.sharing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme

@Composable
fun SharedWithPermissionsSwitch(
    labelResId: Int,
    value: MutableState<Boolean>,
    permissionType: PermissionType,
    onChecked: (permissionType: PermissionType, isChecked: Boolean) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(labelResId)
        )
        // With weight 1f the spacer takes all width the label leaves free, so the switch sits at
        // the row's right edge whatever the label length; the 1.dp height only gives it a size.
        Spacer(modifier = Modifier
            .height(1.dp)
            .weight(1f))
        // The shared state is written before onChecked runs, so the switch already shows the new
        // position when the caller hears of it; a caller that wants to refuse the change must set
        // value back itself.
        Switch(checked = value.value,
            onCheckedChange = {
                value.value = it
                onChecked(permissionType, it)
            })
    }
}

@Composable
fun SharedWithPermissionsView(
    username: String,
    isOwner: Boolean,
    canEdit: MutableState<Boolean>,
    canShare: MutableState<Boolean>,
    showResendInvite: Boolean,
    canEditShareChecked: (PermissionType, Boolean) -> Unit,
    resendInvite: () -> Unit,
    removeFromRecord: () -> Unit,
    removeFromAllRecords: () -> Unit,
    makeOwner: () -> Unit
) {
    Column(
        modifier = Modifier.padding(
            start = MaterialTheme.padding.standard,
            end = MaterialTheme.padding.standard,
            top = MaterialTheme.padding.standard),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.padding.standard),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(id = R.drawable.ic_account_circle_black_24dp),
                contentDescription = stringResource(id = R.string.Share),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(text = username, modifier = Modifier.padding(start = MaterialTheme.padding.standard))
        }

        // Both switches share one callback, and the PermissionType argument is the only way the
        // caller can tell an edit toggle from a share toggle.
        SharedWithPermissionsSwitch(R.string.can_edit, canEdit, PermissionType.EDIT, canEditShareChecked)
        SharedWithPermissionsSwitch(R.string.can_share, canShare, PermissionType.SHARE, canEditShareChecked)

        // This gap is added on top of the spacedBy spacing, setting the buttons further apart from
        // the switches than the rows are from each other.
        Spacer(modifier = Modifier.height(MaterialTheme.padding.xLarge))

        // When showResendInvite is false the button is left out entirely, so spacedBy leaves no
        // empty gap in its place.
        if (showResendInvite) KeeperButton(onClick = resendInvite, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.Resend_invite))
        }
        // Make Owner is always enabled, while the two removal buttons below are disabled unless
        // isOwner is true.
        KeeperButton(
            colors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).secondary,
            onClick = makeOwner, modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.Make_Owner))
        }
        KeeperButton(
            enabled = isOwner,
            colors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).secondaryDestructive,
            onClick = removeFromRecord, modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.Remove_from_share))
        }
        KeeperButton(
            enabled = isOwner,
            colors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).secondaryDestructive,
            onClick = removeFromAllRecords, modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.Remove_from_ALL_shares))
        }
    }
}

@Preview
@Composable
fun SharedWithPermissionsPreview() {
    // Sample state with edit on and share off, so the preview shows both switch positions.
    val canEdit = mutableStateOf(true)
    val canShare = mutableStateOf(false)
    PreviewKeeperTheme {
        // Arguments are positional: isOwner and showResendInvite are both true, so every button
        // renders and all are enabled, and the long username shows how the header row handles wide
        // text.
        SharedWithPermissionsView("alex+really+long+sample+email+address@mail.example",
            true,
            canEdit,
            canShare,
            true,
            { _, _ -> },
            { },
            { },
            { },
            { })
    }
}
