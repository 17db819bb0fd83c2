/*
 * Shows one shared-folder member's permissions: a header with their avatar and name, a divider,
 * then two titled switches for managing users and managing records. All values come from the
 * passed uiState and every switch change goes out through a callback, so nothing is stored here
 * and a toggle only shows its new position once the caller supplies an updated uiState. Both
 * switches take canEditPermissions as their enabled flag.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.permissions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R

@Composable
fun SharedFolderUserPermissionsScreen(
    uiState: SharedFolderUserPermissionsUiState,
    onCanManageUsersCheckChanged: (Boolean) -> Unit,
    onCanManageRecordsCheckChanged: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = with(KeeperPadding) { MaterialTheme.padding.content }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The avatar is built from profileUseCase, which defaults to UndefinedProfile when no
            // profile has been set in the state.
            KeeperAvatar(uiState.profileUseCase.toAvatarData())
            Text(
                text = uiState.displayName,
                modifier = Modifier.padding(start = with(KeeperPadding) { MaterialTheme.padding.content }),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
        }

        // Section padding goes above the divider and the smaller item padding below it, so the
        // header stands apart from the permission rows.
        KeeperRowDivider(
            modifier = Modifier.padding(
                top = with(KeeperPadding) { MaterialTheme.padding.section },
                bottom = with(KeeperPadding) { MaterialTheme.padding.item }
            )
        )

        // The two rows differ only in their strings, checked value and callback. They share one
        // enabled flag, so a false canEditPermissions locks both switches together.
        SharedFolderPermission(
            stringResource(R.string.sf_can_manage_users),
            stringResource(R.string.sf_can_manage_users_desc),
            uiState.canManageUsers,
            uiState.canEditPermissions,
            onCanManageUsersCheckChanged
        )

        SharedFolderPermission(
            stringResource(R.string.sf_can_manage_records),
            stringResource(R.string.sf_can_manage_records_desc),
            uiState.canManageRecords,
            uiState.canEditPermissions,
            onCanManageRecordsCheckChanged
        )
    }
}

/**
 * Lays out one permission: the title and its switch on one row, with the description on its own
 * line beneath.
 */
@Composable
private fun SharedFolderPermission(
    title: String,
    description: String,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier.padding(
            top = with(KeeperPadding) { MaterialTheme.padding.section }
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
            // The switch is controlled: its position comes only from checked, and onCheckedChange
            // passes along the requested new value.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                enabled = enabled
            )
        }
        Text(
            text = description,
            modifier = Modifier.padding(
                top = with(KeeperPadding) { MaterialTheme.padding.item }
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
