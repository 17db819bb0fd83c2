/*
 * Hosts a Compose screen for creating an address record and reports the outcome to whoever opened
 * it. Callers build it with newInstance, which stores CreateAddressParams in the arguments;
 * onCreate reads them back and sets up CreateAddressViewModel once. The screen passes edits, save
 * and error dismissal to the view model, while cancel is handled here. A successful save comes
 * back as a view event. Both that event and cancel set a fragment result under REQUEST_KEY holding
 * a CreateAddressResult, which listeners decode with readResult, before the fragment leaves
 * through the back dispatcher.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createaddress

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
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.utils.DeviceUtils
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import com.peldenia.android_apps.keeper.utilsui.ViewEventObserver
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
class CreateAddressFragment : Hilt_CreateAddressFragment() {

    companion object {
        private const val CREATE_ADDRESS_PARAMS_KEY: String = "CreateAddressParamsKey"
        private const val CREATE_ADDRESS_RESULT_KEY: String = "CreateAddressResultKey"

        @JvmField
        val TAG: String = CreateAddressFragment::class.java.simpleName

        // Fragment result api
        const val REQUEST_KEY: String = "create_address_request"

        @JvmStatic
        fun newInstance(params: CreateAddressParams): CreateAddressFragment {
            return createFragment(params)
        }

        /**
         * Params go into the arguments bundle rather than a field so they outlive recreation of
         * the fragment; onCreate reads them back with the same key.
         */
        private fun createFragment(params: CreateAddressParams): CreateAddressFragment {
            return CreateAddressFragment().apply {
                arguments = Bundle().apply { putParcelable(CREATE_ADDRESS_PARAMS_KEY, params) }
            }
        }

        /**
         * Both builders and readResult share CREATE_ADDRESS_RESULT_KEY, so a listener on
         * REQUEST_KEY hands the bundle it receives to readResult to get AddressCreated or Canceled
         * back.
         */
        fun buildAddressCreatedBundle(recordUid: String): Bundle = bundleOf(CREATE_ADDRESS_RESULT_KEY to CreateAddressResult.AddressCreated(recordUid = recordUid))
        fun buildCanceledBundle(): Bundle = bundleOf(CREATE_ADDRESS_RESULT_KEY to CreateAddressResult.Canceled)

        fun readResult(bundle: Bundle): CreateAddressResult? {
            return ParcelableUtils.getParcelable(bundle, CREATE_ADDRESS_RESULT_KEY, CreateAddressResult::class.java)
        }

        @Parcelize
        data class CreateAddressParams(
            val saveToFolder: FolderParams,
            val saveAsDriveRecord: Boolean
        ) : Parcelable

        /**
         * Only two outcomes exist, so a when over a result needs no else branch.
         */
        sealed class CreateAddressResult : Parcelable {
            @Parcelize
            data class AddressCreated(
                val recordUid: String
            ) : CreateAddressResult()

            @Parcelize
            object Canceled : CreateAddressResult() {
                /**
                 * Gives the object a readable name built from the class names,
                 * CreateAddressResult:Canceled.
                 */
                override fun toString(): String =
                    "${CreateAddressResult::class.java.simpleName}:${Canceled::class.java.simpleName}"
            }
        }
    }

    private val viewModel: CreateAddressViewModel by viewModels()
    private val viewEventObserver = ViewEventObserver(::onViewEvent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPredictiveTransition(PredictiveTransitionType.BOTH)
        setTitle(getString(R.string.new_address))
        // requireArguments throws when the fragment has no arguments, and error throws when the
        // params key is absent, so the fragment must be created through newInstance.
        val params = ParcelableUtils.getParcelable(requireArguments(), CREATE_ADDRESS_PARAMS_KEY, CreateAddressParams::class.java)
            ?: error("missing arg '$CREATE_ADDRESS_PARAMS_KEY'")
        // A fragment recreated by a configuration change gets the retained view model back, whose
        // record and typed values are kept; only a view model with no fields yet is set up.
        if (viewModel.getScreenState().fieldStates.isEmpty()) {
            viewModel.initFromParams(params)
            viewModel.loadUiState()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Observing with viewLifecycleOwner ties the observer to this view, so a recreated view
        // registers again and a destroyed one stops receiving events.
        viewModel.viewEvents.observe(viewLifecycleOwner, viewEventObserver)
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not merely
            // when the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val activity = requireActivity()
                KeeperTheme(isTablet = DeviceUtils.isTablet(activity)) {
                    CreateAddressScreen(
                        state = viewModel.screenState.value,
                        // The address fields have no end icons.
                        onFieldChanged = {},
                        onValueChanged = viewModel::onFieldValueChanged,
                        onDismissError = viewModel::clearErrorDialog,
                        onSave = viewModel::save,
                        onCancel = ::cancelClicked
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        setNavigationIconToX()
    }

    // region event handling

    private fun cancelClicked() {
        // The result is set before leaving so the listener sees Canceled once the fragment is
        // gone.
        setCanceledResult()
        exitFragment()
    }

    private fun exitFragment() {
        // Leaves through the activity's back dispatcher, the same path a back press takes.
        baseFragmentActivity.onBackPressedDispatcher.onBackPressed()
    }

    private fun onViewEvent(event: CreateAddressViewEvent?) {
        when (event) {
            // A null event carries nothing to act on and is ignored.
            null -> Unit
            is CreateAddressViewEvent.RecordSuccessfullySaved -> recordSuccessfullySaved(event.savedRecord)
        }
    }

    private fun recordSuccessfullySaved(savedRecord: Record) {
        // A saved record with no uid is still reported, with an empty string, so listeners can get
        // AddressCreated with recordUid "".
        val recordUid = savedRecord.uid.orEmpty()

        // Setting the result before exitFragment makes it available to the listener when the
        // screen closes after a save.
        setFragmentResult(REQUEST_KEY, buildAddressCreatedBundle(recordUid))
        exitFragment()
    }

    // endregion

    // region result api

    private fun setCanceledResult() {
        setFragmentResult(REQUEST_KEY, buildCanceledBundle())
    }

    // endregion
}
