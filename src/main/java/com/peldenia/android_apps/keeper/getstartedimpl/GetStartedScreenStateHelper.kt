package com.peldenia.android_apps.keeper.getstartedimpl

import com.peldenia.android_apps.keeper.getstartedapi.GetStartedTask
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedTaskApiOptions
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedTaskData
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedTaskDataHelper
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.AccountRecoveryTaskCardState
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.AccountRecoveryTaskCardStatus
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.CreateAccountTaskCardState
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.FillTaskCardState
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.GetStartedTaskCardState
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.GetStartedTaskCardStatus
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.ImportTaskCardState
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.TwoFactorTaskCardState
import com.peldenia.android_apps.keeper.utilsui.AutofillServiceStatus
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

import guard.CoroutineGuard

/**
 * Pure functions that build and update GetStartedScreenState. Each update returns new card lists
 * and never changes the input state.
 */
class GetStartedScreenStateHelper(
    val resourceProvider: ResourceProvider,
    val taskDataHelper: GetStartedTaskDataHelper,
) {

    /**
     * Returns this card state with the "Ignored" status, if eligible.
     */
    fun GetStartedTaskCardState.withIgnoredStatus(taskCardStatus: GetStartedTaskCardStatus.Ignored): GetStartedTaskCardState = when (this) {
        is CreateAccountTaskCardState -> CoroutineGuard.invariantViolation("CreateAccountTaskCardState can't be Ignored")
        is AccountRecoveryTaskCardState -> CoroutineGuard.invariantViolation("AccountRecoveryTaskCardState can't be Ignored")
        is FillTaskCardState -> copy(taskCardStatus = taskCardStatus)
        is ImportTaskCardState -> copy(taskCardStatus = taskCardStatus)
        is TwoFactorTaskCardState -> copy(taskCardStatus = taskCardStatus)
    }

    fun GetStartedTaskCardState.withTodoStatus(taskCardStatus: GetStartedTaskCardStatus.Todo): GetStartedTaskCardState = when (this) {
        is AccountRecoveryTaskCardState -> copy(taskCardStatus = taskCardStatus)
        is CreateAccountTaskCardState -> CoroutineGuard.invariantViolation("CreateAccountTaskCardState can't be TODO")
        is FillTaskCardState -> copy(taskCardStatus = taskCardStatus)
        is ImportTaskCardState -> copy(taskCardStatus = taskCardStatus)
        is TwoFactorTaskCardState -> copy(taskCardStatus = taskCardStatus)
    }

    /**
     * This dispatches on the status subtype so each with*Status function can reject card types
     * that may not hold it.
     */
    fun GetStartedTaskCardState.withStatus(taskCardStatus: GetStartedTaskCardStatus): GetStartedTaskCardState = when (taskCardStatus) {
        is GetStartedTaskCardStatus.Completed -> withCompletedStatus(taskCardStatus)
        is GetStartedTaskCardStatus.Todo -> withTodoStatus(taskCardStatus)
        is GetStartedTaskCardStatus.Ignored -> withIgnoredStatus(taskCardStatus)
    }

    /**
     * Returns this card state with the "Completed" status, if eligible.
     */
    fun GetStartedTaskCardState.withCompletedStatus(
        taskCardStatus: GetStartedTaskCardStatus.Completed
    ): GetStartedTaskCardState = when (this) {
        is AccountRecoveryTaskCardState -> copy(taskCardStatus = taskCardStatus)
        is CreateAccountTaskCardState -> copy(taskCardStatus = taskCardStatus)
        is FillTaskCardState -> copy(taskCardStatus = taskCardStatus)
        is ImportTaskCardState -> copy(taskCardStatus = taskCardStatus)
        is TwoFactorTaskCardState -> copy(taskCardStatus = taskCardStatus)
    }

    /**
     * Completed has no expanded flag, so a Completed card keeps its status whatever is passed in.
     */
    fun GetStartedTaskCardState.withExpanded(expanded: Boolean): GetStartedTaskCardState {
        val updatedStatus = when (val status = status) {
            is GetStartedTaskCardStatus.Completed -> status
            is GetStartedTaskCardStatus.Ignored -> status.copy(expanded = expanded)
            is GetStartedTaskCardStatus.Todo -> status.copy(expanded = expanded)
        }
        return withStatus(updatedStatus)
    }

    /**
     * Replace the [oldFieldState]'s index with the [newFieldState].
     */
    fun replaceCardState(
        cardStates: List<GetStartedTaskCardState>,
        oldFieldState: GetStartedTaskCardState,
        newFieldState: GetStartedTaskCardState,
    ): List<GetStartedTaskCardState> = cardStates.toMutableList().apply { set(cardStates.indexOf(oldFieldState), newFieldState) }.toList()

    /**
     * True if this task is in "TO DO" status, false otherwise.
     */
    val GetStartedTask.isTodoTask: Boolean
        get() = status is GetStartedTask.Status.Todo

    /**
     * True if this card is in "TO DO" status, false otherwise.
     */
    val GetStartedTaskCardState.isTodoCard: Boolean
        get() = status is GetStartedTaskCardStatus.Todo

    /**
     * True if this card is expanded, false otherwise.
     */
    val GetStartedTaskCardState.isExpanded: Boolean
        get() = when (val status = status) {
            is GetStartedTaskCardStatus.Completed -> false
            is GetStartedTaskCardStatus.Ignored -> status.expanded
            is GetStartedTaskCardStatus.Todo -> status.expanded
        }

    /**
     * True if this task matches the ([GetStartedTask.KnownStatus]) status of this card, false otherwise.
     */
    fun GetStartedTaskCardState.statusMatchesTask(task: GetStartedTask): Boolean = when (status) {
        is GetStartedTaskCardStatus.Todo -> task.status is GetStartedTask.Status.Todo
        is GetStartedTaskCardStatus.Ignored -> task.status is GetStartedTask.Status.Ignored
        is GetStartedTaskCardStatus.Completed -> task.status is GetStartedTask.Status.Completed
    }

    /**
     * Find the task that matches the type of this card: AccountCreation, AccountRecovery, Fill, Import, TwoFactor.
     */
    fun GetStartedTaskCardState.findMatchingTask(tasks: List<GetStartedTask>): GetStartedTask {
        val condition: (GetStartedTask) -> Boolean = { task: GetStartedTask ->
            when (this) {
                is CreateAccountTaskCardState -> task is GetStartedTask.AccountCreationTask
                is AccountRecoveryTaskCardState -> task is GetStartedTask.AccountRecoverySetupTask
                is FillTaskCardState -> task is GetStartedTask.FillSetupTask
                is ImportTaskCardState -> task is GetStartedTask.ImportPasswordsTask
                is TwoFactorTaskCardState -> task is GetStartedTask.TwoFactorSetupTask
            }
        }
        return tasks.first(condition)
    }

    /**
     * The ignored card is always collapsed. Cards of type CreateAccount or AccountRecovery reach
     * invariantViolation.
     */
    fun ignoreCard(
        taskCardState: GetStartedTaskCardState,
        uiState: GetStartedScreenState,
    ): GetStartedScreenState = taskCardState.withIgnoredStatus(taskCardStatus = GetStartedTaskCardStatus.Ignored(expanded = false)).let {
        // replaceCardState swaps the first element equal to taskCardState. If no element is equal,
        // indexOf gives -1 and set throws IndexOutOfBoundsException.
        val updatedTaskCards = replaceCardState(uiState.taskCardStates, taskCardState, it)
        uiState.copy(taskCardStates = updatedTaskCards.toList())
    }

    fun toggleCard(taskCardStateToToggle: GetStartedTaskCardState, uiState: GetStartedScreenState): GetStartedScreenState {
        val updatedTaskCardStates = uiState.taskCardStates.map { taskCardState ->
            val expanded = taskCardState.isExpanded
            when {
                // Branch order matters. The target expands only when it was collapsed. Every
                // expanded card collapses, including the target itself, so toggling an open card
                // closes it and at most one card stays expanded.
                !expanded && taskCardState == taskCardStateToToggle -> taskCardState.withExpanded(expanded = true)
                expanded -> taskCardState.withExpanded(expanded = false)
                else -> taskCardState
            }
        }
        return uiState.copy(taskCardStates = updatedTaskCardStates.toList())
    }

    fun expandNextCard(currentTaskCardState: GetStartedTaskCardState, uiState: GetStartedScreenState): GetStartedScreenState {
        val nextTodoCardState = findNextTodoCardState(currentTaskCardState, uiState.taskCardStates) ?: return uiState
        return toggleCard(nextTodoCardState, uiState)
    }

    /**
     * Find the next todo card after the [currentTaskCardState]:
     *   1) If a subsequent TODO is available, return it
     *   2) If no subsequent TODO is available, return the first available TODO
     *   3) If no TODOs remain, return null
     */
    fun findNextTodoCardState(
        currentTaskCardState: GetStartedTaskCardState,
        taskCardStates: List<GetStartedTaskCardState>,
    ): GetStartedTaskCardState? {
        // search for the next todo start from after the current task card.
        val subsequentTaskCardStates = taskCardStates.subList(taskCardStates.indexOf(currentTaskCardState) + 1, taskCardStates.size)
        // If the current card is absent, indexOf gives -1 and this sublist is the whole list.
        var nextTodoTaskCardState = subsequentTaskCardStates.firstOrNull { it.isTodoCard }
        // If none is found, start from the beginning, skipping the current task card
        if (nextTodoTaskCardState == null) {
            val cardsWithoutCurrent = taskCardStates.filterNot { it == currentTaskCardState }
            nextTodoTaskCardState = cardsWithoutCurrent.firstOrNull { it.isTodoCard }
        }
        return nextTodoTaskCardState
    }

    /**
     * Find the expanded task: checks if is it still the same task, then the next
     *   TODO task, then from the beginning of the list.
     */
    fun findTaskToExpand(previousExpandedCardState: GetStartedTaskCardState?, updatedTasks: List<GetStartedTask>): GetStartedTask? {
        // findMatchingTask uses first, which throws NoSuchElementException when no task of the
        // card's type is present. So this is null only when there was no previously expanded card.
        val matchingTask: GetStartedTask? = previousExpandedCardState?.findMatchingTask(updatedTasks)
        return when {
            // If the status has changed, expand the NEXT TODO task.
            //   If the next task is no longer TODO, an earlier one would become the next TODO (wrap around).
            //   If no TODOs remain, expanded will be null.
            previousExpandedCardState == null || matchingTask == null || previousExpandedCardState.statusMatchesTask(matchingTask).not() -> {
                // When matchingTask is null, indexOf returns -1, so the sublist starts at 0 and
                // the whole list is searched. Otherwise the search starts just after the matched
                // task. For example, with tasks [A, B, C] matched at B, only C is searched first,
                // and then A, B, C from the start.
                val tasksWithoutCurrent = updatedTasks.subList(updatedTasks.indexOf(matchingTask) + 1, updatedTasks.size)
                tasksWithoutCurrent.find { it.isTodoTask }
                    // if no more TODOs, try from the beginning of the list
                    ?: updatedTasks.find { it.isTodoTask }
            }

            // If the status hasn't changed, expand the same task
            else -> matchingTask
        }
    }

    /**
     * KnownStatus has no Unknown case, so this mapping never returns null. Completed carries no
     * expanded flag, so expand is dropped for it.
     */
    fun GetStartedTask.KnownStatus.statusToCardStatus(expand: Boolean): GetStartedTaskCardStatus {
        return when (this) {
            GetStartedTask.Status.Todo -> GetStartedTaskCardStatus.Todo(expanded = expand)
            GetStartedTask.Status.Ignored -> GetStartedTaskCardStatus.Ignored(expanded = expand)
            GetStartedTask.Status.Completed -> GetStartedTaskCardStatus.Completed
        }
    }

    /**
     * Create a card for the given task.
     */
    fun GetStartedTask.createTaskCardState(expandCard: Boolean): GetStartedTaskCardState? {
        // The account-creation card is built with its defaults and ignores expandCard.
        return when (this) {
            is GetStartedTask.AccountCreationTask -> CreateAccountTaskCardState()
            is GetStartedTask.AccountRecoverySetupTask -> createAccountRecoveryTaskCardState(expandCard)
            is GetStartedTask.FillSetupTask -> createFillTaskCardState(expandCard)
            is GetStartedTask.ImportPasswordsTask -> createImportTaskCardState(expandCard)
            is GetStartedTask.TwoFactorSetupTask -> createTwoFactorTaskCardState(expandCard)
        }
    }

    /**
     * Create a new AccountRecoveryTaskCardState.
     * @param expandCard the card will be expanded if true
     */
    fun GetStartedTask.AccountRecoverySetupTask.createAccountRecoveryTaskCardState(
        expandCard: Boolean,
    ): AccountRecoveryTaskCardState? {
        // Unknown has no card form and maps to null.
        val status: AccountRecoveryTaskCardStatus? = when (status) {
            GetStartedTask.Status.Completed -> GetStartedTaskCardStatus.Completed
            GetStartedTask.Status.Todo -> GetStartedTaskCardStatus.Todo(expanded = expandCard)
            GetStartedTask.Status.Unknown -> null
        }
        if (status != null) {
            return AccountRecoveryTaskCardState(taskCardStatus = status)
        } else {
            val errorMsg = "createAccountRecoveryTaskCardState: Invalid card status. Was GetStartedActivity launched without checking " +
                "GetStartedTaskData.canLaunchGetStartedFeature?"
            // After the violation is reported, null is returned instead of a card.
            CoroutineGuard.invariantViolation(errorMsg)
            return null
        }
    }

    /**
     * Create a new FillTaskCardState.
     * @param expandCard the card will be expanded if true
     */
    fun GetStartedTask.FillSetupTask.createFillTaskCardState(
        expandCard: Boolean,
    ): FillTaskCardState {
        // Here status resolves to the KnownStatus extension, which always gives a non-null card
        // status.
        val status: GetStartedTaskCardStatus = status.statusToCardStatus(expand = expandCard)
        return FillTaskCardState(status)
    }

    /**
     * Create a new ImportTaskCardState.
     * @param expandCard the card will be expanded if true
     */
    fun GetStartedTask.ImportPasswordsTask.createImportTaskCardState(
        expandCard: Boolean,
    ): ImportTaskCardState {
        val status: GetStartedTaskCardStatus = status.statusToCardStatus(expand = expandCard)
        return ImportTaskCardState(status)
    }

    /**
     * Create a new TwoFactorTaskCardState.
     * @param expandCard the card will be expanded if true
     */
    fun GetStartedTask.TwoFactorSetupTask.createTwoFactorTaskCardState(
        expandCard: Boolean,
    ): TwoFactorTaskCardState? {
        // This resolves to the Status extension below, which yields null for Unknown.
        val status: GetStartedTaskCardStatus? = status.statusToCardStatus(expand = expandCard)
        if (status != null) {
            return TwoFactorTaskCardState(status)
        } else {
            CoroutineGuard.invariantViolation("createTwoFactorTaskCardState: Invalid card status. Was GetStartedActivity launched without checking " +
                "GetStartedTaskData.canLaunchGetStartedFeature?")
            return null
        }
    }

    /**
     * Unknown maps to null, and callers must handle that as an invalid state.
     */
    fun GetStartedTask.Status.statusToCardStatus(expand: Boolean): GetStartedTaskCardStatus? = when (this) {
        GetStartedTask.Status.Completed -> GetStartedTaskCardStatus.Completed
        GetStartedTask.Status.Ignored -> GetStartedTaskCardStatus.Ignored(expanded = expand)
        GetStartedTask.Status.Todo -> GetStartedTaskCardStatus.Todo(expanded = expand)
        else -> null
    }

    /**
     * Create the screen's state, with all the cards and summary. The card the user was looking at stays expanded
     *   so long as its status hasn't changed. If not, expand the next TODO task.
     */
    fun buildScreenState(
        autofillServiceStatus: AutofillServiceStatus,
        apiOptions: GetStartedTaskApiOptions,
        previousState: GetStartedScreenState,
    ): GetStartedScreenState {
        // Only the first expanded card is used. toggleCard keeps at most one card expanded.
        val previousExpandedCardState: GetStartedTaskCardState? = previousState.taskCardStates.firstOrNull { it.isExpanded }
        val updatedTaskData: GetStartedTaskData = taskDataHelper.getTaskData(autofillServiceStatus, apiOptions)
        // The card to expand is resolved against the refreshed tasks before any card is built, so
        // exactly the tasks equal to expandedTask get expandCard = true.
        val expandedTask: GetStartedTask? = findTaskToExpand(previousExpandedCardState, updatedTaskData.tasks)

        val taskCardStates = updatedTaskData.tasks.mapNotNull { task ->
            val isExpandedTask = task == expandedTask
            task.createTaskCardState(expandCard = isExpandedTask)
        }

        // String.replace swaps every occurrence. For example, with completedTasks 2 and totalTasks
        // 5, each "XXX" becomes "2" and each "YYY" becomes "5".
        val taskCompletionStatus = resourceProvider.getString(R.string.get_started_completed).replace(
            "XXX",
            updatedTaskData.completedTasks.toString(),
        ).replace("YYY", updatedTaskData.totalTasks.toString())
        // A fresh state is built, so nothing from previousState carries over except which card is
        // expanded.
        return GetStartedScreenState(
            taskCompletionStatus = taskCompletionStatus,
            taskCardStates = taskCardStates,
        )
    }
}
