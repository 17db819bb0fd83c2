/*
 * Renders a team detail screen in Compose: a scaffold with a two-row top bar (a title row with
 * back and optional edit actions, then a member search field) and a body that lists team members.
 * All data comes from one TeamDetailScreenState handed down from TeamDetailScreen. User input
 * leaves only through the callback lambdas. Besides the top bar scroll behavior and a few
 * remembered values, the screen keeps no state of its own. The body shows a progress indicator,
 * accessor update and removal sheets and an error dialog whenever their state fields call for
 * them, then a member count and a lazy list of the filtered members. buildTeamMember creates
 * member entries whose initials avatars come from the email.
 */
package com.peldenia.android_apps.keeper.common.sharing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.accountapi.AccountIconUtils
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.compose.KeeperSearchBar
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.KeeperCircularProgress
import com.peldenia.android_apps.keeper.compose.horizontalSpacerStandard
import com.peldenia.android_apps.keeper.compose.sharing.AccessorId
import com.peldenia.android_apps.keeper.compose.sharing.AccessorUpdateSheet
import com.peldenia.android_apps.keeper.compose.sharing.AccessorUpdateSheetActionItem
import com.peldenia.android_apps.keeper.compose.sharing.NameAndEmailText
import com.peldenia.android_apps.keeper.compose.sharing.RemoveAccessorSheet
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.utilsui.topAppBarSafeDrawing

/**
 * One shared instance at file level that buildTeamMember uses for each member's avatar color index
 * and initials.
 */
private val accountIconUtils = AccountIconUtils()

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TeamDetailScreen(
    state: TeamDetailScreenState,
    onSearchChange: (String) -> Unit,
    onEditTeam: () -> Unit,
    onAccessorAction: (Set<AccessorId>, AccessorUpdateSheetActionItem) -> Unit,
    onAccessorDismiss: () -> Unit,
    onRemoveAccessorConfirm: () -> Unit,
    onRemoveAccessorDismiss: () -> Unit,
    onErrorDismiss: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    // With enterAlways, the bar that receives this behavior collapses as the list scrolls up and
    // comes back on any downward scroll. Its nestedScrollConnection is attached to the Scaffold
    // below so that scroll events from the LazyColumn reach it.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    val windowInsets = WindowInsets.safeDrawing

    // imePadding lifts the whole scaffold above the soft keyboard, which keeps the list visible
    // while the search field has focus.
    Scaffold(
        modifier = Modifier.imePadding().nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TeamDetailTopBar(
                state = state,
                onNavigateBack = onNavigateBack,
                onEditTeam = onEditTeam,
                scrollBehavior = scrollBehavior,
                onSearchChange = onSearchChange,
            )
        },
        contentWindowInsets = windowInsets,
        content = { paddingValues ->
            TeamDetailContent(
                state = state,
                onAccessorAction = onAccessorAction,
                onAccessorDismiss = onAccessorDismiss,
                onRemoveAccessorConfirm = onRemoveAccessorConfirm,
                onRemoveAccessorDismiss = onRemoveAccessorDismiss,
                onErrorDismiss = onErrorDismiss,
                paddingValues = paddingValues,
            )
        },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TeamDetailTopBar(
    state: TeamDetailScreenState,
    onNavigateBack: () -> Unit,
    onEditTeam: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior,
    onSearchChange: (String) -> Unit,
) {
    // The Column stacks the title bar over the search bar. Only the search TopAppBar gets
    // scrollBehavior, so only that row collapses on scroll and the title row stays fixed. The
    // search bar uses only the top inset, so it adds no side padding for system bars.
    Column {
        TeamDetailAppBar(
            teamName = state.teamName,
            canUpdateRole = state.canUpdateRole,
            onNavigateBack = onNavigateBack,
            onEditTeam = onEditTeam,
        )
        // Second bar holds the member search field below the title bar
        TopAppBar(
            title = {
                TeamDetailSearchBar(state = state, onSearchChange = onSearchChange)
            },
            windowInsets = WindowInsets.topAppBarSafeDrawing().only(WindowInsetsSides.Top),
            scrollBehavior = scrollBehavior,
        )
    }
}

@Composable
fun TeamDetailAppBar(
    teamName: String,
    canUpdateRole: Boolean,
    onNavigateBack: () -> Unit,
    onEditTeam: () -> Unit,
) {
    // The edit action appears only when canUpdateRole is true.
    KeeperTopAppBar(
        title = { TeamDetailTitle(teamName) },
        navigationIcon = { TeamDetailNavigationIcon(onNavigateBack) },
        actions = { TeamDetailActionIcon(canUpdateRole, onEditTeam) },
        insets = WindowInsets.topAppBarSafeDrawing(),
    )
}

@Composable
private fun TeamDetailTitle(text: String) {
    Text(text = text)
}

@Composable
private fun TeamDetailNavigationIcon(onClick: () -> Unit) {
    IconButton(onClick = onClick, content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) })
}

@Composable
private fun TeamDetailActionIcon(canUpdateRole: Boolean, onClick: () -> Unit) {
    // When canUpdateRole is false the edit button is left out entirely rather than disabled, so
    // the actions slot stays empty.
    if (canUpdateRole) {
        IconButton(onClick = onClick, content = { Icon(Icons.Filled.Edit, contentDescription = null) })
    }
}

@Composable
private fun TeamDetailSearchBar(state: TeamDetailScreenState, onSearchChange: (String) -> Unit) {
    // The clear lambda is remembered with onSearchChange as its key, so the same instance is
    // reused across recompositions until the callback changes. Clearing sends "" through the same
    // onSearchChange path that typing uses.
    KeeperSearchBar(
        rememberUpdatedState(state.search),
        onSearchChange,
        remember(onSearchChange) { { onSearchChange("") } },
        Modifier.padding(end = KeeperPadding.of(MaterialTheme).standard),
        stringResource(R.string.find_members),
    )
}

@Composable
private fun TeamDetailContent(
    state: TeamDetailScreenState,
    onAccessorAction: (Set<AccessorId>, AccessorUpdateSheetActionItem) -> Unit,
    onAccessorDismiss: () -> Unit,
    onRemoveAccessorConfirm: () -> Unit,
    onRemoveAccessorDismiss: () -> Unit,
    onErrorDismiss: () -> Unit,
    paddingValues: PaddingValues,
) {
    // The progress indicator is drawn in addition to the content, not instead of it, so the member
    // column below still renders while it shows.
    if (state.showProgress) {
        KeeperCircularProgress()
    }

    // Each overlay is shown only while its state field is non-null. The screen never hides one
    // itself, so a sheet closes only after the caller changes the state in response to the
    // callbacks.
    state.accessorUpdateSheetState?.let {
        AccessorUpdateSheet(
            state = it,
            onAction = onAccessorAction,
            onDismiss = onAccessorDismiss,
        )
    }

    state.removeAccessorSheetState?.let {
        RemoveAccessorSheet(
            state = it,
            onRemove = onRemoveAccessorConfirm,
            onCancel = onRemoveAccessorDismiss,
        )
    }

    // The error dialog follows the same rule: it is visible whenever errorDialogState is non-null.
    state.errorDialogState?.let { ErrorTypeDialog(state = it, dismiss = onErrorDismiss) }

    val keeperPadding = KeeperPadding.of(MaterialTheme)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
    ) {
        Text(
            modifier = Modifier.padding(horizontal = keeperPadding.standard, vertical = keeperPadding.medium),
            text = if (state.members.size == 1) {
                stringResource(R.string.one_member)
            } else {
                // Any count other than 1, including 0, takes this branch, and the literal "XXX" in
                // the string resource is replaced with the number. A count of 3 turns "XXX" into
                // "3".
                stringResource(R.string.xxx_members).replace("XXX", state.members.size.toString())
            },
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface,
        )

        LazyColumn {
            addMemberItems(state = state)
        }
    }
}

private fun LazyListScope.addMemberItems(state: TeamDetailScreenState) {
    // Only TeamMemberState entries from filteredMembers are rendered. Items are keyed by email, so
    // each email must be unique within the list, because LazyColumn requires distinct keys.
    val members = state.filteredMembers.filterIsInstance<TeamMemberState>()
    items(
        count = members.size,
        key = { memberKey(members[it]) },
        itemContent = { TeamMemberRow(state = members[it]) },
    )

    // The no-match item is added only when filteredMembers is empty and the search holds
    // non-whitespace text. An empty list with a blank search shows no such item.
    if (state.filteredMembers.isEmpty() && !state.search.isBlank()) {
        // No members match the current search
        item {
            Text(text = "")
        }
    }
}

/**
 * Supplies the stable LazyColumn item key, which keeps a member's item identity across
 * recompositions while the filter changes.
 */
private fun memberKey(member: TeamMemberState) = member.email

@Composable
private fun TeamMemberRow(state: TeamMemberState) {
    val keeperPadding = KeeperPadding.of(MaterialTheme)
    // Each row shows the avatar, a standard horizontal gap, then the name and email, all centered
    // vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = keeperPadding.standard, vertical = keeperPadding.small),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        KeeperAvatar(state.avatar)
        horizontalSpacerStandard()
        NameAndEmailText(state.name, state.email)
    }
}

/**
 * Both the avatar color index and the initials come from the email alone. The name is passed
 * through only for display.
 */
internal fun buildTeamMember(email: String, name: String) = TeamMemberState(
    email = email,
    name = name,
    avatar = KeeperAvatarData.InitialsAvatar(
        colorResId = accountIconUtils.colorIndexFor(email),
        initials = accountIconUtils.initials(email),
    ),
)
