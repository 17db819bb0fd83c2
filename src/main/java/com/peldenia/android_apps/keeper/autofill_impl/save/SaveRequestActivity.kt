/*
 * Hosts one autofill save request in an activity with an empty layout. It reads the request from
 * the launching intent and wires a parser adapter, message helper, profile and credential facades
 * and login state into a SaveRequestPresenter. It then hands the request to that presenter. The
 * presenter reports back through a callback that either finishes the activity or shows a long
 * toast and then finishes, so the activity's work is one processSaveRequest call. createIntent and
 * retrieveKeeperAutofillSaveRequest share one extra key, so the request only reaches the presenter
 * when the intent was built with createIntent.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_api.util.DefaultAndroidFingerprintProvider
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.SaveCredentialFacade
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus
import com.peldenia.android_apps.keeper.autofill_impl.util.ClientAppLabelProvider
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class SaveRequestActivity : AppCompatActivity() {

    companion object {
        private const val KEEPER_AUTOFILL_SAVE_REQUEST = "keeper_autofill_save_request"
        private const val TAG = "SaveRequestActivity"
        /**
         * Used when the intent carries no request extra at all: it has no fill contexts and null
         * client state and event history, so the presenter gets a request with nothing to parse.
         */
        val EmptySaveRequest = KeeperAutofillSaveRequest(
            fillContexts = listOf(),
            clientState = null,
            fillEventHistory = null
        )

        /**
         * Stores the request as a parcelable extra under the same key that
         * retrieveKeeperAutofillSaveRequest reads back.
         */
        fun createIntent(
            context: Context,
            keeperAutofillSaveRequest: KeeperAutofillSaveRequest
        ): Intent {
            return Intent(context, SaveRequestActivity::class.java).apply {
                putExtra(KEEPER_AUTOFILL_SAVE_REQUEST, keeperAutofillSaveRequest)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.autofill_empty_layout)
        // Read before any collaborator is built, so an extra that exists but reads as null throws
        // here and no presenter is created.
        val keeperAutofillSaveRequest = retrieveKeeperAutofillSaveRequest()
        // One helper and one resource provider are shared by all collaborators
        val authenticationDomainHelper = AuthenticationDomainHelper(applicationContext)
        val saveRequestParserAdapter = SaveRequestParserAdapter(
            applicationContext,
            ClientAppLabelProvider(applicationContext),
            DefaultAndroidFingerprintProvider(applicationContext),
            authenticationDomainHelper
        )
        val resourceProvider: ResourceProvider = AndroidResourceProvider(applicationContext)
        val saveMessageHelper = SaveMessageHelper(resourceProvider)
        val saveCredentialFacade =
            SaveCredentialFacade(applicationContext, resourceProvider, authenticationDomainHelper)
        val saveProfileFacade = SaveProfileFacade(applicationContext)

        val saveRequestPresenter = SaveRequestPresenter(
            applicationContext,
            saveRequestCallback,
            LoginStatus.INSTANCE,
            UserLocale.getLocale(),
            AutofillLoginStatus(),
            saveRequestParserAdapter,
            saveMessageHelper,
            resourceProvider,
            saveProfileFacade,
            saveCredentialFacade
        )
        // Processing starts straight from onCreate; if the activity is recreated, onCreate runs
        // again with the same intent and the request is processed again.
        saveRequestPresenter.processSaveRequest(keeperAutofillSaveRequest)
    }

    private fun displayErrorMessage(message: String) {
        DisplayUtils.makeSecureToast(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Tells a missing extra apart from an unreadable one: a missing extra yields EmptySaveRequest,
     * while an extra that is present but reads as null throws IllegalArgumentException.
     */
    private fun retrieveKeeperAutofillSaveRequest(): KeeperAutofillSaveRequest {
        return if (intent.hasExtra(KEEPER_AUTOFILL_SAVE_REQUEST)) {
            intent.getParcelableExtra<KeeperAutofillSaveRequest>(KEEPER_AUTOFILL_SAVE_REQUEST)
                ?: throw IllegalArgumentException("keeper_autofill_save_request was null")
        } else {
            EmptySaveRequest
        }
    }

    override fun onPause() {
        super.onPause()
        // Zero enter and exit animation ids suppress the transition animation when the activity
        // leaves the foreground.
        overridePendingTransition(0, 0)
    }

    /**
     * Initialized with the instance, before onCreate runs, so it is ready when passed to the
     * presenter. onFailure turns a null message into an empty string for the toast and then
     * finishes.
     */
    private val saveRequestCallback = object : SaveRequestPresenter.SaveRequestCallback {
        override fun onSuccess() {
            finish()
        }

        override fun onFailure(message: String?) {
            displayErrorMessage(message.orEmpty())
            finish()
        }

        override fun finish() {
            this@SaveRequestActivity.finish()
        }
    }
}
