/*
 * Creates a one-time share link for a stored record. It loads the record on the IO context and
 * generates a fresh client key. From that key it derives a client id with HMAC-SHA512, encrypts
 * the record key under GCM, and sends the id, the record uid, the encrypted key and the expiry to
 * the API. The client key itself is never passed to the API call and appears only in the URL
 * fragment of the link. All outcomes reach the UI as single ViewEvent values on one LiveData, and
 * exceptions are turned into error events by a shared handler.
 */
package com.peldenia.android_apps.keeper.onetimeshare.model

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.onetimeshare.R
import com.peldenia.android_apps.keeper.onetimeshare.util.now
import com.peldenia.android_apps.keeper.onetimeshare.util.oneHour
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.AddOneTimeShareApi
import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.AddOneTimeShareResult
import com.peldenia.android_apps.keeper.utils.extensions.base64Decode
import com.google.protobuf.ByteString
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * host defaults to the value from HostProvider and becomes the prefix of every share link built
 * here.
 */
class AddShareViewModel(
        private val api: AddOneTimeShareApi,
        private val host: String = HostProvider.get().veltaLix(),
        private val resourceProvider: ResourceProvider,
        private val recordDaoFacade: RecordDaoFacade,
        private val coroutineContextProvider: CoroutineContextProvider
): ViewModel() {

    companion object {
        /**
         * Second input to the HMAC-SHA512 that derives each client id; changing it changes every
         * id derived afterwards.
         */
        private val SHARED_SECRET = "KEEPER_SECRETS_MANAGER_CLIENT_ID".toByteArray()
    }

    private val _oneTimeShareEvent = MutableLiveData<ViewEvent<OneTimeShareEvent>>()

    fun viewEvents(): LiveData<ViewEvent<OneTimeShareEvent>> = _oneTimeShareEvent

    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        val (tag, e) = "exceptionHandler: " to exception
        // postValue may be called from any thread; when the exception has no localized message,
        // its toString text is shown instead.
        _oneTimeShareEvent.postValue(ViewEvent(OneTimeShareEvent.ErrorEvent(e.localizedMessage ?: e.toString())))
    }

    fun addOneTimeShare(recordUid: String,
                        expireOn: Long = oneHour()) {
        // Expiries not strictly after the current time are rejected before any lookup or network
        // work, e.g. expireOn equal to now() still fails.
        if (expireOn <= now()) {
            errorEvent()
            return
        }
        // The main context lets viewEvent set LiveData values directly, and the handler catches
        // failures from the lookup, the encryption or the API.
        viewModelScope.launch(coroutineContextProvider.main + exceptionHandler) {
            withContext(coroutineContextProvider.io) {
                // A null record skips the share steps and falls through to the run branch below.
                recordDaoFacade.getRecord(recordUid)
            }?.let { record ->
                val oneTimeClientKey = generateOneTimeClientKey()
                // The client key must exist first, because the id, the encrypted record key and
                // the link are all derived from it.
                val oneTimeClientId = createOneTimeClientId(oneTimeClientKey)
                val recordKey = encryptRecordKey(record.recordKey!!, oneTimeClientKey)
                val shareLink = shareLink(oneTimeClientKey, host)
                val response = withContext(coroutineContextProvider.io + exceptionHandler) {
                    api.addOneTimeShare(
                            oneTimeClientId = oneTimeClientId,
                            recordUid = record.recordUidByteString(),
                            oneTimeEncryptedRecordKey = recordKey,
                            expireOn = expireOn)
                }
                // A result that is neither success nor error emits no event.
                if (response is AddOneTimeShareResult.SuccessResult) {
                    viewEvent(OneTimeShareEvent.LinkEvent(shareLink, record.title))
                } else if (response is AddOneTimeShareResult.ErrorResult) {
                    viewEvent(OneTimeShareEvent.ErrorEvent(response.error.messageProp()))
                }
            } ?: run {
                // Shown when no record exists for recordUid.
                viewEvent(OneTimeShareEvent.ErrorEvent(noRecordErrorMessage()))
            }
        }
    }

    /**
     * The uid is stored as base64 text and is decoded to raw bytes for the request.
     */
    private fun Record.recordUidByteString() = ByteString.copyFrom(uid!!.base64Decode())

    private fun generateOneTimeClientKey() = EncryptionUtil.generateKey()

    private fun createOneTimeClientId(oneTimeClientKey: ByteArray) =
            ByteString.copyFrom(EncryptionUtil.encodeHmacSha512(oneTimeClientKey, SHARED_SECRET))

    private fun encryptRecordKey(recordKey: ByteArray, oneTimeClientKey: ByteArray) =
            ByteString.copyFrom(EncrypterFactory.getGCMEncrypter(oneTimeClientKey).encrypt(recordKey))

    // Flags 11: URL-safe, no padding, no line wrap
    private fun shareLink(oneTimeClientKey: ByteArray, host: String) =
            "$host/vault/share/#${Base64.encodeToString(oneTimeClientKey, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)}"

    /**
     * Sets the value synchronously, so this must be called on the main thread, unlike the
     * exception handler's postValue.
     */
    private fun viewEvent(event: OneTimeShareEvent) {
        _oneTimeShareEvent.value = ViewEvent(event)
    }

    /**
     * Reads an integer error code and substitutes it for the XXX placeholder in the generic
     * message, e.g. code 7 turns "Error XXX" into "Error 7".
     */
    private fun noRecordErrorMessage() = resourceProvider.getInteger(R.integer.one_time_share_null_record).let { errorCode ->
            resourceProvider.getString(R.string.unexpected_error_with_code).replace("XXX", "$errorCode")
    }

    /**
     * Error reported when the requested expiry is not in the future.
     */
    private fun errorEvent() {
        viewEvent(OneTimeShareEvent.ErrorEvent(resourceProvider.getString(R.string.the_access_expiration_date_cant_be_in_the_past)))
    }
}
