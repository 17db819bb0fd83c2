/*
 * Renders a screen for managing who an account is shared with. It shows a header with the owner's
 * avatar, name and subtext, an invite row, an optional email field with a grouped suggestion
 * dropdown, removable chips for pending sharees, and a list of current users that each have a
 * remove button. Every value shown comes from ManageUsersUiState or ProfileContentState, and every
 * user action leaves through a callback lambda, so open, closed and selected states change only
 * when the caller supplies new state. ManageUsersScreen also reads uiState.viewEvent and shows at
 * most one dialog on top of the column.
 */
package com.peldenia.android_apps.keeper.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AssistChip
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase
import com.peldenia.android_apps.keeper.common.account.ManageUsersUiState
import com.peldenia.android_apps.keeper.common.account.ManageUsersViewEvent
import com.peldenia.android_apps.keeper.common.vault.ProfileContentState
import com.peldenia.android_apps.keeper.compose.keeperAvatar
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.dialogs.choiceDialog
import com.peldenia.android_apps.keeper.dialogs.confirmDialog

@Composable
private fun ManageUsersProfilePhoto(state: ProfileContentState) {
    // The avatar comes only from profileUiState.useCase, while the name and subtext next to it
    // come from ManageUsersUiState.
    return keeperAvatar(data = state.useCase.toAvatarData())
}

@Composable
fun ManageUsersPromptToSaveChanges(sendInvitation: () -> Unit, discard: () -> Unit) {
    // Save runs sendInvitation and Discard runs discard. Neither clears uiState.viewEvent here, so
    // the dialog stays composed until the caller replaces PromptToSaveChanges.
    confirmDialog(
        title = stringResource(R.string.Confirm),
        content = { Text(text = stringResource(R.string.save_changes_prompt)) },
        confirmButtonText = stringResource(R.string.Save),
        confirmButtonCallback = sendInvitation,
        cancelButtonText = stringResource(R.string.discard),
        cancelCallback = discard
    )
}

@Composable
fun ManageUsersRemoveUserDialog(email: String, userRemoved: (email: String) -> Unit, dismissDialog: () -> Unit) {
    // trimIndent drops the first and last blank lines and the shared indentation, so the message
    // becomes the header text, one empty line, then the email on its own line.
    val message: String = """
            ${stringResource(id = R.string.fp_remove_user_message_header)}
            
            $email
            """.trimIndent()
    // Confirming passes back the same email that the message showed. The other button only calls
    // dismissDialog.
    choiceDialog(
        title = stringResource(R.string.remove_user),
        text = message,
        confirmButtonText = stringResource(id = R.string.Remove),
        confirmButtonCallback = { userRemoved(email) },
        selectButtonCallback = dismissDialog
    )
}

/**
 * Stateless entry point: uiState drives the layout and the dialogs, and each lambda is forwarded
 * unchanged to the child composable that raises it.
 */
@Composable
fun ManageUsersScreen(
    uiState: ManageUsersUiState,
    profileUiState: ProfileContentState,
    emailInputChange: (value: String) -> Unit,
    emailOptionSelected: (
        value: String,
        option: String
    ) -> Unit,
    emailInputDone: () -> Unit,
    expandedChange: (expanded: Boolean) -> Unit,
    focusChanged: (hasFocus: Boolean) -> Unit,
    removeSharee: (sharee: String) -> Unit,
    removeUser: (user: String) -> Unit,
    userRemoved: (email: String) -> Unit,
    dismissDialog: () -> Unit,
    sendInvitation: () -> Unit,
    discard: () -> Unit
) {
    Box {
        // A null viewEvent shows no dialog. Events other than the two matched below also show
        // nothing.
        uiState.viewEvent?.let {
            when (it) {
                is ManageUsersViewEvent.ShowRemoveUser -> {
                    ManageUsersRemoveUserDialog(it.email, userRemoved, dismissDialog)
                }

                ManageUsersViewEvent.PromptToSaveChanges -> {
                    ManageUsersPromptToSaveChanges(sendInvitation, discard)
                }

                else -> {}
            }
        }
        // The order is fixed from top to bottom: header, invite row, optional email field, sharee
        // chips, current users.
        Column(
            modifier = Modifier.padding(horizontal = KeeperPadding.extraSmall),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ManageUsersHeader(uiState.primaryEmail, uiState.subtext, profileUiState)
            ManageUsersInviteRow(uiState)
            // The email field and its dropdown are left out of composition entirely when
            // showEmailInput is false.
            if (uiState.showEmailInput) {
                ManageUsersSearchField(uiState, emailInputChange, emailOptionSelected, emailInputDone, expandedChange, focusChanged)
            }
            ManageUsersChipGroup(uiState.sharees, removeSharee)
            ManageUsersUserList(uiState.currentUsers, removeUser)
        }
    }
}


@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun ManageUsersSearchField(
    uiState: ManageUsersUiState,
    emailInputChange: (value: String) -> Unit,
    emailOptionSelected: (
        value: String,
        option: String
    ) -> Unit,
    emailInputDone: () -> Unit,
    expandedChange: (expanded: Boolean) -> Unit,
    focusChanged: (hasFocus: Boolean) -> Unit
) {
    // Header of the option group shown last, so each header appears only once
    var currentHeader: String? = null
    // Density converts the text field's measured pixel size into dp for the menu item width.
    val density: Density = LocalDensity.current
    // Starts at 120 by 320 dp until the text field reports its size. Only x is read below, as the
    // width of each menu item.
    var textFieldSize: DpOffset = DpOffset(
        x = 120.dp,
        y = 320.dp
    )
    // onExpandedChange does nothing, so tapping the anchor never toggles the menu. It opens and
    // closes only through uiState.showEmailOptions.
    ExposedDropdownMenuBox(
        expanded = uiState.showEmailOptions,
        onExpandedChange = {},
        modifier = Modifier.padding(
            top = KeeperPadding.extraSmall,
            bottom = KeeperPadding.none
        )
    ) {
        // menuAnchor positions the dropdown under this field. Focus changes are reported to the
        // caller, which may use them to show or hide the suggestions.
        OutlinedTextField(
            value = uiState.emailValue,
            onValueChange = emailInputChange,
            modifier = Modifier.fillMaxWidth().menuAnchor().onGloballyPositioned { coordinates ->
                textFieldSize = with(density) {
                    DpOffset(
                        coordinates.size.width.toDp(),
                        coordinates.size.height.toDp()
                    )
                }
            }.onFocusChanged { focusState ->
                focusChanged(focusState.isFocused)
            },
            label = { Text(text = stringResource(R.string.Email)) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email
            ),
            keyboardActions = KeyboardActions(
                onDone = { emailInputDone.invoke() }
            ),
            singleLine = true
        )
        // onDismissRequest is empty, so tapping outside does not close the menu. It closes only
        // when the caller sets showEmailOptions to false, for example after an option click calls
        // expandedChange(false).
        DropdownMenu(
            expanded = uiState.showEmailOptions,
            onDismissRequest = {},
            modifier = Modifier.background(MaterialTheme.colorScheme.surface).exposedDropdownSize(
                true
            ),
            properties = PopupProperties()
        ) {
            // Headers are emitted when the header changes from one option to the next, so the
            // options should arrive grouped. Headers A, A, B show A once and B once, while A, B, A
            // show A twice.
            for (option in uiState.emailOptions) {
                // currentHeader starts as null, so leading options with a null header get no
                // header row. A later null header is assigned here, but
                // ManageUsersOptionHeaderItem draws nothing for it.
                if (option.header != currentHeader) {
                    currentHeader = option.header
                    ManageUsersOptionHeaderItem(option.header)
                }
                // The click sends both the text typed so far and the chosen email, then asks the
                // caller to collapse the menu.
                DropdownMenuItem(
                    text = { ManageUsersOptionMenuItem(option.title, option.email) },
                    onClick = {
                        emailOptionSelected(uiState.emailValue, option.email)
                        expandedChange(false)
                    },
                    modifier = Modifier.width(textFieldSize.x)
                )
            }
        }
    }
}

@Composable
fun ManageUsersUserList(
    users: List<String>,
    removeUser: (user: String) -> Unit
) {
    // Rows are identified by position, since items gets no key.
    LazyColumn {
        items(users) { user ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = user, modifier = Modifier.weight(1f))
                // The row only reports which user string was tapped. Any confirmation, such as the
                // ShowRemoveUser dialog, depends on how the caller handles removeUser.
                IconButton(onClick = { removeUser(user) }) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        }
    }
}

@Composable
@OptIn(ExperimentalLayoutApi::class)
fun ManageUsersChipGroup(sharees: List<String>, removeSharee: (sharee: String) -> Unit) {
    // FlowRow wraps the chips onto new lines when they don't fit, with 8 dp between chips in a
    // line.
    FlowRow(
        modifier = Modifier.padding(0.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        for (sharee: String in sharees) {
            // Tapping the chip body does nothing. Only the trailing close button acts, passing the
            // sharee string to removeSharee.
            AssistChip(
                onClick = {},
                label = { Text(text = sharee) },
                leadingIcon = { Icon(imageVector = Icons.Default.Person, contentDescription = null) },
                trailingIcon = {
                    IconButton(onClick = { removeSharee(sharee) }) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                }
            )
        }
    }
}

/**
 * The owner name is always shown. The subtext line is added only when it contains non-whitespace
 * text.
 */
@Composable
fun ManageUsersHeader(ownerName: String, subtext: String, profileUiState: ProfileContentState) {
    Column(
        modifier = Modifier.padding(bottom = KeeperPadding.extraSmall),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ManageUsersProfilePhoto(profileUiState)
            Column(
                modifier = Modifier.padding(start = KeeperPadding.extraSmall),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = ownerName,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge
                )
                // isNotBlank also hides a subtext made only of spaces.
                if (subtext.isNotBlank()) {
                    Text(
                        text = subtext,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
        // The divider separates the owner header from the invite row below it.
        KeeperRowDivider(Modifier.padding(top = 12.dp))
    }
}

/**
 * Display only, with no callbacks. The tinted add-person icon follows the theme's onSurface color.
 */
@Composable
fun ManageUsersInviteRow(uiState: ManageUsersUiState) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_baseline_person_add_24),
            contentDescription = null,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
        Column(
            modifier = Modifier.padding(start = KeeperPadding.extraSmall),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.fp_invite_people),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
            // membersCount is a String and is shown as given, so any counting and wording happen
            // in the caller.
            Text(
                text = uiState.membersCount,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Draws one suggestion: the title, plus an indented email line when the email adds information.
 */
@Composable
private fun ManageUsersOptionMenuItem(title: String, ownerEmail: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val titleTextStyle: TextStyle = MaterialTheme.typography.labelLarge
        Text(
            text = title,
            style = titleTextStyle
        )
        // With title "Team" and email "x@y", both lines appear. With the title equal to the email,
        // or a blank email, only the title line appears.
        if (title != ownerEmail && ownerEmail.isNotBlank()) {
            Text(
                text = ownerEmail,
                modifier = Modifier.padding(start = KeeperPadding.extraSmall),
                style = titleTextStyle
            )
        }
    }
}

/**
 * Draws the group label above a run of options that share a header.
 */
@Composable
private fun ManageUsersOptionHeaderItem(title: String?) {
    // A null header draws nothing, so options without a group appear with no label.
    if (title == null) return
    return Text(text = title, style = MaterialTheme.typography.labelLarge)
}
