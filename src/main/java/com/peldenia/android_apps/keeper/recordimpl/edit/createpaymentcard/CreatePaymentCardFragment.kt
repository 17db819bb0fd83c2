/*
 * Hosts a Compose screen for creating a payment card record: UI callbacks go straight to the view
 * model, and one-shot view events from the view model become navigation (card scanner, password
 * generator, a confirm dialog, or leaving the screen). Arguments arrive as a parcelable params
 * object read in onCreate. Without them the view model is neither initialized nor loaded, and only
 * an error is logged. The outcome goes back to the caller through setFragmentResult under
 * REQUEST_KEY, as either Canceled or PaymentCardCreated with the saved record's uid, and the
 * caller decodes it with parseResult. Both save and cancel leave by dispatching a back press.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.peldenia.android_apps.keeper.common.PredictiveTransitionType
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorFragmentLauncher
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui.PaymentCardScannerActivityResultContract
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragmentDialogs
import com.peldenia.android_apps.keeper.utils.DeviceUtils
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import com.peldenia.android_apps.keeper.utilsui.ViewEventObserver
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import logging.ErrorLogger2

@AndroidEntryPoint
class CreatePaymentCardFragment : Hilt_CreatePaymentCardFragment() {

    /**
     * Injected by Hilt; used here only to ask the user to confirm a password change before the
     * generator is shown.
     */
    @Inject lateinit var dialogs: RecordFragmentDialogs

    private val viewModel: CreatePaymentCardViewModel by viewModels()

    private val passwordGeneratorLauncher = PasswordGeneratorFragmentLauncher(this)

    private val viewEventObserver = ViewEventObserver(::onViewEvent)

    /**
     * Registration happens in a property initializer because the Activity Result API requires
     * launchers to be registered before the fragment is created; the scanned result is handed to
     * the view model unchanged.
     */
    private val scanPaymentCardResultLauncher =
        registerForActivityResult(PaymentCardScannerActivityResultContract()) { scanPaymentCardResult ->
            viewModel.onCardScanned(scanPaymentCardResult)
        }

    /**
     * onCreate also runs again after recreation while the viewModels() instance is kept, so
     * initialize and loadUiState can be called more than once on the same view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPredictiveTransition(PredictiveTransitionType.BOTH)
        setTitle(getString(R.string.new_payment_card))

        val createPaymentCardParams = requireArguments().extractCreatePaymentCardParams()

        if (createPaymentCardParams != null) {
            viewModel.initialize(createPaymentCardParams)
            viewModel.loadUiState()
        } else {
            ErrorLogger2.logError("missing arg 'CreatePaymentCardParamsKey'")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Bound to viewLifecycleOwner so events stop reaching this fragment when its view is
        // destroyed, and are observed again when a new view is created.
        viewModel.viewEvents.observe(viewLifecycleOwner, viewEventObserver)

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle, so it lives exactly as
            // long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme(DeviceUtils.isTablet(requireActivity())) {
                    CreatePaymentCardScreen(
                        state = viewModel.screenState.value,
                        onRecordFieldValueChanged = viewModel::onFieldValueChanged,
                        onRecordFieldMaskIconClick = viewModel::onMaskToggled,
                        onRecordFieldEndIconClick = viewModel::onClickableEndIconAction,
                        onRecordFieldFocusChanged = viewModel::onFieldFocusChanged,
                        onRecordFieldGeneratePasswordClick = viewModel::onGeneratablePasswordAction,
                        onErrorDialogDismissed = viewModel::hideErrorDialog,
                        onSaveClick = viewModel::save,
                        onCancelClick = ::cancelClicked
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        setNavigationIconToX()
    }

    /**
     * A null event does nothing; each other event maps to one navigation action.
     */
    private fun onViewEvent(viewEvent: CreatePaymentCardViewEvent?) = when (viewEvent) {
        null -> Unit
        is CreatePaymentCardViewEvent.ScanPaymentCard -> launchPaymentCardScanner()
        is CreatePaymentCardViewEvent.DisplayPasswordGenerator -> launchPasswordGenerator(viewEvent)
        is CreatePaymentCardViewEvent.DisplayConfirmPasswordChangeMessage -> displayConfirmPasswordChangeMessage(viewEvent)
        is CreatePaymentCardViewEvent.RecordSuccessfullySaved -> recordSuccessfullySaved(viewEvent.savedRecord)
    }

    private fun launchPasswordGenerator(viewEvent: CreatePaymentCardViewEvent.DisplayPasswordGenerator) {
        val params = viewEvent.params
        val triggeringFieldId = viewEvent.triggeringFieldId
        launchPasswordGenerator(params, triggeringFieldId)
    }

    /**
     * triggeringFieldId is captured in the callback so the generated password is routed back to
     * the field that asked for it.
     */
    private fun launchPasswordGenerator(params: PasswordGeneratorParams, triggeringFieldId: String) =
        passwordGeneratorLauncher.launch(params) { passwordResult ->
            viewModel.onPasswordGenerated(passwordResult, triggeringFieldId)
        }

    private fun launchPaymentCardScanner() =
        scanPaymentCardResultLauncher.launch(0)

    private fun recordSuccessfullySaved(savedRecord: Record) {
        // A null uid becomes an empty string, so the caller then receives PaymentCardCreated with
        // recordUid "".
        setFragmentResult(REQUEST_KEY, buildCreatedResult(savedRecord.uid.orEmpty()))
        exitFragment()
    }

    private fun displayConfirmPasswordChangeMessage(
        viewEvent: CreatePaymentCardViewEvent.DisplayConfirmPasswordChangeMessage,
    ) {
        // Only the confirm path is handled; it asks the view model to show the generator for the
        // same field and params the event carried.
        dialogs.promptToConfirmPasswordChange(parentFragmentManager) {
            viewModel.showPasswordGenerator(
                viewEvent.triggeringFieldId,
                viewEvent.passwordGeneratorParams
            )
        }
    }

    private fun cancelClicked() {
        // The result is set before exiting so it is already stored under REQUEST_KEY when the
        // caller's listener runs.
        setCanceledResult()
        exitFragment()
    }

    private fun setCanceledResult() {
        setFragmentResult(REQUEST_KEY, buildCanceledResult())
    }

    private fun exitFragment() {
        // Leaving goes through the back dispatcher, so any enabled back callbacks run as for a
        // user back press.
        baseFragmentActivity.onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        /**
         * Public so callers can register a fragment result listener under this key.
         */
        const val REQUEST_KEY = "create_payment_card_request"

        private const val CREATE_PAYMENT_CARD_PARAMS_KEY = "CreatePaymentCardParamsKey"
        private const val CREATE_PAYMENT_CARD_RESULT_KEY = "CreatePaymentCardResultKey"

        @JvmField
        val TAG: String = CreatePaymentCardFragment::class.java.simpleName

        @Parcelize
        data class CreatePaymentCardParams(
            val saveToFolder: FolderParams,
            val saveAsDriveRecord: Boolean,
        ) : Parcelable

        /**
         * Stores the params in arguments, which is where onCreate reads them back with the same
         * key.
         */
        @JvmStatic
        fun newInstance(createPaymentCardParams: CreatePaymentCardParams) = CreatePaymentCardFragment().apply {
            arguments = Bundle().addCreatePaymentCardParams(createPaymentCardParams)
        }

        /**
         * Expects the bundle the caller received under REQUEST_KEY; the result is read from it
         * with the same key the build functions use.
         */
        fun parseResult(intentExtras: Bundle) =
            intentExtras.extractCreatePaymentCardResult()

        private fun Bundle.addCreatePaymentCardParams(createPaymentCardParams: CreatePaymentCardParams) =
            apply {
                putParcelable(CREATE_PAYMENT_CARD_PARAMS_KEY, createPaymentCardParams)
            }

        private fun Bundle.extractCreatePaymentCardParams() =
            ParcelableUtils.getParcelable(this,
                CREATE_PAYMENT_CARD_PARAMS_KEY,
                CreatePaymentCardParams::class.java)

        private fun buildCanceledResult() = bundleOf(
            CREATE_PAYMENT_CARD_RESULT_KEY to CreatePaymentCardResult.Canceled
        )

        private fun buildCreatedResult(createdRecordUid: String) = bundleOf(
            CREATE_PAYMENT_CARD_RESULT_KEY to CreatePaymentCardResult.PaymentCardCreated(recordUid = createdRecordUid)
        )

        private fun Bundle.extractCreatePaymentCardResult() =
            ParcelableUtils.getParcelable(this,
                CREATE_PAYMENT_CARD_RESULT_KEY,
                CreatePaymentCardResult::class.java)

        /**
         * The two cases let the caller tell cancel from creation; only PaymentCardCreated carries
         * data.
         */
        sealed class CreatePaymentCardResult : Parcelable {
            @Parcelize
            object Canceled : CreatePaymentCardResult() {
                /**
                 * Gives "CreatePaymentCardResult:Canceled" instead of the default object string.
                 */
                override fun toString(): String =
                    CreatePaymentCardResult::class.java.simpleName + ":" + Canceled::class.java.simpleName
            }

            @Parcelize
            data class PaymentCardCreated(val recordUid: String) : CreatePaymentCardResult()
        }
    }
}
