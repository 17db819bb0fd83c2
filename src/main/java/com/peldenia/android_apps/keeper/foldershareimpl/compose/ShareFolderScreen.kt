package com.peldenia.android_apps.keeper.foldershareimpl.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.compose.sharing.AccessorUpdateSheet
import com.peldenia.android_apps.keeper.compose.sharing.AccessorUpdateSheetActionItem
import com.peldenia.android_apps.keeper.compose.sharing.RemoveAccessorSheet
import com.peldenia.android_apps.keeper.compose.sharing.ShareInviteSheet
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialog
import com.peldenia.android_apps.keeper.foldershareimpl.R

/**
 * The share-folder screen: a field to add a user by email or pick a suggestion, the list of users
 * and teams with access, and the sheets and dialogs that the view model opens through
 * [ShareFolderScreenState]. It holds no state of its own; every user action goes to a callback.
 *
 * Callbacks: onSearchQueryChanged (field text), onNewFolderNameChanged (email submitted from the
 * field), onSearchQueryChangedShare (suggestion id picked), onSearchQueryChangedRemove (tap on an
 * accessor, by id), onToggleAccess (long press on an accessor, by id), onAccessChanged (a team's
 * new access type), onAccessorActionSelected (action chosen on the update sheet), onOpenPermissions
 * (action mode: open the update sheet for the selection), onOpenAbout (about permissions),
 * onOpenAddUser (open the add sheet), onBackClick (back / close action mode), onCloseClick
 * (dismiss the update sheet), onEditClick (close the add sheet), onRemoveClick / onAddAccessorClick
 * (confirm / cancel the remove sheet), onSaveClick / onDoneClick (confirm / cancel the invite
 * sheet), onConfirmClick (dismisses a transfer-ownership dialog; TransferOwnershipDialogState has no
 * kinds yet, so none is shown), onLeaveClick (dismiss the error
 * dialog), onDismissInformation (dismiss the information dialog).
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
internal fun ShareFolderScreen(
    shareFolderState: ShareFolderScreenState,
    onSearchQueryChanged: (String) -> Unit,
    onNewFolderNameChanged: (String) -> Unit,
    onSearchQueryChangedShare: (String) -> Unit,
    onToggleAccess: (String) -> Unit,
    onAccessChanged: (String, AccessType) -> Unit,
    onAccessorActionSelected: (Set<String>, AccessorUpdateSheetActionItem) -> Unit,
    onOpenPermissions: () -> Unit,
    onOpenAbout: () -> Unit,
    onOpenAddUser: () -> Unit,
    onSearchQueryChangedRemove: (String) -> Unit,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onEditClick: () -> Unit,
    onRemoveClick: () -> Unit,
    onSaveClick: () -> Unit,
    onAddAccessorClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onDoneClick: () -> Unit,
    onLeaveClick: () -> Unit,
    onDismissInformation: () -> Unit = {},
) {
    val state = shareFolderState
    val keyboard = LocalSoftwareKeyboardController.current
    if (state.hideKeyboard) keyboard?.hide()

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    val selected = state.actionModeState
                    Text(if (selected != null) selected.selectedItemsCount.toString() else state.folderName)
                },
                navigationIcon = { IconButton(onClick = onBackClick, content = topBarBackIconLambda) },
                actions = {
                    if (state.actionModeState != null) {
                        IconButton(onClick = onOpenPermissions, content = permissionsIconLambda)
                    } else if (state.canUpdateAccess) {
                        IconButton(onClick = onOpenAddUser, content = addUserIconLambda)
                    }
                }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            if (state.isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally).padding(16.dp))
            }
            if (state.canUpdateAccess && state.showAddAccessorSheet) {
                OutlinedTextField(
                    value = state.searchQuery,
                    onValueChange = onSearchQueryChanged,
                    label = { Text(stringResource(R.string.Email)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onNewFolderNameChanged(state.searchQuery) }),
                    trailingIcon = { IconButton(onClick = onEditClick, content = topBarBackIconLambda) },
                    modifier = Modifier.fillMaxWidth().padding(16.dp)
                )
                // Suggestions narrowed by the typed text; a tap adds that user or team.
                state.suggestionSections.forEach { section ->
                    section.searchSuggestionStates
                        .filter { state.searchQuery.isBlank() || it.name.contains(state.searchQuery, true) ||
                                it.subtitle?.contains(state.searchQuery, true) == true }
                        .forEach { suggestion ->
                            PersonRow(
                                avatar = suggestion.avatarData,
                                title = suggestion.name,
                                subtitle = suggestion.subtitle,
                                onClick = { onSearchQueryChangedShare(suggestion.id) },
                                onLongClick = {}
                            )
                        }
                }
            }
            if (!state.showEmpty) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    items(state.accessors, key = { it.id }) { accessor ->
                        // renderAccessor reports true for a long press and false for a tap.
                        renderAccessor(accessor) { isLongClick ->
                            if (isLongClick) onToggleAccess(accessor.id) else onSearchQueryChangedRemove(accessor.id)
                        }
                    }
                }
            }
        }

        state.accessorUpdateSheetState?.let { sheet ->
            AccessorUpdateSheet(
                state = sheet,
                onAction = onAccessorActionSelected,
                onDismiss = onCloseClick
            )
        }
        state.removeAccessorSheetState?.let { sheet ->
            RemoveAccessorSheet(state = sheet, onRemove = onRemoveClick, onCancel = onAddAccessorClick)
        }
        state.shareInviteSheetState?.let { sheet ->
            ShareInviteSheet(state = sheet, onConfirm = onSaveClick, onDismiss = onDoneClick)
        }
        state.errorDialogState?.let { dialog ->
            ErrorTypeDialog(state = dialog, dismiss = onLeaveClick)
        }
        state.informationDialogState?.let { dialog ->
            InformationTypeDialog(
                title = dialog.title,
                text = dialog.text,
                dismissButton = dialog.dismissButtonText,
                dismiss = onDismissInformation
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PersonRow(
    avatar: KeeperAvatarData,
    title: String,
    subtitle: String?,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        KeeperAvatar(avatar)
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            Text(text = title, style = MaterialTheme.typography.bodyLarge)
            if (!subtitle.isNullOrBlank()) {
                Text(text = subtitle, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** Sample state for the previews: two users, one of them the owner. */
internal fun previewState(isLoading: Boolean) = ShareFolderScreenState(
    folderName = "Shared folder",
    accessors = listOf(
        AccessorState.UserState(
            id = "owner@example.com", selected = false,
            avatarData = KeeperAvatarData.InitialsAvatar(R.color.profile_teal, "OW"),
            name = "Owner", email = "owner@example.com", accessType = AccessType.Owner
        ),
        AccessorState.UserState(
            id = "viewer@example.com", selected = false,
            avatarData = KeeperAvatarData.InitialsAvatar(R.color.profile_teal, "VI"),
            name = "Viewer", email = "viewer@example.com", accessType = AccessType.Viewer
        ),
    ),
    isLoading = isLoading,
    canUpdateAccess = true
)

@Preview
@Composable
private fun ShareFolderScreenLoadingPreview() = shareFolderPreviewTrue()

@Preview
@Composable
private fun ShareFolderScreenPreview() = shareFolderPreviewFalse()
