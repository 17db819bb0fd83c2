/*
 * Shows a full-screen explanation of sharing permission levels, ending in a Done button. The close
 * icon in the top bar and the Done button both call the same onBackClick callback, so either one
 * dismisses the screen. A fixed list from getPermissionItems feeds a LazyColumn, and
 * AboutPermissionItem draws each entry, adding an icon only when the entry has one. No state is
 * kept, and every string and drawable is resolved from resources during composition.
 */
package com.peldenia.android_apps.keeper.compose.sharing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.R
import com.peldenia.android_apps.keeper.compose.verticalSpacerStandard
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.keeperPadding
import com.peldenia.android_apps.keeper.utilsui.topAppBarSafeDrawing

@Composable
fun AboutPermissionsScreen(onBackClick: () -> Unit) {
    // With contentWindowInsets set to safeDrawing, paddingValues also covers the system bars and
    // cutouts, and the Column applies it so content stays clear of them.
    Scaffold(
        topBar = { AppBar(onBackClick) },
        contentWindowInsets = WindowInsets.safeDrawing,
    ) { paddingValues: PaddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            verticalSpacerStandard()

            // weight(1f) gives the list whatever height is left after the spacer and button, so
            // the Done button stays pinned at the bottom while the list scrolls.
            LazyColumn(
                modifier = Modifier.weight(1f)
            ) {
                // The list is rebuilt on each recomposition, and items is given no key, so rows
                // are tracked by their position.
                items(getPermissionItems()) { state ->
                    AboutPermissionItem(state)
                    // A divider follows every row, including the last one.
                    KeeperRowDivider()
                }
            }

            KeeperButton(
                onClick = onBackClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(MaterialTheme.keeperPadding.medium)
            ) {
                Text(text = stringResource(R.string.done))
            }
        }
    }
}

@Composable
private fun AboutPermissionItem(state: AboutPermissionItemState) {
    Column(
        modifier = Modifier.padding(
            horizontal = MaterialTheme.keeperPadding.medium,
            vertical = MaterialTheme.keeperPadding.small
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null iconRes skips the icon entirely; in getPermissionItems only the
            // inherited-permissions entry supplies one.
            state.iconRes?.let {
                // The icon's width and height come from the theme's large padding value, not from
                // a separate icon size.
                val iconSize = MaterialTheme.keeperPadding.large
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize)
                )
            }
            // Start padding separates the title from the icon only when an icon was drawn; without
            // one the title lines up with the description below it.
            Text(
                modifier = Modifier.padding(start = if (state.iconRes != null) MaterialTheme.keeperPadding.small else 0.dp),
                text = stringResource(state.titleRes),
                style = MaterialTheme.typography.bodyLarge
            )
        }

        Text(
            text = stringResource(state.descriptionRes),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun AppBar(onClick: () -> Unit) {
    KeeperTopAppBar(
        navigationIcon = {
            IconButton(onClick = onClick) {
                // contentDescription is null, so this button's icon carries no spoken label.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null
                )
            }
        },
        title = {
            Text(
                text = stringResource(R.string.about_permissions_title),
                maxLines = 2,
                style = MaterialTheme.typography.titleLarge
            )
        },
        insets = WindowInsets.topAppBarSafeDrawing()
    )
}

/**
 * List order is display order: five role entries without icons, then the inherited-permissions
 * entry with a folder-upload icon.
 */
private fun getPermissionItems(
) = listOf(
    AboutPermissionItemState(
        iconRes = null,
        titleRes = R.string.drive_role_viewer,
        descriptionRes = R.string.viewer_permission_description
    ),
    AboutPermissionItemState(
        iconRes = null,
        titleRes = R.string.drive_role_shared_manager,
        descriptionRes = R.string.can_manage_shared_content_permissions_invite_others_and
    ),
    AboutPermissionItemState(
        iconRes = null,
        titleRes = R.string.content_manager,
        descriptionRes = R.string.can_edit_and_add_content_to_existing_record
    ),
    AboutPermissionItemState(
        iconRes = null,
        titleRes = R.string.content_and_share_manager,
        descriptionRes = R.string.can_manage_content_within_the_folder_including_adding
    ),
    AboutPermissionItemState(
        iconRes = null,
        titleRes = R.string.full_manager,
        descriptionRes = R.string.edit_share_and_manage_settings
    ),
    AboutPermissionItemState(
        iconRes = R.drawable.drive_folder_upload,
        titleRes = R.string.inherited_permissions,
        descriptionRes = R.string.inherited_permissions_description
    )
)
