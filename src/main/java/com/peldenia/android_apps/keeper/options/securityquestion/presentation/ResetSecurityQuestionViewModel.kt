/*
 * Runs the screen that replaces the security question and answer. updateSecurityQuestionAndAnswer
 * checks connectivity, validates the input, then calls the backup use case through the IO context
 * and maps its outcome to an UpdateSecurityQuestionAndAnswerResult. Outcomes go to two LiveData
 * streams: viewEvents carries toasts, progress show and hide, and the learn-more request, while
 * setDataKeyBackupResultLiveData carries success or error results. The job field is the only
 * mutable state, and it keeps at most one update running at a time.
 */
package com.peldenia.android_apps.keeper.options.securityquestion.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.options.securityquestion.domain.SetDataKeyBackupResultMapper
import com.peldenia.android_apps.keeper.options.securityquestion.domain.SetDataKeyBackupUseCase
import com.peldenia.android_apps.keeper.options.securityquestion.domain.SetDataKeyBackupUseCase.SetDataKeyBackupResult
import com.peldenia.android_apps.keeper.options.securityquestion.domain.SetDataKeyBackupValidator
import com.peldenia.android_apps.keeper.options.securityquestion.domain.SetDataKeyBackupValidator.ValidationResult
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

internal class ResetSecurityQuestionViewModel(
    application: Application,
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
    private val setDataKeyBackupUseCase: SetDataKeyBackupUseCase,
    private val resourceProvider: ResourceProvider,
    private val mapper: SetDataKeyBackupResultMapper,
    private val setDataKeyBackupValidator: SetDataKeyBackupValidator,
    private val networkStatus: NetworkStatus
) : AndroidViewModel(application) {

    companion object {
        private val TAG = "ResetSecurityQuestionViewModel"
        const val DEFAULT_MINIMUM_SECURITY_ANSWER_LENGTH = 8
    }

    /**
     * Holds the running update so later calls can see it; a finished or cancelled job reports
     * isActive as false, so the next call starts a fresh update.
     */
    private var job: Job? = null
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    private val _viewEvents = MutableLiveData<ViewEvent<ResetSecurityQuestionViewEvent>>()
    /**
     * Results use their own stream, so a toast or progress event on viewEvents never replaces a
     * pending result.
     */
    private val _setBackupDataKeyResult = MutableLiveData<ViewEvent<UpdateSecurityQuestionAndAnswerResult>>()

    fun viewEvents(): LiveData<ViewEvent<ResetSecurityQuestionViewEvent>> = _viewEvents
    fun setDataKeyBackupResultLiveData(): LiveData<ViewEvent<UpdateSecurityQuestionAndAnswerResult>> = _setBackupDataKeyResult

    fun updateSecurityQuestionAndAnswer(question: String?, answer: String?, answerVerification: String?) {
        if (job?.isActive == true) {
            // Skip if an update is already in progress.
            return
        }

        job = coroutineHelper.launchOnMain {
            try {
                // When offline, the update sends only a toast and posts nothing to the result
                // stream.
                if (!networkStatus.isOnline) {
                    displayNetworkConnectionRequired()
                } else {
                    val result = validate(question, answer, answerVerification)
                    if (result.isSuccess) {
                        showProgress()
                        // The non-null assertions throw if either value is null, and the generic
                        // catch below then restarts the app.
                        val backupResult = setDataKeyBackup(question!!, answer!!)
                        val result = when (backupResult) {
                            is SetDataKeyBackupResult.Success -> UpdateSecurityQuestionAndAnswerResult.Success
                            is SetDataKeyBackupResult.SetDataKeyBackupError -> UpdateSecurityQuestionAndAnswerResult.SetDataKeyBackupError(
                                backupResult.response.messageProp()
                            )
                            // DataKeyIsNull carries no server response, so it maps to the
                            // message-less unknown error.
                            SetDataKeyBackupResult.DataKeyIsNull -> UpdateSecurityQuestionAndAnswerResult.SetDataKeyBackupUnknownError
                        }
                        _setBackupDataKeyResult.value = ViewEvent(result)
                    } else {
                        // A failed validation is posted on the same stream as backup results,
                        // already turned into a result object by the mapper.
                        _setBackupDataKeyResult.value = ViewEvent(mapper.toValidationError(result))
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation, for example when the view model is cleared, is rethrown so the
                // generic catch below does not restart the app.
                throw e
            } catch (e: Exception) {
                // Any other exception from validation or the backup call ends in an app restart, not an
                // error result.
                EncryptionExceptionUtils.restartApp(getApplication<Application>())
            } finally {
                // Runs on every exit, so the view also gets HideProgress on the offline and
                // invalid-input paths, where ShowProgress was never sent.
                hideProgress()
            }
        }
    }

    private fun displayNetworkConnectionRequired() = _viewEvents.run { value = ViewEvent(ResetSecurityQuestionViewEvent.ToastMessage(getOfflineErrorMessage())) }

    private fun getOfflineErrorMessage(): String = resourceProvider.getString(R.string.Wi_FiOrDCRequired)

    private fun validate(question: String?, answer: String?, answerVerification: String?): ValidationResult =
        setDataKeyBackupValidator.areQuestionAndAnswerValid(question, answer, answerVerification)

    private fun showProgress() = _viewEvents.run { value = ViewEvent(ResetSecurityQuestionViewEvent.ShowProgress) }

    private fun hideProgress() = _viewEvents.run { value = ViewEvent(ResetSecurityQuestionViewEvent.HideProgress) }

    /**
     * Suspends the main-launched coroutine until the use case returns its SetDataKeyBackupResult
     * from the IO context.
     */
    private suspend fun setDataKeyBackup(question: String, answer: String): SetDataKeyBackupResult =
        coroutineHelper.ioContext {
            setDataKeyBackupUseCase.updateSecurityAnswerAndQuestion(question, answer)
        }

    fun learnMoreClicked() = _viewEvents.run { value = ViewEvent(ResetSecurityQuestionViewEvent.ShowLearnMore) }

    /**
     * Only ValidationError and SetDataKeyBackupError carry message text for the view; Success and
     * SetDataKeyBackupUnknownError carry none.
     */
    sealed class UpdateSecurityQuestionAndAnswerResult {
        object Success : UpdateSecurityQuestionAndAnswerResult()
        data class ValidationError(val errorMessage: String) : UpdateSecurityQuestionAndAnswerResult()
        data class SetDataKeyBackupError(val errorMessage: String) : UpdateSecurityQuestionAndAnswerResult()
        object SetDataKeyBackupUnknownError : UpdateSecurityQuestionAndAnswerResult()
    }
}
