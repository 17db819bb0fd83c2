/*
 * Draws the screen for managing who a profile is shared with. ManageUsersScreen takes a
 * ManageUsersUiState and a set of callbacks, then stacks a header, an invite row, an optional
 * email entry field, chips for the emails in state.sharees and a list of current users. None of
 * these composables use remember or hold any state of their own. Each user action leaves through a
 * lambda, and the screen changes only when the caller passes in a new state. A matching viewEvent
 * in the state adds a dialog, either a remove-user confirmation or a save/discard prompt, and its
 * buttons also just invoke callbacks.
 */
package com.peldenia.android_apps.keeper.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.common.account.ManageUsersUiState
import com.peldenia.android_apps.keeper.common.account.ManageUsersViewEvent
import com.peldenia.android_apps.keeper.common.account.ManagerUserUser
import com.peldenia.android_apps.keeper.common.vault.ProfileContentState
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.KeeperIndentedRowDivider
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.padding
import com.peldenia.android_apps.keeper.dialogs.KeeperConfirmationDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperTwoButtonDialog

/**
 * Places the avatar beside a title and an optional subtitle, with a divider under them that has
 * 12dp of top padding.
 */
@Composable
fun ManageUsersHeader(
    title: String,
    subtitle: String,
    state: ProfileContentState
) {
    Column(
        modifier = Modifier.padding(bottom = MaterialTheme.padding.extraLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            ManageUsersProfilePhoto(state)

            Column(
                modifier = Modifier.padding(start = MaterialTheme.padding.extraLarge),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
                // isBlank is true for empty and whitespace-only text, so a subtext like "" or "  "
                // adds no second line under the title.
                if (!subtitle.isBlank()) {
                    Text(
                        text = subtitle,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
        KeeperRowDivider(modifier = Modifier.padding(top = 12.dp))
    }
}

/**
 * The avatar comes from state.useCase.toAvatarData(), so the header shows whatever that conversion
 * yields for the profile.
 */
@Composable
fun ManageUsersProfilePhoto(state: ProfileContentState) {
    KeeperAvatar(
        data = state.useCase.toAvatarData()
    )
}

/**
 * items(users) is given no key, so rows are tracked by position. When a user is removed, the rows
 * below it are matched to their new data by index, not by email.
 */
@Composable
fun ManageUsersUserList(
    users: List<ManagerUserUser>,
    onUserRemove: (String) -> Unit
) {
    LazyColumn {
        // Reading the status resource inside the item lambda means each row works out its own
        // joined or pending label as it is composed.
        items(users) { user ->
            // Status 2 marks a user who has joined; anything else is still pending
            val status = stringResource(
                id = if (user.status == 2) R.string.fp_invitation_joined else R.string.fp_invitation_pending
            )
            Column(
                modifier = Modifier.padding(bottom = MaterialTheme.padding.extraLarge)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    KeeperAvatar(
                        data = user.useCase.toAvatarData()
                    )
                    // weight(1f) gives this column all the width the avatar and icon leave over.
                    // That keeps the remove icon at the end of the row, and a long email cannot
                    // push it off screen.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                start = MaterialTheme.padding.extraLarge,
                                top = MaterialTheme.padding.large,
                                bottom = MaterialTheme.padding.large
                            )
                    ) {
                        Text(
                            text = user.email,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            text = status,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // Tapping the icon passes only user.email to onUserRemove. Removal is
                    // therefore keyed by email: two users with the same email would send the same
                    // string. The icon has a null contentDescription.
                    Image(
                        painter = painterResource(id = R.drawable.ic_baseline_remove_circle_outline_24),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.error),
                        modifier = Modifier.clickable(onClick = { onUserRemove(user.email) })
                    )
                }
                KeeperIndentedRowDivider(0.dp)
            }
        }
    }
}

/**
 * FlowRow puts chips side by side with 8dp between them and wraps to a new line when a row is
 * full. There is one chip for each entry in shareesList, including duplicates.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ManageUsersChipGroup(
    shareesList: List<String>,
    onRemoveSharee: (String) -> Unit
) {
    FlowRow(
        modifier = Modifier.padding(0.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        for (shareeEmail in shareesList) {
            // The chip's own onClick does nothing. Only the trailing close icon calls
            // onRemoveSharee, and it passes that chip's email string.
            AssistChip(
                onClick = {},
                label = {
                    Text(text = shareeEmail, style = MaterialTheme.typography.bodyMedium)
                },
                leadingIcon = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_baseline_person_add_24),
                        contentDescription = null
                    )
                },
                trailingIcon = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close_black_24dp),
                        contentDescription = null,
                        modifier = Modifier.clickable(onClick = { onRemoveSharee(shareeEmail) }),
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                }
            )
        }
    }
}

/**
 * The field is controlled. Its value is read from state.emailValue, so typed text appears only
 * after the caller feeds onSearchTextChange back into a new state. If the state is not updated,
 * the field keeps showing the old text.
 */
@Composable
fun ManageUsersSearchField(
    state: ManageUsersUiState,
    onSearchTextChange: (String) -> Unit,
    onSearchSubmit: () -> Unit,
    onClearSearch: () -> Unit
) {
    // singleLine plus the Email keyboard type means the keyboard's action key triggers onDone,
    // which calls onSearchSubmit. The close icon calls onClearSearch. Neither clears the text
    // itself; both depend on the caller.
    OutlinedTextField(
        value = state.emailValue,
        onValueChange = onSearchTextChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = MaterialTheme.padding.extraLarge, bottom = MaterialTheme.padding.large),
        label = { Text(text = stringResource(id = R.string.fp_invite_people)) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        keyboardActions = KeyboardActions(onDone = { onSearchSubmit() }),
        trailingIcon = {
            IconButton(onClick = onClearSearch) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close_black_24dp),
                    contentDescription = null
                )
            }
        }
    )
}

/**
 * Only the second line changes with the state: state.inviteMessage is shown under the fixed invite
 * label.
 */
@Composable
fun ManageUsersInviteRow(state: ManageUsersUiState) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(id = R.drawable.ic_baseline_person_add_24),
            contentDescription = null,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
        Column(
            modifier = Modifier.padding(start = MaterialTheme.padding.extraLarge)
        ) {
            Text(
                text = stringResource(id = R.string.fp_invite_people),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface
            )
            Text(
                text = state.inviteMessage,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}

/**
 * All callbacks are passed through unchanged. onRemoveUser only starts the removal flow from the
 * list. onConfirmRemove and onRestoreState are used only by the remove dialog, and onSaveChanges
 * and onDiscardChanges only by the save prompt.
 */
@Composable
fun ManageUsersScreen(
    state: ManageUsersUiState,
    profileContentState: ProfileContentState,
    onSearchTextChange: (String) -> Unit,
    onSearchSubmit: () -> Unit,
    onRemoveSharee: (String) -> Unit,
    onRemoveUser: (String) -> Unit,
    onConfirmRemove: (String) -> Unit,
    onRestoreState: () -> Unit,
    onSaveChanges: () -> Unit,
    onDiscardChanges: () -> Unit,
    onClearSearch: () -> Unit
) {
    Box {
        // If viewEvent is null, or is a type that is neither ShowRemoveUser nor
        // PromptToSaveChanges, no dialog is shown and only the column below is drawn.
        state.viewEvent?.let {
            when (it) {
                is ManageUsersViewEvent.ShowRemoveUser -> {
                    ManageUsersRemoveUserDialog(
                        email = it.email,
                        onConfirmRemove = onConfirmRemove,
                        onRestoreState = onRestoreState
                    )
                }
                // There is no `is` check here, so PromptToSaveChanges is matched by equality. The
                // email-bearing ShowRemoveUser case needs `is` so that it.email can be read.
                ManageUsersViewEvent.PromptToSaveChanges -> {
                    ManageUsersPromptToSaveChanges(onSaveChanges, onDiscardChanges)
                }
                else -> {}
            }
        }
        Column(
            modifier = Modifier.padding(horizontal = MaterialTheme.padding.extraLarge)
        ) {
            ManageUsersHeader(
                title = state.primaryEmail,
                subtitle = state.subtext,
                state = profileContentState
            )

            ManageUsersInviteRow(state)

            // The search field is left out entirely when showEmailInput is false. Its text still
            // lives in state.emailValue, so hiding the field does not clear what was typed.
            if (state.showEmailInput) {
                ManageUsersSearchField(
                    state,
                    onSearchTextChange = onSearchTextChange,
                    onSearchSubmit = onSearchSubmit,
                    onClearSearch = onClearSearch
                )
            }

            // The chips sit above the user list, so entries added from the search field show up
            // before the existing users.
            ManageUsersChipGroup(shareesList = state.sharees, onRemoveSharee = onRemoveSharee)

            // The LazyColumn sits inside a plain Column under the header, invite row, field and
            // chips, so it gets whatever height those leave.
            ManageUsersUserList(
                users = state.currentUsers,
                onUserRemove = onRemoveUser
            )
        }
    }
}

/**
 * Save and Discard each call their callback directly. Both go through KeeperTwoButtonDialog.
 */
@Composable
fun ManageUsersPromptToSaveChanges(
    onSaveChanges: () -> Unit,
    onDiscardChanges: () -> Unit
) {
    KeeperTwoButtonDialog(
        title = stringResource(id = R.string.Confirm),
        content = { Text(text = stringResource(id = R.string.unsaved_changes_message)) },
        positiveText = stringResource(id = R.string.Save),
        onPositiveClick = onSaveChanges,
        negativeText = stringResource(id = R.string.discard),
        onNegativeClick = onDiscardChanges
    )
}

@Composable
fun ManageUsersRemoveUserDialog(
    email: String,
    onConfirmRemove: (String) -> Unit,
    onRestoreState: () -> Unit
) {
    val message = """
            ${stringResource(id = R.string.fp_remove_user_message_header)}
            
            $email
            """.trimIndent()
    // Only the positive button removes, by calling onConfirmRemove with the same email shown in
    // the message. Dismissing calls onRestoreState instead, which leaves removal to the caller's
    // state handling.
    KeeperConfirmationDialog(
        title = stringResource(id = R.string.remove_user),
        message = message,
        positiveText = stringResource(id = R.string.Remove),
        onPositiveClick = { onConfirmRemove(email) },
        onDismiss = onRestoreState
    )
}
