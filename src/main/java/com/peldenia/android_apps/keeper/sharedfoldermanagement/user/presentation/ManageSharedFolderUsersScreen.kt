/*
 * Renders the users of a shared folder as a lazily built column: an add-users button first, then
 * one row per entry in the UI state. ManageSharedFolderUsersScreen holds no state of its own; it
 * reads ManageSharedFolderUsersUiState and passes each row, the signed-in user's email, that
 * user's profile use case and the click callbacks down to SharedFolderUserItem. Taps and long
 * presses are sent upward with the row's SharedFolderUser value, so any change in selection can
 * only come back as a new uiState. Each row's modifier, text colors and divider depend on its
 * selected flag.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.keeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.keeperPadding
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation.Row as SharedFolderUser
import com.peldenia.android_apps.keeper.compose.util.selectModifier

@Composable
internal fun ManageSharedFolderUsersScreen(
    uiState: ManageSharedFolderUsersUiState,
    addUsersClicked: () -> Unit,
    rowClicked: (SharedFolderUser) -> Unit,
    rowLongClicked: (SharedFolderUser) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .padding(top = MaterialTheme.keeperPadding.contentPadding),
    ) {
        item {
            // Adding users is disabled while rows are being selected
            KeeperButton(
                addUsersClicked,
                Modifier.padding(start = MaterialTheme.keeperPadding.buttonPadding),
                !uiState.inSelectionMode
            ) {
                Text(text = stringResource(id = R.string.add_users))
            }
        }

        // Each item is keyed by its row id, so Compose can keep an item's state when rows move;
        // Compose requires keys to be unique, so two rows with the same id would fail at layout
        // time.
        items(
            items = uiState.rows,
            key = { it.row.id },
            itemContent = { SharedFolderUserItem(it, uiState.currentUserEmail, uiState.currentUserProfileUseCase, rowClicked, rowLongClicked) }
        )
    }
}

@Composable
private fun SharedFolderUserItem(
    state: SharedFolderUserUiState,
    currentUserEmail: String,
    currentUserProfileUseCase: ProfileUseCase,
    rowClicked: (SharedFolderUser) -> Unit,
    rowLongClicked: (SharedFolderUser) -> Unit
) {
    // Selected rows use the selection text color for both lines; unselected rows use onSurface for
    // the account line and the dimmer onSurfaceVariant for the permission line.
    val itemModifier = selectModifier(state.selected)
    val accountTextColor = if (state.selected) KeeperColors.selectedTextColor(MaterialTheme.colorScheme) else MaterialTheme.colorScheme.onSurface
    val permissionsTextColor = if (state.selected) KeeperColors.selectedTextColor(MaterialTheme.colorScheme) else MaterialTheme.colorScheme.onSurfaceVariant

    // The click handlers stay enabled in every state, unlike the add button, so rows can still be
    // tapped or long-pressed while selection mode is on.
    Column(
        modifier = itemModifier
            .defaultMinSize(minHeight = MaterialTheme.keeperDimens.rowHeight)
            .padding(horizontal = MaterialTheme.keeperPadding.contentPadding)
            .combinedClickable(
                enabled = true,
                onLongClick = { rowLongClicked(state.row) },
                onClick = { rowClicked(state.row) }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The signed-in user's avatar comes from their own profile
            if (state.account == currentUserEmail) {
                KeeperAvatar(currentUserProfileUseCase.toAvatarData())
            } else {
                KeeperAvatar(state.profileUseCase.toAvatarData())
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(start = MaterialTheme.keeperPadding.contentPadding)
            ) {
                Text(
                    text = state.account,
                    color = accountTextColor,
                    style = MaterialTheme.typography.bodyLarge
                )
                // A resource id of 0 means there is no permission label; stringResource is only
                // called for a nonzero id, so such a row shows just the account line.
                if (state.permissionText != 0) {
                    Text(
                        text = stringResource(id = state.permissionText),
                        color = permissionsTextColor,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
        // The spacer and divider are drawn only under unselected rows, so a selected row has no
        // divider below it.
        if (!state.selected) {
            Spacer(modifier = Modifier.padding(top = MaterialTheme.keeperPadding.dividerPadding))
            KeeperRowDivider(Modifier)
        }
    }
}
