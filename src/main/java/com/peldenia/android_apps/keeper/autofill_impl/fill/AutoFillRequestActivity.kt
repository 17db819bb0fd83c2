/*
 * Activity with an empty layout that receives an autofill fill request as intent extras, passes it
 * to the fill request presenter, and returns the presenter's outcome as its activity result.
 * createIntent packs the assist structure, client state, fill event history, request id, flags and
 * inline suggestions request under private keys. onCreate reads the same keys back, so the two
 * must stay in step. The presenter reports through onSuccess or onCancel, and each of these sets
 * the result and finishes. Transition animations are turned off on resume and on pause.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill

import android.app.assist.AssistStructure
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.service.autofill.FillEventHistory

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.data.InlineSuggestionsRequestData
import com.peldenia.android_apps.keeper.utils.UserLocale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AutoFillRequestActivity : AppCompatActivity(), FillRequestPresenter.FillRequestCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.autofill_empty_layout)

        // Missing extras fail at once, and so do a missing assist structure or client state below;
        // the event history and the inline suggestions request may be absent and are passed on as
        // null.
        val extras = intent.extras ?: throw IllegalArgumentException("intent.extras may not be null")

        val fillEventHistory: FillEventHistory? = extras.getParcelable(FILL_EVENT_HISTORY_EXTRA)
        val clientState : Bundle = getClientState(extras)
        val assistStructure : AssistStructure = getAssistStructure(extras)
        // A missing request id reads as -1 and missing flags read as 0, so these never throw.
        val fillRequestIdExtra = extras.getInt(FILL_REQUEST_ID_EXTRA, -1)
        val fillRequestFlags = extras.getInt(FILL_REQUEST_FLAGS, 0)
        val inlineSuggestionsRequest = extras.getParcelable<InlineSuggestionsRequestData?>(INLINE_SUGGESTIONS_REQUEST_EXTRA)
        val locale = UserLocale.getLocale()

        val fillRequestParams = FillRequestPresenter.FillRequestPresenterParams(
            locale = locale,
            fillEventHistory = fillEventHistory,
            fillRequestFlags = fillRequestFlags,
            inlineSuggestionsRequest = inlineSuggestionsRequest
        )

        // The work runs in the activity's lifecycle scope on the main dispatcher, so it is
        // cancelled if the activity is destroyed first; this activity is passed as the callback
        // that receives the outcome.
        lifecycleScope.launch(Dispatchers.Main) {
            FillRequestPresenterAdapter(applicationContext)
                .processFillRequest(fillRequestParams, assistStructure, clientState, fillRequestIdExtra, this@AutoFillRequestActivity)
        }
    }

    /**
     * The presenter's intent, possibly null, becomes the data returned with RESULT_OK.
     */
    override fun onSuccess(intent: Intent?) {
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        private const val TAG = "AutoFillRequestActivity"
        private const val FILL_REQUEST_FLAGS = "fill_request_flags"
        private const val ASSIST_STRUCTURE_EXTRA = "assist_structure"
        private const val CLIENT_STATE_EXTRA = "client_state"
        private const val FILL_EVENT_HISTORY_EXTRA = "fill_event_history"
        private const val FILL_REQUEST_ID_EXTRA = "fill_request_id_extra"
        private const val INLINE_SUGGESTIONS_REQUEST_EXTRA = "inline_suggestions_request_extra"

        /**
         * Every value is stored under the same key that onCreate reads, and a null history or
         * inline request is stored as null.
         */
        fun createIntent(
            context: Context,
            assistStructure: AssistStructure,
            clientState: Bundle,
            fillEventHistory: FillEventHistory?,
            fillRequestId: Int,
            fillRequestFlags: Int,
            inlineSuggestionsRequest: InlineSuggestionsRequestData?
        ): Intent {
            return Intent(context, AutoFillRequestActivity::class.java).apply {
                putExtra(ASSIST_STRUCTURE_EXTRA, assistStructure)
                putExtra(CLIENT_STATE_EXTRA, clientState)
                putExtra(FILL_EVENT_HISTORY_EXTRA, fillEventHistory)
                putExtra(FILL_REQUEST_ID_EXTRA, fillRequestId)
                putExtra(FILL_REQUEST_FLAGS, fillRequestFlags)
                putExtra(INLINE_SUGGESTIONS_REQUEST_EXTRA, inlineSuggestionsRequest)
            }
        }

        private fun getAssistStructure(extras: Bundle): AssistStructure {
            return extras.getParcelable(ASSIST_STRUCTURE_EXTRA)
                ?: throw IllegalArgumentException("missing extra '$ASSIST_STRUCTURE_EXTRA'")
        }

        private fun getClientState(extras: Bundle) =
            extras.getParcelable<Bundle>(CLIENT_STATE_EXTRA)
                ?: throw IllegalArgumentException("missing extra '$CLIENT_STATE_EXTRA'")

    }

    override fun onResume() {
        super.onResume()
        // Zero for both animations, here and in onPause, so neither showing nor leaving the
        // activity animates.
        overridePendingTransition(0, 0)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }
}
