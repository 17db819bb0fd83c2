/*
 * Drives one autofill authentication request: it makes sure the user is logged in, loads the
 * requested record on the IO context, and either returns a dataset right away or asks the user to
 * accept a disclaimer first. Every outcome is posted as a single navigation event (login, success
 * with a result Intent, or cancel), while the disclaimer text goes through its own LiveData.
 * Accepting the disclaimer stores a new authorization on the IO context, runs an internet sync and
 * then builds the dataset, so the UI must call fillCredentials first and then at most one of
 * disclaimerAccepted or disclaimerRejected.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation

import android.content.Intent
import android.os.Parcelable
import android.service.autofill.Dataset
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorizationResult
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.CreateDisclaimerPrompt
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.CreateDisclaimerPromptResult
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationChecker
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationResult
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.AuthenticatedCredentialDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.GenerateDatasetResult
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.InternetSyncProvider
import com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation.navigation.FillCredentialsNavigationEvent
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import kotlinx.coroutines.Job

/**
 * This view model manages fetching the specified credential, checking its authorization, generating
 * a dataset for the requested credential, adding new authorizations, and performing an internet
 * sync after a disclaimer is accepted.
 *
 * The disclaimerAccepted and disclaimerRejected methods handle the user's answer to the disclaimer.
 *
 * This view model reports the dataset generated or a cancellation using the
 * fillCredentialsNavigationEvent LiveData. It uses the `displayDisclaimer` LiveData to
 * communicate that a disclaimer should be displayed.
 */
internal class FillCredentialsViewModel(
    private val fillCredentialsConfig: FillCredentialsConfig,
    private val generateDatasetUseCase: AuthenticatedCredentialDatasetCreator,
    private val recordDaoFacade: RecordDaoFacade,
    private val eventAuditor: AutofillFillCredentialEventAuditor,
    private val addRecordAuthorization: AddRecordAuthorization,
    private val internetSyncProvider: InternetSyncProvider,
    private val createDisclaimerPrompt: CreateDisclaimerPrompt,
    private val autofillLoginStatus: AutofillLoginStatus,
    private val recordAuthorizationChecker: RecordAuthorizationChecker,
    contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider
) : ViewModel() {

    /**
     * Called only after a dataset has been built and posted as a success, with the uid of the
     * record that was filled.
     */
    interface AutofillFillCredentialEventAuditor {
        fun auditFillRecordEvent(recordUid: String)
    }

    /**
     * Built on viewModelScope, so coroutines launched through it are cancelled when the view model
     * is cleared.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    private val _navigationLiveData = MutableLiveData<ViewEvent<FillCredentialsNavigationEvent>>()
    private val _displayDisclaimer = MutableLiveData<ViewEvent<String>>()

    fun fillCredentialsNavigationEvent(): LiveData<ViewEvent<FillCredentialsNavigationEvent>> =
        _navigationLiveData

    fun displayDisclaimer(): LiveData<ViewEvent<String>> = _displayDisclaimer

    /**
     * Returns the launched Job so a caller can wait for or cancel the check. A logged-out user is
     * sent to login before any record lookup happens.
     */
    fun fillCredentials(): Job = coroutineHelper.launchOnMain {
        if (!autofillLoginStatus.isLoggedIn()) {
            navigateTo(FillCredentialsNavigationEvent.FillCredentialsLoginEvent)
            return@launchOnMain
        }
        // A null record, meaning nothing matched the uid, ends in a cancel event.
        val record = getRecord(fillCredentialsConfig.datasetRequest.keeperUid)
        if (record == null) {
            cancelRequest()
        } else if (isRecordAuthorizedForRequest(record).authorized) {
            generateDataset(record)
        } else {
            displayDisclaimer(record)
        }
    }

    private fun displayDisclaimer(record: Record) {
        // This is reached only for a record that failed the authorization check, which is why
        // NoPromptNecessary also cancels instead of filling.
        val disclaimerPrompt = createDisclaimerPrompt.getDisclaimerPrompt(
                record,
                fillCredentialsConfig.requestAuthenticationDomains
        )
        when (disclaimerPrompt) {
            CreateDisclaimerPromptResult.DatasetRequestInvalid -> {
                cancelRequest()
            }
            CreateDisclaimerPromptResult.InvalidAuthenticationDomain -> {
                cancelRequest()
            }
            is CreateDisclaimerPromptResult.Success -> {
                // Only a Success result shows a prompt; its message is what the UI presents for
                // the user to accept or reject.
                _displayDisclaimer.value = ViewEvent(disclaimerPrompt.promptMessage)
            }
            CreateDisclaimerPromptResult.NoPromptNecessary -> {
                cancelRequest()
            }
        }
    }

    private fun generateDataset(record: Record) {
        val result = generateDatasetUseCase.generateDataset(
                record,
                fillCredentialsConfig.requestAuthenticationDomains
        )
        // Any result other than Success and FailedToGenerateDataset posts no navigation event.
        if (result is GenerateDatasetResult.Success) {
            sendSuccess(result.dataset)
            // Runs after the success event has been posted; a record without a uid throws here at
            // that point.
            eventAuditor.auditFillRecordEvent(record.uid!!)
        } else if (result == GenerateDatasetResult.FailedToGenerateDataset) {
            cancelRequest()
        }
    }

    private fun sendSuccess(dataset: Dataset) {
        val intent = createResponseIntent(dataset)
        navigateTo(FillCredentialsNavigationEvent.FillCredentialsSuccessEvent(intent))
    }

    /**
     * The autofill framework reads the authentication result from this extra in the Intent
     * returned by the authentication activity.
     */
    private fun createResponseIntent(parcelable: Parcelable): Intent {
        val intent = Intent()
        intent.putExtra(
                android.view.autofill.AutofillManager.EXTRA_AUTHENTICATION_RESULT,
                parcelable
        )
        return intent
    }

    private fun cancelRequest() {
        navigateTo(FillCredentialsNavigationEvent.FillCredentialsCancelEvent)
    }

    private suspend fun getRecord(recordUid: String) = coroutineHelper.ioContext {
        recordDaoFacade.getRecordByUid(recordUid)
    }

    /**
     * Authorization depends both on the requested domains and on the calling client's fingerprint.
     */
    private fun isRecordAuthorizedForRequest(record: Record): RecordAuthorizationResult {
        return recordAuthorizationChecker.checkRecordAuthorization(
                record,
                fillCredentialsConfig.requestAuthenticationDomains,
                fillCredentialsConfig.autofillClientInfo.fingerprint
        )
    }

    fun disclaimerRejected() = cancelRequest()

    /**
     * Login is checked again because the session may have ended while the disclaimer was on
     * screen; this check runs before any coroutine starts.
     */
    fun disclaimerAccepted() {
        if (!autofillLoginStatus.isLoggedIn()) {
            navigateTo(FillCredentialsNavigationEvent.FillCredentialsLoginEvent)
            return
        }
        coroutineHelper.launchOnMain {
            val result = addRecordAuthorization()
            // Both outcomes continue with the record returned by the authorization call, not with
            // the record loaded in fillCredentials, so the dataset reflects any authorization just
            // stored.
            when (result) {
                is AddRecordAuthorizationResult.Success -> {
                    // The sync runs before the dataset is built, in the same order in both
                    // branches.
                    runInternetSync()
                    generateDataset(result.record)
                }
                is AddRecordAuthorizationResult.NoAuthorizationAdded -> {
                    runInternetSync()
                    generateDataset(result.record)
                }
                else -> {
                    cancelRequest()
                }
            }
        }
    }

    /**
     * Looks up the record again by the uid from the request, so it does not depend on
     * fillCredentials having loaded it.
     */
    private suspend fun addRecordAuthorization() = coroutineHelper.ioContext {
        addRecordAuthorization.addRecordAuthorization(
                fillCredentialsConfig.datasetRequest.keeperUid,
                fillCredentialsConfig.requestAuthenticationDomains
        )
    }

    private fun runInternetSync() {
        internetSyncProvider.runInternetSync()
    }

    private fun navigateTo(navEvent: FillCredentialsNavigationEvent) {
        // setValue must run on the main thread, so this is only called from main-thread code such
        // as launchOnMain blocks and the public UI-facing methods.
        _navigationLiveData.value = ViewEvent(navEvent)
    }

    companion object {
        private const val TAG = "FillCredentialsViewModel"
    }
}
