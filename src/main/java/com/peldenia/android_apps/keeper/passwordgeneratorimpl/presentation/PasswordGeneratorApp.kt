/*
 * Sets up the password generator feature as a Compose navigation graph with two destinations: the
 * generator home screen and a history screen. The entry composable creates and remembers a
 * NavHostController and passes it, with the caller's back and selection callbacks, to a nav host
 * that starts at the home route. The home destination turns the generator view model's handlers
 * into the screen's callbacks. The history destination reports a tapped entry's password through
 * the caller's selection callback. Both destinations move between each other through the same
 * controller.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.peldenia.android_apps.keeper.compose.KeeperNavHost
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.history.PasswordGeneratorHistoryScreen
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.history.PasswordGeneratorHistoryViewModel
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.history.PasswordHistoryUiItem

@Composable
fun PasswordGeneratorApp(onBack: () -> Unit, onPasswordSelected: (password: String) -> Unit) {
    val navController = rememberNavController()
    PasswordGeneratorNavHost(navController, onBack, onPasswordSelected)
}

@Composable
fun PasswordGeneratorNavHost(
    navController: NavHostController,
    onBack: () -> Unit,
    onPasswordSelected: (password: String) -> Unit
) {
    KeeperNavHost(
        navController = navController,
        startDestination = Screen.Home.route,
        builder = { buildNavGraph(onBack, navController, onPasswordSelected, this) }
    )
}

private fun buildNavGraph(
    onBack: () -> Unit,
    navController: NavHostController,
    onPasswordSelected: (password: String) -> Unit,
    builder: NavGraphBuilder
) {
    with(builder) {
        composable(Screen.Home.route) {
            // The generator view model is scoped to the hosting activity
            val parent = LocalContext.current as AppCompatActivity
            // The cast requires the composition's context to be an AppCompatActivity. Because the
            // activity is the owner, returning from history reuses the same view model instance
            // and its state.
            val viewModel: PasswordGeneratorViewModel = hiltViewModel(parent)
            val uiState = viewModel.uiState
            // Arguments are passed by position, so their order must match the screen's parameter
            // list. The default-settings callback saves only when its flag is true and does
            // nothing for false.
            PasswordGeneratorScreen(
                uiState,
                viewModel::onLengthChanged,
                viewModel::saveCurrentPassword,
                viewModel::onDiceClicked,
                viewModel::onSwitchChanged,
                viewModel::onUseClicked,
                viewModel::onCopyClicked,
                onBack,
                { navigateToHistory(navController) },
                viewModel::onGeneratorTypeSelected,
                viewModel::clearError,
                { useAsDefault -> if (useAsDefault) viewModel.saveDefaultSettings() },
                { specialChar, enabled -> viewModel.onSpecialCharToggled(specialChar.specialChar, enabled) },
                viewModel::selectPassphraseSeparator
            )
        }

        composable(Screen.History.route) {
            // No owner is given, so this view model belongs to the history back-stack entry.
            val viewModel: PasswordGeneratorHistoryViewModel = hiltViewModel()
            // initialize() runs every time this destination's content is composed, before the
            // state is read.
            viewModel.initialize()
            val uiState = viewModel.getUiState()
            PasswordGeneratorHistoryScreen(
                uiState,
                { navigateUp(navController) },
                viewModel::trashClicked,
                { onHistoryItemClicked(onPasswordSelected, it) }
            )
        }
    }
}

private fun onHistoryItemClicked(
    onPasswordSelected: (password: String) -> Unit,
    it: PasswordHistoryUiItem
) {
    // Only the password string goes to the caller. This screen does not navigate away on its own.
    onPasswordSelected(it.password)
}

private fun navigateToHistory(navController: NavHostController) {
    navController.navigate(Screen.History.route)
}

private fun navigateUp(navController: NavHostController) {
    // The history destination is only reached from home, so going up returns there.
    navController.navigateUp()
}
