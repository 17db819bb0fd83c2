/*
 * Drives a screen that shows the user's security question, checks the typed answer and then saves
 * that question and answer again as the data key backup. loadSecurityQuestion fetches the backup
 * data (question, salt, iteration count) on the IO context and caches a Success result.
 * verifySecurityAnswer reads that cache, so it only does anything after a load has succeeded.
 * Every UI state change is pushed as a partial change into a subject, and a scan reducer folds it
 * into one view state published through LiveData. One-shot toasts and dialogs go out through
 * viewEvents, and closing the screen goes out through navigationEvents.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.login.R
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.domain.GetBackupDataKeyDataResult
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.domain.GetBackupDataKeyUseCase
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.domain.VerifySecurityQuestionAndAnswerResult
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.domain.VerifySecurityQuestionAndAnswerUseCase
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.presentation.VerifySecurityAnswerViewModel.VerifySecurityAnswerPartialStateChange.AnswerEyeballIconClicked
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.presentation.VerifySecurityAnswerViewModel.VerifySecurityAnswerPartialStateChange.DoneGettingBackupDataKey
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.presentation.VerifySecurityAnswerViewModel.VerifySecurityAnswerPartialStateChange.DoneVerifyingQandA
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.presentation.VerifySecurityAnswerViewModel.VerifySecurityAnswerPartialStateChange.GettingBackupDataKey
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.presentation.VerifySecurityAnswerViewModel.VerifySecurityAnswerPartialStateChange.QuestionLoaded
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.presentation.VerifySecurityAnswerViewModel.VerifySecurityAnswerPartialStateChange.VerifyingQandA
import com.peldenia.android_apps.keeper.options.securityquestion.domain.LearnMoreTextProvider
import com.peldenia.android_apps.keeper.options.securityquestion.domain.SetDataKeyBackupUseCase
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay

class VerifySecurityAnswerViewModel(
    application: Application,
    contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider,
    private val resourceProvider: ResourceProvider,
    private val getBackupDataKeyUseCase: GetBackupDataKeyUseCase,
    private val verifySecurityQuestionAndAnswerUseCase: VerifySecurityQuestionAndAnswerUseCase,
    private val setDataKeyBackupUseCase: SetDataKeyBackupUseCase,
    private val networkStatus: NetworkStatus,
    private val learnMoreTextProvider: LearnMoreTextProvider,
    private val settings: Settings
) : AndroidViewModel(application) {
    /**
     * Lets only one verifySecurityAnswer run proceed at a time: isAvailableToRun sets it and the
     * run's finally block clears it. A tap while a run is in flight is dropped, not queued.
     */
    private val verifySecurityAnswerInProgress = AtomicBoolean(false)
    /**
     * Null until the first load. A Success stays cached and is the only source of backup data for
     * verification; an Error is kept only until the next load replaces it.
     */
    private var getBackupDataKeyDataResult: GetBackupDataKeyDataResult? = null
    /**
     * Built on viewModelScope, so the coroutines it starts are cancelled when the view model is
     * cleared.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    // ViewEvent
    private val _viewEvents = MutableLiveData<ViewEvent<VerifySecurityAnswerViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<VerifySecurityAnswerViewEvent>> = _viewEvents

    // NAVIGATION EVENT
    private val _navigationEvent = MutableLiveData<ViewEvent<VerifySecurityAnswerNavigationEvent>>()
    fun navigationEvents(): LiveData<ViewEvent<VerifySecurityAnswerNavigationEvent>> = _navigationEvent

    // ViewState
    private val viewStateSubject = PublishSubject.create<VerifySecurityAnswerPartialStateChange>()
    private val _viewStateLiveData = MutableLiveData<VerifySecurityAnswerViewState>()
    fun viewState(): LiveData<VerifySecurityAnswerViewState> = _viewStateLiveData

    /**
     * Holds the reducer subscription so onCleared can dispose it.
     */
    private val disposables = CompositeDisposable()


    /**
     * The reducer is set up first so that state changes pushed later reach it.
     */
    init {
        setupViewStateReducer()
        updateLastPromptedToVerifyAnswerDate()
    }

    /**
     * scan with a seed emits the seed first, so the initial state reaches the LiveData as soon as
     * the subscription starts. Each later change is applied to the previous state with copy.
     * distinctUntilChanged drops states equal to the last one, so two
     * AnswerEyeballIconClicked(true) in a row publish only once. Setting LiveData.value must
     * happen on the main thread, so onNext has to be called from there.
     */
    private fun setupViewStateReducer() = coroutineHelper.launchOnMain {
        disposables.add(
            viewStateSubject.scan(initialViewState()) { viewState, partialChange ->
                when (partialChange) {
                    is QuestionLoaded -> viewState.copy(
                        securityQuestion = partialChange.securityQuestion,
                        showProgressBar = false,
                        verifyButtonEnabled = true
                    )
                    // The verify button is disabled while a request is in flight and enabled once it returns.
                    GettingBackupDataKey -> viewState.copy(showProgressBar = true, verifyButtonEnabled = false)
                    DoneGettingBackupDataKey -> viewState.copy(showProgressBar = false, verifyButtonEnabled = true)
                    VerifyingQandA -> viewState.copy(showProgressBar = true, verifyButtonEnabled = false)
                    DoneVerifyingQandA -> viewState.copy(showProgressBar = false, verifyButtonEnabled = true)
                    is AnswerEyeballIconClicked -> viewState.copy(maskAnswer = partialChange.maskPassword)
                }
            }.distinctUntilChanged()
                .subscribe { viewState ->
                    _viewStateLiveData.value = viewState
                }
        )
    }

    /**
     * The state starts with an empty question and true as the second constructor argument; the
     * remaining fields keep their defaults.
     */
    private fun initialViewState() =
        VerifySecurityAnswerViewState("", true)

    /**
     * The offline check comes first, so no progress state is shown when there is no connection.
     */
    fun loadSecurityQuestion() = coroutineHelper.launchOnMain {

        if (!networkStatus.isOnline) {
            displayNetworkConnectionRequired()
            return@launchOnMain
        }

        // A Success result is cached and later calls reuse it without fetching again.
        // After an Error, the next call fetches again.
        if (getBackupDataKeyDataResult !is GetBackupDataKeyDataResult.Success) {
            // Shows the progress bar and disables the verify button for the length of the fetch.
            setStateGettingBackupDataKey()

            // The fetch runs on the IO context, and the main coroutine resumes with its result.
            getBackupDataKeyDataResult = getBackupDataKeyData()

            // Emitted before QuestionLoaded, so the question lands on a state that already has
            // progress cleared. On an Error, this is the step that re-enables the button, and the
            // question stays empty.
            setStateDoneGettingBackupDataKey()
        }

        (getBackupDataKeyDataResult as? GetBackupDataKeyDataResult.Success)?.let {success ->
            setStateQuestionLoaded(success.backupDataKeyData.securityQuestion)
        }

        (getBackupDataKeyDataResult as? GetBackupDataKeyDataResult.Error)?.let { error ->
            _viewEvents.value = ViewEvent(VerifySecurityAnswerViewEvent.ToastMessage(error.message))
        }
    }

    private fun setStateGettingBackupDataKey() {
        viewStateSubject.onNext(GettingBackupDataKey)
    }

    private fun setStateDoneGettingBackupDataKey() {
        viewStateSubject.onNext(DoneGettingBackupDataKey)
    }

    private fun setStateQuestionLoaded(question: String) {
        viewStateSubject.onNext(QuestionLoaded(question))
    }

    private fun setStateVerifyingQandA() {
        viewStateSubject.onNext(VerifyingQandA)
    }

    private fun setStateDoneVerifyingQandA() {
        viewStateSubject.onNext(DoneVerifyingQandA)
    }

    /**
     * Stops the reducer, so no further state reaches the LiveData after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    /**
     * Turns the current mask state into the next one: Masked gives maskPassword false (reveal),
     * NotMasked gives true (hide), so each click toggles.
     */
    fun answerEyeballIconClicked(answerMaskedState: AnswerMaskedState) {
        viewStateSubject.onNext(AnswerEyeballIconClicked(answerMaskedState != AnswerMaskedState.Masked))
    }

    /**
     * Runs the use case on the IO context and returns its result to the calling coroutine.
     */
    private suspend fun getBackupDataKeyData(): GetBackupDataKeyDataResult = coroutineHelper.ioContext {
        getBackupDataKeyUseCase.getBackupDataKey()
    }

    /**
     * Shows the learn-more text in a dialog with hasUrl set to true, unlike the error dialogs.
     */
    fun learnMoreClicked() {
        _viewEvents.value = ViewEvent(
            VerifySecurityAnswerViewEvent.DialogMessage(
                title = resourceProvider.getString(R.string.NewSecurityQuestion_label),
                message = learnMoreTextProvider.getLearnMoreText(),
                positiveButton = resourceProvider.getString(R.string.Close),
                hasUrl = true
            )
        )
    }

    /**
     * Checks in order: the run guard, being online, a non-blank answer, then cached backup data.
     * Only after all of these pass does it verify the answer and, on success, store the question
     * and answer as the new backup.
     */
    fun verifySecurityAnswer(securityAnswer: String) =
        coroutineHelper.launchOnMain {

            // Only the run that took the guard may release it
            if (!isAvailableToRun()) {return@launchOnMain }

            // The finally block releases the guard on every early return, exception or
            // cancellation below.
            try {
                if (!networkStatus.isOnline) {
                    displayNetworkConnectionRequired()
                    return@launchOnMain
                }

                if (securityAnswer.isBlank()) {
                    displayAnswerRequired()
                    return@launchOnMain
                }

                // Null when no load has succeeded; the run then ends with no message and no state
                // change.
                val backupDataKeyData = getBackupDataKeyFromResult() ?: return@launchOnMain

                setStateVerifyingQandA()

                val qAndAVerified = verifySecurityQAndA(backupDataKeyData, securityAnswer)

                if (qAndAVerified is VerifySecurityQuestionAndAnswerResult.Success) {
                    // The backup is written while the progress bar is still shown; the progress is
                    // cleared only after the write returns.
                    val setDataKeyBackupResult =
                        setDataKeyBackup(backupDataKeyData.securityQuestion, securityAnswer)

                    // Re-enables the button before any outcome is shown, so the user can retry
                    // after an error dialog.
                    setStateDoneVerifyingQandA()

                    when (setDataKeyBackupResult) {
                        is SetDataKeyBackupUseCase.SetDataKeyBackupResult.Success -> {
                            displayToast(resourceProvider.getString(R.string.recovery_security_question_updated))
                            // Gives the toast time to be seen before the screen closes. The guard
                            // is still held during this wait, so taps are ignored until finish has
                            // been sent.
                            delay(1500L)
                            finish()
                        }
                        is SetDataKeyBackupUseCase.SetDataKeyBackupResult.SetDataKeyBackupError -> {
                            // The dialog shows the message taken from the failed response via
                            // messageProp.
                            displayErrorSettingBackupDataKey(setDataKeyBackupResult.response.messageProp())
                        }
                        SetDataKeyBackupUseCase.SetDataKeyBackupResult.DataKeyIsNull -> {
                            displayUnknownErrorSettingBackupDataKey()
                        }
                    }

                } else {
                    setStateDoneVerifyingQandA()

                    // A SecurityQAndAFailure means the answer was wrong; any other non-success
                    // result gets the generic error dialog with a code.
                    if (qAndAVerified is VerifySecurityQuestionAndAnswerResult.SecurityQAndAFailure) {
                        displayAnswerIncorrect()
                    } else {
                        displayUnknownErrorVerifyingQAndA()
                    }
                }
            } finally {
                clearRunningStatus()
            }
        }

    internal fun clearRunningStatus() {
        verifySecurityAnswerInProgress.set(false)
    }


    /**
     * compareAndSet(false, true) returns true only for the caller that flips the flag, so two
     * concurrent calls cannot both get true.
     */
    internal fun isAvailableToRun() = verifySecurityAnswerInProgress.compareAndSet(false, true)

    /**
     * Returns the cached backup data, or null when the last load failed or never ran.
     */
    internal fun getBackupDataKeyFromResult() =
        (getBackupDataKeyDataResult as? GetBackupDataKeyDataResult.Success)?.backupDataKeyData

    internal fun displayNetworkConnectionRequired() {
        _viewEvents.value = ViewEvent(VerifySecurityAnswerViewEvent.ToastMessage(getOfflineErrorMessage()))
    }

    private fun getOfflineErrorMessage() =
        resourceProvider.getString(R.string.Wi_FiOrDCRequired)

    internal fun displayToast(message: String) {
        _viewEvents.value = ViewEvent(VerifySecurityAnswerViewEvent.ToastMessage(message))
    }

    /**
     * The integer resource is put in place of the "XXX" placeholder of the string; with a code of
     * 12, "error XXX" becomes "error 12".
     */
    internal fun displayUnknownErrorVerifyingQAndA() {
        val resultCode = resourceProvider.getInteger(R.integer.error_verifying_security_q_and_a)
        _viewEvents.value = ViewEvent(
            VerifySecurityAnswerViewEvent.DialogMessage(
                title = "",
                message = resourceProvider.getString(com.peldenia.android_apps.keeper.R.string.unexpected_error_with_code)
                    .replace("XXX", resultCode.toString()),
                positiveButton = resourceProvider.getString(com.peldenia.android_apps.keeper.R.string.OK),
                hasUrl = false
            )
        )
    }

    /**
     * Builds the same kind of coded message, then reuses the setting-error dialog so both failures
     * look alike.
     */
    internal fun displayUnknownErrorSettingBackupDataKey() {
        val resultCode = resourceProvider.getInteger(R.integer.error_setting_backup_data_key)
        displayErrorSettingBackupDataKey(
            resourceProvider.getString(com.peldenia.android_apps.keeper.R.string.unexpected_error_with_code)
            .replace("XXX", resultCode.toString())
        )
    }

    internal fun displayErrorSettingBackupDataKey(message: String) {
        _viewEvents.value = ViewEvent(
            VerifySecurityAnswerViewEvent.DialogMessage(
                title = "",
                message = message,
                positiveButton = resourceProvider.getString(com.peldenia.android_apps.keeper.R.string.OK),
                hasUrl = false
            )
        )
    }

    internal fun displayAnswerIncorrect() {
        _viewEvents.value = ViewEvent(
            VerifySecurityAnswerViewEvent.DialogMessage(
                title = "",
                message = resourceProvider.getString(R.string.recovery_security_question_incorrect),
                positiveButton = resourceProvider.getString(com.peldenia.android_apps.keeper.R.string.OK),
                hasUrl = false
            )
        )
    }

    /**
     * Unlike the other error dialogs, this one uses Close rather than OK as its button.
     */
    internal fun displayAnswerRequired() {
        _viewEvents.value = ViewEvent(
            VerifySecurityAnswerViewEvent.DialogMessage(
                title = "",
                message = resourceProvider.getString(R.string.NewSecurityAnswer_error),
                positiveButton = resourceProvider.getString(R.string.Close),
                hasUrl = false
            )
        )
    }

    /**
     * Passes the question, the typed answer, the cached salt and the iteration count (converted
     * with toInt) to the use case on the IO context.
     */
    internal suspend fun verifySecurityQAndA(
        backupDataKeyData: GetBackupDataKeyDataResult.BackupDataKeyData,
        securityAnswer: String
    ) = coroutineHelper.ioContext {
        verifySecurityQuestionAndAnswerUseCase.verifySecurityQAndA(
            backupDataKeyData.securityQuestion,
            securityAnswer,
            backupDataKeyData.salt,
            backupDataKeyData.iterations.toInt()
        )
    }

    /**
     * Saves the verified answer together with the cached question; it is only called after
     * verification has succeeded.
     */
    internal suspend fun setDataKeyBackup(question: String, answer: String) = coroutineHelper.ioContext {
        setDataKeyBackupUseCase.updateSecurityAnswerAndQuestion(question, answer)
    }

    /**
     * The reducer's when is the value returned from scan, so adding a subclass here requires a
     * matching branch there.
     */
    sealed class VerifySecurityAnswerPartialStateChange {

        object GettingBackupDataKey : VerifySecurityAnswerPartialStateChange()
        object DoneGettingBackupDataKey : VerifySecurityAnswerPartialStateChange()
        data class QuestionLoaded(val securityQuestion: String) : VerifySecurityAnswerPartialStateChange()
        object VerifyingQandA : VerifySecurityAnswerPartialStateChange()
        object DoneVerifyingQandA : VerifySecurityAnswerPartialStateChange()
        data class AnswerEyeballIconClicked(val maskPassword: Boolean) : VerifySecurityAnswerPartialStateChange()

    }

    /**
     * Closes without verifying; the prompt time was already saved when the view model was created.
     */
    fun skipButtonClicked() {
        finish()
    }

    /**
     * Stores the current epoch time in milliseconds under a fixed key on the IO context. It runs
     * from init, so it is saved every time the view model is created, whether or not the user
     * answers.
     */
    private fun updateLastPromptedToVerifyAnswerDate() = coroutineHelper.launchOnMain {
        coroutineHelper.ioContext {
            settings.save("verify_security_answer_last_prompt_date_millis", System.currentTimeMillis())
        }
    }

    /**
     * Wrapped in a ViewEvent like the other one-shot events, so the screen receives a single
     * finish request.
     */
    internal fun finish() {
        _navigationEvent
            .value = ViewEvent(VerifySecurityAnswerNavigationEvent.FinishActivity)
    }

    /**
     * The view passes the mask state the answer field is in before the click.
     */
    enum class AnswerMaskedState {
        Masked,
        NotMasked
    }

    companion object {
        private val TAG = "VerifySecurityAnswerViewModel"
    }
}
