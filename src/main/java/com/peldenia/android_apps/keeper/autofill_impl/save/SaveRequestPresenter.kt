/*
 * Handles an autofill save request by checking login, parsing the request's client state and fill
 * contexts into profile and credential save lists, and saving both lists together.
 * processSaveRequest is the entry point. A user who is not logged in either gets a failure (new
 * user) or is sent to a login screen that carries the save request onward. Otherwise
 * parseSaveState hands off to save, which runs both saves on the io scheduler. The results are
 * handled on the main thread, which shows a toast and reports onSuccess or onFailure through
 * SaveRequestCallback.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.widget.Toast
import com.peldenia.android_apps.keeper.autofill.KeeperAutoFillService
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.clientstate.ClientStateParser
import com.peldenia.android_apps.keeper.autofill_impl.clientstate.ClientStateParserFactory
import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.SaveCredentialFacade
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class SaveRequestPresenter(private val context: Context, private val saveRequestCallback: SaveRequestCallback,
                           private val loginStatus: LoginStatus, private val locale: Locale,
                           private val autofillLoginStatus: AutofillLoginStatus,
                           private val saveRequestParserAdapter: SaveRequestParserAdapter,
                           private val saveMessageHelper: SaveMessageHelper,
                           private val resourceProvider: ResourceProvider,
                           private val saveProfileFacade: SaveProfileFacade,
                           private val saveCredentialFacade: SaveCredentialFacade) {
    fun processSaveRequest(keeperAutofillSaveRequest: KeeperAutofillSaveRequest) {
        val clientState = keeperAutofillSaveRequest.clientState
        // Gives the bundle the service's class loader so parcelled values of app classes can be
        // read when the bundle is unpacked.
        clientState?.classLoader = KeeperAutoFillService::class.java.classLoader
        // Login is checked before the fill contexts, so a request with no contexts still leads to
        // login or to the new-user failure.
        if (!isLoggedIn) {
            handleNotLoggedIn(keeperAutofillSaveRequest)
            return
        }
        val fillContexts = keeperAutofillSaveRequest.fillContexts
        // With no fill contexts there is nothing to save, so it fails with an empty cause rather
        // than null.
        if (fillContexts.size == 0) {
            sendFailure("")
            return
        }
        if (clientState == null) {
            sendFailure("")
        } else {
            logFillContexts(keeperAutofillSaveRequest)
            parseSaveState(keeperAutofillSaveRequest)
        }
    }

    private fun parseSaveState(keeperAutofillSaveRequest: KeeperAutofillSaveRequest) {
        val parsedClientState = getClientStateParser(keeperAutofillSaveRequest).getClientState()
        if (parsedClientState == null) {
            sendFailure("")
        } else {
            // Splits the parsed state and fill contexts, using the locale, into separate profile
            // and credential request lists.
            val saveRequestList = saveRequestParserAdapter.parseAutofillSaveRequests(locale, parsedClientState, keeperAutofillSaveRequest.fillContexts)
            save(saveRequestList.profileRequestsToSave, saveRequestList.credentialRequestsToSave)
        }
    }

    private fun save(profileRequestsToSave: List<KeeperSaveRequest>, credentialRequestsToSave: List<KeeperSaveRequest>) {
        val saveProfileObservable = getSaveProfileObservable(profileRequestsToSave)
        val saveCredentialsObservable = getSaveCredentialsObservable(credentialRequestsToSave)
        // zip pairs the first item of each observable, so the result handler runs only after both
        // saves have emitted. Pair holds (profile, credential), which is why the handler passes
        // second before first. An error from either side goes to sendFailure with the throwable's
        // message, which may be null.
        Observable.zip<SaveResult, SaveResult, Pair<SaveResult, SaveResult>>(saveProfileObservable, saveCredentialsObservable, BiFunction<SaveResult, SaveResult, Pair<SaveResult, SaveResult>> { a: SaveResult, b: SaveResult -> Pair(a, b) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair: Pair<SaveResult, SaveResult> -> processSaveResults(pair.second, pair.first, credentialRequestsToSave, profileRequestsToSave) }) { e: Throwable -> sendFailure(e.message) }
    }

    /**
     * A credential error wins over a profile error, and only its message is shown and sent. A
     * success message needs at least one UpdateSuccessful. For example, credential NoChangesMade
     * with profile UpdateSuccessful builds the message from both lists, while two NoChangesMade
     * results show the no-changes string.
     */
    private fun processSaveResults(credentialSaveResult: SaveResult, profileSaveResult: SaveResult,
                                   credentialRequestsToSave: List<KeeperSaveRequest>, profileRequestsToSave: List<KeeperSaveRequest>) {
        if (credentialSaveResult is SaveResult.Error) {
            displaySavedMessage(credentialSaveResult.errorMessage)
            sendFailure(credentialSaveResult.errorMessage)
        } else if (profileSaveResult is SaveResult.Error) {
            displaySavedMessage(profileSaveResult.errorMessage)
            sendFailure(profileSaveResult.errorMessage)
        } else {
            val successMessage: String
            val hasUpdates = credentialSaveResult is SaveResult.UpdateSuccessful || profileSaveResult is SaveResult.UpdateSuccessful
            successMessage = if (hasUpdates) {
                getSaveSuccessMessage(profileRequestsToSave, credentialRequestsToSave)
            } else {
                noChangesMadeMessage
            }
            displaySavedMessage(successMessage)
            sendSuccess()
        }
    }

    private fun displaySavedMessage(message: String?) {
        // A null message shows no toast, but the caller still sends its callback.
        if (message == null) {
            return
        }
        DisplayUtils.makeSecureToast(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Profile requests come before credential requests in the list given to the helper. A null
     * result becomes an empty string, which is still shown as a toast.
     */
    private fun getSaveSuccessMessage(profileRequestsToSave: List<KeeperSaveRequest>, credentialRequestsToSave: List<KeeperSaveRequest>): String {
        val fullList: MutableList<KeeperSaveRequest> = ArrayList()
        fullList.addAll(profileRequestsToSave)
        fullList.addAll(credentialRequestsToSave)
        return saveMessageHelper.getSaveSuccessMessage(fullList).orEmpty()
    }

    private fun getSaveProfileObservable(saveRequests: List<KeeperSaveRequest>): Observable<SaveResult> {
        // An empty list emits NoChangesMade at once without calling the facade, so zip is not held
        // waiting on a side with nothing to save.
        return if (saveRequests.isEmpty()) {
            Observable.just<SaveResult>(SaveResult.NoChangesMade)
        } else saveProfileFacade.save(saveRequests)
    }

    private fun getSaveCredentialsObservable(saveRequests: List<KeeperSaveRequest>): Observable<SaveResult> {
        // Same short-circuit as the profile side: an empty list is reported as NoChangesMade.
        return if (saveRequests.isEmpty()) {
            Observable.just<SaveResult>(SaveResult.NoChangesMade)
        } else saveCredentialFacade.save(saveRequests)
    }

    private fun handleNotLoggedIn(keeperAutofillSaveRequest: KeeperAutofillSaveRequest) {
        // A new user gets a failure with a null cause instead of a login screen.
        if (loginStatus.isNewUser) {
            sendFailure(null)
        } else {
            launchLogin(keeperAutofillSaveRequest)
        }
    }

    /**
     * Starts the login flow and then ends this request through finish. The save is driven later by
     * the intent that getLoginIntent wraps.
     */
    private fun launchLogin(keeperAutofillSaveRequest: KeeperAutofillSaveRequest) {
        context.startActivity(getLoginIntent(keeperAutofillSaveRequest))
        saveRequestCallback.finish()
    }

    private fun sendSuccess() {
        saveRequestCallback.onSuccess()
    }

    private fun sendFailure(errorCause: String?) {
        saveRequestCallback.onFailure(errorCause)
    }

    private val isLoggedIn: Boolean
        private get() = autofillLoginStatus.isLoggedIn()

    private fun getClientStateParser(keeperAutofillSaveRequest: KeeperAutofillSaveRequest): ClientStateParser {
        val clientState: Bundle? = keeperAutofillSaveRequest.clientState
        // Set again here because the parser reads the bundle, and this method does not rely on the
        // caller having done it.
        clientState?.classLoader = KeeperAutoFillService::class.java.classLoader
        val clientStateParserFactory = ClientStateParserFactory()
        return clientStateParserFactory.getClientStateParser(clientState,
               keeperAutofillSaveRequest.fillEventHistory, keeperAutofillSaveRequest.datasetIds)
    }

    /**
     * Read from resources each time it is accessed.
     */
    private val noChangesMadeMessage: String
        get() = resourceProvider.getString(R.string.autofill_no_changes_saved)

    /**
     * Wraps the save activity intent inside the login intent. FORWARD_RESULT lets the save
     * activity's result go back to the login activity's caller. NO_HISTORY and
     * EXCLUDE_FROM_RECENTS keep the login screen out of the back stack and recents. NEW_TASK is
     * needed to start an activity from a context that is not an Activity.
     */
    private fun getLoginIntent(keeperAutofillSaveRequest: KeeperAutofillSaveRequest): Intent {
        val saveRequestIntent = SaveRequestActivity.createIntent(context, keeperAutofillSaveRequest)
        saveRequestIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        val loginIntent = FillLoginActivityReference.createAutofillIntent(context, saveRequestIntent)
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return loginIntent
    }

    private fun logFillContexts(keeperAutofillSaveRequest: KeeperAutofillSaveRequest) {
    }

    /**
     * The presenter reports outcomes through onSuccess or onFailure. finish is used only after
     * handing the request off to login.
     */
    interface SaveRequestCallback {
        fun onSuccess()
        fun onFailure(message: String?)
        fun finish()
    }

    companion object {
        private val TAG: String = "SaveRequestPresenter"
    }
}
