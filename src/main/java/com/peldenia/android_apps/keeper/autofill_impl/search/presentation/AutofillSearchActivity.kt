/*
 * Hosts the search dialog and turns view model navigation events into navigator calls. In onCreate
 * it shows SearchDialogFragment, builds SearchNavigatorImpl from the AssistStructure and
 * SearchDatasetRequest intent extras, and only then observes navigationEvents. The companion
 * builds launch intents and reads them back: the request travels as a byte array from
 * AutofillUtils and is rebuilt with its CREATOR. The view model factory reads the same extras, so
 * the activity cannot start without them.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import android.app.assist.AssistStructure
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.autofill.AutofillManager.EXTRA_ASSIST_STRUCTURE

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.SessionMonitorLifecycleDelegate
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.navigation.SearchNavigationEvent
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.navigation.SearchNavigatorImpl
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class AutofillSearchActivity : AppCompatActivity() {

    interface AutofillSearchNavigator {
        fun sendSuccess(intent: Intent)
        fun cancel()
        fun launchLogin()
    }

    /**
     * The view model is created lazily on first access in onCreate, and its factory throws
     * IllegalArgumentException if either required extra is absent.
     */
    private val viewModel: AutofillSearchViewModel by viewModels { getSearchViewModelFactory(this) }

    /**
     * Each handled event maps to exactly one navigator call, and any other event type is ignored.
     * Because navigator is lateinit, this observer must not run before onCreate assigns it.
     */
    private val navigationEventObserver = Observer<SearchNavigationEvent> { navigationEvent ->
        when (navigationEvent) {
            is SearchNavigationEvent.SearchCancelEvent -> navigator.cancel()
            is SearchNavigationEvent.SearchLoginEvent -> navigator.launchLogin()
            is SearchNavigationEvent.SearchFillSuccessEvent -> navigator.sendSuccess(navigationEvent.intent)
            else -> {}
        }
    }

    private lateinit var navigator: AutofillSearchNavigator
    private lateinit var sessionMonitorLifecycleDelegate: SessionMonitorLifecycleDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_layout_no_appbar)

        // After recreation the fragment manager restores the dialog itself, so the tag check stops
        // a second copy from being shown.
        if (supportFragmentManager.findFragmentByTag(SearchDialogFragment.TAG) == null) {
            SearchDialogFragment.newInstance().show(supportFragmentManager, SearchDialogFragment.TAG)
        }

        val extras = requireNotNull(intent.extras) { "intent.extras may not be null" }
        navigator = SearchNavigatorImpl(
            this,
            getAssistStructure(extras),
            getSearchDatasetRequest(extras)
        )
        // This call has to come after navigator is assigned, since the observer calls into it.
        // Passing the activity as owner ties delivery to its lifecycle.
        viewModel.navigationEvents.observe(this, navigationEventObserver)

        // The delegate is attached for the activity's lifetime and detached again in onDestroy.
        sessionMonitorLifecycleDelegate = SessionMonitorLifecycleDelegate()
        lifecycle.addObserver(sessionMonitorLifecycleDelegate)
    }

    override fun onResume() {
        super.onResume()
        // Passing zero for both animations turns off the window transition, here and in onPause.
        overridePendingTransition(0, 0)
        DisplayUtils.setScreenPreferences(this)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(sessionMonitorLifecycleDelegate)
    }

    companion object {
        private const val TAG = "AutofillSearchActivity"
        private const val SEARCH_DATASET_REQUEST = "search_dataset_request"

        @JvmStatic
        fun createIntent(context: Context, searchDatasetRequest: SearchDatasetRequest): Intent {
            // The request is stored as bytes rather than as a Parcelable. getSearchDatasetRequest
            // reverses this with the same key.
            val intent = Intent(context, AutofillSearchActivity::class.java)
            intent.putExtra(
                SEARCH_DATASET_REQUEST,
                AutofillUtils.toByteArray(searchDatasetRequest)
            )
            return intent
        }

        fun createIntent(
            context: Context,
            searchDatasetRequest: SearchDatasetRequest,
            assistStructure: AssistStructure
        ): Intent {
            val intent = Intent(context, AutofillSearchActivity::class.java)
            intent.putExtra(
                SEARCH_DATASET_REQUEST,
                AutofillUtils.toByteArray(searchDatasetRequest)
            )
            // The structure is stored as a Parcelable under the platform's own extra key.
            intent.putExtra(EXTRA_ASSIST_STRUCTURE, assistStructure)
            return intent
        }

        fun getSearchViewModelFactory(activity: FragmentActivity) : SearchViewModelFactory {
            // Presence of both keys is checked before any parsing, so a missing extra fails with a
            // message naming it.
            val extras = requireNotNull(activity.intent.extras){"intent.extras may not be null"}
            require( extras.containsKey(EXTRA_ASSIST_STRUCTURE) ){"extra $EXTRA_ASSIST_STRUCTURE is required"}
            require( extras.containsKey(SEARCH_DATASET_REQUEST) ){"extra $SEARCH_DATASET_REQUEST is required"}

            return SearchViewModelFactory(
                activity.application,
                getAssistStructure(extras),
                getSearchDatasetRequest(extras),
                UserLocale.INSTANCE.locale
            )
        }

        private fun getAssistStructure(extras: Bundle): AssistStructure {
            // This also rejects the case where the key is present but holds null.
            return requireNotNull(
                extras.getParcelable<AssistStructure>(EXTRA_ASSIST_STRUCTURE)
            ){"missing extra '$EXTRA_ASSIST_STRUCTURE'"}
        }

        private fun getSearchDatasetRequest(extras: Bundle): SearchDatasetRequest {
            val byteArray = requireNotNull(
                extras.getByteArray(SEARCH_DATASET_REQUEST)
            ){"missing extra '$SEARCH_DATASET_REQUEST'"}
            // Rebuilds the request from the bytes written by toByteArray. The cast throws
            // ClassCastException if the result is of another type.
            return AutofillUtils.toParcelable(byteArray, SearchDatasetRequest.CREATOR) as SearchDatasetRequest
        }
    }
}
