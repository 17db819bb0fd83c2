/*
 * Hosts a two-destination autofill navigation graph: a search screen that opens first, and a
 * create-record screen reached from it. Each destination gets an activity-scoped Hilt view model
 * and configures it from the caller's config objects in a launched effect. It forwards lifecycle
 * resumes to the model through ObserveLifecycle and binds each screen callback to a view model
 * method. Nearly every callback then invokes the caller's onFinish, so the host hears about each
 * user action. Because both view models belong to the activity, their state outlives moves between
 * the two screens.
 */
package com.peldenia.android_apps.keeper.autofill_impl.searchandcreaterecord

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.AutofillCreateRecordScreen
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordConfig
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchConfig
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchErrorDialogContext
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchKeeperAccountInfo
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchScreen
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchViewModel
import com.peldenia.android_apps.keeper.compose.KeeperNavHost

@Composable
fun AutofillSearchAndCreateRecordApp(
    createRecordConfig: CreateRecordConfig,
    searchConfig: AutofillSearchConfig,
    onUserInteraction: () -> Unit,
    enableBiometricButton: Boolean
) {
    // rememberNavController keeps the same controller across recompositions. The caller's
    // onUserInteraction becomes onFinish, and enableBiometricButton becomes autoSearch.
    AutofillSearchAndCreateRecordNavHost(
        navController = rememberNavController(),
        createRecordConfig = createRecordConfig,
        searchConfig = searchConfig,
        onFinish = onUserInteraction,
        autoSearch = enableBiometricButton
    )
}

/**
 * Takes the controller as a parameter, so a caller can supply its own instead of going through
 * AutofillSearchAndCreateRecordApp.
 */
@Composable
fun AutofillSearchAndCreateRecordNavHost(
    navController: NavHostController,
    createRecordConfig: CreateRecordConfig,
    searchConfig: AutofillSearchConfig,
    // Called after every action on either screen, so the session sees the user as active.
    onFinish: () -> Unit,
    // Whether biometric login is available, which the account list needs for SSO accounts.
    autoSearch: Boolean
) {
    // Search is the start destination; CreateRecord is reached only through onCreateRecordClick.
    KeeperNavHost(
        navController = navController,
        startDestination = Screens.Search.route
    ) {
        composable(route = Screens.Search.route) {
            // View models are scoped to the hosting activity
            val activity = LocalContext.current as AppCompatActivity
            // The cast above throws unless this composable is hosted in an AppCompatActivity.
            val model = hiltViewModel<AutofillSearchViewModel>(activity)

            // Runs each time this destination enters composition, including on return from
            // CreateRecord, so these calls can repeat on the same activity-scoped model. The
            // config and biometric flag are set before start() in the same coroutine.
            LaunchedEffect(Unit) {
                model.setSearchConfig(searchConfig)
                model.setBiometricLoginEnabled(autoSearch)
                model.start()
            }

            val lifecycleOwner = LocalLifecycleOwner.current
            // Only ON_RESUME is forwarded. Registering on an owner that is already resumed
            // delivers a catch-up ON_RESUME, so onResume can fire on first display as well as on
            // later resumes.
            ObserveLifecycle(lifecycleOwner) { event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> model.onResume()
                    else -> {}
                }
            }

            // Handed to the screen as the model exposes it; unlike the create-record destination,
            // nothing here collects it into Compose state.
            val uiState = model.uiState

            AutofillSearchScreen(
                uiState = uiState,
                onSearchQueryChanged = { searchQuery ->
                    model.updateSearchQuery(searchQuery)
                    onFinish()
                },
                onCreateClick = {
                    model.createRecordClick()
                    onFinish()
                },
                onFilterClick = {
                    model.filterClick()
                    onFinish()
                },
                onSearchRefresh = {
                    model.refreshSearch()
                    onFinish()
                },
                searchTermFlow = model.searchFlow,
                onSearchTermChanged = {
                    model.updateSearchTerm(it)
                    onFinish()
                },
                onCreateRecordClick = {
                    navController.navigate(Screens.CreateRecord.route)
                    onFinish()
                },
                onAccountsClick = {
                    model.showAccounts()
                    onFinish()
                },
                onAccountSelected = { info: AutofillSearchKeeperAccountInfo ->
                    model.selectAccount(info)
                    onFinish()
                },
                onShowErrorDialog = { context: AutofillSearchErrorDialogContext ->
                    model.handleError(context)
                    onFinish()
                },
                onCancel = {
                    model.cancelSearch()
                    onFinish()
                },
                onNavigateUp = {
                    model.dismissSearch()
                    onFinish()
                }
            )
        }

        // Uses the same activity as view model owner, so an unfinished draft is still there if the
        // user goes back to Search and opens this screen again.
        composable(route = Screens.CreateRecord.route) {
            val activity = LocalContext.current as AppCompatActivity
            val model = hiltViewModel<CreateRecordViewModel>(activity)

            // The config is set before init(), inside one coroutine, and this runs again whenever
            // the destination re-enters composition.
            LaunchedEffect(Unit) {
                model.setCreateRecordConfig(createRecordConfig)
                model.init()
            }

            val lifecycleOwner = LocalLifecycleOwner.current
            ObserveLifecycle(lifecycleOwner) { event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> model.onResume()
                    else -> {}
                }
            }

            // Collecting the flow makes the screen recompose on every new state the model emits.
            val uiState by model.uiState.collectAsState()

            // onBack only pops back to Search. Every other callback also calls onFinish.
            AutofillCreateRecordScreen(
                state = uiState,
                onGeneratePassword = {
                    model.generatePassword()
                    onFinish()
                },
                onTitleChange = {
                    model.updateName(it)
                    onFinish()
                },
                onLoginChange = {
                    model.updateField(it)
                    onFinish()
                },
                onPasswordChange = {
                    model.updateValue(it)
                    onFinish()
                },
                onSave = {
                    model.done()
                    onFinish()
                },
                onCopyPassword = {
                    model.copyPassword()
                    onFinish()
                },
                onBack = {
                    navController.navigateUp()
                },
                onErrorDismiss = {
                    model.dismissError()
                    onFinish()
                }
            )
        }
    }
}

/**
 * Bridges Android lifecycle events into a composable callback for as long as the caller stays in
 * composition.
 */
@Composable
fun ObserveLifecycle(lifecycleOwner: LifecycleOwner, onEvent: (Lifecycle.Event) -> Unit) {
    // Keyed on the owner: if a different owner is passed, the old observer is disposed and a new
    // one is added to the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            onEvent(event)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer stops events from reaching onEvent after this composable leaves
        // composition, and keeps the lifecycle from holding onto the observer.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
