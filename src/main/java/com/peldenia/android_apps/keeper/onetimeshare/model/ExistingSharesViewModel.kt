/*
 * Loads the one-time shares of a record from the API on the io context, then splits them by expiry
 * into active and expired lists that Compose observes. init must run first, because it sets the
 * recordUid that load and delete read; refresh simply runs the same load again. On success, delete
 * removes the client from the cached list and splits the remainder again, without fetching
 * anything. Errors reach the UI as an ErrorEvent wrapped in a ViewEvent through viewEvents, while
 * a settings flag decides whether the tap target is shown.
 */
package com.peldenia.android_apps.keeper.onetimeshare.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.ExistingOneTimeShareApi
import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.ExistingOneTimeShareResult
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.utils.extensions.byteString
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication.AppClient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

class ExistingSharesViewModel(
    private val api: ExistingOneTimeShareApi,
    private val settings: SettingsInterface,
    private val coroutineContextProvider: CoroutineContextProvider
) : ViewModel() {

    /**
     * Set only by init; calling refresh or delete before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recordUid : String

    val activeExistingShares: MutableState<List<AppClient>> = mutableStateOf(listOfEmptyClient())
    val expiredExistingShares: MutableState<List<AppClient>> = mutableStateOf(listOfEmptyClient())
    /**
     * Keeps the full sorted list so that delete can filter it and split it again.
     */
    private var existingShares = emptyList<AppClient>()
    val loading = mutableStateOf(false)
    val deleted = mutableStateOf(false)

    val showTapTarget = mutableStateOf(false)

    private val _existingShareEvent = MutableLiveData<ViewEvent<OneTimeShareEvent>>()

    fun viewEvents(): LiveData<ViewEvent<OneTimeShareEvent>> = _existingShareEvent

    // Failures are swallowed; the pair is built but not reported anywhere
    private val existingExceptionHandler = CoroutineExceptionHandler { _, exception ->
        val (message, error) = "existingExceptionHandler: " to exception
    }

    fun init(recordUid: String) {
        this.recordUid = recordUid
        load()
        handleTapTarget()
    }

    fun refresh() {
        load()
    }

    private fun load() {
        // The state writes run on the main context; only the API call moves to io.
        viewModelScope.launch(coroutineContextProvider.main + existingExceptionHandler) {
            loading.value = true
            val result = withContext(coroutineContextProvider.io) {
                api.existingOneTimeShares(recordUid)
            }
            when (result) {
                is ExistingOneTimeShareResult.Shares -> {
                    loading.value = false
                    // Only the clients of the first app info are used; an empty list gives null,
                    // and save then leaves both lists as they were.
                    val firstInfo = result.appInfoList.firstOrNull()
                    save(firstInfo?.clientsList)
                }
                is ExistingOneTimeShareResult.Failed -> {
                    loading.value = false
                    viewEvent(
                        OneTimeShareEvent.ErrorEvent(
                            ApiExts.messageProp(result.error)
                        )
                    )
                }
                is ExistingOneTimeShareResult.Deleted -> {

                }
            }
        }
    }

    private fun save(clients: List<AppClient>?) {
        clients?.let {
            // Sorting ascending by accessExpireOn puts the share that expires soonest first in
            // both lists.
            existingShares = it.sortedBy { share -> share.accessExpireOn }
            activeExistingShares.value = active(existingShares)
            expiredExistingShares.value =
                expired(existingShares)
        }
    }

    private fun active(shares: List<AppClient>): MutableList<AppClient> {
        // The filter calls now() for each share, so a share expiring while the list is filtered is
        // judged against the time it was checked.
        return shares.filter { share -> share.accessExpireOn > now() }.toMutableList()
    }

    private fun expired(shares: List<AppClient>): MutableList<AppClient> {
        // A share whose accessExpireOn equals now is expired: 1000 against a now of 1000 lands
        // here, not in active.
        return shares.filter { share -> share.accessExpireOn <= now() }.toMutableList()
    }

    fun delete(clientId: ByteString) {

        viewModelScope.launch(coroutineContextProvider.main + existingExceptionHandler) {
            loading.value = true
            // Cleared first, so that observers see a change from false to true on each successful
            // delete.
            deleted.value = false
            val result = withContext(coroutineContextProvider.io) {
                api.deleteOneTimeShare(clientId, recordUid.byteString())
            }
            when(result) {
                is ExistingOneTimeShareResult.Deleted -> {
                    // ByteString equality compares contents, so every entry with that client id is
                    // dropped.
                    save(existingShares.filter { it.clientId != clientId })
                    loading.value = false
                    deleted.value = true
                }
                is ExistingOneTimeShareResult.Failed -> {
                    loading.value = false
                    viewEvent(
                        OneTimeShareEvent.ErrorEvent(
                            ApiExts.messageProp(result.error)
                        )
                    )
                }
                is ExistingOneTimeShareResult.Shares -> {}
            }



        }
    }

    private fun viewEvent(event: OneTimeShareEvent.ErrorEvent) {
        // Assigning value must happen on the main thread, which holds here because both launch
        // blocks run on the main context.
        _existingShareEvent.value = ViewEvent(event)
    }

    private fun listOfEmptyClient(): MutableList<AppClient> {
        return mutableListOf()
    }

    private fun now(): Long {
        return Calendar.getInstance().timeInMillis
    }

    fun tapTargetShown() {
        showTapTarget.value = false
        // Once this is true, handleTapTarget never shows the tap target again.
        settings.save("tooltip_one_time_share_show",true)
    }

    private fun handleTapTarget() {
        // The default of false means the tap target shows until tapTargetShown saves the flag.
        if(settings.getBoolean("tooltip_one_time_share_show", false).not()) {
            showTapTarget.value = true
        }
    }


}
