/*
 * Hosts the autofill search and create-record screens for one fill request. onCreate reads the
 * AssistStructure and a byte-serialized SearchDatasetRequest from the intent, then builds both
 * configs, both navigators and, through them, both view models. Four coroutines watch the view
 * models' navigation and view events while the activity is STARTED. They hand each event to a
 * navigator, a result launcher or the clipboard. Launcher results come back to the view models
 * through the result callbacks. The view models' factories read the extracted request, so
 * extraction must come before anything touches either view model.
 */
package com.peldenia.android_apps.keeper.autofill_impl.searchandcreaterecord

import android.app.assist.AssistStructure
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.autofill.AutofillManager.EXTRA_ASSIST_STRUCTURE
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.peldenia.android_apps.keeper.autofill_impl.SessionMonitorLifecycleDelegate
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordConfig
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordConfigProvider
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewEvent
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModelFactory
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.navigation.AutofillCreateRecordNavigator
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchConfig
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchConfigProvider
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchViewEvent
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchViewModel
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.SearchViewModelFactory
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.navigation.AutofillSearchNavigator
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.navigation.SearchNavigationEvent
import com.peldenia.android_apps.keeper.autofill_impl.util.clearTransition
import com.peldenia.android_apps.keeper.autofill_impl.util.disableTransition
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillReauthorizationHelper
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.session.UserInteractionFacade
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.login.biometric.BiometricAuthenticationFactory
import com.peldenia.android_apps.keeper.loginapi.switchaccount.SwitchAccountLoginParams
import com.peldenia.android_apps.keeper.loginapi.switchaccount.SwitchAccountLoginResult
import com.peldenia.android_apps.keeper.loginapi.switchaccount.intent.SwitchAccountLoginActivityResultContract
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorResult
import com.peldenia.android_apps.keeper.passwordgeneratorapi.intent.PasswordGeneratorActivityResultContract
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromAuthenticatedApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromUnauthenticatedApi
import com.peldenia.android_apps.keeper.utils.DeviceUtils
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AutofillSearchAndCreateRecordActivity : Hilt_AutofillSearchAndCreateRecordActivity() {

    /**
     * Both navigators are assigned in onCreate before the event collectors start, so the
     * collectors never see them uninitialized.
     */
    private lateinit var searchNavigator: AutofillSearchNavigator
    private lateinit var createRecordNavigator: AutofillCreateRecordNavigator

    @Inject
    lateinit var autofillSearchConfigProvider: AutofillSearchConfigProvider

    @Inject
    lateinit var createRecordConfigProvider: CreateRecordConfigProvider

    @Inject
    lateinit var paymentHelperInterface: PaymentHelperInterface

    @Inject
    lateinit var autofillLoginStatus: AutofillLoginStatus

    /**
     * These lateinit fields are set only in onCreate. Reading one earlier throws
     * UninitializedPropertyAccessException, and renderContent reads both configs.
     */
    private lateinit var autofillSearchConfig: AutofillSearchConfig
    private lateinit var createRecordConfig: CreateRecordConfig
    private lateinit var userInteractionFacade: UserInteractionFacade
    private lateinit var assistStructure: AssistStructure
    private lateinit var searchDatasetRequest: SearchDatasetRequest

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED. Results arrive in onPasswordGeneratorResult.
     */
    private val passwordGeneratorLauncher = registerForActivityResult(
        PasswordGeneratorActivityResultContract(),
        ::onPasswordGeneratorResult,
    )

    /**
     * Same registration rule as above. The switch-account outcome is routed to
     * onSwitchAccountResult.
     */
    private val switchAccountLoginActivityLauncher =
        registerForActivityResult(
            SwitchAccountLoginActivityResultContract(),
            ::onSwitchAccountResult
        )

    // The factories read the request extracted in onCreate, so the models are first touched there,
    // after extraction; the screens' hiltViewModel calls then get these same instances.
    private val searchViewModel: AutofillSearchViewModel by viewModels {
        SearchViewModelFactory(application, assistStructure, searchDatasetRequest, UserLocale.INSTANCE.locale)
    }
    private val createRecordViewModel: CreateRecordViewModel by viewModels {
        CreateRecordViewModelFactory(application, assistStructure, searchDatasetRequest)
    }

    /**
     * Built at construction with this activity. The outcome of authorize comes back through
     * onAuthorized or onUnauthorized.
     */
    private val autofillReauthorizationHelper = AutofillReauthorizationHelper(
        onAuthorized = ::onAuthorized,
        onUnauthorized = ::onUnauthorized,
        activity = this,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userInteractionFacade = UserInteractionFacade.newInstance(applicationContext, this)

        // A launch without extras fails right here with IllegalArgumentException instead of
        // producing a half-built screen.
        val extras = intent.extras
        if (extras == null) {
            throw IllegalArgumentException("intent.extras may not be null")
        }

        assistStructure = extractAssistStructure(extras)
        searchDatasetRequest = extractSearchDatasetRequest(extras)

        // The configs are built once per creation from the same structure and request, and the
        // composable tree only reads them.
        createRecordConfig = createRecordConfigProvider.createCreateRecordConfig(
            application = application,
            assistStructure = assistStructure,
            searchDatasetRequest = searchDatasetRequest,
        )
        autofillSearchConfig = autofillSearchConfigProvider.createAutofillSearchConfig(
            application = application,
            structure = assistStructure,
            searchDatasetRequest = searchDatasetRequest,
            locale = UserLocale.INSTANCE.locale,
        )

        // Evaluating searchViewModel::acknowledgeNavEvent resolves the viewModels delegate, so the
        // search view model is created here, with the just-extracted request.
        searchNavigator = AutofillSearchNavigator.createNavigator(
            activity = this,
            assistStructure = assistStructure,
            searchDatasetRequest = searchDatasetRequest,
            acknowledgeNavEvent = searchViewModel::acknowledgeNavEvent,
        )

        // Here createRecordViewModel is created the same way. The navigator starts the password
        // generator through launchPasswordGenerator, so its result returns via
        // passwordGeneratorLauncher.
        createRecordNavigator = AutofillCreateRecordNavigator(
            activity = this,
            assistStructure = assistStructure,
            searchDatasetRequest = searchDatasetRequest,
            paymentHelperInterface = paymentHelperInterface,
            acknowledgeNavEvent = createRecordViewModel::acknowledgeNavEvent,
            launchPasswordGenerator = ::launchPasswordGenerator
        )

        // A logged-out user is sent straight to login by calling the navigator directly, before
        // any collector is running.
        if (!autofillLoginStatus.isLoggedIn()) {
            searchNavigator.handleNavEvent(SearchNavigationEvent.SearchLoginEvent)
        }

        // Forward navigation events from the view models to the navigators
        lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the activity stops and restarts it on the
            // next start, so navigation is never attempted while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null value means no pending event and is skipped. Acknowledgment is left to
                // the navigator, which received createRecordViewModel::acknowledgeNavEvent.
                createRecordViewModel.navEvents.collect { navEvent ->
                    if (navEvent == null) return@collect
                    createRecordNavigator.handleNavigationEvent(navEvent)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                searchViewModel.navEvents.collect { navEvent ->
                    if (navEvent == null) return@collect
                    // The search navigator acknowledges through the
                    // searchViewModel::acknowledgeNavEvent callback it was built with.
                    searchNavigator.handleNavEvent(navEvent)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                searchViewModel.viewEvents.collect { event ->
                    if (event == null) return@collect
                    // Both branches start the switch-account login activity. They differ only in
                    // which parameters they pass.
                    when (event) {
                        is AutofillSearchViewEvent.SwitchAccountFromAuthenticated -> {
                            switchAccountAuthenticated(event.switchAccountFromAuthenticatedParams)
                        }
                        is AutofillSearchViewEvent.SwitchAccountUnauthenticatedTo -> {
                            switchAccountUnauthenticated(event.tld, event.switchAccountFromUnauthenticatedParams)
                        }
                    }
                    // The event is reported as handled only after the login launch has been
                    // started.
                    searchViewModel.acknowledgeViewEvent()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                createRecordViewModel.viewEvents.collect { event ->
                    if (event == null) return@collect
                    when (event) {
                        is CreateRecordViewEvent.CopyToClipboard -> {
                            copyToClipboard(event.data)
                            // The acknowledgment follows the copy, inside the branch.
                            createRecordViewModel.acknowledgeViewEvent()
                        }
                    }
                }
            }
        }

        // A non-null biometric login object counts as biometric support. The check runs once per
        // creation and is passed to the UI as a flag.
        val biometricAvailable = BiometricAuthenticationFactory.createBiometricLogin(this, false) != null

        // The content is set after both configs are assigned, because renderContent reads them.
        setContent {
            renderContent(biometricAvailable)
        }

        // Let the session monitor observe this activity's lifecycle
        lifecycle.addObserver(SessionMonitorLifecycleDelegate())
    }

    private fun copyToClipboard(data: String) {
        ClipboardManager().copyToClipboard(this, data, false, true)
    }

    /**
     * Called by createRecordNavigator. The result is delivered asynchronously to
     * onPasswordGeneratorResult.
     */
    private fun launchPasswordGenerator(passwordGeneratorParams: PasswordGeneratorParams) {
        passwordGeneratorLauncher.launch(passwordGeneratorParams)
    }

    /**
     * A successful reauthorization from promptForAuthorization is passed on to the search view
     * model, and a failed one changes nothing.
     */
    private fun onAuthorized() {
        searchViewModel.onReauthorized()
    }

    private fun onUnauthorized() {
        // Intentionally left empty
    }

    @Composable
    private fun renderContent(biometricAvailable: Boolean) {
        ComposeTheme(
            isTablet = DeviceUtils.isTablet(this),
            layoutType = LayoutType.CENTER_PANE,
        ) {
            AutofillSearchAndCreateRecordApp(
                createRecordConfig = createRecordConfig,
                searchConfig = autofillSearchConfig,
                onUserInteraction = ::onUserInteraction,
                enableBiometricButton = biometricAvailable,
            )
        }
    }

    /**
     * For the authenticated switch only the username is forwarded, and fromSessionToken is always
     * null.
     */
    private fun switchAccountAuthenticated(params: SwitchAccountFromAuthenticatedApi.SwitchAccountFromAuthenticatedParams) {
        val login = SwitchAccountLoginParams.SwitchAccountAuthenticated(
            username = params.username,
            fromSessionToken = null,
        )
        switchAccountLoginActivityLauncher.launch(login)
    }

    /**
     * The unauthenticated switch also carries the TLD from the event, plus the encrypted device
     * token and the clone code from the params.
     */
    private fun switchAccountUnauthenticated(tld: TLD, params: SwitchAccountFromUnauthenticatedApi.SwitchAccountFromUnauthenticatedParams) {
        val login = SwitchAccountLoginParams.SwitchAccountUnauthenticated(
            username = params.username,
            tld = tld,
            encryptedDeviceToken = params.encryptedDeviceToken,
            cloneCode = params.cloneCode,
        )
        switchAccountLoginActivityLauncher.launch(login)
    }

    private fun onPasswordGeneratorResult(result: PasswordGeneratorResult?) {
        // A null result leaves the record unchanged.
        result ?: return
        // The generated password goes to the create-record view model, not to the search side.
        createRecordViewModel.applyGeneratedPassword(result)
    }

    /**
     * A null result is dropped. Otherwise the search view model decides what the switch means for
     * the session.
     */
    private fun onSwitchAccountResult(result: SwitchAccountLoginResult?) {
        result ?: return
        searchViewModel.handleSwitchAccountResult(result)
    }

    /**
     * Paired with clearTransition in onResume: transitions are disabled while paused and cleared
     * again on each resume.
     */
    override fun onPause() {
        super.onPause()
        disableTransition()
    }

    override fun onResume() {
        super.onResume()
        // Screen preferences are reapplied on every resume, not only on creation.
        DisplayUtils.setScreenPreferences(this)
        clearTransition()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every touch or key interaction on this activity is recorded asynchronously for the
        // session.
        userInteractionFacade.recordInteractionOccurredAsync()
    }

    /**
     * Whether the user is an SSO user is checked at each call and passed to the helper, which
     * reports back through onAuthorized or onUnauthorized.
     */
    fun promptForAuthorization() {
        autofillReauthorizationHelper.authorize(SsoHelper.isSsoUser(this))
    }

    companion object {
        /**
         * Key for the byte-array form of the request, which extractSearchDatasetRequest reads
         * back.
         */
        private const val SEARCH_DATASET_REQUEST = "search_dataset_request"

        private val TAG: String = AutofillSearchAndCreateRecordActivity::class.java.simpleName

        /**
         * The request is stored as a byte array, not as a Parcelable extra. This intent has no
         * AssistStructure, so onCreate fails unless EXTRA_ASSIST_STRUCTURE is added before the
         * activity starts.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            searchDatasetRequest: SearchDatasetRequest,
        ): Intent {
            return Intent(context, AutofillSearchAndCreateRecordActivity::class.java).apply {
                putExtra(SEARCH_DATASET_REQUEST, ParcelableUtils.toByteArray(searchDatasetRequest))
            }
        }

        /**
         * Gives an intent that satisfies both onCreate extractions, because it adds the structure
         * under EXTRA_ASSIST_STRUCTURE.
         */
        fun buildIntentWithStructure(
            context: Context,
            searchDatasetRequest: SearchDatasetRequest,
            assistStructure: AssistStructure,
        ): Intent {
            return createIntent(context, searchDatasetRequest).apply {
                putExtra(EXTRA_ASSIST_STRUCTURE, assistStructure)
            }
        }

        private fun extractAssistStructure(extras: Bundle): AssistStructure {
            val extraKey = EXTRA_ASSIST_STRUCTURE
            // Reads the structure as a typed Parcelable. A missing or null value becomes
            // IllegalArgumentException, which names the key.
            val assistStructure = ParcelableUtils.getParcelableCompat(
                extras,
                extraKey,
                AssistStructure::class.java,
            )
            if (assistStructure == null) {
                throw IllegalArgumentException("missing extra '$extraKey'")
            }
            return assistStructure
        }

        private fun extractSearchDatasetRequest(extras: Bundle): SearchDatasetRequest {
            val extraKey = SEARCH_DATASET_REQUEST
            // A missing byte array throws here, before any parsing. Present bytes are turned back
            // into a SearchDatasetRequest through its CREATOR.
            val byteArray = extras.getByteArray(extraKey)
            if (byteArray == null) {
                throw IllegalArgumentException("missing extra '$extraKey'")
            }
            return ParcelableUtils.toParcelable(
                byteArray,
                SearchDatasetRequest.CREATOR,
            )
        }
    }
}
