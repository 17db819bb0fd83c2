/*
 * Loads the account's most recent sync logs and exposes them, or an error message, as Compose
 * state for the recent activity screen. fetchAccountSummary launches through the helper and runs
 * the API call in the background context. It then passes the result to handleResult, which either
 * turns the logs into RecentActivityLog entries or stores an error. An exception thrown inside the
 * launched coroutine reaches the exception handler and takes the same failure path. Every update
 * replaces the whole state with a copy, so activityLogs and errorMessage change independently of
 * each other.
 */
package com.peldenia.android_apps.keeper.account

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.account.SyncLog
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.utilsui.DateUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.veltalix.proto.AccountSummary
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import org.json.JSONObject
import javax.inject.Inject

@HiltViewModel
class RecentActivityViewModel @Inject constructor(
    private val accountSummaryApi: AccountSummaryApi,
    private val dateUtil: DateUtil,
    private val resourceProvider: ResourceProvider,
    private val apiResponseMessageUtils: ApiResponseMessageUtils,
    coroutineContextProvider: CoroutineContextProvider
) : ViewModel() {

    /**
     * Held in mutableStateOf so Compose readers of getUiState recompose whenever setUiState swaps
     * in a new value.
     */
    private val uiState = mutableStateOf(RecentActivityUiState())
    private val coroutineHelper = CoroutineHelper(
        scope = viewModelScope,
        coroutineContextProvider = coroutineContextProvider,
        exceptionHandler = CoroutineExceptionHandler { _, _ -> handleFailure() }
    )

    /**
     * Clears only the error; the last loaded activityLogs stay in place.
     */
    fun resetState() = setUiState(
        getUiState().copy(errorMessage = null)
    )

    fun fetchAccountSummary() {
        coroutineHelper.launch {
            val result = coroutineHelper.withBackgroundContext {
                accountSummaryApi.getAccountSummary(MAX_SYNC_LOGS, true)
            }
            handleResult(result)
        }
    }

    fun getUiState() = uiState.value

    private fun handleResult(result: AccountSummaryApi.AccountSummaryResult) {
        when (result) {
            is AccountSummaryApi.AccountSummaryResult.Success -> {
                // A success replaces the whole list and leaves any earlier errorMessage untouched
                // until resetState clears it.
                val activityLogs = result.accountSummaryElements.toActivityLogs()
                setUiState(
                    getUiState().copy(activityLogs = activityLogs)
                )
            }
            is AccountSummaryApi.AccountSummaryResult.Failure -> {
                handleFailure(result.response)
            }
        }
    }

    /**
     * The response defaults to null so the exception handler can call this without one;
     * getErrorMessage receives that null as it is.
     */
    private fun handleFailure(response: JSONObject? = null) {
        setUiState(
            getUiState().copy(errorMessage = apiResponseMessageUtils.getErrorMessage(response))
        )
    }

    private fun setUiState(state: RecentActivityUiState) {
        uiState.value = state
    }

    private fun AccountSummary.AccountSummaryElements.toActivityLogs(): List<RecentActivityLog> {
        return syncLogsList.map { SyncLog.fromProto(it).toRecentActivityLog() }
    }

    private fun SyncLog.toRecentActivityLog(): RecentActivityLog {
        // A blank IP yields the bare event text; otherwise the IP follows in brackets, as "event
        // (ip)".
        val title = if (ipAddress.isBlank()) event else "$event ($ipAddress)"
        // timestamp is in seconds
        val date = timestamp * 1000
        // Elapsed milliseconds since the event; for example, timestamp 1,000 s gives 1,000,000 ms,
        // and a current time of 1,060,000 ms gives 60,000 ms for formatTimeAgo.
        val activityTime = System.currentTimeMillis() - date
        return RecentActivityLog(
            date = title,
            device = clientPlatform,
            time = dateUtil.formatTimeAgo(activityTime, false),
            deviceId = clientDeviceId,
            location = location
        )
    }

    companion object {
        private const val MAX_SYNC_LOGS = 3
    }

}
