/*
 * Runs a step-by-step Compose flow that imports passwords from a CSV file, either a Google export
 * picked or passed in, or a desktop-import explainer. onCreate reads launch extras into intentUri
 * and startDestination, then composes a top bar, a navigation host with five routes, and a dialog
 * layer driven by the view model's current event. A picked file goes from the GetContent launcher
 * through handleSelectedFile into the view model and on to the warning screen, and startImport
 * moves to the progress screen and begins the import. navHostController is assigned only while
 * Content composes, so navigation calls before that do nothing.
 */
package com.peldenia.android_apps.keeper.importerimpl

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference
import com.peldenia.android_apps.keeper.compose.KeeperNavHost
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme as PreviewContainer
import com.peldenia.android_apps.keeper.dialogs.ConfirmTypeDialog
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.importerimpl.ImportPasswordsActivity.Screen.DesktopImport1
import com.peldenia.android_apps.keeper.importerimpl.ImportPasswordsActivity.Screen.DesktopImport2
import com.peldenia.android_apps.keeper.importerimpl.ImportPasswordsActivity.Screen.ImportGooglePasswordsToKeeper1
import com.peldenia.android_apps.keeper.importerimpl.ImportPasswordsActivity.Screen.ImportGooglePasswordsToKeeper2
import com.peldenia.android_apps.keeper.importerimpl.ImportPasswordsActivity.Screen.ImportGooglePasswordsToKeeper3
import com.peldenia.android_apps.keeper.importerimpl.model.GooglePasswordImportModel
import com.peldenia.android_apps.keeper.importerimpl.model.GooglePasswordImportModel.GoogleImportViewEvent
import com.peldenia.android_apps.keeper.importerimpl.model.GooglePasswordImportModelFactory
import com.peldenia.android_apps.keeper.importerimpl.ui.DesktopImport1 as desktopImport1
import com.peldenia.android_apps.keeper.importerimpl.ui.DesktopImport2 as desktopImport2Screen
import com.peldenia.android_apps.keeper.importerimpl.ui.showPasswordImport1Screen as passwordImport1Screen
import com.peldenia.android_apps.keeper.importerimpl.ui.showImportProgressScreen
import com.peldenia.android_apps.keeper.importerimpl.ui.showImportWarningScreen
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion
import java.util.Objects

class ImportPasswordsActivity : BaseFragmentActivity() {

    /**
     * Used twice: to accept an incoming file only when the launch extra names this type, and as
     * the filter passed to the file picker.
     */
    private val mimeType = "text/csv"
    /**
     * Uri.EMPTY means no file came with the launch intent; setStartDestination and
     * importFromIntent both compare against it.
     */
    private var intentUri: Uri = Uri.EMPTY

    /**
     * Created lazily by viewModels on first access, which is the userId check in onCreate, using
     * the factory below.
     */
    internal val viewModel: GooglePasswordImportModel by viewModels { createViewModelFactory() }

    /**
     * Replaced in onCreate before setContent and read by the nav host as its start route.
     */
    private var startDestination: Screen = ImportGooglePasswordsToKeeper1
    /**
     * Set up as a property initializer, so the launcher exists before onCreate; the callback gets
     * the chosen uri, or null when nothing is picked.
     */
    private val getFileData: ActivityResultLauncher<String> =
        ActivityUtils().registerImportLauncher(this, ActivityResultContracts.GetContent()) { uri ->
            handleSelectedFile(uri)
        }

    /**
     * Stays null until Content composes; navigate checks for null, while SheetContent asserts it
     * is set.
     */
    private var navHostController: NavHostController? = null

    /**
     * Each route string is the key that NavigationHosts registers a screen under and that navigate
     * passes to the controller.
     */
    sealed class Screen(val route: String) {
        data object DesktopImport1 : Screen("import_desktop1")
        data object DesktopImport2 : Screen("import_desktop2")
        data object ImportGooglePasswordsToKeeper1 : Screen("import_google_passwords_to_keeper1")
        data object ImportGooglePasswordsToKeeper2 : Screen("import_google_passwords_to_keeper2")
        data object ImportGooglePasswordsToKeeper3 : Screen("import_google_passwords_to_keeper3")
    }

    override fun createActivityConfig(): ActivityConfig = ActivityConfig(
        themeVersion = ThemeVersion.M3,
    )

    override fun tag(): String = this::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The login redirect is checked only when the view model has no user (id 0).
        if (viewModel.userId <= 0) {
            // Setup continues after this launch, so the import UI is still built.
            LoginActivityReference.launch(this, false)
        }

        // Must run before setStartDestination, which decides between steps 1 and 2 by whether
        // intentUri was filled.
        handleFileOpenIntent()
        setStartDestination()

        setContent {
            ComposeTheme(isTablet = isTablet(), layoutType = LayoutType.DEFAULT) {
                Content()
            }
        }
    }

    private fun handleFileOpenIntent() {
        // All three checks must pass; a uri sent with mime type "text/plain", or with no mime
        // extra, is ignored and intentUri stays empty.
        val hasImportPasswordsIntent = intent.hasExtra("import_passwords_uri")
                && intent.hasExtra("import_passwords_mime_type")
                && intent.getStringExtra("import_passwords_mime_type") == mimeType
        if (hasImportPasswordsIntent) {
            intent.getStringExtra("import_passwords_uri")?.let {
                // An empty uri string is skipped so the Uri.EMPTY comparisons still mean no file.
                if (it.isNotEmpty()) {
                    intentUri = it.toUri()
                }
            }
        }
    }

    private fun setStartDestination() {
        val start = intent.getStringExtra("import_passwords_start_destination")

        // "GOOGLE" with a launch file starts on the warning screen and skips picking; "GOOGLE"
        // without one, a missing extra or any other value starts on step 1; "DESKTOP" starts on
        // the desktop screens whether or not a file came along.
        startDestination = when (start) {
            "GOOGLE" -> {
                if (intentUri != Uri.EMPTY) ImportGooglePasswordsToKeeper2 else ImportGooglePasswordsToKeeper1
            }
            "DESKTOP" -> DesktopImport1
            else -> ImportGooglePasswordsToKeeper1
        }
    }

    @Composable
    internal fun Content() {
        // rememberNavController returns the same controller on recomposition, so the field is
        // reassigned with the same object.
        navHostController = rememberNavController()
        Scaffold(topBar = { TopBar() }) { padding ->
            Column(modifier = Modifier.padding(padding)) {
                SheetContent()
                DialogContent()
            }
        }
    }

    @Composable
    internal fun TopBar() {
        // rememberSaveable keeps an open cancel warning across configuration changes; the close
        // button sets it and ConfirmCancelImport reads and clears it.
        val showCancelImportWarning: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }
        KeeperTopAppBar(
            title = { Text(text = stringResource(id = R.string.import_passwords)) },
            actions = {
                IconButton(
                    onClick = {
                        showCancelImportWarning.value = true
                    },
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = stringResource(id = R.string.close),
                    )
                }
            },
        )
        ConfirmCancelImport(showCancelImportWarning)
    }

    @Composable
    private fun SheetContent() {
        // Safe to assert here only because Content assigns the field earlier in the same
        // composition.
        val hostController = navHostController!!

        NavigationHosts(
            start = startDestination,
            hostController = hostController,
            onClose = {
                finish()
            },
            onCancelImport = {
                // Finishing clears the view model, which cancels any import still running.
                finish()
            },
        )

        // Runs as part of composition; when a launch file exists, the start route is already the
        // warning screen that shows its name.
        importFromIntent()
    }

    @Composable
    fun NavigationHosts(
        start: Screen,
        hostController: NavHostController,
        onClose: () -> Unit,
        onCancelImport: () -> Unit,
    ) {
        // One composable per Screen object; any route not registered here would fail when
        // navigated to.
        KeeperNavHost(
            navController = hostController,
            startDestination = start.route,
            builder = {
                composable(route = DesktopImport1.route) {
                    // Next replaces nothing: navigate keeps step 1 under step 2 on the back stack;
                    // cancel finishes the activity.
                    desktopImport1(
                        onNextClick = { desktopImport2() },
                        onCancelClick = { onClose() },
                    )
                }

                composable(route = DesktopImport2.route) {
                    // Both callbacks end in finish through SheetContent, so leaving step 2 always
                    // closes the activity.
                    desktopImport2Screen(
                        onBackClick = { onClose() },
                        onGotItClick = { onCancelImport() },
                    )
                }

                composable(route = ImportGooglePasswordsToKeeper1.route) {
                    // Arguments are positional: open the file picker, open the Google password
                    // site, open the guides.
                    passwordImport1Screen(
                        { openDownloadedPasswordFile() },
                        { openGooglePasswordsDotCom() },
                        { openGuides() },
                    )
                }

                composable(route = ImportGooglePasswordsToKeeper2.route) {
                    // Picking another CSV reloads the model and navigates to this same route,
                    // where launchSingleTop keeps a single copy.
                    showImportWarningScreen(
                        fileName = viewModel.fileName,
                        onNext = { startImport() },
                        onUploadAnotherCSV = { openDownloadedPasswordFile() },
                    )
                }

                composable(route = ImportGooglePasswordsToKeeper3.route) {
                    // Stops system back from leaving the progress screen while an import runs; the
                    // cancel confirmation is asked for instead.
                    BackHandler(enabled = true) {
                        // DialogContent shows the cancel confirmation when the current event is
                        // ConfirmCancelingImport.
                        viewModel.confirmCancelingImport(ImportGooglePasswordsToKeeper3)
                    }

                    // Counts, name and step are read from the view model each time this screen
                    // composes.
                    showImportProgressScreen(
                        importsToDo = viewModel.rowCount,
                        importsDone = viewModel.syncProgress,
                        fileName = viewModel.fileName,
                        progressStep = viewModel.progressStep,
                    )
                }
            },
        )
    }

    @Composable
    fun DialogContent() {
        // Shared by every dialog branch below; starts true, and each branch sets it again before
        // showing its dialog.
        val isShowing = rememberSaveable { mutableStateOf(true) }
        val context = LocalContext.current

        // InProgress shows no dialog; the progress screen carries that state.
        val event = viewModel.getCurrentViewEvent()
        when (event) {
            is GoogleImportViewEvent.ErrorEvent -> {
                ErrorEventDialog(isShowing, event)
            }
            is GoogleImportViewEvent.InProgress -> {
            }
            is GoogleImportViewEvent.SyncErrorEvent -> {
                SyncErrorEventDialog(isShowing, event)
            }
            is GoogleImportViewEvent.Success -> {
                // Keyed on the event, so the toast and delayed exit run once per Success event
                // rather than on every recomposition.
                LaunchedEffect(event) {
                    Toast.makeText(context, event.message, Toast.LENGTH_LONG).show()
                    isShowing.value = false
                    // The 2000 ms delay leaves the toast on screen before the vault opens; the
                    // posted runnable is not tied to the composition.
                    Handler(Looper.getMainLooper()).postDelayed({
                        openVault(context)
                        finish()
                    }, 2000)
                }
            }
            is GoogleImportViewEvent.ConfirmCancelingImport -> {
                // Resets to true because an earlier dialog may have left the shared flag false.
                LaunchedEffect(event) { isShowing.value = true }
                ConfirmCancelImport(isShowing)
            }
        }
    }

    private fun openVault(context: Context) {
        val vaultIntent = Intent(context, VaultActivityReference.ACTIVITY_CLASS)
        // NEW_TASK with CLEAR_TASK makes the vault the root of a fresh task, removing this
        // activity and anything beneath it from the back stack.
        vaultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(vaultIntent)
    }

    @Composable
    private fun ErrorEventDialog(isShowing: MutableState<Boolean>, event: GoogleImportViewEvent.ErrorEvent) {
        // Written during composition, so the dialog reopens on each recomposition while the event
        // stays an ErrorEvent.
        isShowing.value = true
        // Dismissing resets the model through restartInProgress and returns to step 1 so another
        // file can be chosen.
        ErrorTypeDialog(
            openDialog = isShowing,
            title = event.title,
            text = event.message,
            actionButton = stringResource(id = R.string.OK),
            dismiss = {
                isShowing.value = false
                viewModel.restartInProgress()
                navigate(ImportGooglePasswordsToKeeper1)
            },
        )
    }

    @Composable
    private fun SyncErrorEventDialog(isShowing: MutableState<Boolean>, event: GoogleImportViewEvent.SyncErrorEvent) {
        // Unlike ErrorEventDialog, dismissing this one offers no retry and just finishes the
        // activity.
        isShowing.value = true
        ErrorTypeDialog(
            openDialog = isShowing,
            title = event.title,
            text = event.message,
            actionButton = stringResource(id = R.string.OK),
            dismiss = {
                isShowing.value = false
                finish()
            },
        )
    }

    @Composable
    private fun ConfirmCancelImport(isShowing: MutableState<Boolean>) {
        // The primary button continues the import and only hides the dialog. Dismissing it
        // finishes the activity.
        val message = stringResource(id = R.string.ext_UnsavedPrompt)
        // Used both from the top bar close button and from the back-press event on the progress
        // screen, each with its own flag.
        ConfirmTypeDialog(
            openDialog = isShowing,
            title = stringResource(id = R.string.titleWarning),
            text = { Text(text = message) },
            actionButton = stringResource(id = R.string.password_import_continue_import),
            action = {
                viewModel.restartInProgress()
                isShowing.value = false
            },
            cancel = { finish() },
        )
    }

    @Composable
    private fun importFromIntent() {
        // Loads only when the launch intent supplied a non-empty uri of the accepted mime type.
        if (intentUri != Uri.EMPTY) {
            viewModel.loadGooglePasswordsFile(intentUri)
        }
    }

    private fun navigate(route: Screen) {
        // The current entry is read before navigating, because after navigate it would be the new
        // screen.
        navHostController?.let { controller ->
            var currentRoute: NavBackStackEntry? = controller.currentBackStackEntry

            // popUpTo the current destination without inclusive removes only entries above it, so
            // the current screen stays under the new one, as with step 1 under step 2.
            navHostController?.navigate(route.route) {
                popUpToEntry(currentRoute, builder = this)
            }
        }
    }

    private fun NavOptionsBuilder.popUpToEntry(
        entry: NavBackStackEntry?,
        builder: NavOptionsBuilder,
    ) {
        // A null entry, from an empty back stack, skips popUpTo; launchSingleTop is set either
        // way.
        entry?.let { builder.popUpTo(it.destination.id) }
        builder.launchSingleTop = true
    }

    /**
     * Called from the picker result; a chosen file is loaded first, then the warning screen is
     * shown for it.
     */
    private fun handleSelectedFile(uri: Uri?) {
        // A null uri (picker cancelled) loads nothing and leaves the current screen in place.
        uri?.let {
            viewModel.loadGooglePasswordsFile(it)
            navigate(ImportGooglePasswordsToKeeper2)
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // requireNonNull throws immediately if the activity has no application rather than
        // building the model without one.
        return GooglePasswordImportModelFactory(Objects.requireNonNull(application))
    }

    internal fun desktopImport2() {
        navigate(DesktopImport2)
    }

    internal fun openDownloadedPasswordFile() {
        // The result arrives in handleSelectedFile through the launcher registered above.
        getFileData.launch(mimeType)
    }

    internal fun openGooglePasswordsDotCom() {
        val intent = Intent(Intent.ACTION_VIEW, resources.getString(R.string.google_password_manager_link).toUri())
        // When no app can open the link, the tap does nothing and shows no message.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    internal fun openGuides() {
        val intent = Intent(Intent.ACTION_VIEW, resources.getString(R.string.user_guide_url).toUri())
        // Same check as for the Google link: no handler means no action.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    internal fun startImport() {
        // Moves to the progress screen first, then starts the import whose counters and step that
        // screen shows.
        navigate(ImportGooglePasswordsToKeeper3)
        viewModel.importGooglePasswordFile()
    }

    /**
     * Shows step 1 with empty callbacks inside the preview container, under the real TopBar.
     */
    @Composable
    private fun PreviewGooglePasswordImport1() {
        PreviewContainer {
            Scaffold(topBar = { TopBar() }, content = {
                passwordImport1Screen({}, {}, {})
            })
        }
    }

    /**
     * Shows the warning screen with a sample file name and no-op callbacks.
     */
    @Composable
    private fun PreviewGooglePasswordImport2() {
        PreviewContainer {
            Scaffold(topBar = { TopBar() }, content = {
                showImportWarningScreen(
                    fileName = "passwords.csv",
                    onNext = {},
                    onUploadAnotherCSV = {},
                )
            })
        }
    }

    /**
     * Shows a finished import: 100 of 100 rows with the step fixed at FINISHED.
     */
    @Composable
    private fun PreviewGooglePasswordImport3() {
        PreviewContainer {
            Scaffold(topBar = { TopBar() }, content = {
                showImportProgressScreen(
                    importsToDo = 100,
                    importsDone = 100,
                    fileName = "passwords.csv",
                    progressStep = remember { mutableStateOf(GooglePasswordImportModel.ProgressStep.FINISHED) },
                )
            })
        }
    }

    /**
     * Shows the cancel confirmation opened from the start.
     */
    @Composable
    private fun PreviewCancelImport() {
        PreviewContainer {
            val isShowing = remember { mutableStateOf(true) }
            ConfirmCancelImport(isShowing)
        }
    }

    /**
     * Shows an error dialog built from a sample title and message; its dismiss still calls the
     * view model and navigate.
     */
    @Composable
    private fun PreviewError() {
        PreviewContainer {
            val isShowing = remember { mutableStateOf(true) }
            val event = GoogleImportViewEvent.ErrorEvent(title = "Could not import passwords", message = "CSV files require a header for XXX. Please choose a different file.")
            ErrorEventDialog(isShowing, event)
        }
    }
}
