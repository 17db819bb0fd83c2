/*
 * Drives a checklist of setup task cards: it rebuilds the screen state through
 * GetStartedScreenStateHelper, turns card actions into one-shot UI events, and records ignored
 * tasks through GetStartedUserSettingsHelper. Compose reads uiState, and navigation is signalled
 * through uiEvents, which holds the latest event until clearUiEvent resets it to null.
 * launchTaskCard remembers the started task in pendingLaunchTask, so the next reloadUiState
 * rechecks only that task's server status and then clears it. Work is launched in viewModelScope
 * through CoroutineHelper, and the result of execute is awaited before the state is written.
 */
package com.peldenia.android_apps.keeper.getstartedimpl

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedTaskApiOptions
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.AccountRecoveryTaskCardState
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.CreateAccountTaskCardState
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.FillTaskCardState
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.GetStartedTaskCardState
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.GetStartedTaskCardStatus
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.ImportTaskCardState
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.TwoFactorTaskCardState
import com.peldenia.android_apps.keeper.localaccountapi.GetStartedUserSettingsHelper
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utilsui.AutofillServiceStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

@HiltViewModel
internal class GetStartedViewModel @Inject constructor(
    contextProvider: CoroutineContextProvider,
    uiStateHelper: GetStartedScreenStateHelper,
    getStartedSettingsHelper: GetStartedUserSettingsHelper,
) : ViewModel() {

    private val screenStateHelper = uiStateHelper
    private val userSettingsHelper = getStartedSettingsHelper
    /**
     * Launches are tied to viewModelScope, so they are cancelled when the view model is cleared.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * A StateFlow keeps only its latest value, so an event sent before the observer handles the
     * previous one replaces it. clearUiEvent sets it back to null, so an observer that collects
     * again does not repeat a handled event.
     */
    private val _uiEvents = MutableStateFlow<GetStartedUiEvent?>(null)
    val uiEvents: StateFlow<GetStartedUiEvent?> = _uiEvents.asStateFlow()

    var uiState by mutableStateOf(GetStartedScreenState())
        private set

    /**
     * Set by launchTaskCard and read once by reloadUiState, which then resets it. Null makes the
     * next reload check every server-backed task.
     */
    private var pendingLaunchTask: LaunchableTask? = null

    fun reloadUiState(autofillServiceStatus: AutofillServiceStatus) {
        coroutineHelper.launch {
            // Progress is shown only on the first load, while there are no cards yet. Later
            // reloads keep the current cards on screen.
            val emptyUiState = uiState.taskCardStates.isEmpty()
            if (emptyUiState) {
                uiState = uiState.copy(showProgress = true)
            }

            val newState = coroutineHelper.execute {
                // The current uiState is passed as the previous state so the helper can carry
                // existing card state forward.
                buildUiStateFor(uiState, autofillServiceStatus, pendingLaunchTask)
            }
            uiState = newState

            if (emptyUiState) {
                uiState = uiState.copy(showProgress = false)
            }

            // Cleared after the reload uses it, so only the first reload after returning from a
            // task is narrowed to that task.
            pendingLaunchTask = null

            // none() is true for an empty list, so a build that returns no cards also sends
            // Exit(true). This path does not call markGetStartedCompleted.
            if (uiState.taskCardStates.none { it.isTodo() }) {
                emitExit(completedGetStarted = true)
            }
        }
    }

    fun clearUiEvent() {
        _uiEvents.value = null
    }

    fun dismiss() {
        emitExit(false)
    }

    fun launchTaskCard(cardState: GetStartedTaskCardState) {
        when (cardState) {
            is CreateAccountTaskCardState ->
                throw IllegalStateException("CreateAccountTaskCardState has no action")

            is FillTaskCardState -> {
                // The pending task is recorded before the event is sent, so the reload that
                // follows the launched screen already sees it.
                pendingLaunchTask = LaunchableTask.FillSetup
                sendEvent(GetStartedUiEvent.LaunchFillSetup)
            }

            is ImportTaskCardState -> {
                pendingLaunchTask = LaunchableTask.ImportPasswords
                sendEvent(GetStartedUiEvent.LaunchImportPasswords)
            }

            is AccountRecoveryTaskCardState -> {
                pendingLaunchTask = LaunchableTask.AccountRecoverySetup
                sendEvent(GetStartedUiEvent.LaunchAccountRecoverySetup)
            }

            is TwoFactorTaskCardState -> {
                pendingLaunchTask = LaunchableTask.TwoFactorSetup
                sendEvent(GetStartedUiEvent.LaunchTwoFactorSetup)
            }
        }
    }

    fun toggleTaskCard(cardState: GetStartedTaskCardState) {
        uiState = screenStateHelper.toggleCard(cardState, uiState)
    }

    /**
     * Account recovery is never saved as ignored. It only moves focus to the next card, or exits
     * with completedGetStarted false. The other tasks are saved through ignoreTaskCard.
     */
    fun ignoreCard(cardState: GetStartedTaskCardState) {
        when (cardState) {
            is CreateAccountTaskCardState ->
                throw IllegalStateException("CreateAccountTaskCardState has no negative action")

            is FillTaskCardState -> ignoreTaskCard(cardState, IgnorableTask.FillSetup)
            is ImportTaskCardState -> ignoreTaskCard(cardState, IgnorableTask.ImportPasswords)
            is AccountRecoveryTaskCardState -> ignoreAccountRecovery(cardState)
            is TwoFactorTaskCardState -> ignoreTaskCard(cardState, IgnorableTask.TwoFactorSetup)
        }
    }

    private fun emitExit(completedGetStarted: Boolean) {
        sendEvent(GetStartedUiEvent.Exit(completedGetStarted))
    }

    private fun sendEvent(event: GetStartedUiEvent) {
        // require throws IllegalArgumentException off the UI thread, so every sender, including
        // the launched blocks, must run there.
        require(CoreUtils.isUiThread())
        _uiEvents.value = event
    }

    private fun applyIgnorableTask(ignorableTask: IgnorableTask) {
        when (ignorableTask) {
            IgnorableTask.FillSetup -> userSettingsHelper.ignoreFillSetup()
            IgnorableTask.TwoFactorSetup -> userSettingsHelper.ignoreTwoFactorSetup()
            IgnorableTask.ImportPasswords -> userSettingsHelper.ignoreImportPasswords()
        }
    }

    private fun ignoreAccountRecovery(cardState: AccountRecoveryTaskCardState) {
        // If every other card is already done, there is nothing left to show, so the screen exits
        // without marking get-started complete.
        if (cardState.areOtherCardsCompleteFor(uiState.taskCardStates)) {
            emitExit(completedGetStarted = false)
        } else {
            uiState = screenStateHelper.expandNextCard(cardState, uiState)
        }
    }

    private fun ignoreTaskCard(cardState: GetStartedTaskCardState, task: IgnorableTask) {
        coroutineHelper.launch {
            // The card is updated on screen first and the setting is saved afterwards. After this
            // call, cardState may no longer match the entry in the list.
            uiState = screenStateHelper.ignoreCard(cardState, uiState)
            coroutineHelper.execute { applyIgnorableTask(task) }

            if (!cardState.areOtherCardsCompleteFor(uiState.taskCardStates)) {
                // The current card is looked up by class, because the passed cardState may be
                // stale. first throws NoSuchElementException if no card of that class remains.
                val existingCardState = uiState.taskCardStates.first { it::class == cardState::class }
                uiState = screenStateHelper.expandNextCard(existingCardState, uiState)
            } else {
                // This is the only path that saves get-started as completed.
                coroutineHelper.execute { userSettingsHelper.markGetStartedCompleted() }
                emitExit(completedGetStarted = true)
            }
        }
    }

    private fun GetStartedTaskCardState.areOtherCardsCompleteFor(
        taskCardStates: List<GetStartedTaskCardState>,
    ): Boolean = taskCardStates.none { it != this && it.isTodo() }

    private fun GetStartedTaskCardState.isTodo(): Boolean = (status is GetStartedTaskCardStatus.Todo)

    private fun buildUiStateFor(
        uiState: GetStartedScreenState,
        autofillServiceStatus: AutofillServiceStatus,
        launchableTaskInProgress: LaunchableTask?,
    ): GetStartedScreenState {
        // Force a recheck of every setting when no task was launched, else only of the launched task's setting.
        val checkTwoFactor = launchableTaskInProgress == null || launchableTaskInProgress == LaunchableTask.TwoFactorSetup
        val checkAccountRecovery = launchableTaskInProgress == null || launchableTaskInProgress == LaunchableTask.AccountRecoverySetup

        // After launching FillSetup or ImportPasswords, both flags are false, so no server check
        // runs. Fill status then comes from autofillServiceStatus.
        val options = GetStartedTaskApiOptions(
            checkServerForTwoFactorCompletion = checkTwoFactor,
            checkServerForAccountRecoveryCompletion = checkAccountRecovery,
        )

        return screenStateHelper.buildScreenState(autofillServiceStatus, options, previousState = uiState)
    }

    enum class LaunchableTask {
        FillSetup,
        AccountRecoverySetup,
        TwoFactorSetup,
        ImportPasswords,
    }

    /**
     * There is no AccountRecoverySetup value, because ignoring account recovery is never saved.
     */
    enum class IgnorableTask {
        FillSetup,
        TwoFactorSetup,
        ImportPasswords,
    }
}
