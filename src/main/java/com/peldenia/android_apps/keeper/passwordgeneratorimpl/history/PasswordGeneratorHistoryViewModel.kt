/*
 * Loads the logged-in user's most recent generated passwords into Compose state and formats each
 * creation time as a localized date-and-time string. Work starts through coroutineHelper.launch,
 * and each repository call goes through coroutineHelper.execute. Both initialize and trashClicked
 * first look up the local user and do nothing if there is none. Clearing first sets the animation
 * flags, then clears, pauses, reloads and resets the flags in a single state update.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.history

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorHistory
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorHistoryRepository
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.R
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

@HiltViewModel
class PasswordGeneratorHistoryViewModel @Inject constructor(
    private val repository: PasswordGeneratorHistoryRepository,
    private val loginStatus: LoginStatus,
    private val resourceProvider: ResourceProvider,
    private val userLocale: UserLocale,
    contextProvider: CoroutineContextProvider,
) : ViewModel() {

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Remembers the running clear-history job so that repeated trash taps can be ignored while it
     * is active.
     */
    private var trashJob: Job? = null

    /**
     * Compose state read and written only through getUiState and setUiState.
     */
    private val uiState: MutableState<PasswordGeneratorHistoryUiState> = mutableStateOf(
        PasswordGeneratorHistoryUiState()
    )

    fun getUiState(): PasswordGeneratorHistoryUiState = uiState.value

    fun setUiState(value: PasswordGeneratorHistoryUiState) {
        uiState.value = value
    }

    fun initialize() {
        val userId = getUserId() ?: return
        coroutineHelper.launch {
            val state = getUiState()
            val uiItems = loadPasswordHistory(userId)
            setUiState(state.copy(items = uiItems))
        }
    }

    /**
     * Null when no local user is present, which makes initialize and trashClicked return without
     * launching anything.
     */
    fun getUserId(): Int? = loginStatus.getLocalUser()?.id

    private suspend fun loadPasswordHistory(userId: Int): List<PasswordHistoryUiItem> {
        // Requests at most MAX_HISTORY_ITEMS (10) entries for the user.
        val passwordHistory = coroutineHelper.execute {
            repository.getHistory(userId, MAX_HISTORY_ITEMS)
        }
        return toUiItems(passwordHistory)
    }

    /**
     * Keeps the repository's order, mapping each entry to its password and formatted creation
     * time.
     */
    fun toUiItems(histories: List<PasswordGeneratorHistory>): List<PasswordHistoryUiItem> =
        histories.map { history ->
            PasswordHistoryUiItem(
                password = history.password,
                dateGenerated = formatDateTime(history.createdMillis)
            )
        }

    fun trashClicked() {
        // A job that has finished, or was never started, lets a new clear begin.
        if (trashJob?.isActive == true) {
            return
        }
        val userId = getUserId() ?: return
        trashJob = coroutineHelper.launch {
            // The animation flag goes on and shouldAutoBack goes off before clearing; both are
            // flipped back only after the reload.
            setUiState(getUiState().copy(shouldAutoBack = false, trashAnimationPlaying = true))

            coroutineHelper.execute {
                repository.clearHistory(userId)
            }

            // Short pause before reloading the history
            delay(TRASH_ANIMATION_DURATION_MS)

            // After the 300 ms pause, the history is read again and items and both flags are
            // replaced in one update.
            val state = getUiState()
            val uiItems = loadPasswordHistory(userId)
            setUiState(
                state.copy(
                    items = uiItems,
                    shouldAutoBack = true,
                    trashAnimationPlaying = false
                )
            )
        }
    }

    /**
     * Formats the date with "MMM d, yyyy" and the time with "h:mm a", for example "3:07 PM", both
     * in the user's locale. Each result is then placed into the date_at_time string.
     */
    fun formatDateTime(millis: Long): String {
        val date = Date(millis)
        val datePart = SimpleDateFormat(DATE_FORMAT_PATTERN, userLocale.getLocale())
            .format(date)
        val timePart = SimpleDateFormat(TIME_FORMAT_PATTERN, userLocale.getLocale())
            .format(date)
        return getStringResource(R.string.date_at_time)
            .replace(DATE_PLACEHOLDER, datePart)
            .replace(TIME_PLACEHOLDER, timePart)
    }

    private fun getStringResource(id: Int): String = resourceProvider.getString(id)

    companion object {
        // Upper bound on entries requested from the repository.
        const val MAX_HISTORY_ITEMS = 10
        private const val TRASH_ANIMATION_DURATION_MS = 300L
        private const val DATE_FORMAT_PATTERN = "MMM d, yyyy"
        private const val TIME_FORMAT_PATTERN = "h:mm a"
        // String.replace swaps every occurrence of XXX and YYY in the resource text, and leaves
        // the text unchanged if a placeholder is absent.
        private const val DATE_PLACEHOLDER = "XXX"
        private const val TIME_PLACEHOLDER = "YYY"
    }
}
