/*
 * Hosts the autofill create-record dialog. The activity reads a serialized SearchDatasetRequest
 * and an AssistStructure from its intent extras. It hands them both to a navigator and to the view
 * model factory, which decode the extras separately. The view model emits navigation events, and
 * an observer routes each one to a navigator call: send a dataset, log in, cancel, or show a
 * record-limit upsell. A session-monitoring lifecycle observer is added in onCreate and removed in
 * onDestroy, and open and close transitions are set to no animation.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import android.app.Activity
import android.app.assist.AssistStructure
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.service.autofill.Dataset
import android.view.autofill.AutofillManager.EXTRA_ASSIST_STRUCTURE
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.SessionMonitorLifecycleDelegate
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.navigation.CreateRecordNavigationEvent
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.navigation.CreateRecordNavigatorImpl
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CreateRecordActivity : Hilt_CreateRecordActivity() {
    private lateinit var navigator: CreateRecordNavigator
    private lateinit var sessionMonitorLifecycleDelegate: SessionMonitorLifecycleDelegate

    @Inject
    lateinit var paymentHelperInterface: PaymentHelperInterface

    /**
     * The lazy delegate builds the factory on first access, which happens in onCreate when events
     * are observed. Building it throws IllegalArgumentException if either required extra is
     * missing.
     */
    private val viewModel by viewModels<CreateRecordViewModel> { getCreateRecordViewModelFactory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_layout_no_appbar)

        // After recreation the fragment manager restores the existing dialog. The tag check stops
        // a second copy from being shown.
        if (supportFragmentManager.findFragmentByTag(CreateRecordDialogFragment.TAG) == null) {
            CreateRecordDialogFragment
                .newInstance()
                .show(
                    supportFragmentManager,
                    CreateRecordDialogFragment.TAG,
                )
        }

        // Launching the activity without extras fails here with IllegalArgumentException.
        val extras: Bundle = requireNotNull(intent.extras) { "intent.extras may not be null" }

        navigator =
            CreateRecordNavigatorImpl(
                activity = this,
                assistStructure = getAssistStructure(extras),
                searchDatasetRequest = getSearchDatasetRequest(extras),
                paymentHelperInterface = paymentHelperInterface,
            )

        // Passing the activity as lifecycle owner means events are only delivered while it is at
        // least started, and the observer is removed on destroy.
        viewModel.getNavigationEvents().observe(this, navigationEventObserver)
        sessionMonitorLifecycleDelegate = SessionMonitorLifecycleDelegate()
        lifecycle.addObserver(sessionMonitorLifecycleDelegate)
    }

    /**
     * The lambda reads the lateinit navigator only when an event arrives. Events can only arrive
     * after the observe call in onCreate, which comes after navigator is assigned.
     */
    private val navigationEventObserver =
        Observer<CreateRecordNavigationEvent> { navigationEvent ->
            if (navigationEvent is CreateRecordNavigationEvent.CreateRecordCancelEvent) {
                navigator.cancel()
            } else if (navigationEvent is CreateRecordNavigationEvent.CreateRecordFillSuccessEvent) {
                navigator.sendSuccess(navigationEvent.dataset)
            } else if (navigationEvent is CreateRecordNavigationEvent.CreateRecordLoginEvent) {
                navigator.launchLogin()
            } else if (navigationEvent is CreateRecordNavigationEvent.DisplayPlgRecordLimitUpsell) {
                // After the upsell is launched, the request is also cancelled, so the autofill
                // flow ends instead of waiting for a record.
                navigator.launchRecordLimitUpsell(
                    navigationEvent.paymentMode,
                    navigationEvent.analyticsId,
                    navigationEvent.plgDialogType,
                )
                navigator.cancel()
            }
        }

    override fun onResume() {
        super.onResume()
        // On Android 14 and later, the per-activity override sets the open transition. Older
        // versions fall back to overridePendingTransition. Both pass 0, 0, so no animation plays.
        if (CoreUtils.hasAndroid14()) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
        DisplayUtils.setScreenPreferences(this)
    }

    override fun onPause() {
        super.onPause()

        if (CoreUtils.hasAndroid14()) {
            // Does the same for the close transition, so leaving the activity is not animated
            // either.
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the addObserver call made in onCreate.
        lifecycle.removeObserver(sessionMonitorLifecycleDelegate)
    }

    /**
     * CreateRecordNavigatorImpl, built in onCreate, implements this interface. The navigation
     * observer is its only caller here.
     */
    interface CreateRecordNavigator {
        fun sendSuccess(dataset: Dataset)

        fun launchLogin()

        fun cancel()

        fun launchRecordLimitUpsell(
            paymentMode: Int,
            analyticsId: AppInitiatedPurchase.Id,
            plgDialogType: PlgDialogType,
        )
    }

    companion object {
        private const val SEARCH_DATASET_REQUEST = "search_dataset_request"
        private const val TAG = "CreateRecordActivity"

        /**
         * Only the request is written to the intent here, as a byte array made by
         * AutofillUtils.toByteArray.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            searchDatasetRequest: SearchDatasetRequest,
        ): Intent {
            val intent = Intent(context, CreateRecordActivity::class.java)
            intent.putExtra(
                SEARCH_DATASET_REQUEST,
                AutofillUtils.toByteArray(searchDatasetRequest),
            )

            return intent
        }

        fun createIntent(
            context: Context,
            searchDatasetRequest: SearchDatasetRequest,
            assistStructure: AssistStructure,
        ): Intent {
            val intent = Intent(context, CreateRecordActivity::class.java)
            intent.putExtra(
                SEARCH_DATASET_REQUEST,
                AutofillUtils.toByteArray(searchDatasetRequest),
            )
            // This overload also stores the AssistStructure under the platform's
            // EXTRA_ASSIST_STRUCTURE key. That is the key getAssistStructure reads back.
            intent.putExtra(EXTRA_ASSIST_STRUCTURE, assistStructure)

            return intent
        }

        fun getCreateRecordViewModelFactory(activity: FragmentActivity): CreateRecordViewModelFactory {
            val extras: Bundle = requireNotNull(activity.intent.extras) { "intent.extras may not be null" }

            // Both keys are checked before any decoding, so a missing extra gives a message naming
            // that key.
            require(extras.containsKey(EXTRA_ASSIST_STRUCTURE)) { "extra $EXTRA_ASSIST_STRUCTURE is required" }
            require(extras.containsKey(SEARCH_DATASET_REQUEST)) { "extra $SEARCH_DATASET_REQUEST is required" }

            val application = activity.application
            val assistStructure = getAssistStructure(extras)
            val searchDatasetRequest = getSearchDatasetRequest(extras)

            return CreateRecordViewModelFactory(
                application = application,
                structure = assistStructure,
                searchDatasetRequest = searchDatasetRequest,
            )
        }

        private fun getAssistStructure(extras: Bundle): AssistStructure {
            // Reads the extra as a typed AssistStructure and throws if it is absent.
            val assistStructure = ParcelableUtils.getParcelable(extras, EXTRA_ASSIST_STRUCTURE, AssistStructure::class.java)

            return requireNotNull(assistStructure) { "missing extra '$EXTRA_ASSIST_STRUCTURE'" }
        }

        private fun getSearchDatasetRequest(extras: Bundle): SearchDatasetRequest {
            val byteArray = extras.getByteArray(SEARCH_DATASET_REQUEST)

            // Rebuilds the request from the stored bytes with its CREATOR, which mirrors the
            // toByteArray call in createIntent.
            return AutofillUtils.toParcelable(
                requireNotNull(byteArray) { "missing extra '$SEARCH_DATASET_REQUEST'" },
                SearchDatasetRequest.CREATOR,
            )
        }
    }
}
