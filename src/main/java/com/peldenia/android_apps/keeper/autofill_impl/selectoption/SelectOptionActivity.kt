/*
 * Hosts a select-option dialog over a bare layout and hands the dialog's navigation events to a
 * SelectOptionNavigator. The navigator is built from a SelectOptionConfig, which onCreate
 * assembles from two intent extras: the assist structure and a byte-encoded SearchDatasetRequest.
 * Events reach the activity through the view model's navigationEvent stream. A
 * SessionMonitorLifecycleDelegate is tied to the activity lifecycle from onCreate until onDestroy.
 * Window transitions are disabled on resume and pause.
 */
package com.peldenia.android_apps.keeper.autofill_impl.selectoption

import android.app.assist.AssistStructure
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.autofill.AutofillManager

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.SessionMonitorLifecycleDelegate
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class SelectOptionActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "SelectOptionActivity"
        private const val SEARCH_DATASET_REQUEST = "search_dataset_request"

        @JvmStatic
        fun createIntent(
            context: Context,
            searchDatasetRequest: SearchDatasetRequest
        ): Intent {
            return Intent(context, SelectOptionActivity::class.java).apply {
                // The request is stored as a byte array from AutofillUtils, not as a Parcelable
                // extra; getSearchDatasetRequest reverses this with toParcelable.
                putExtra(
                    SEARCH_DATASET_REQUEST,
                    AutofillUtils.toByteArray(searchDatasetRequest)
                )
            }
        }

        /**
         * This overload also attaches the assist structure under the platform key, and
         * getAssistStructure requires that key to be present.
         */
        fun createIntent(
            context: Context,
            searchDatasetRequest: SearchDatasetRequest,
            assistStructure: AssistStructure
        ): Intent {
            return Intent(context, SelectOptionActivity::class.java).apply {
                putExtra(
                    SEARCH_DATASET_REQUEST,
                    AutofillUtils.toByteArray(searchDatasetRequest)
                )
                putExtra(AutofillManager.EXTRA_ASSIST_STRUCTURE, assistStructure)
            }
        }
    }

    /**
     * Built lazily through SelectOptionViewModelFactory on first access, and kept by the
     * activity's view model store.
     */
    private val viewModel: SelectOptionViewModel by viewModels { SelectOptionViewModelFactory() }

    private lateinit var navigator: SelectOptionNavigator
    private lateinit var sessionMonitorLifecycleDelegate: SessionMonitorLifecycleDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_layout_no_appbar)

        // The tag lookup stops a second dialog from being shown when the fragment manager already
        // holds one, for example after recreation.
        if (supportFragmentManager.findFragmentByTag(SelectOptionDialogFragment.TAG) == null) {
            SelectOptionDialogFragment.newInstance().show(
                supportFragmentManager,
                SelectOptionDialogFragment.TAG
            )
        }

        // navigationEventObserver reads the lateinit navigator, so navigator must be set before
        // the first event is delivered.
        viewModel.navigationEvent().observe(this, navigationEventObserver)

        // Building the navigator reads both intent extras; if either is missing, requireNotNull
        // throws IllegalArgumentException and onCreate fails.
        navigator = createNavigator()
        sessionMonitorLifecycleDelegate = SessionMonitorLifecycleDelegate()
        lifecycle.addObserver(sessionMonitorLifecycleDelegate)
    }

    override fun onResume() {
        super.onResume()
        // Passing 0 for both animations turns off the window transition.
        overridePendingTransition(0, 0)
        DisplayUtils.setScreenPreferences(this)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the delegate that onCreate registered.
        lifecycle.removeObserver(sessionMonitorLifecycleDelegate)
    }

    /**
     * A null event is ignored; otherwise the event goes unchanged to the navigator.
     */
    private val navigationEventObserver = ViewEventObserver<SelectOptionNavigationEvent> { event: SelectOptionNavigationEvent? ->
        event?.run {
            navigator.handleNavigationEvent(this)
        }
    }

    private fun createNavigator(): SelectOptionNavigator {
        return SelectOptionNavigator(this, createSelectOptionConfig())
    }

    private fun createSelectOptionConfig(): SelectOptionConfig {
        return SelectOptionConfig.Builder(getAssistStructure(), getSearchDatasetRequest())
            .build()
    }

    private fun getAssistStructure(): AssistStructure {
        val extras = intent.getParcelableExtra<AssistStructure>(AutofillManager.EXTRA_ASSIST_STRUCTURE)
        // getParcelableExtra returns null when the extra is absent, which happens with the
        // overload of createIntent that takes no assist structure.
        requireNotNull(extras) { "android.view.autofill.extra.ASSIST_STRUCTURE was null'" }

        return extras
    }

    private fun getSearchDatasetRequest(): SearchDatasetRequest {
        val extras = intent.extras
        // Extras can be null when the intent carries none at all.
        requireNotNull(extras) { "intent.extras may not be null" }

        val searchDatasetRequestBytes = extras.getByteArray(SEARCH_DATASET_REQUEST)
        requireNotNull(searchDatasetRequestBytes) { "$SEARCH_DATASET_REQUEST was null" }

        // The bytes must decode with SearchDatasetRequest.CREATOR, matching the toByteArray
        // encoding used in createIntent.
        return AutofillUtils.toParcelable(
            searchDatasetRequestBytes,
            SearchDatasetRequest.CREATOR
        )
    }
}
