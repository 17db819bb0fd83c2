/*
 * Loads one record by uid, publishes its custom fields as a flat list and, when the record holds a
 * TOTP URI that parses, streams its TOTP codes. loadCustomFieldsAndTotp runs on the main context
 * through CoroutineHelper and fetches the record on the IO context only the first time; after that
 * the record is cached in a field. TOTP codes come from an Rx Observable and are posted to
 * LiveData. pause stops the emitter, and onCleared disposes every subscription. Each selected
 * custom-field value becomes a FillValue view event.
 */
package com.peldenia.android_apps.keeper.browser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.totp.OtpUriParser.OtpUriParserResult
import com.peldenia.android_apps.keeper.common.totp.RecordTotp
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.totp.TotpEmitter
import com.peldenia.android_apps.keeper.common.totp.TotpEmitterInputData
import com.peldenia.android_apps.keeper.util.CustomFieldUtil
import com.peldenia.android_apps.keeper.utils.Optional

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Job

class CustomFieldsAndTotpViewModel(
    contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider,
    private val totpEmitter: TotpEmitter,
    private val recordTotpHelper: RecordTotpHelper,
    private val recordDaoFacade: RecordDaoFacade
) : ViewModel() {
    /**
     * Assigned only after a load that finds a record. Once set, later loads reuse it and ignore
     * the recordUid they are given.
     */
    private lateinit var record: Record
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    private val compositeDisposable = CompositeDisposable()
    /**
     * Kept outside compositeDisposable so that each new TOTP subscription can replace the one
     * before it.
     */
    private var totpEmissionDisposable: Disposable? = null

    private val _customFieldLiveData = MutableLiveData<List<CustomFieldItem>>()
    fun customFieldLiveData(): LiveData<List<CustomFieldItem>> = _customFieldLiveData

    private val _viewEvents = MutableLiveData<ViewEvent<InAppBrowserViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<InAppBrowserViewEvent>> = _viewEvents

    /**
     * Null means the record has no TOTP entry.
     */
    private val _observedTotpLiveData = MutableLiveData<ObservedTotp?>()
    fun observedTotpLiveData(): LiveData<ObservedTotp?> = _observedTotpLiveData

    override fun onCleared() {
        super.onCleared()
        totpEmissionDisposable?.dispose()
        compositeDisposable.dispose()
    }

    /**
     * The record.uid!! call throws NullPointerException if the record has no uid.
     */
    private fun createTotpEmitterInputData(
        recordTotp: RecordTotp,
        otpUriParserResultSuccess: OtpUriParserResult.Success,
        record: Record,
    ): TotpEmitterInputData = TotpEmitterInputData(
        secret = otpUriParserResultSuccess.secret,
        recordTitle = record.title,
        algorithm = otpUriParserResultSuccess.algorithm,
        period = otpUriParserResultSuccess.period,
        digits = otpUriParserResultSuccess.digits,
        recordUid = record.uid!!,
        totpId = recordTotp.id,
    )

    /**
     * Returns the Job so that callers can wait for the load or cancel it.
     */
    fun loadCustomFieldsAndTotp(recordUid: String): Job = coroutineHelper.launchOnMain {
        val record = if (isRecordLoaded()) {
            Optional(this@CustomFieldsAndTotpViewModel.record)
        } else {
            loadRecord(recordUid)
        }
        // If no record was found, neither the field list nor the TOTP state changes.
        if (record.isEmpty()) {
            return@launchOnMain
        }
        this@CustomFieldsAndTotpViewModel.record = record.get()

        // setValue must run on the main thread, which launchOnMain is used for here.
        _customFieldLiveData.value = getCustomFieldItems(this@CustomFieldsAndTotpViewModel.record)

        loadRecordTotp(this@CustomFieldsAndTotpViewModel.record)
    }

    fun pause() {
        totpEmitter.stop()
    }

    /**
     * Checked before reading the lateinit field, which would otherwise throw
     * UninitializedPropertyAccessException.
     */
    private fun isRecordLoaded(): Boolean = ::record.isInitialized

    /**
     * observeOn moves delivery to the main thread, because fillValue uses setValue. An error ends
     * the subscription, so no later values are delivered.
     */
    fun observeCustomFieldSelected(value: Observable<String>) {
        compositeDisposable.add(
            value
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ customFieldValue ->
                    fillValue(customFieldValue)
                }, {
                    // Errors are ignored
                })
        )
    }

    private fun loadRecordTotp(record: Record) {
        val recordTotp = recordTotpHelper.extractRecordTotp(record)

        // With no TOTP, the LiveData is cleared and the subscription is dropped, but the emitter
        // is not stopped here.
        if (recordTotp == null) {
            _observedTotpLiveData.value = null
            totpEmissionDisposable?.dispose()
            return
        }

        val otpUriParserResult = recordTotpHelper.parseRecordTotpUri(recordTotp)
        // If parsing fails, the earlier TOTP value and subscription are left as they were.
        if (otpUriParserResult is OtpUriParserResult.Success) {
            observeRecordTotp(createTotpEmitterInputData(recordTotp, otpUriParserResult, record))
        }
    }

    private fun observeRecordTotp(totpEmitterInputData: TotpEmitterInputData) {
        // The old subscription is disposed and the emitter stopped before observing again, so only
        // one stream feeds the LiveData.
        totpEmissionDisposable?.dispose()
        totpEmitter.stop()
        totpEmissionDisposable = totpEmitter.observe(totpEmitterInputData)
            .distinctUntilChanged()
            .subscribe({
                // postValue allows emissions to arrive from any thread, and distinctUntilChanged
                // above drops repeated equal values.
                _observedTotpLiveData.postValue(it)
            }, {
                // Errors are ignored
            })
    }

    /**
     * Flattens a map of each key to a list of values into one item per value. For example, {"PIN":
     * ["1", "2"]} gives two items, both with the key "PIN".
     */
    private fun getCustomFieldItems(record: Record): List<CustomFieldItem> {
        val list = mutableListOf<CustomFieldItem>()
        val customFields = CustomFieldUtil.getCustomFieldsAsMap(record.getCustomFieldsAsJSON())
        customFields.forEach { entry ->
            entry.value.forEach { value ->
                list.add(CustomFieldItem(entry.key, value))
            }
        }
        return list
    }

    private suspend fun loadRecord(recordUid: String): Optional<Record> =
        coroutineHelper.ioContext {
            // Runs the DAO lookup on the IO context and wraps a possibly null result.
            Optional(recordDaoFacade.getRecordByUid(recordUid))
        }

    private fun fillValue(value: String) {
        _viewEvents.value = ViewEvent(InAppBrowserViewEvent.FillValue(value))
    }

    companion object {
        private const val TAG = "CustomFieldsAndTotpViewModel"
    }
}
