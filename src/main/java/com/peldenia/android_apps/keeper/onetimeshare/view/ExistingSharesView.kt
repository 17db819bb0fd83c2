/*
 * Shows one-time share links in two tabs, active and expired, each titled with the size of its
 * list and listing one row per AppClient. ExistingSharesView passes each MutableState list to
 * SharesColumn, which emits a Share row and a divider for each client. Each Share row remembers
 * its own dialog flag and pending client id. Tapping delete records the id and opens a
 * confirmation dialog, and only confirming hands that id to the caller's delete callback. Rows
 * come only from the two states, so a deleted row disappears only when the caller updates them.
 */
package com.peldenia.android_apps.keeper.onetimeshare.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.KeeperTabInfo
import com.peldenia.android_apps.keeper.compose.KeeperTabs
import com.peldenia.android_apps.keeper.compose.KeeperTabsState
import com.peldenia.android_apps.keeper.compose.util.LazyRow
import com.peldenia.android_apps.keeper.compose.util.LazyRowEndButton
import com.peldenia.android_apps.keeper.compose.util.LazyRowMiddle
import com.peldenia.android_apps.keeper.compose.util.LazyRowStartImage
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.dialogs.AlertTypeDialog
import com.peldenia.android_apps.keeper.onetimeshare.R
import com.peldenia.android_apps.keeper.onetimeshare.util.dateString
import com.peldenia.android_apps.keeper.onetimeshare.util.fullDateString
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

@Composable
fun ExistingSharesView(
    activeExistingShares: MutableState<List<Authentication.AppClient>>,
    expiredExistingShares: MutableState<List<Authentication.AppClient>>,
    delete: (ByteString) -> Unit
) {
    // The sizes are read through .value here, so a new list in either state recomposes the view
    // and refreshes the tab titles.
    val activeHeader = activeHeader(count = activeExistingShares.value.size)
    val expiredHeader = expiredHeader(count = expiredExistingShares.value.size)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both tabs share the same delete callback, so the caller must find the client id in
        // whichever list holds it.
        KeeperTabs(
            state = KeeperTabsState(
                listOf(
                    KeeperTabInfo(activeHeader) { SharesColumn(activeExistingShares, delete) },
                    KeeperTabInfo(expiredHeader) { SharesColumn(expiredExistingShares, delete) }
                )
            )
        )
    }
}

/**
 * Substitutes the count for the literal "XXX" marker in the string resource. For example, a count
 * of 3 gives the resource text with "3" in place of "XXX". A resource without the marker is
 * returned unchanged.
 */
@Composable
private fun expiredHeader(count: Int): String =
    stringResource(id = R.string.expired_count).replace("XXX", count.toString())

@Composable
private fun activeHeader(count: Int): String =
    stringResource(id = R.string.active_count).replace("XXX", count.toString())

@Composable
private fun SharesColumn(existingShares: MutableState<List<Authentication.AppClient>>, delete: (ByteString) -> Unit) {
    LazyColumn {
        // Each client yields a Share row followed by a divider, so the last row also gets a
        // trailing divider.
        items(existingShares.value) {
            Share(client = it, delete = delete)
            KeeperRowDivider()
        }
    }
}

@Composable
fun Share(client: Authentication.AppClient, delete: (ByteString) -> Unit) {
    // The id is captured when the delete button is pressed, not when the dialog is confirmed. The
    // dialog's action therefore deletes the client this row showed at that tap.
    var deleteClientId by remember { mutableStateOf(emptyClientId) }
    val openDialog = remember { mutableStateOf(false) }
    // The expiry is formatted with fullDateString, while the creation time uses the shorter
    // dateString.
    val expires = stringResource(id = R.string.ots_expires).replace("XXX", fullDateString(client.accessExpireOn))
    val generated = stringResource(id = R.string.ots_generated).replace("XXX", dateString(client.createdOn))
    LazyRow {
        LazyRowStartImage(
            painterResource(id = R.drawable.ic_one_time_link),
            stringResource(id = R.string.share),
            filter = ColorFilter.tint(color = MaterialTheme.colorScheme.onSurface)
        )
        LazyRowMiddle {
            Text(generated, fontSize = 16.sp)
            Text(
                expires,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp,
                softWrap = true,
                maxLines = 3
            )
            // Any lastAccess above zero counts as opened. Zero or a negative value shows the
            // unopened text.
            Text(
                if (client.lastAccess > 0) stringResource(id = R.string.ots_opened) else stringResource(
                    id = R.string.ots_unopened
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp
            )
        }
        LazyRowEndButton(
            {
                deleteClientId = client.clientId
                openDialog.value = true
            },
            painterResource(R.drawable.ic_delete_outline_black_24dp),
            stringResource(R.string.Action_delete)
        )
    }

    // The dialog is composed for every row but is shown only while this row's openDialog is true.
    // Confirming and cancelling both reset the flag to close it.
    AlertTypeDialog(
        openDialog = openDialog,
        title = stringResource(R.string.delete_link),
        text = stringResource(R.string.delete_link_message),
        actionButtonText = stringResource(R.string.Delete),
        action = {
            delete(deleteClientId)
            openDialog.value = false
        },
        cancel = {
            openDialog.value = false
        },
    )
}

@Composable
private fun Preview() = PreviewKeeperTheme {
}

@Composable
private fun PreviewDelete() = PreviewKeeperTheme {
}

/**
 * This getter builds a new ByteString on each read. Share uses it only as the starting value of
 * deleteClientId before any delete tap.
 */
val emptyClientId: ByteString get() = ByteString.copyFrom("".toByteArray())
