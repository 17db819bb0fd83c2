package com.peldenia.android_apps.keeper.foldershareimpl.compose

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
import com.peldenia.android_apps.keeper.foldershareimpl.ShareFolderViewModel
import com.peldenia.android_apps.keeper.foldershareimpl.TeamDetailViewModel

/**
 * Hosts the share-folder flow: the share screen as start destination, the team detail screen
 * and the about-permissions screen. Leaving the start screen with nothing left on the back stack
 * calls onDismiss.
 */
@Composable
internal fun ShareFolderApp(
    state: ShareFolderAppState,
    onDismiss: () -> Unit,
) {
    val navController: NavHostController = rememberNavController()

    val navigateBack: () -> Unit = {
        if (!navController.popBackStack()) onDismiss()
    }

    KeeperNavHost(navController, ShareFolderAppScreen.ShareFolder.route) {
        composable(route = ShareFolderAppScreen.ShareFolder.route) {
            val vm: ShareFolderViewModel = hiltViewModel()
            // setFolderUid takes effect once per view model, so recompositions don't reload.
            vm.setFolderUid(state.folderUid)

            LaunchedEffect(key1 = vm.screenState.navigateToScreen) {
                vm.screenState.navigateToScreen?.let { screen ->
                    navController.navigate(screen.route)
                    vm.onNavigationHandled()
                }
            }

            // Back leaves selection mode first; otherwise the flow is dismissed.
            BackHandler {
                if (vm.screenState.actionModeState != null) vm.onBackPressed() else navigateBack()
            }

            ShareFolderScreen(
                shareFolderState = vm.screenState,
                onSearchQueryChanged = vm::setSearchQuery,
                onNewFolderNameChanged = vm::onEmailEntered,
                onSearchQueryChangedShare = vm::onSuggestionSelected,
                onToggleAccess = { id -> vm.onAccessorClicked(isLongClick = true, accessorId = id) },
                onAccessChanged = vm::onTeamAccessChanged,
                onAccessorActionSelected = vm::onAccessorUpdateAction,
                onOpenPermissions = vm::showRemoveSheetForSelection,
                onOpenAbout = { vm.navigateToScreen(ShareFolderAppScreen.AboutPermissions) },
                onOpenAddUser = vm::openAddAccessorSheet,
                onSearchQueryChangedRemove = { id -> vm.onAccessorClicked(isLongClick = false, accessorId = id) },
                onBackClick = {
                    if (vm.screenState.actionModeState != null) vm.onBackPressed() else navigateBack()
                },
                onCloseClick = vm::dismissAccessorSheetState,
                onEditClick = vm::dismissAppScreen,
                onRemoveClick = vm::removeSelectedAccessors,
                onSaveClick = vm::confirmInvite,
                onAddAccessorClick = vm::clearRemoveAccessorSheet,
                onConfirmClick = vm::hideAccessorSheet,
                onDoneClick = vm::cancelInvite,
                onLeaveClick = vm::dismissInviteSheet,
                onDismissInformation = vm::dismissAccessSheet,
            )
        }
        composable(route = ShareFolderAppScreen.AboutPermissions.route) {
            BackHandler { navigateBack() }
            AboutPermissionsScreen(onBackClick = navigateBack)
        }
        // Route written by ShareFolderAppScreen.TeamDetail; a destination missing an argument
        // shows nothing.
        composable(route = "team_detail/{teamUid}/{teamName}/{accessType}/{folderUid}/{canUpdateAccess}") { entry ->
            val arguments = entry.arguments ?: return@composable
            val teamUid = arguments.getString("teamUid") ?: return@composable
            val teamName = arguments.getString("teamName") ?: return@composable
            val accessType = arguments.getString("accessType")?.let { AccessType.valueOf(it) } ?: return@composable
            val folderUid = arguments.getString("folderUid") ?: return@composable
            val canUpdateAccess = arguments.getString("canUpdateAccess")?.toBoolean() ?: false
            val vm: TeamDetailViewModel = hiltViewModel()
            vm.initialize(teamUid, teamName, accessType, folderUid, canUpdateAccess)
            val shareVm: ShareFolderViewModel? = navController.previousBackStackEntry?.let { hiltViewModel(it) }

            LaunchedEffect(key1 = vm.currentScreenState.navigateToAboutPermissions) {
                if (vm.currentScreenState.navigateToAboutPermissions) {
                    vm.clearAboutPermissionsNavigation()
                    navController.navigate(ShareFolderAppScreen.AboutPermissions.route)
                }
            }
            // A removed team, or a changed access type, sends the share screen a reload.
            LaunchedEffect(key1 = vm.currentScreenState.teamRemoved) {
                if (vm.currentScreenState.teamRemoved) {
                    shareVm?.reloadAccessors()
                    navigateBack()
                }
            }
            BackHandler {
                shareVm?.onTeamAccessChanged(teamUid, vm.currentAccessType)
                navigateBack()
            }
            TeamDetailScreen(
                state = vm.currentScreenState,
                onSearchChange = vm::filterMembers,
                onEditTeam = vm::showAccessorUpdateSheet,
                onAccessorAction = { _, item ->
                    vm.onAccessorUpdateSheetActionItemClick(emptySet(), item)
                },
                onAccessorDismiss = vm::clearAccessorUpdateSheet,
                onRemoveAccessorConfirm = vm::onRemoveConfirmed,
                onRemoveAccessorDismiss = vm::clearRemoveSheet,
                onErrorDismiss = vm::clearErrorDialog,
                onNavigateBack = {
                    shareVm?.onTeamAccessChanged(teamUid, vm.currentAccessType)
                    navigateBack()
                },
            )
        }
    }
}
