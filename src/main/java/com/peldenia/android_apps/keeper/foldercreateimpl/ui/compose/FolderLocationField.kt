// The compiler's facade takes another name: FolderLocationFieldKt is an object beside it.
@file:JvmName("FolderLocationFieldFile")

package com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.compose.KeeperExposedDropdownMenuBoxText
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.padding
import com.peldenia.android_apps.keeper.foldercreateimpl.R

/**
 * Shows the current location as a dropdown that never opens by itself: expanded is fixed false and
 * it has no items, so opening it only calls onExpanded.
 */
@Composable
internal fun FolderLocationField(
    state: FolderLocationFieldState,
    onExpanded: () -> Unit
) {
    // Root has no name of its own, so it shows the localized my_vault text. Each folder type shows
    // its own name, and the exhaustive when must gain a branch for any new type.
    val selectedText = when (val type = state.folderLocationType) {
        is FolderLocationType.Root -> stringResource(R.string.my_vault)
        is FolderLocationType.Folder -> type.name
        is FolderLocationType.SharedFolder -> type.name
        is FolderLocationType.LegacyFolder -> type.name
        is FolderLocationType.LegacySharedFolder -> type.name
    }
    // The selection and dismiss callbacks do nothing, so the location can only change by replacing
    // state. The leading icon is taken from the same location type as the text.
    KeeperExposedDropdownMenuBoxText(
        textFieldModifier = Modifier.fillMaxWidth(),
        modifier = Modifier.padding(horizontal = MaterialTheme.padding.horizontal),
        expanded = false,
        selectedItemStringRes = selectedText,
        dropdownMenuItems = {},
        dropdownMenuItemDataState = KeeperDropdownMenuState(),
        onDropdownExpanded = { onExpanded() },
        onItemSelected = {},
        onDismissRequest = {},
        itemLeadingIcon = {
            FolderLocationIcon(folderLocationType = state.folderLocationType)
        })
}

@Composable
private fun FolderLocationIcon(
    folderLocationType: FolderLocationType
) {
    // Gives each of the five location types its own drawable, so the icon matches the branch
    // chosen for the text above.
    val iconRes = when (folderLocationType) {
        is FolderLocationType.Root -> R.drawable.ic_my_vault_selected
        is FolderLocationType.Folder -> R.drawable.ic_folder_white_24dp
        is FolderLocationType.SharedFolder -> R.drawable.ic_drive_share_folder_black_24dp
        is FolderLocationType.LegacyFolder -> R.drawable.folder_outline_black_24dp
        is FolderLocationType.LegacySharedFolder -> R.drawable.shared_folder_outline_black_24dp
    }
    // The icon has a null contentDescription, so accessibility services get no label from it.
    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        tint = if ((folderLocationType == FolderLocationType.Root)) {
            // The check uses equality, so only a value equal to Root gets the primary tint.
            MaterialTheme.colorScheme.primary
        } else {
            // Every folder and shared-folder type gets the muted onSurfaceVariant tint.
            MaterialTheme.colorScheme.onSurfaceVariant
        }
    )
}
