/*
 * Renders the record-sharing screen in Compose from a ShareRecordScreenState and a set of
 * callbacks, and keeps only UI-local state of its own: the selected tab, whether the search
 * dropdown is open, and whether a folder's overflow menu is open. ShareRecordScreen picks the app
 * bar, draws the progress indicator and any dialogs, then shows either a chip row that switches
 * between a users tab and a folders tab, or just the users tab when the record is in no folders.
 * UsersTabContent hosts the accessor bottom sheets, the search field and the accessor list.
 * FoldersTabContent lists folders, each with a remove action. Every user action leaves through a
 * callback, and the invite-sent snackbar and clear-focus flags are acknowledged through
 * onInviteSentSnackbarShown and onFocusCleared.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow

import com.peldenia.android_apps.keeper.accountapi.AccountIconUtils
import com.peldenia.android_apps.keeper.common.sharing.AccessorOrdering
import com.peldenia.android_apps.keeper.compose.AutocompleteSuggestionType
import com.peldenia.android_apps.keeper.compose.KeeperCircularProgress
import com.peldenia.android_apps.keeper.compose.KeeperAutocompleteTextField
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.compose.keeperFilterChip
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenu
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuItemState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.compose.KeeperRecordIcon
import com.peldenia.android_apps.keeper.compose.KeeperRecordIconData
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.KeeperSnackbarHost
import com.peldenia.android_apps.keeper.compose.VerticalSpacerXLarge
import com.peldenia.android_apps.keeper.compose.VerticalSpacerLarge
import com.peldenia.android_apps.keeper.compose.VerticalSpacerMedium
import com.peldenia.android_apps.keeper.compose.VerticalSpacerSmall
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.KeeperUniversalIconState
import com.peldenia.android_apps.keeper.compose.sharing.AccessorUpdateSheet
import com.peldenia.android_apps.keeper.compose.sharing.AccessorUpdateSheetActionItem
import com.peldenia.android_apps.keeper.compose.sharing.RemoveAccessorSheet
import com.peldenia.android_apps.keeper.compose.sharing.ShareInviteSheet
import com.peldenia.android_apps.keeper.compose.sharing.UsersWithAccessText
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.userThemeColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.keeperPadding
import com.peldenia.android_apps.keeper.compose.util.ClearFocusEffect
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialog
import com.peldenia.android_apps.keeper.dialogs.TransferRecordDialog
import com.peldenia.android_apps.keeper.recordshareimpl.R
import com.peldenia.android_apps.keeper.vault.VaultFolderIcon
import com.peldenia.android_apps.keeper.utilsui.topAppBarSafeDrawing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A single file-level instance; in the code shown, only the sample-state builder at the end uses
 * it, to derive avatar colours and initials from an email or team name.
 */
private val accountIconUtils = AccountIconUtils()

// ── Root screen ───────────────────────────────────────────────────────────────

@Composable
internal fun ShareRecordScreen(
    state: ShareRecordScreenState,
    selectedTabIndex: Int = 0,
    onSearchQueryChanged: (String) -> Unit,
    onSuggestionSelected: (String) -> Unit,
    onSearchSubmitted: (String) -> Unit,
    onAccessorSelectionChanged: (AccessorState, Boolean) -> Unit,
    onAccessTypeChanged: (AccessorState, AccessType) -> Unit,
    onDismissAccessorUpdateSheet: () -> Unit,
    onApplyInvites: () -> Unit,
    onDismissShareInviteSheet: () -> Unit,
    onFocusCleared: () -> Unit,
    onInviteSentSnackbarShown: () -> Unit,
    onRemoveAccessorConfirmed: () -> Unit,
    onDismissRemoveAccessor: () -> Unit,
    onRemoveFromFolder: (RecordFolderState) -> Unit,
    onFolderClicked: (RecordFolderState) -> Unit,
    onActionModeActionClicked: () -> Unit,
    onTransferDialogYes: () -> Unit,
    onTransferDialogDismiss: () -> Unit,
    onDismissErrorDialog: () -> Unit,
    onDismissInformationDialog: () -> Unit,
    onBackPressed: () -> Unit,
    onSearchActionClicked: () -> Unit,
    onRemoveAccessors: (Set<String>) -> Unit = {},
    onLearnAboutPermissions: () -> Unit = {},
) {
    // Receives the clear-focus flag together with its acknowledgement callback. AccessorSearch
    // watches the same flag to close its suggestion dropdown, so both react to a single signal.
    ClearFocusEffect(state.clearFocus, onFocusCleared)
    // Remembered so the same host, and any snackbar it is showing, survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved here during composition because stringResource is composable and cannot be called
    // inside the LaunchedEffect coroutine below.
    val snackbarMessage = stringResource(R.string.invite_sent)
    // Keyed on the flag, so the effect restarts whenever the flag flips. showSnackbar suspends
    // until the snackbar is dismissed or times out, so the acknowledgement runs only after that.
    // When the caller then resets the flag to false, the effect relaunches and does nothing. If
    // the flag changes while the snackbar is showing, the coroutine is cancelled and the
    // acknowledgement is skipped.
    LaunchedEffect(state.showInviteSentSnackbar) {
        if (state.showInviteSentSnackbar) {
            snackbarHostState.showSnackbar(snackbarMessage)
            onInviteSentSnackbarShown()
        }
    }
    // imePadding on the whole Scaffold lifts the content above the soft keyboard, and safeDrawing
    // insets keep it clear of the system bars and cutouts.
    Scaffold(
        modifier = Modifier.imePadding(),
        topBar = {
            if (state.actionModeState != null) {
                // A non-null actionModeState replaces the normal bar with a count-and-edit bar. In
                // both bars the navigation icon reports onBackPressed, so the caller decides
                // whether back leaves action mode or leaves the screen.
                ActionModeAppBar(
                    actionCount = state.actionModeState.count,
                    onActionClicked = onActionModeActionClicked,
                    onNavigationClick = onBackPressed,
                )
            } else {
                AppBar(
                    onBackClick = onBackPressed,
                )
            }
        },
        snackbarHost = {
            KeeperSnackbarHost(snackbarHostState)
        },
        contentWindowInsets = WindowInsets.safeDrawing,
    ) { padding ->
        // Progress overlay
        if (state.showProgress) {
            // Drawn on top of the content rather than instead of it. The dialogs and tabs below
            // are still composed while progress is shown.
            KeeperCircularProgress()
        }

        // Error dialog
        if (state.errorDialogState != null) {
            // The three dialogs are guarded by independent checks, so if the state sets more than
            // one of them, they can appear at the same time.
            ErrorTypeDialog(
                state = state.errorDialogState,
                dismiss = onDismissErrorDialog,
            )
        }

        // Information dialog
        if (state.informationDialogState != null) {
            InformationTypeDialog(
                title = state.informationDialogState.title,
                text = state.informationDialogState.text,
                dismissButton = state.informationDialogState.dismissButtonText,
                dismiss = onDismissInformationDialog,
            )
        }

        // Transfer ownership dialog
        if (state.transferOwnershipToEmail != null) {
            // The dialog is shown for as long as transferOwnershipToEmail is non-null. Yes and
            // dismiss are both passed straight through, so the caller must clear the email for the
            // dialog to go away.
            TransferRecordDialog(
                state.transferOwnershipToEmail,
                onTransferDialogYes,
                onTransferDialogDismiss,
            )
        }

        // The tabbed layout, including the record summary row, exists only when the record belongs
        // to at least one folder. Otherwise the users content fills the screen with no chips and
        // no summary.
        if (state.folderStates.isNotEmpty()) {
            // rememberSaveable keeps the chosen tab across configuration changes. selectedTabIndex
            // only seeds the first value, so later changes to that argument are ignored. Because
            // this sits inside the folders check, the saved index is discarded if the folder list
            // becomes empty, and it starts again from selectedTabIndex when folders return.
            var tabIndex by rememberSaveable { mutableIntStateOf(selectedTabIndex) }

            Column(
                modifier = Modifier.padding(padding),
            ) {
                // The summary row is shown only when summary data is present. It takes the record
                // name from the screen state, not from the summary.
                if (state.recordSummaryState != null) {
                    VerticalSpacerMedium()
                    RecordSummaryRow(state.recordSummaryState, state.recordName)
                    KeeperRowDivider()
                }
                // Chip indices 0 and 1 must stay in step with the branches of the when below.
                TabChipRow(selectedIndex = tabIndex, onTabSelected = { tabIndex = it })

                // Any index other than 0 or 1 leaves the chip row with no chip selected and an
                // empty body. For example, passing selectedTabIndex = 2 shows just the chips.
                when (tabIndex) {
                    0 -> {
                        // ── Users Tab ─────────────────────────────────────────────────
                        UsersTabContent(
                            state = state,
                            onSearchQueryChanged = onSearchQueryChanged,
                            onSuggestionSelected = onSuggestionSelected,
                            onSearchSubmitted = onSearchSubmitted,
                            onAccessorSelectionChanged = onAccessorSelectionChanged,
                            onAccessTypeChanged = onAccessTypeChanged,
                            onDismissAccessorUpdateSheet = onDismissAccessorUpdateSheet,
                            onApplyInvites = onApplyInvites,
                            onDismissShareInviteSheet = onDismissShareInviteSheet,
                            onRemoveAccessorConfirmed = onRemoveAccessorConfirmed,
                            onDismissRemoveAccessor = onDismissRemoveAccessor,
                            onSearchActionClicked = onSearchActionClicked,
                            onRemoveAccessors = onRemoveAccessors,
                            onLearnAboutPermissions = onLearnAboutPermissions,
                        )
                    }

                    // The folders tab receives only the folder list and two callbacks, so the
                    // sheets and dialogs owned by the users tab are not composed while this tab is
                    // selected.
                    1 -> {
                        // ── Folders Tab ───────────────────────────────────────────────
                        FoldersTabContent(
                            folders = state.folderStates,
                            onFolderClicked = onFolderClicked,
                            onRemoveFromFolder = onRemoveFromFolder,
                        )
                    }

                    else -> Unit
                }
            }
        } else {
            // Without tabs, the Scaffold padding goes to UsersTabContent as its modifier, which
            // applies it only to its LazyColumn.
            UsersTabContent(
                modifier = Modifier.padding(padding),
                state = state,
                onSearchQueryChanged = onSearchQueryChanged,
                onSuggestionSelected = onSuggestionSelected,
                onSearchSubmitted = onSearchSubmitted,
                onAccessorSelectionChanged = onAccessorSelectionChanged,
                onAccessTypeChanged = onAccessTypeChanged,
                onDismissAccessorUpdateSheet = onDismissAccessorUpdateSheet,
                onApplyInvites = onApplyInvites,
                onDismissShareInviteSheet = onDismissShareInviteSheet,
                onRemoveAccessorConfirmed = onRemoveAccessorConfirmed,
                onDismissRemoveAccessor = onDismissRemoveAccessor,
                onSearchActionClicked = onSearchActionClicked,
                onRemoveAccessors = onRemoveAccessors,
                onLearnAboutPermissions = onLearnAboutPermissions,
            )
        }
    }
}

// ── App bars ──────────────────────────────────────────────────────────────────

@Composable
private fun AppBar(onBackClick: () -> Unit) {
    // Standard bar with a fixed title. The back icon has no content description.
    KeeperTopAppBar(
        title = {
            Text(
                text = stringResource(id = R.string.share_record),
                style = MaterialTheme.typography.titleLarge,
                overflow = TextOverflow.Ellipsis,
            )
        },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                )
            }
        },
        insets = WindowInsets.topAppBarSafeDrawing(),
    )
}

/**
 * The title is the bare selection count. For example, ActionModeState(3) shows "3". Close and Edit
 * report onNavigationClick and onActionClicked respectively.
 */
@Composable
private fun ActionModeAppBar(
    actionCount: Int,
    onActionClicked: () -> Unit,
    onNavigationClick: () -> Unit,
) {
    KeeperTopAppBar(
        title = {
            Text(
                text = "$actionCount",
            )
        },
        navigationIcon = {
            IconButton(onClick = onNavigationClick) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                )
            }
        },
        actions = {
            IconButton(onClick = onActionClicked) {
                Icon(
                    imageVector = Icons.Default.Edit,
                    contentDescription = null,
                )
            }
        },
        insets = WindowInsets.topAppBarSafeDrawing(),
    )
}

// ── Tab chip row ──────────────────────────────────────────────────────────────

@Composable
private fun TabChipRow(
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
) {
    // Two hard-coded chips whose selected state is derived only from selectedIndex. The labels are
    // literal strings, not string resources.
    Row(
        modifier = Modifier.padding(horizontal = MaterialTheme.keeperPadding.medium),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.keeperPadding.small),
    ) {
        keeperFilterChip(
            selected = selectedIndex == 0,
            onClick = { onTabSelected(0) },
            label = { Text("Users") },
        )
        keeperFilterChip(
            selected = selectedIndex == 1,
            onClick = { onTabSelected(1) },
            label = { Text("Shared Folders") },
        )
    }
}

@Composable
private fun RecordSummaryRow(
    state: RecordSummaryState,
    recordName: String,
) {
    // Icon fetch data may be null, as in the sample state; defaultIconResId is passed alongside
    // it, tinted with the user theme's primary icon colour.
    val iconData =
        KeeperRecordIconData(
            state.iconFetcherData,
            state.defaultIconResId,
            MaterialTheme.colorScheme.userThemeColors.userIconPrimary,
        )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = MaterialTheme.keeperPadding.medium,
                vertical = MaterialTheme.keeperPadding.extraSmall,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        KeeperRecordIcon(iconData)
        Column(
            modifier = Modifier.padding(start = MaterialTheme.keeperPadding.medium),
        ) {
            // Both lines are limited to one line and ellipsized, so a long record name never
            // pushes the subtitle down.
            Text(
                text = recordName,
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
            // An empty subtitle removes the second line entirely rather than leaving a blank gap.
            if (state.subtitle.isNotEmpty()) {
                Text(
                    text = state.subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

@Composable
private fun AccessorSearch(
    searchQuery: String,
    suggestions: List<String>,
    clearFocus: Boolean,
    onSearchQueryChanged: (String) -> Unit,
    onSuggestionSelected: (String) -> Unit,
    onSearchSubmitted: (String) -> Unit,
    onActionClicked: () -> Unit,
) {
    // Plain remember, not saveable, so the dropdown always starts closed after a configuration
    // change. It drives the field's expanded flag.
    var searchActive by remember { mutableStateOf(false) }

    // Only closes the dropdown when the flag is true. Resetting the flag is left to the
    // screen-level ClearFocusEffect callback.
    LaunchedEffect(clearFocus) {
        if (clearFocus) {
            searchActive = false
        }
    }
    // Suggestion menu items are built off the main thread whenever the suggestions change.
    val dropdownMenuState by produceState(KeeperDropdownMenuState(), suggestions) {
        // produceState starts from an empty menu and restarts whenever the suggestions list
        // changes, cancelling a build still in progress. Each suggestion serves as both the text
        // and the id of its item, so duplicate suggestions produce items with the same id.
        value =
            withContext(Dispatchers.Default) {
                KeeperDropdownMenuState(
                    menuItemStates =
                        suggestions.map { suggestion ->
                            KeeperDropdownMenuItemState.StandardItemState(
                                text = suggestion,
                                id = suggestion,
                            )
                        },
                )
            }
    }
    // The leading icon switches on the query. With text, for example "a", it is an Add button that
    // submits the query. With an empty query it is a Person button that reports onActionClicked.
    val searchIcon: @Composable () -> Unit =
        if (searchQuery.isNotEmpty()) {
            {
                IconButton(onClick = { onSearchSubmitted(searchQuery) }) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = null,
                    )
                }
            }
        } else {
            {
                IconButton(onClick = { onActionClicked() }) {
                    Icon(
                        imageVector = Icons.Default.Person,
                        contentDescription = null,
                    )
                }
            }
        }
    // The dropdown's open state is owned here, through searchActive, and the query is owned by the
    // caller: onValueChange only forwards the text. minLength 0 sets no minimum query length, and
    // the Done key submits the current query exactly like the Add icon.
    KeeperAutocompleteTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.keeperPadding.medium),
        focusModifier = Modifier.fillMaxWidth(),
        expanded = searchActive,
        onExpandedChange = { searchActive = it },
        value = searchQuery,
        onValueChange = onSearchQueryChanged,
        suggestionDropdownMenuState = dropdownMenuState,
        suggestionType = AutocompleteSuggestionType.Contains,
        singleLine = true,
        onSuggestionSelected = { onSuggestionSelected(it) },
        minLength = 0,
        placeholder = { Text("Email or team") },
        leadingIcon = searchIcon,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            onDone = { onSearchSubmitted(searchQuery) },
        ),
    )
}

// ── Users tab composable ──────────────────────────────────────────────────────

@Composable
private fun UsersTabContent(
    modifier: Modifier = Modifier,
    state: ShareRecordScreenState,
    onSearchQueryChanged: (String) -> Unit,
    onSuggestionSelected: (String) -> Unit,
    onSearchSubmitted: (String) -> Unit,
    onAccessorSelectionChanged: (AccessorState, Boolean) -> Unit,
    onAccessTypeChanged: (AccessorState, AccessType) -> Unit,
    onDismissAccessorUpdateSheet: () -> Unit,
    onApplyInvites: () -> Unit,
    onDismissShareInviteSheet: () -> Unit,
    onRemoveAccessorConfirmed: () -> Unit,
    onDismissRemoveAccessor: () -> Unit,
    onSearchActionClicked: () -> Unit,
    onRemoveAccessors: (Set<String>) -> Unit,
    onLearnAboutPermissions: () -> Unit,
) {
    // The three sheets are composed here, not at screen level, so in the tabbed layout they appear
    // only while the users tab is selected.
    if (state.accessorUpdateSheetState != null) {
        AccessorUpdateSheet(
            state.accessorUpdateSheetState,
            { ids, item ->
                // The sheet reports the ids and the picked item; a role applies to the first
                // accessor with its selection, and Owner hands the record over.
                val accessor = state.accessorStates.firstOrNull { it.id in ids }
                // RemoveAccess passes the whole id set, even if no listed accessor matches it. The
                // role branches do nothing when no accessor is found. In the else branch, the
                // item's name must match an AccessType constant, because valueOf throws
                // IllegalArgumentException for any other name.
                when (item) {
                    AccessorUpdateSheetActionItem.RemoveAccess -> onRemoveAccessors(ids)
                    AccessorUpdateSheetActionItem.LearnAboutPermissions -> onLearnAboutPermissions()
                    AccessorUpdateSheetActionItem.TransferOwnership ->
                        accessor?.let { onAccessTypeChanged(it, AccessType.Owner) }
                    else -> accessor?.let { onAccessTypeChanged(it, AccessType.valueOf(item.name)) }
                }
            },
            onDismissAccessorUpdateSheet,
        )
    }
    // Apply and dismiss go straight to the caller. The sheet stays until shareInviteSheetState is
    // cleared.
    if (state.shareInviteSheetState != null) {
        ShareInviteSheet(
            state.shareInviteSheetState,
            onApplyInvites,
            onDismissShareInviteSheet,
        )
    }
    // Confirming removal goes through this sheet; onRemoveAccessorConfirmed receives no ids, so
    // the caller's sheet state must identify what to remove.
    if (state.removeAccessorSheetState != null) {
        RemoveAccessorSheet(
            state.removeAccessorSheetState,
            onRemoveAccessorConfirmed,
            onDismissRemoveAccessor,
        )
    }

    // The incoming modifier, which carries the Scaffold padding in the untabbed layout, is applied
    // only to the list, not to the sheets above.
    LazyColumn(
        modifier = modifier,
    ) {
        // ── Search (when access can be updated) + count header ─────────────────
        item {
            // Without update rights the search field is omitted, but the spacing and the count
            // header below are still shown.
            if (state.canUpdateAccess) {
                VerticalSpacerLarge()
                AccessorSearch(
                    searchQuery = state.search,
                    suggestions = state.suggestions,
                    clearFocus = state.clearFocus,
                    onSearchQueryChanged = onSearchQueryChanged,
                    onSuggestionSelected = onSuggestionSelected,
                    onSearchSubmitted = onSearchSubmitted,
                    onActionClicked = onSearchActionClicked,
                )
            }
            VerticalSpacerSmall()

            // Counted from the full accessor list. For example, the sample state's four users and
            // two teams give 4 and 2.
            val userCount = state.accessorStates.count { it is AccessorState.UserState }
            val teamCount = state.accessorStates.count { it is AccessorState.TeamState }
            UsersWithAccessText(userCount, teamCount)

            VerticalSpacerXLarge()
        }

        // Items are keyed by accessor id, and LazyColumn requires keys to be unique within the
        // list, so two accessors must never share an id.
        items(
            state.accessorStates,
            key = { getAccessorKey(it) },
        ) { accessor ->
            Accessor(accessor) { selected -> onAccessorSelectionChanged(accessor, selected) }
        }
    }
}

// ── Folders tab composable ────────────────────────────────────────────────────
@Composable
private fun FoldersTabContent(
    folders: List<RecordFolderState>,
    onFolderClicked: (RecordFolderState) -> Unit,
    onRemoveFromFolder: (RecordFolderState) -> Unit,
) {
    // Folders are keyed by uid, which must be unique within the list for the same reason as
    // accessor ids.
    LazyColumn {
        items(
            folders,
            key = { getFolderItemKey(it) },
        ) { folder ->
            FolderRow(
                state = folder,
                onClick = { onFolderClicked(folder) },
                onMoreClicked = { onRemoveFromFolder(folder) },
            )
        }
    }
}

@Composable
internal fun FolderRow(
    state: RecordFolderState,
    onClick: () -> Unit,
    onMoreClicked: () -> Unit,
) {
    // The whole row is clickable, while the overflow button at the end handles its own clicks
    // separately.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(
                    horizontal = MaterialTheme.keeperPadding.medium,
                    vertical = MaterialTheme.keeperPadding.small,
                ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        VaultFolderIcon(
            R.drawable.icon_share_folder,
            Color.Unspecified,
            true,
            MaterialTheme.colorScheme.userThemeColors.userIconPrimary,
        )
        // weight(1f) lets the text take the leftover width, keeping the overflow button at the
        // row's end even when a name is ellipsized.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = MaterialTheme.keeperPadding.medium),
        ) {
            Text(
                text = state.name,
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )
            Text(
                text =
                    if (state.recordCount == 1) {
                        stringResource(R.string.one_record)
                    } else {
                        stringResource(R.string.xxx_records)
                            .replace("XXX", state.recordCount.toString())
                    },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        FolderOverflowMenu(onRemoveClicked = onMoreClicked)
    }
}

@Composable
private fun FolderOverflowMenu(
    onRemoveClicked: () -> Unit,
) {
    // Remembered per row, so each folder's menu opens and closes on its own.
    var menuExpanded by remember { mutableStateOf(false) }
    // Rebuilt on every recomposition. It is a single fixed item, so it is not remembered.
    val dropdownMenuState =
        KeeperDropdownMenuState(
            menuItemStates = listOf(removeFromFolderMenuItemState()),
        )
    Box {
        IconButton(onClick = { menuExpanded = true }) {
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = null,
            )
        }
        // Selecting any item or tapping outside closes the menu. Closing happens before the
        // removal callback runs.
        KeeperDropdownMenu(
            menuState = dropdownMenuState,
            isExpanded = menuExpanded,
            onMenuItemSelected = { selectedTag ->
                menuExpanded = false
                if (selectedTag == "remove_from_folder") {
                    onRemoveClicked()
                }
            },
            onDismissRequest = {
                menuExpanded = false
            },
        )
    }
}

/**
 * Composable only because it reads a string resource, so it can be called only during composition.
 */
@Composable
private fun removeFromFolderMenuItemState(): KeeperDropdownMenuItemState.StandardItemState =
    KeeperDropdownMenuItemState.StandardItemState(
        text = stringResource(R.string.remove_from_folder),
        startIconState = KeeperUniversalIconState.DrawableIconState(R.drawable.ic_remove_circle_black_24dp),
        id = "remove_from_folder",
    )

// ── Sample data ───────────────────────────────────────────────────────────────

private fun isOwner(it: AccessorState): Boolean = it.accessType == AccessType.Owner

/**
 * isOwner, isTeam and getAccessorName are handed to AccessorOrdering.sortAccessors as function
 * references, as its owner test, team test and name getter.
 */
private fun isTeam(it: AccessorState): Boolean = it is AccessorState.TeamState

/**
 * Used as an expression over the two AccessorState subtypes with no else branch, so this stops
 * compiling if a subtype is added without a branch here.
 */
private fun getAccessorName(it: AccessorState): String =
    when (it) {
        is AccessorState.UserState -> it.name
        is AccessorState.TeamState -> it.name
    }

/**
 * Key selectors for the two lazy lists; a change to either key alters item identity across list
 * updates.
 */
private fun getFolderItemKey(it: RecordFolderState) = it.uid

private fun getAccessorKey(it: AccessorState) = it.id

/**
 * Builds a fixed screen state for previews. With withSelectedItems true, every accessor except the
 * owner is marked selected and action mode is set with a count of 3. With false, nothing is
 * selected and the normal app bar is used.
 */
private fun sampleShareRecordState(withSelectedItems: Boolean): ShareRecordScreenState {
    // The owner entry is never selected, whatever withSelectedItems is.
    val accessorWithUserOne =
        AccessorState.UserState(
            id = "1",
            avatarData =
                KeeperAvatarData.InitialsAvatar(
                    colorResId = accountIconUtils.colorIndexFor("avery@demo.example"),
                    initials = accountIconUtils.initials("avery@demo.example"),
                ),
            name = "Avery Sample",
            email = "avery@demo.example",
            accessType = AccessType.Owner,
            selected = false,
        )

    // Here the name equals the email, showing how an accessor with no separate display name looks.
    val accessorWithUserTwo =
        AccessorState.UserState(
            id = "2",
            avatarData =
                KeeperAvatarData.InitialsAvatar(
                    colorResId = accountIconUtils.colorIndexFor("blake@demo.example"),
                    initials = accountIconUtils.initials("blake@demo.example"),
                ),
            name = "blake@demo.example",
            email = "blake@demo.example",
            accessType = AccessType.Viewer,
            selected = withSelectedItems,
        )

    // Ids need not follow declaration order, but all six must differ because they are the list
    // keys.
    val accessorWithUserThree =
        AccessorState.UserState(
            id = "5",
            avatarData =
                KeeperAvatarData.InitialsAvatar(
                    colorResId = accountIconUtils.colorIndexFor("casey@demo.example"),
                    initials = accountIconUtils.initials("casey@demo.example"),
                ),
            name = "Casey Sample",
            email = "casey@demo.example",
            accessType = AccessType.ContentManager,
            isInherited = true,
            selected = withSelectedItems,
        )

    // An empty name exercises the empty-name path; getAccessorName returns "" for it during
    // sorting.
    val accessorWithUserFour =
        AccessorState.UserState(
            id = "6",
            avatarData =
                KeeperAvatarData.InitialsAvatar(
                    colorResId = accountIconUtils.colorIndexFor("drew@demo.example"),
                    initials = accountIconUtils.initials("drew@demo.example"),
                ),
            name = "",
            email = "drew@demo.example",
            accessType = AccessType.Viewer,
            isInherited = true,
            selected = withSelectedItems,
        )

    // Team avatars are coloured from the team name, where user avatars are coloured from the
    // email.
    val accessorWithTeamThree =
        AccessorState.TeamState(
            id = "3",
            avatarData = KeeperAvatarData.TeamAvatar(accountIconUtils.colorIndexFor("Engineering")),
            name = "Engineering",
            memberCount = 12,
            accessType = AccessType.ContentManager,
            selected = withSelectedItems,
        )

    // Combines the inherited flag with team state, covering that row variant.
    val accessorWithTeamFour =
        AccessorState.TeamState(
            id = "4",
            avatarData = KeeperAvatarData.TeamAvatar(accountIconUtils.colorIndexFor("Design")),
            name = "Design",
            memberCount = 6,
            accessType = AccessType.Viewer,
            isInherited = true,
            selected = withSelectedItems,
        )

    // Sorted with the same ordering helper and owner, team and name functions given above, so the
    // preview order comes from AccessorOrdering rather than from this list's order.
    val accessorList =
        AccessorOrdering.sortAccessors(
            listOf(
                accessorWithUserOne,
                accessorWithUserTwo,
                accessorWithUserThree,
                accessorWithUserFour,
                accessorWithTeamThree,
                accessorWithTeamFour,
            ),
            ::isOwner,
            ::isTeam,
            ::getAccessorName,
        )

    // Both a summary and two folders are present, so this state renders the tabbed layout with the
    // record summary row.
    val initialState =
        ShareRecordScreenState(
            recordName = "Credentials",
            recordSummaryState =
                RecordSummaryState(
                    defaultIconResId = com.peldenia.android_apps.keeper.common.R.drawable.ic_description_black_24dp,
                    iconFetcherData = null,
                    subtitle = "Login",
                ),
            accessorStates = accessorList,
            folderStates =
                listOf(
                    RecordFolderState(
                        uid = "f1",
                        name = "Shared Folder A",
                        recordCount = 10,
                    ),
                    RecordFolderState(
                        uid = "f2",
                        name = "Shared Folder B",
                        recordCount = 3,
                    ),
                ),
            actionModeState =
                if (withSelectedItems) {
                    // ActionModeAppBar shows this number as its title.
                    ActionModeState(3)
                } else {
                    null
                },
        )

    // Returned as-is. Nothing here sets progress, dialogs or sheets, so those stay at whatever
    // defaults ShareRecordScreenState gives them.
    return initialState
}
