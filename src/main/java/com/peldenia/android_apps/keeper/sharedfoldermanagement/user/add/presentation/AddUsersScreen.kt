/*
 * Renders a screen for choosing users or teams to share with: a search field, a capped list of
 * chips for the people already chosen, and a sectioned list of suggestions. Everything shown comes
 * from AddUsersUiState, and every user action leaves through a callback, so the caller must feed
 * changes back in as new state for anything to change on screen. Two dialogs are drawn inline
 * whenever their message strings are non-blank. Clearing focus and scrolling to a new chip are
 * both driven by state flags, with callbacks that tell the caller the step has run.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.accountapi.AccountIconUtils
import com.peldenia.android_apps.keeper.common.EmptyView
import com.peldenia.android_apps.keeper.common.EmptyViewType
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.ShareSuggestionMapper.ShareSuggestion
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.ShareSuggestionMapper.ShareSuggestion.ShareSuggestionType
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.compose.KeeperCircularProgressIndicator
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.KeeperTextField
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.DelayUtils
import com.peldenia.android_apps.keeper.dialogs.OneButtonModalDialog
import com.peldenia.android_apps.keeper.dialogs.TwoButtonModalDialog
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R

import kotlin.math.max

@Composable
internal fun AddUsersScreen(
    state: AddUsersUiState,
    padding: Float,
    onSearchChange: (String) -> Unit,
    onItemClick: (ShareSuggestion) -> Unit,
    onRemoveUserClick: (ShareSuggestion) -> Unit,
    onContactAdded: () -> Unit,
    onDoneClick: () -> Unit,
    onAddClick: () -> Unit,
    onErrorDismiss: () -> Unit,
    onInviteClick: (String) -> Unit,
    onDismissClick: () -> Unit,
    onFocusCleared: () -> Unit,
    onPersonAddClick: () -> Unit,
) {
    // The controller can be null, so both hide calls below use a safe call and do nothing when it
    // is absent.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // This runs in the composition body, not in an effect, so it repeats on every recomposition
    // while clearFocus stays true. onFocusCleared lets the caller reset the flag.
    if (state.clearFocus) {
        focusManager.clearFocus()
        onFocusCleared()
    }
    Box(
        modifier = Modifier,
    ) {
        // Box stacks its children in order, so the indicator is emitted beneath the Column and
        // shares its top-start position rather than replacing the content.
        if (state.showProgress) {
            KeeperCircularProgressIndicator()
        }
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            // The dialog stays up for as long as the message is non-blank, so both buttons only
            // close it if their callbacks clear that message. The invite button sends
            // state.newContactEmail, which is separate from the text currently in the search
            // field.
            if (state.noActiveRelationshipMessage.isNotBlank()) {

                TwoButtonModalDialog(
                    title = stringResource(R.string.unable_to_share_record_title),
                    body = state.noActiveRelationshipMessage,
                    positiveActionButtonText = stringResource(R.string.unable_to_share_send_invite),
                    onPositiveButtonClick = { onInviteClick(state.newContactEmail) },
                    negativeActionButtonText = stringResource(R.string.Cancel),
                    onNegativeButtonClick = onDismissClick,
                )
            }
            // The field is controlled: it shows state.name, so typed text appears only after
            // onSearchChange leads to new state. The IME Done action calls onDoneClick and hides
            // the keyboard, the same pair of steps as the add icon but with a different callback.
            KeeperTextField(
                value = state.name,
                onValueChange = onSearchChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = with(KeeperPadding) { MaterialTheme.keeperPadding.medium },
                        end = with(KeeperPadding) { MaterialTheme.keeperPadding.medium },
                        top = with(KeeperPadding) { MaterialTheme.keeperPadding.medium },
                    ),
                label = { Text(stringResource(R.string.email_or_team_name)) },
                trailingIcon = {
                    if (state.name.isNotEmpty()) {
                        // The trailing icon depends on the text. With any text typed it is an add
                        // button; with an empty field it switches to the person-add icon below.
                        Icon(
                            painter = painterResource(R.drawable.ic_baseline_add_circle_24),
                            contentDescription = null,
                            modifier = Modifier.clickable {
                                onAddClick() // Invoke the provided callback
                                keyboardController?.hide() // Hide the keyboard
                            },
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    } else {
                        // Unlike the add icon, this one calls onPersonAddClick directly and leaves
                        // the keyboard as it is.
                        Icon(
                            painter = painterResource(R.drawable.ic_person_add_white_24dp),
                            contentDescription = null,
                            modifier = Modifier.clickable(onClick = onPersonAddClick),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions =
                    KeyboardActions(
                        onDone = {
                            onDoneClick()
                            keyboardController?.hide()
                        }
                    ),
                singleLine = true
            )
            // Shown on every composition while errorMessage is non-blank; onErrorDismiss has to
            // clear the message for the dialog to go away.
            if (state.errorMessage.isNotBlank()) {
                OneButtonModalDialog(
                    title = stringResource(R.string.Error),
                    message = state.errorMessage,
                    confirmText = stringResource(R.string.OK),
                    onConfirm = onErrorDismiss,
                )
            }
            // onRemoveUserClick is passed in as the chips' onItemClick, so tapping a chip's close
            // icon removes that user instead of selecting a suggestion.
            UsersToBeSharedTo(
                state,
                onRemoveUserClick,
                onContactAdded = onContactAdded,
            )
            // When state.isEmpty is true, the empty view replaces the suggestion list, wrapped in
            // DelayUtils.ShowAfterDelay with time 500. The screen's padding argument becomes the
            // empty view's top margin.
            if (state.isEmpty) {
                DelayUtils.ShowAfterDelay(time = 500) {
                    EmptyView(
                        viewType = EmptyViewType.EMPTY_ADD_USERS,
                        topMargin = padding,
                    )
                }
            } else {
                // All seven sections go into one LazyColumn in this fixed order. A section with no
                // suggestions adds nothing, not even its header.
                LazyColumn {
                    addUsersSection(
                        state.sharedAdminsSection,
                        onItemClick,
                    )
                    addUsersSection(
                        state.myKeeperGroupSection,
                        onItemClick,
                    )
                    addUsersSection(
                        state.teamsSection,
                        onItemClick,
                    )
                    addUsersSection(
                        state.managedCompanyUsersSection,
                        onItemClick,
                    )
                    addUsersSection(
                        state.managedCompanyTeamsSection,
                        onItemClick,
                    )
                    addUsersSection(
                        state.sharedWithMeSection,
                        onItemClick,
                    )
                    addUsersSection(
                        state.familySection,
                        onItemClick,
                    )
                }
            }
        }
    }
}

@Composable
private fun UsersToBeSharedTo(
    state: AddUsersUiState,
    onItemClick: (ShareSuggestion) -> Unit,
    onContactAdded: () -> Unit,
) {
    // Remembering the state keeps the chip list's scroll position across recompositions and lets
    // the effect below drive it.
    val listState = rememberLazyListState()
    // The effect runs once on first composition and again each time contactAdded changes value. It
    // calls onContactAdded and then scrolls to the last chip. max keeps the index valid for an
    // empty list: size 0 gives -1, clamped to 0; with 3 chips it scrolls to index 2.
    LaunchedEffect (state.contactAdded) {
        onContactAdded()
        listState.animateScrollToItem(max(0, state.usersToBeSharedTo.size - 1))
    }
    // With no chosen users nothing is drawn here, although the effect above has still been
    // launched.
    if (state.usersToBeSharedTo.isNotEmpty()) {
        // heightIn caps the chip list at 120dp; once it holds more chips than that, the list
        // scrolls inside the cap.
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = with(KeeperPadding) { MaterialTheme.keeperPadding.medium })
                .heightIn(max = 120.dp),
            state = listState,
        ) {
            // One chip per chosen suggestion, in list order. No key is given, so items are tracked
            // by position.
            items(state.usersToBeSharedTo) { suggestion ->
                UserToBeSharedToItem(suggestion = suggestion, onItemClick = onItemClick)
            }
        }

    }
}

@Composable
private fun UserToBeSharedToItem(
    suggestion: ShareSuggestion,
    onItemClick: (ShareSuggestion) -> Unit,
) {
    // Only the Team type gets the team icon; every other type falls through to the account icon.
    val icon = if (suggestion.type == ShareSuggestionType.Team) {
        R.drawable.ic_team_white_24dp
    } else {
        R.drawable.ic_account_circle_black_24dp
    }
    // Removal goes through the trailing close icon below, which passes the whole suggestion to
    // onItemClick.
    AssistChip(
        // The chip itself does nothing; removal goes through the trailing icon.
        onClick = {},
        label = {
            Text(
                suggestion.name,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelLarge,
            )
        },
        leadingIcon = {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(with(KeeperDimens) { MaterialTheme.keeperDimens.iconSize }),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        },
        trailingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_close_black_24dp),
                contentDescription = stringResource(R.string.close),
                modifier = Modifier
                    .size(with(KeeperDimens) { MaterialTheme.keeperDimens.iconSize })
                    .clickable(enabled = true) { onItemClick(suggestion) },
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
    )
}

/**
 * Declared on LazyListScope so several sections can be emitted into the same LazyColumn. The early
 * return means an empty section adds neither a header nor rows.
 */
private fun LazyListScope.addUsersSection(
    section: ShareSuggestionSection,
    onItemClick: (ShareSuggestion) -> Unit,
) {
    if (section.suggestions.isEmpty()) return

    // The header is a single list item, followed by one item per suggestion. For example, a
    // section with 2 suggestions adds 3 items to the list.
    item {
        AddUserHeader(section.headerStringRes)
    }
    items(section.suggestions) { suggestion ->
        AddUserItem(suggestion, onItemClick)
    }
}

/**
 * Takes a string resource id and resolves it here, so each section supplies only the id.
 */
@Composable
private fun AddUserHeader(headerStringRes: Int) {
    Text(
        text = stringResource(headerStringRes),
        modifier = Modifier.padding(
            top = with(KeeperPadding) { MaterialTheme.keeperPadding.medium },
            start = with(KeeperPadding) { MaterialTheme.keeperPadding.medium },
            end = with(KeeperPadding) { MaterialTheme.keeperPadding.medium },
        ),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyLarge,
    )
}

@Composable
private fun AddUserItem(
    suggestion: ShareSuggestion,
    onItemClick: (ShareSuggestion) -> Unit,
) {
    // Padding comes before clickable in the modifier chain, so the tap area sits inside the
    // horizontal padding. It covers both the row and the divider.
    Column(
        modifier = Modifier
            .padding(horizontal = with(KeeperPadding) { MaterialTheme.keeperPadding.medium })
            .clickable { onItemClick(suggestion) },
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            modifier = Modifier.padding(vertical = with(KeeperPadding) { MaterialTheme.keeperPadding.small }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A new AccountIconUtils is built each time this row composes. The avatar's color is
            // looked up from suggestion.name for both avatar kinds.
            val accountIconUtils = AccountIconUtils()
            // Teams get a team avatar with no initials; any other type gets an initials avatar,
            // with the initials also derived from the name.
            if (suggestion.type == ShareSuggestionType.Team) {
                KeeperAvatar(KeeperAvatarData.TeamAvatar(accountIconUtils.colorIndexFor(suggestion.name)))
            } else {
                KeeperAvatar(
                    data = KeeperAvatarData.InitialsAvatar(
                        color = accountIconUtils.colorIndexFor(suggestion.name),
                        initials = accountIconUtils.initials(suggestion.name),
                    ),
                )
            }

            Text(
                modifier = Modifier.padding(start = with(KeeperPadding) { MaterialTheme.keeperPadding.medium }),
                text = suggestion.name,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
        }
        // Each suggestion row ends with its own divider, drawn inside the clickable column.
        KeeperRowDivider(Modifier)
    }
}
