/*
 * ViewModel for a screen where the user picks how often the two-factor device token expires and
 * saves that choice to the server. On creation it reads the saved day count from
 * appAuthenticationParams, maps it to a menu item (falling back to the every-login item) and loads
 * the enforced menu items sorted by day count. Clicks change the selection and saveEnabled.
 * saveClicked checks connectivity, whether the choice changed, whether it is enforced and whether
 * it maps to a protobuf value, then calls the update API. Results reach the UI through the Compose
 * uiState and the navEvent StateFlow, and toast and error fields stay set until the matching
 * acknowledge call clears them.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi.TwoFactorListApiResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactorupdateexpiration.TwoFactorUpdateExpirationApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorupdateexpiration.TwoFactorUpdateExpirationApi.TwoFactorUpdateExpirationApiResult
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationMenuItem
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorExpirationMenuHelper
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorExpirationMenuHelper.ExpirationDescriptionFormat
import com.veltalix.proto.Authentication
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TwoFactorSetupExpirationViewModel @Inject constructor(
    private val twoFactorListApi: TwoFactorListApi,
    private val twoFactorUpdateExpirationApi: TwoFactorUpdateExpirationApi,
    private val twoFactorExpirationMenuHelper: TwoFactorExpirationMenuHelper,
    private val resourceProvider: ResourceProvider,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val networkStatus: NetworkStatus,
    contextProvider: CoroutineContextProvider
) : ViewModel() {

    /**
     * Every coroutine in this class is started through this helper, which is built on
     * viewModelScope.
     */
    private val coroutineHelper = CoroutineHelper(
        viewModelScope,
        contextProvider
    )

    /**
     * Starts null and is only ever set to ExitTwoFactorSetupExpiration; no code here resets it,
     * and as a StateFlow it keeps holding that value for later collectors.
     */
    private val _navEvent = MutableStateFlow<TwoFactorSetupExpirationNavEvent?>(null)
    val navEvent: StateFlow<TwoFactorSetupExpirationNavEvent?> = _navEvent.asStateFlow()

    /**
     * Holds the every-login selection until the coroutine started by initializeUiState completes.
     */
    var uiState by mutableStateOf(
        TwoFactorSetupExpirationUiState(
            selectedTwoFactorExpiration = ExpireForEveryLoginMenuItem
        )
    )
        /**
         * All changes go through copy, so each update assigns a new state object for Compose to
         * observe.
         */
        private set

    init {
        initializeUiState()
    }

    private fun initializeUiState() {
        coroutineHelper.launchOnMain{
            val currentTwoFactorExpiration = getSavedTwoFactorExpiration()
            // The lookup searches every known menu item, not only the enforced ones, so the
            // preselected item may be missing from the list shown. A saved value that maps to no
            // item falls back to every-login.
            val selectedExpiration = getCorrespondingExpirationMenuItem(currentTwoFactorExpiration)
                ?: ExpireForEveryLoginMenuItem
            // Sorted ascending by day count, so items for 1, 30 and 7 days are listed as 1, 7, 30.
            val twoFactorMenuItems = getEnforcedTwoFactorMenuItems()
                .sortedBy { it.twoFactorExpiration.deviceTokenExpireDays }

            uiState = uiState.copy(
                selectedTwoFactorExpiration = selectedExpiration,
                twoFactorExpirationMenuItems = twoFactorMenuItems
            )
        }
    }

    fun ensureTwoFactorEnabled() {
        coroutineHelper.launchOnMain{
            // Only a successful call with an empty channel list leaves the screen; a failed call
            // keeps the user here.
            when (val listResult = runTwoFactorListApi()) {
                is TwoFactorListApiResult.Success -> {
                    if (listResult.twoFactorChannelData.isEmpty()) {
                        _navEvent.value = TwoFactorSetupExpirationNavEvent.ExitTwoFactorSetupExpiration
                    }
                }
                else -> {
                    //do nothing
                }
            }
        }
    }

    fun saveClicked() {
        // Connectivity is checked before anything else, so the offline toast appears even when the
        // selection is unchanged.
        if (!networkStatus.isOnline()) {
            showToastMessage(R.string.Wi_FiOrDCRequired)
            return
        }

        val selectedFrequency = uiState.selectedTwoFactorExpiration

        // An unchanged selection returns silently, with no toast and no network call.
        if (!hasSelectedFrequencyChanged(selectedFrequency.twoFactorExpiration)) {
            return
        }

        coroutineHelper.launchOnMain {
            // Checked against a freshly fetched enforced list rather than the list on screen, so
            // an item no longer enforced is not sent.
            if (!isTwoFactorExpirationAllowed(selectedFrequency.twoFactorExpiration)) {
                return@launchOnMain
            }

            val twoFactorExpiration = TwoFactorExpiration.getTwoFactorExpirationProtobuf(selectedFrequency.twoFactorExpiration.deviceTokenExpireDays)
            // Both exits happen before showProgress, so these failures never leave the spinner
            // visible.
            if (twoFactorExpiration == null || twoFactorExpiration == Authentication.TwoFactorExpiration.UNRECOGNIZED) {
                return@launchOnMain
            }

            showProgress()

            when (val updateResult = updateTwoFactorExpiration(twoFactorExpiration)) {
                is TwoFactorUpdateExpirationApiResult.Failure -> {
                    // On failure the saved day count is untouched and saveEnabled stays as it was,
                    // so the user can retry.
                    hideProgress()
                    displayErrorDialog(updateResult.jsonResponse.messageProp())
                }
                is TwoFactorUpdateExpirationApiResult.Success -> {
                    // The local day count is written only after the server accepts the change.
                    // After that, hasSelectedFrequencyChanged reports false for this same
                    // selection.
                    appAuthenticationParams.deviceTokenExpireDays =
                        selectedFrequency.twoFactorExpiration.deviceTokenExpireDays
                    // The list result is discarded. The call runs before hideProgress, so the
                    // spinner stays up while it runs.
                    runTwoFactorListApi()
                    hideProgress()
                    // The saved value now equals the selection, so save is disabled until a
                    // different item is clicked.
                    uiState = uiState.copy(saveEnabled = false)
                }
                else -> {
                    // no op
                }
            }
        }
    }

    private fun showToastMessage(resId: Int) {
        uiState = uiState.copy(toastMessage = getString(resId))
    }

    fun twoFactorFrequencyClicked(twoFactorExpiration: TwoFactorExpiration) {
        coroutineHelper.launchOnMain{
            val twoFactorFrequencyMenuItems = getEnforcedTwoFactorMenuItems()
            // If the clicked option is not among the enforced items, the list on screen is
            // refreshed and the previous selection and saveEnabled are kept.
            if (!twoFactorFrequencyMenuItems.any { it.twoFactorExpiration == twoFactorExpiration }) {
                uiState = uiState.copy(twoFactorExpirationMenuItems = twoFactorFrequencyMenuItems)
                return@launchOnMain
            }

            // Searches all known items, so it is null only when the clicked option has no menu
            // item at all.
            val twoFactorFrequencyMenuItem = getTwoFactorExpirationMenuItem(twoFactorExpiration) ?: return@launchOnMain
            // Selecting the already-saved option disables save again; for example, with 7 days
            // saved, clicking 30 enables it and clicking 7 disables it.
            uiState = uiState.copy(
                saveEnabled = hasSelectedFrequencyChanged(twoFactorExpiration),
                selectedTwoFactorExpiration = twoFactorFrequencyMenuItem
            )
        }
    }

    fun errorMessageAcknowledged() {
        uiState = uiState.copy(error = null)
    }

    private fun displayErrorDialog(message: String) {
        uiState = uiState.copy(
            error = TwoFactorSetupExpirationError(
                message = message,
                title = getString(R.string.Error)
            )
        )
    }

    private suspend fun updateTwoFactorExpiration(twoFactorExpiration: Authentication.TwoFactorExpiration): TwoFactorUpdateExpirationApiResult {
        return coroutineHelper.ioContext {
            twoFactorUpdateExpirationApi.updateExpiration(twoFactorExpiration)
        }
    }

    /**
     * Both sides are compared as protobuf values. If the selection maps to null, it never equals
     * the non-null saved value, so it counts as changed.
     */
    private fun hasSelectedFrequencyChanged(selectedFrequency: com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration): Boolean {
        val currentValue = getSavedTwoFactorExpiration()
        val selectedValue = TwoFactorExpiration.getTwoFactorExpirationProtobuf(selectedFrequency)
        return currentValue != selectedValue
    }

    private suspend fun isTwoFactorExpirationAllowed(selectedFrequency: com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration): Boolean {
        val twoFactorMenuItems = getEnforcedTwoFactorMenuItems()
        return twoFactorMenuItems.any { it.twoFactorExpiration == selectedFrequency }
    }

    /**
     * A fresh list is fetched on the IO context on every call: at start-up, on each click and on
     * each save.
     */
    private suspend fun getEnforcedTwoFactorMenuItems(): List<TwoFactorExpirationMenuItem> {
        return coroutineHelper.ioContext {
            twoFactorExpirationMenuHelper.getTwoFactorExpirationMenuItems(ExpirationDescriptionFormat.EveryXHoursOrDays)
        }
    }

    /**
     * The protobuf is first converted back to the app-level expiration, then matched against every
     * item, ignoring enforcement.
     */
    private fun getCorrespondingExpirationMenuItem(twoFactorExpirationProtobuf: Authentication.TwoFactorExpiration): TwoFactorExpirationMenuItem? {
        val twoFactorExpiration = TwoFactorExpiration.getTwoFactorExpiration(twoFactorExpirationProtobuf)
        return TwoFactorExpirationMenuItem.allTwoFactorFrequencyMenuItems.find { it.twoFactorExpiration == twoFactorExpiration }
    }

    private fun getTwoFactorExpirationMenuItem(twoFactorExpiration: com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration): TwoFactorExpirationMenuItem? {
        return TwoFactorExpirationMenuItem.allTwoFactorFrequencyMenuItems.find { it.twoFactorExpiration == twoFactorExpiration }
    }

    private suspend fun runTwoFactorListApi(): TwoFactorListApiResult {
        return coroutineHelper.ioContext {
            twoFactorListApi.getTwoFactorList()
        }
    }

    private fun getString(resId: Int): String = resourceProvider.getString(resId)

    /**
     * A day count with no matching protobuf becomes UNRECOGNIZED, so callers never receive null.
     */
    private fun getSavedTwoFactorExpiration(): Authentication.TwoFactorExpiration {
        return TwoFactorExpiration.getTwoFactorExpirationProtobuf(appAuthenticationParams.deviceTokenExpireDays)
            ?: Authentication.TwoFactorExpiration.UNRECOGNIZED
    }

    private fun showProgress() {
        uiState = uiState.copy(showProgress = true)
    }

    private fun hideProgress() {
        uiState = uiState.copy(showProgress = false)
    }

    fun acknowledgeToast() {
        uiState = uiState.copy(toastMessage = null)
    }

    companion object {
        private const val TAG = "TwoFactorSetupExpirationViewModel"

        /**
         * Resolved when the companion is first initialized. first throws NoSuchElementException if
         * no item has ExpireForEveryLogin, which would fail the first use of this class.
         */
        private val ExpireForEveryLoginMenuItem =
            TwoFactorExpirationMenuItem.allTwoFactorFrequencyMenuItems.first { it.twoFactorExpiration == TwoFactorExpiration.ExpireForEveryLogin }
    }
}
