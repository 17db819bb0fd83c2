/*
 * Runs the record-sharing flow as a small navigation graph with three destinations: the main share
 * screen, a permissions explainer and a team detail view. The share screen's view model drives
 * navigation and exit through its screen state, and the host reacts by navigating, acknowledging
 * the request or reporting a ShareRecordResult. Input from outside arrives through
 * ShareRecordAppState, such as an email to invite, and leaves through the callbacks passed in.
 * Back on the secondary screens pops the stack, and popping past the start destination dismisses
 * the whole flow.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.peldenia.android_apps.keeper.common.sharing.TeamDetailScreen
import com.peldenia.android_apps.keeper.compose.KeeperNavHost
import com.peldenia.android_apps.keeper.compose.sharing.AboutPermissionsScreen
import com.peldenia.android_apps.keeper.recordshareapi.ShareRecordResult
import com.peldenia.android_apps.keeper.recordshareimpl.RecordTeamDetailViewModel
import com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordViewModel

@Composable
internal fun ShareRecordApp(
    state: ShareRecordAppState,
    onResult: (ShareRecordResult) -> Unit,
    onFolderClick: (folderUid: String) -> Unit,
    onBack: () -> Unit,
    onInviteSent: () -> Unit,
    onAddEmailClick: () -> Unit,
) {
    // The controller is remembered for the life of this composable and is shared by every
    // destination and by navigateBack.
    val kNavController: NavHostController = rememberNavController()

    // Pops the back stack; when nothing is left to pop, the whole flow is dismissed.
    val navigateBack: () -> Unit = {
        if (!kNavController.popBackStack()) onResult(ShareRecordResult.ScreenDismissed)
    }

    KeeperNavHost(kNavController, ShareRecordAppScreen.ShareRecord.route) {
        composable(route = ShareRecordAppScreen.ShareRecord.route) {
            val vm: ShareRecordViewModel = hiltViewModel()
            // These setters run on every recomposition of this destination, not once, so the view
            // model is handed the current record uid and title each time.
            vm.setRecordUid(state.recordUid)
            vm.setRecordTitle(state.recordTitle)

            // Keyed on the email, so the invite fires only when the address changes and nothing
            // happens while it is null. Setting the same address twice in a row does not send a
            // second invite, because the key has not changed.
            LaunchedEffect(key1 = state.addedEmail) {
                state.addedEmail?.let { email ->
                    vm.onAddNewUserClick(email)
                    onInviteSent()
                }
            }

            // Keyed on the whole screen state, so this reruns each time the view model publishes a
            // new state. Navigation is reported as handled right after navigating, so the view
            // model can clear the request.
            LaunchedEffect(key1 = vm.screenState) {
                vm.screenState.navigateToScreen?.let { screen ->
                    kNavController.navigate(screen.route)
                    vm.onNavigationHandled()
                }
                // ExitState.None leaves the flow open. The other two cases end it with the
                // matching result.
                when (vm.screenState.exit) {
                    ExitState.ScreenDismissed -> onResult(ShareRecordResult.ScreenDismissed)
                    ExitState.RecordDeleted -> onResult(ShareRecordResult.RecordDeleted)
                    ExitState.None -> Unit
                }
            }

            // Back here goes to the view model instead of popping the stack, so the view model
            // decides what happens and reports it through its screen state.
            BackHandler { vm.onBackPressed() }

            ShareRecordScreen(
                state = vm.screenState,
                onSearchQueryChanged = vm::onSearchChange,
                onSuggestionSelected = vm::onSearchSuggestionSelected,
                onSearchSubmitted = vm::onAddNewUserClick,
                onAccessorSelectionChanged = vm::onAccessorClick,
                onAccessTypeChanged = vm::onAccessorUpdateSheetActionItemClick,
                onDismissAccessorUpdateSheet = vm::onAccessorUpdateSheetDismissed,
                onApplyInvites = vm::onShareInviteConfirmed,
                onDismissShareInviteSheet = vm::onShareInviteSheetDismissed,
                onFocusCleared = vm::onFocusCleared,
                onInviteSentSnackbarShown = vm::onInviteSentSnackbarShown,
                onRemoveAccessorConfirmed = vm::onRemoveAccessorConfirmed,
                onDismissRemoveAccessor = vm::onRemoveAccessorDismissed,
                onRemoveFromFolder = vm::onRemoveFromFolderClick,
                onFolderClicked = { folder -> onFolderClick(folder.uid) },
                onActionModeActionClicked = vm::onActionModeEditPermissionsClick,
                onTransferDialogYes = vm::onTransferOwnershipConfirmed,
                onTransferDialogDismiss = vm::onTransferOwnershipDismissed,
                onDismissErrorDialog = vm::onErrorDialogDismissed,
                onDismissInformationDialog = vm::onInformationDialogDismissed,
                onBackPressed = vm::onBackPressed,
                onSearchActionClicked = onAddEmailClick,
                onRemoveAccessors = vm::onRemoveAccessorsClick,
                onLearnAboutPermissions = { kNavController.navigate(ShareRecordAppScreen.AboutPermissions.route) },
            )
        }
        // This destination has no view model. Because it is never the start destination,
        // navigateBack pops here and returns to the share screen.
        composable(route = ShareRecordAppScreen.AboutPermissions.route) {
            BackHandler { navigateBack() }
            AboutPermissionsScreen(onBackClick = navigateBack)
        }
        // Both arguments come from the path. For example, team_detail/abc/Sales gives teamUid abc
        // and teamName Sales. If either one is missing, the destination renders nothing.
        composable(route = "team_detail/{teamUid}/{teamName}") { entry ->
            val arguments = entry.arguments ?: return@composable
            val teamUid = arguments.getString("teamUid") ?: return@composable
            val teamName = arguments.getString("teamName") ?: return@composable
            val vm: RecordTeamDetailViewModel = hiltViewModel()
            // Like the setters above, start is called again on each recomposition.
            vm.start(teamUid = teamUid, teamName = teamName)
            BackHandler { navigateBack() }
            // Access-editing callbacks are empty, so those actions do nothing here. Only
            // filtering, error dismissal and back take effect.
            TeamDetailScreen(
                state = vm.state,
                onSearchChange = vm::filterMembers,
                onEditTeam = {},
                onAccessorAction = { _, _ -> },
                onAccessorDismiss = {},
                onRemoveAccessorConfirm = {},
                onRemoveAccessorDismiss = {},
                onErrorDismiss = vm::dismissErrorDialog,
                onNavigateBack = navigateBack,
            )
        }
    }
}
