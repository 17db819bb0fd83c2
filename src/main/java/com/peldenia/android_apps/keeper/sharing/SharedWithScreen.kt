/*
 * Builds the Compose UI for a share screen from a SharedWithUiState and a set of callbacks, and
 * keeps no state of its own except the add-person field's dropdown visibility. SharedWithScreen
 * stacks three things in one Box: an optional modal dialog, a progress indicator, and a column
 * holding the permission switches, the shared users and the shared folders. SharedWithHeader
 * separately renders the owner row, an optional disclaimer card and the add-people controls. Every
 * user action goes upward as a callback carrying an id, a search string or a new switch value, so
 * the caller must update the state and recompose before any change appears.
 */
package com.peldenia.android_apps.keeper.sharing

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.compose.AutocompleteSuggestionType
import com.peldenia.android_apps.keeper.compose.KeeperAutocompleteTextField
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.compose.KeeperIndentedRowDivider
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.folderIconBorder
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.iconSurface
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.selectedIconBorder
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.userThemeColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.keeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.keeperPadding
import com.peldenia.android_apps.keeper.dialogs.ConfirmModalDialog
import com.peldenia.android_apps.keeper.dialogs.ContentModalDialog
import com.peldenia.android_apps.keeper.dialogs.MessageModalDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Box stacks its children, drawing later ones above earlier ones, so the content column is laid
 * over the progress indicator. The dialogs are declared first and are driven purely by the state's
 * dialog and counterDialogData fields.
 */
@Composable
fun SharedWithScreen(state: SharedWithUiState, onCanEdit: (Boolean) -> Unit, onCanShare: (Boolean) -> Unit, onMakeOwner: (Boolean) -> Unit, onUserClick: (String) -> Unit, onFolderClick: (String) -> Unit, onDismiss: () -> Unit, onDone: () -> Unit) {
    Box {
        // The plain dialog takes precedence: when both dialog and counterDialogData are set, only
        // the dialog shows, and the sharing result appears once dialog becomes null. Both branches
        // report dismissal through onDismiss.
        if (state.dialog != null) {
            if (state.dialog.showOkButton) {
                ConfirmModalDialog(title = state.dialog.title, message = state.dialog.message, confirmText = stringResource(R.string.OK), onConfirm = onDismiss)
            } else {
                MessageModalDialog(title = state.dialog.title, message = state.dialog.message, onDismiss = onDismiss)
            }
        } else if (state.counterDialogData != null) {
            // Dismissing the sharing-result dialog calls onDone rather than onDismiss, so closing
            // the summary is reported to the caller as completion.
            ContentModalDialog(title = stringResource(id = R.string.sharing_result),
                content = {
                    Column {
                        CounterRow(stringResource(R.string.shared), state.counterDialogData.sharedCount)
                        CounterRow(stringResource(R.string.kfg_already_shared), state.counterDialogData.alreadySharedCount)
                        CounterRow(stringResource(R.string.kfg_usr_status_invited), state.counterDialogData.invitedCount)
                        // Only the unknown row is conditional; the shared, already-shared and
                        // invited rows appear even at zero. For example, counts 2, 0, 1, 0 give
                        // three rows.
                        if (state.counterDialogData.unknownCount > 0) {
                            CounterRow(stringResource(R.string.download_keeper_unknown), state.counterDialogData.unknownCount)
                        }
                    }
                },
                onDismiss = onDone)
        }

        // The progress indicator is added alongside the content, not in place of it, so the
        // permissions and lists stay composed while it shows.
        if (state.showProgress) {
            Progress()
        }

        Column(modifier = Modifier.padding(horizontal = MaterialTheme.keeperPadding.medium), verticalArrangement = Arrangement.spacedBy(MaterialTheme.keeperPadding.medium), horizontalAlignment = Alignment.Start) {
            SharedWithPermissions(state, onCanEdit = onCanEdit, onCanShare = onCanShare, onMakeOwner = onMakeOwner)
            SharedWithSharedUsers(state.sharedWithUsers, onUserClick)
            SharedWithSharedFolders(state.sharedFolders, state.missingSFCount, onFolderClick)
        }
    }
}

@Composable
fun SharedWithPermissions(state: SharedWithUiState, onCanEdit: (Boolean) -> Unit, onCanShare: (Boolean) -> Unit, onMakeOwner: (Boolean) -> Unit) {
    val labelCanEdit = stringResource(R.string.can_edit)
    val labelCanShare = stringResource(R.string.can_share)
    val labelMakeOwner = stringResource(R.string.make_owner)
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SharedWithPermission(
            text = labelCanEdit,
            checked = state.canEdit,
            enabled = state.reshareUserToggleCanEdit && !state.makeOwner,
            onCheckedChanged = onCanEdit
        )
        SharedWithPermission(
            text = labelCanShare,
            checked = state.canShare,
            enabled = !state.makeOwner,
            onCheckedChanged = onCanShare
        )
        SharedWithPermission(
            text = labelMakeOwner,
            checked = state.makeOwner,
            enabled = state.makeOwnerEnabled,
            onCheckedChanged = onMakeOwner
        )
    }
}

@Composable
fun SharedWithPermission(text: String, checked: Boolean, enabled: Boolean, onCheckedChanged: (Boolean) -> Unit) {
    Row(modifier = Modifier.padding(start = MaterialTheme.keeperPadding.extraSmall), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f lets the label take all leftover width, pushing the switch to the row's end.
        Text(modifier = Modifier.weight(1f), text = text, color = MaterialTheme.colorScheme.I(), style = MaterialTheme.typography.a())

        Switch(
            checked = checked,
            onCheckedChange = onCheckedChanged,
            enabled = enabled
        )
    }
}

/**
 * Rendered apart from SharedWithScreen, with its own callbacks for chips, search text,
 * suggestions, adding a person and focus. The owner row uses the avatar from profileUseCase and
 * the state's ownerName. The add-people block appears only when showAddPeople is set, and within
 * it the chip group appears only when at least one chip exists.
 */
@Composable
fun SharedWithHeader(state: SharedWithUiState, onChipRemoved: (String) -> Unit, onSearchChanged: (String) -> Unit, onSuggestionSelected: (String) -> Unit, onAddPerson: (String) -> Unit, onCloseSuggestions: () -> Unit, onFocused: () -> Unit) {
    Column(modifier = Modifier.padding(horizontal = MaterialTheme.keeperPadding.medium), verticalArrangement = Arrangement.spacedBy(MaterialTheme.keeperPadding.medium), horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.spacedBy(MaterialTheme.keeperPadding.medium), verticalAlignment = Alignment.CenterVertically) {
            KeeperAvatar(state.profileUseCase.toAvatarData())
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(state.ownerName, color = MaterialTheme.colorScheme.I(), style = MaterialTheme.typography.C())
                Text(stringResource(R.string.owner), color = MaterialTheme.colorScheme.J(), style = MaterialTheme.typography.s())
            }
        }

        // Divider with zero indent, separating the owner row from the rest of the header.
        KeeperIndentedRowDivider(0.dp)

        if (state.showPamDisclaimer) {
            SharedWithPamDisclaimer()
        }

        if (state.showAddPeople) {
            ShowAddPeople()
            if (state.chips.isNotEmpty()) {
                SharedChipGroup(items = state.chips, onRemove = onChipRemoved)
            }
            SharedWithAddPersonField(search = state.search, suggestions = state.searchSuggestionSectionStates, onSearchChanged = onSearchChanged, onSuggestionSelected = onSuggestionSelected, onAddPerson = onAddPerson, onCloseSuggestions = onCloseSuggestions, onFocused = onFocused)
        }
    }
}

@Composable
fun ShowAddPeople() {
    // The row gets large top padding and the label gets extra-large bottom padding, which spaces
    // this title from the owner divider above and the chips or field below.
    Row(modifier = Modifier.padding(top = MaterialTheme.keeperPadding.large), horizontalArrangement = Arrangement.spacedBy(MaterialTheme.keeperPadding.medium)) {
        Image(painter = painterResource(id = R.drawable.ic_action_person_add_black), contentDescription = stringResource(R.string.add_people), colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.I()))
        Text(modifier = Modifier.padding(bottom = MaterialTheme.keeperPadding.extraLarge), text = stringResource(R.string.add_people), color = MaterialTheme.colorScheme.I(), style = MaterialTheme.typography.a())
    }
}

@Composable
fun SharedWithAddPersonField(search: String, suggestions: List<String>, onSearchChanged: (String) -> Unit, onSuggestionSelected: (String) -> Unit, onAddPerson: (String) -> Unit, onCloseSuggestions: () -> Unit, onFocused: () -> Unit) {
    val focusFilter = remember { mutableStateOf(false) }
    val suggestionMenuState by produceState(KeeperDropdownMenuState(), suggestions) {
        value = withContext(Dispatchers.Default) {
            KeeperDropdownMenuState(suggestions)
        }
    }

    // With text entered the button adds the person, otherwise it closes the suggestions
    val trailingIcon: @Composable () -> Unit = if (search.isNotEmpty()) {
        {
            // This button and the keyboard Done action both pass the current search text to
            // onAddPerson.
            IconButton(onClick = { onAddPerson(search) }) {
                Icon(painter = painterResource(id = R.drawable.ic_action_person_add_black), contentDescription = stringResource(R.string.add_people))
            }
        }
    } else {
        {
            // Hides the dropdown locally before telling the caller, so the menu closes even if the
            // caller changes nothing.
            IconButton(onClick = {
                focusFilter.value = false
                onCloseSuggestions()
            }) {
                Icon(painter = painterResource(id = R.drawable.ic_close_black_24dp), contentDescription = stringResource(R.string.close))
            }
        }
    }

    // The field reports dropdown changes through onDropdownVisibleChanged, which writes
    // focusFilter, and reads it back through dropdownVisible. onFocused fires only when the focus
    // state's b() check passes. Text changes go straight to onSearchChanged, so the caller owns
    // the search string.
    KeeperAutocompleteTextField(
        modifier = Modifier.fillMaxWidth().onFocusChanged { focusState ->
            if (focusState.b()) {
                onFocused()
            }
        },
        textFieldModifier = Modifier.fillMaxWidth(),
        dropdownVisible = focusFilter.value,
        onDropdownVisibleChanged = { newVisibility -> focusFilter.value = newVisibility },
        text = search,
        onTextChanged = onSearchChanged,
        dropdownState = suggestionMenuState,
        suggestionType = AutocompleteSuggestionType.Contains,
        singleLine = true,
        onSuggestionSelected = onSuggestionSelected,
        minSearchLength = 0,
        label = { Text(text = stringResource(R.string.add_people)) },
        trailingIcon = trailingIcon,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onAddPerson(search) }))
}

@Composable
fun SharedWithSharedUsers(users: List<SharedWithSharedUserDetails> = emptyList(), onClick: (String) -> Unit) {
    if (users.isEmpty()) return

    Text(text = stringResource(R.string.associated_users), modifier = Modifier.padding(top = MaterialTheme.keeperPadding.extraLarge), color = MaterialTheme.colorScheme.J(), style = MaterialTheme.typography.s())
    // Each user gets its own clickable row in list order.
    users.forEach { user: SharedWithSharedUserDetails ->
        SharedUserItem(user, onClick)
    }
}

@Composable
fun SharedWithSharedFolders(folders: List<SharedWithSharedFolderDetails> = emptyList(), missingRecords: Int = 0, onSelected: (String) -> Unit) {
    // The section is skipped only when there are no folders and no missing records. For example,
    // zero folders with missingRecords 2 still shows the title and the count message, but no
    // folder rows.
    if (folders.isEmpty() && missingRecords < 1) return

    Text(text = stringResource(R.string.sf_shared_folders), modifier = Modifier.padding(top = MaterialTheme.keeperPadding.extraLarge), color = MaterialTheme.colorScheme.J(), style = MaterialTheme.typography.s())
    if (missingRecords > 0) {
        // One record uses the singular string. For more, the literal token XXX in the plural
        // string is replaced with the count, so 3 becomes "3". Zero and negative counts never
        // reach here because of the check above.
        val text: String = if (missingRecords == 1) {
            stringResource(R.string.record_in_shared_folder)
        } else {
            stringResource(R.string.record_in_shared_folders).replace("XXX", missingRecords.toString())
        }
        Text(text = text, modifier = Modifier.padding(horizontal = MaterialTheme.keeperPadding.large, vertical = MaterialTheme.keeperPadding.extraLarge), color = MaterialTheme.colorScheme.J(), style = MaterialTheme.typography.s())
    }
    // Folder rows follow the count message, each reporting its folder id when tapped.
    folders.forEach { folder ->
        SharedFolderItem(folder, onSelected)
    }
}

@Composable
fun SharedUserItem(details: SharedWithSharedUserDetails, onClick: (String) -> Unit) {
    Column(
        modifier = Modifier
            .clickable { onClick(details.id) }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.padding(vertical = MaterialTheme.keeperPadding.small)) {
            // Circle of initials on the user's colour, followed by the title and subtitle.
            SharedWithUserIcon(details)

            Column(modifier = Modifier.padding(start = MaterialTheme.keeperPadding.medium), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = details.title,
                    color = MaterialTheme.colorScheme.I(),
                    style = MaterialTheme.typography.C()
                )

                Text(
                    text = details.subtitle,
                    color = MaterialTheme.colorScheme.J(),
                    style = MaterialTheme.typography.s()
                )
            }
        }

        // The divider sits inside the clickable column, so every user row carries its own
        // separator.
        KeeperRowDivider(Modifier.padding(0.dp))
    }
}

@Composable
fun SharedFolderItem(details: SharedWithSharedFolderDetails, onClick: (String) -> Unit) {
    Column(modifier = Modifier.clickable { onClick(details.id) }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.padding(vertical = MaterialTheme.keeperPadding.small)) {
            SharedFolderIcon(iconRes = R.drawable.shared_folder_outline_black_24dp, borderColor = MaterialTheme.colorScheme.folderIconBorder, selected = true, tint = MaterialTheme.colorScheme.userThemeColors.folderIconTint)

            Column(modifier = Modifier.padding(start = MaterialTheme.keeperPadding.medium), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = details.title,
                    color = MaterialTheme.colorScheme.I(),
                    style = MaterialTheme.typography.C(),
                )

                Text(text = details.subtitle, color = MaterialTheme.colorScheme.J(), style = MaterialTheme.typography.s())
            }
        }

        KeeperRowDivider(Modifier.padding(0.dp))
    }
}

@Composable
fun CounterRow(text: String, counter: Int) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(modifier = Modifier.weight(1f), text = text)
        Spacer(modifier = Modifier.padding(start = 5.dp))
        Text(modifier = Modifier.weight(1f), text = counter.toString())
    }
}

@Composable
fun SharedChipGroup(items: List<String>, onRemove: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        items.forEach { user: String ->
            FilterChip(
                selected = false,
                onClick = { },
                label = {
                    Text(
                        text = user,
                        color = MaterialTheme.colorScheme.I(),
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.s()
                    )
                },
                leadingIcon = {
                    Icon(painter = painterResource(id = R.drawable.ic_action_person_add_black), contentDescription = null)
                },
                trailingIcon = {
                    Icon(painter = painterResource(id = R.drawable.ic_close_black_24dp), contentDescription = stringResource(R.string.close), tint = MaterialTheme.colorScheme.I(), modifier = Modifier.clickable {
                        // Removal is triggered only by the close icon's clickable, and it passes
                        // the chip's text, not its position.
                        onRemove(
                            user
                        )
                    })
                }
            )
        }
    }
}

@Composable
fun SharedWithUserIcon(user: SharedWithSharedUserDetails) {
    Box(
        modifier = Modifier
            .size(36.dp)
            .clip(shape = CircleShape)
            .background(colorResource(user.colorRes)), contentAlignment = Alignment.Center
    ) {
        Text(
            text = user.initials,
            color = MaterialTheme.colorScheme.iconSurface,
            style = MaterialTheme.typography.A()
        )
    }
}

@Composable
fun SharedFolderIcon(iconRes: Int = R.drawable.shared_folder_outline_black_24dp, borderColor: Color, selected: Boolean, tint: Color) {
    Box(
        modifier = Modifier.IconBorderModifier(
            if (selected) {
                1.dp
            } else {
                4.dp
            },
            if (selected) {
                MaterialTheme.colorScheme.selectedIconBorder
            } else {
                borderColor
            }
        ),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            // An unselected icon is tinted with its border color
            colorFilter = ColorFilter.tint(if (selected) tint else borderColor),
            modifier = Modifier
                .size(MaterialTheme.keeperDimens.iconSize)
                .clip(shape = RoundedCornerShape(MaterialTheme.keeperDimens.cornerRadius))
        )
    }
}

@Composable
fun Modifier.IconBorderModifier(width: Dp, color: Color): Modifier {
    val backgroundColor = MaterialTheme.colorScheme.iconSurface
    return background(backgroundColor, RoundedCornerShape(MaterialTheme.keeperDimens.cornerRadius))
        .border(width = width, color = color, shape = RoundedCornerShape(MaterialTheme.keeperDimens.cornerRadius))
        .size(MaterialTheme.keeperDimens.iconContainerSize)
}

@Composable
fun SharedWithPamDisclaimer() {
    Card(
        modifier = Modifier
            .clip(RoundedCornerShape(MaterialTheme.keeperDimens.cornerRadius))
            .border(1.dp, MaterialTheme.colorScheme.P(), RoundedCornerShape(MaterialTheme.keeperDimens.cornerRadius))
            .clip(RoundedCornerShape(MaterialTheme.keeperDimens.cornerRadius))
            .background(MaterialTheme.colorScheme.k0(), RoundedCornerShape(MaterialTheme.keeperDimens.cornerRadius))
            .padding(MaterialTheme.keeperPadding.medium),
        content = {
            Text(text = "")
        })
}
