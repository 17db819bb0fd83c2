/*
 * Hosts a two-screen help flow in Compose. NavigationView owns the navigation controller, wraps
 * the graph in a Scaffold and turns navigation events from the screen state into back or forward
 * moves. NavigationGraph maps each route to its view and passes the callbacks through unchanged.
 * It also reports the toolbar title for whichever route is on top. Events flow from state down to
 * the controller, and route changes flow back up through setToolBarTitle.
 */
package com.peldenia.android_apps.keeper.account.help

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.peldenia.android_apps.keeper.account.help.deleteaccount.DeleteAccountView
import com.peldenia.android_apps.keeper.account.help.helpselection.HelpItem
import com.peldenia.android_apps.keeper.account.help.helpselection.HelpItemType
import com.peldenia.android_apps.keeper.account.help.helpselection.HelpView

@Composable
internal fun NavigationView(
    setToolBarTitle: (Int) -> Unit,
    onBackPressedSuper: () -> Unit,
    uiState: HelpScreenState,
    helpItems: List<HelpItem>,
    helpItemClickHandler: (HelpItemType) -> Unit,
    onShowInternetRequiredDialogConfirmed: () -> Unit,
    onCheckConfirmDelete: (Boolean) -> Unit,
    onClickDeleteAccountButton: () -> Unit,
    onInputMasterPassword: (String) -> Unit,
    onClickConfirmAccountDelete: () -> Unit,
    onDeleteDialogDismissed: () -> Unit,
    onRejectionDialogConfirmed: () -> Unit,
) {
    // Remembered so the controller survives recomposition; the same instance goes to the graph, so
    // both functions read one back stack.
    val navController = rememberNavController()
    // Read as state, so a route change recomposes this function and the effect below sees the
    // current route; it is null until the graph has a destination.
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    Scaffold { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            NavigationGraph(
                navController = navController,
                setToolBarTitle = setToolBarTitle,
                uiState = uiState,
                helpItems = helpItems,
                helpItemClickHandler = helpItemClickHandler,
                onShowInternetRequiredDialogConfirmed = onShowInternetRequiredDialogConfirmed,
                onCheckConfirmDelete = onCheckConfirmDelete,
                onClickDeleteAccountButton = onClickDeleteAccountButton,
                onInputMasterPassword = onInputMasterPassword,
                onClickConfirmAccountDelete = onClickConfirmAccountDelete,
                onDeleteDialogDismissed = onDeleteDialogDismissed,
                onRejectionDialogConfirmed = onRejectionDialogConfirmed,
            )
        }
    }

    // Keyed on the event value, so the effect reruns only when the event changes; a new event that
    // equals the previous one does not restart it.
    LaunchedEffect(uiState.navigationEvent) {
        uiState.navigationEvent
            .takeIf { it != HelpNavigationEvent.Noop }
            ?.let {
                // Any event not handled below falls into the empty else branch and is ignored.
                when (it) {
                    is HelpNavigationEvent.BackPressed -> {
                        // On the root help route, back leaves the whole help screen through the
                        // caller. On a deeper route it pops one entry, so from the delete-account
                        // screen it returns to the root.
                        if (currentRoute == Routes.RootHelpScreenRoute.route) {
                            onBackPressedSuper()
                        } else {
                            navController.navigateUp()
                        }
                    }

                    HelpNavigationEvent.GoToAccountDeleteScreen -> {
                        navController.navigate(Routes.DeleteAccountScreenRoute.route)
                    }

                    else -> {}
                }
            }
    }
}

/**
 * Builds the route table and derives the toolbar title from the route on top of the back stack.
 */
@Composable
internal fun NavigationGraph(
    navController: NavHostController,
    setToolBarTitle: (Int) -> Unit,
    uiState: HelpScreenState,
    helpItems: List<HelpItem>,
    helpItemClickHandler: (HelpItemType) -> Unit,
    onShowInternetRequiredDialogConfirmed: () -> Unit,
    onCheckConfirmDelete: (Boolean) -> Unit,
    onClickDeleteAccountButton: () -> Unit,
    onInputMasterPassword: (String) -> Unit,
    onClickConfirmAccountDelete: () -> Unit,
    onDeleteDialogDismissed: () -> Unit,
    onRejectionDialogConfirmed: () -> Unit,
) {
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    // A null route, which occurs before the first destination, or an unmatched route falls back to
    // the generic Help string.
    val toolbarTitleResId = if (currentRoute == Routes.RootHelpScreenRoute.route) {
        Routes.RootHelpScreenRoute.titleResId
    } else if (currentRoute == Routes.DeleteAccountScreenRoute.route) {
        Routes.DeleteAccountScreenRoute.titleResId
    } else {
        com.peldenia.android_apps.keeper.account.R.string.Help
    }

    // Starting at the root route puts it at the bottom of the back stack, which the back handling
    // above relies on.
    NavHost(
        navController = navController,
        startDestination = Routes.RootHelpScreenRoute.route,
    ) {
        composable(route = Routes.RootHelpScreenRoute.route) {
            HelpView(
                uiState = uiState,
                helpItems = helpItems,
                clickHandler = helpItemClickHandler,
                onShowInternetRequiredDialogConfirmed = onShowInternetRequiredDialogConfirmed,
            )
        }
        composable(route = Routes.DeleteAccountScreenRoute.route) {
            // Gets only the nested delete-account slice of the state, not the whole help state.
            DeleteAccountView(
                uiState = uiState.deleteAccountViewState,
                onCheckConfirmDelete = onCheckConfirmDelete,
                onClickDeleteAccountButton = onClickDeleteAccountButton,
                onInputMasterPassword = onInputMasterPassword,
                onClickConfirmAccountDelete = onClickConfirmAccountDelete,
                onDeleteDialogDismissed = onDeleteDialogDismissed,
                onRejectionDialogConfirmed = onRejectionDialogConfirmed,
            )
        }
    }

    // Keyed on the resource id, so the title is pushed once per change rather than on every
    // recomposition.
    LaunchedEffect(key1 = toolbarTitleResId) {
        setToolBarTitle.invoke(toolbarTitleResId)
    }
}
