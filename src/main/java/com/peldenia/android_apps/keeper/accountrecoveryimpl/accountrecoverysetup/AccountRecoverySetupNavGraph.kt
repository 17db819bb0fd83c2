/*
 * Builds the account recovery setup flow as a Compose NavHost with three routes: generating a new
 * phrase, the setup home and verifying a phrase. Each route gets its ViewModel, hands that
 * ViewModel's destination StateFlow to observeNavigation, and draws its screen with callbacks
 * bound to ViewModel methods or to lambdas supplied by the caller. Forward moves come from
 * ViewModels emitting a destination, which observeNavigation acknowledges and then turns into
 * either finished or a navigate call. Back and close buttons pop the back stack or finish the
 * activity directly. Copy, download and completion are left to the caller.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation.GenerateRecoveryPhraseScreen
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation.GenerateRecoveryPhraseViewModel
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation.GenerateRecoveryPhraseViewModelFactory
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.home.AccountRecoveryHomeScreen
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.home.AccountRecoverySetupHomeViewModel
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.home.AccountRecoverySetupHomeViewModelFactory
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase.VerifyRecoveryPhraseScreen
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase.VerifyRecoveryPhraseViewModel
import com.peldenia.android_apps.keeper.common.reference.activity.GenerateRecoveryPhraseActivityReference
import kotlinx.coroutines.flow.StateFlow

private const val TAG = "AccountRecoverySetupNavGraph"

/**
 * startDestination must be one of the routes registered in this NavHost, or NavHost cannot resolve
 * it; copyRecoveryPhrase and downloadRecoveryPhrase receive the phrase text read at click time.
 */
@Composable
fun AccountRecoverySetupNavGraph(
    fragmentActivity: FragmentActivity,
    navController: NavHostController,
    startDestination: String,
    copyRecoveryPhrase: (String) -> Unit,
    downloadRecoveryPhrase: (String, Intent) -> Unit,
    finished: () -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = startDestination
    ) {
        composable(route = AccountRecoverySetupDestination.GenerateNewPhrase.route) {
            // Inside a NavHost composable, viewModel is scoped to this back stack entry, so the
            // instance survives recomposition and is cleared when the route is popped; apply
            // reassigns useCase on every recomposition, always to ReplaceRecoveryMethod for this
            // route.
            val generateRecoveryPhraseViewModel: GenerateRecoveryPhraseViewModel = viewModel<GenerateRecoveryPhraseViewModel>(
                factory = GenerateRecoveryPhraseViewModelFactory(fragmentActivity.application)
            ).apply {
                useCase = GenerateRecoveryPhraseActivityReference.Companion.GenerateRecoveryPhraseUseCase.ReplaceRecoveryMethod
            }

            // The current value is passed alongside the flow so that a change in it becomes a new
            // produceState key and restarts collection.
            observeNavigation(
                destination = generateRecoveryPhraseViewModel.destination.value,
                flow = generateRecoveryPhraseViewModel.destination,
                lifecycle = LocalLifecycleOwner.current.lifecycle,
                controller = navController,
                finished = finished,
                acknowledgeDestination = { generateRecoveryPhraseViewModel.acknowledgeDestination() }
            )

            GenerateRecoveryPhraseScreen(
                uiState = generateRecoveryPhraseViewModel.uiState,
                closeClicked = { navController.popBackStack() },
                keyWrittenDown = generateRecoveryPhraseViewModel::keyWrittenDown,
                copyClicked = { copyRecoveryPhrase(generateRecoveryPhraseViewModel.getRecoveryPhrase()) },
                downloadClicked = { downloadRecoveryPhrase(generateRecoveryPhraseViewModel.getRecoveryPhrase(), generateRecoveryPhraseViewModel.getDownloadIntent()) },
                setRecoveryPhraseClicked = generateRecoveryPhraseViewModel::setRecoveryPhrase,
                newPassPhraseWarningAcknowledged = generateRecoveryPhraseViewModel::newPassPhraseWarningAcknowledged,
                newPassPhraseWarningCanceled = generateRecoveryPhraseViewModel::newPassPhraseWarningCanceled
            )
        }

        composable(AccountRecoverySetupDestination.AccountRecoverySetupHome.route) {
            // Built through a factory from the application, like the generate route, rather than
            // through Hilt.
            val createRecoveryPhraseViewModel: AccountRecoverySetupHomeViewModel = viewModel(
                factory = AccountRecoverySetupHomeViewModelFactory(fragmentActivity.application)
            )

            observeNavigation(
                destination = createRecoveryPhraseViewModel.destination.value,
                flow = createRecoveryPhraseViewModel.destination,
                lifecycle = LocalLifecycleOwner.current.lifecycle,
                controller = navController,
                finished = finished,
                acknowledgeDestination = { createRecoveryPhraseViewModel.acknowledgeDestination() }
            )

            AccountRecoveryHomeScreen(
                uiState = createRecoveryPhraseViewModel.uiState,
                masterPassword = createRecoveryPhraseViewModel.masterPassword,
                generateNewKey = createRecoveryPhraseViewModel::generateNewKey,
                verifyRecoveryKey = createRecoveryPhraseViewModel::verifyRecoveryKey,
                backClicked = { fragmentActivity.finish() },
                errorMessageAcknowledged = createRecoveryPhraseViewModel::errorMessageAcknowledged
            )
        }

        composable(AccountRecoverySetupDestination.VerifyRecoveryPhrase.route) {
            // Unlike the other two routes, this ViewModel comes from Hilt injection and needs no
            // factory.
            val verifyRecoveryKeyViewModel = hiltViewModel<VerifyRecoveryPhraseViewModel>()

            observeNavigation(
                destination = verifyRecoveryKeyViewModel.destination.value,
                flow = verifyRecoveryKeyViewModel.destination,
                lifecycle = LocalLifecycleOwner.current.lifecycle,
                controller = navController,
                finished = finished,
                acknowledgeDestination = { verifyRecoveryKeyViewModel.acknowledgeDestination() }
            )

            VerifyRecoveryPhraseScreen(
                uiState = verifyRecoveryKeyViewModel.uiState,
                recoveryPhrase = verifyRecoveryKeyViewModel.recoveryPhrase,
                verifyRecoveryPhrase = verifyRecoveryKeyViewModel::verifyRecoveryPhrase,
                backClicked = { navController.popBackStack() },
                dialogAcknowledged = verifyRecoveryKeyViewModel::dialogAcknowledged,
                verifyRecoveryPhraseDone = verifyRecoveryKeyViewModel::doneClicked
            )
        }
    }
}

/**
 * produceState serves only to launch a keyed coroutine tied to this composition; its resulting
 * state is never read. Any change of destination, flow or lifecycle cancels the running collector
 * and starts a new one.
 */
@Composable
private fun observeNavigation(
    destination: AccountRecoverySetupDestination?,
    flow: StateFlow<AccountRecoverySetupDestination?>,
    lifecycle: Lifecycle,
    controller: NavHostController,
    finished: () -> Unit,
    acknowledgeDestination: () -> Unit
) {
    produceState(destination, flow, lifecycle, Lifecycle.State.STARTED) {
        // Collection runs only while the lifecycle is at least STARTED and restarts on each
        // return; a StateFlow re-delivers its current value to the new collector, so a destination
        // still held is handled again.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { destination ->
                if (destination == null) {
                    // Null means no navigation is pending, so nothing is acknowledged or
                    // navigated.
                    return@collect
                }

                // Acknowledgement comes before acting, so the ViewModel is told the destination
                // was consumed even when finished() tears the screen down or navigate leaves this
                // route.
                acknowledgeDestination()

                when (destination) {
                    // This destination is handled by the caller's finished callback and is never
                    // passed to navigate.
                    AccountRecoverySetupDestination.FinishAccountRecoverySetup -> {
                        finished()
                    }

                    else -> {
                        // Skips navigating when the controller already shows this route, e.g.
                        // VerifyRecoveryPhrase replayed after a restart while on that screen,
                        // which would otherwise push a duplicate entry onto the back stack.
                        if (controller.currentDestination?.route != destination.route) {
                            controller.navigate(destination.route)
                        }
                    }
                }
            }
        }
    }
}
