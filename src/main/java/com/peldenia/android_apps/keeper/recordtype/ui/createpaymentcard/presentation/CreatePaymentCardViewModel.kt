/*
 * Creates and saves a new payment card record for the logged-in user. When it is created, the view
 * model builds one TypedRecord with a fresh uid. saveClicked stamps that record with the user id
 * and wraps it in an owner Record. It then launches a main-thread coroutine that shows progress,
 * loads the template on the IO context, calls SaveTypedRecordHelper and hides progress. The
 * outcome reaches the screen as a one-shot event, either an error dialog or the saved record,
 * while view state carries only the progress flag.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.vault.FolderParams
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.record.edit.domain.TypedRecordFieldData
import com.peldenia.android_apps.keeper.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.domain.SaveTypedRecordHelper
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes

import javax.inject.Inject

class CreatePaymentCardViewModel @Inject constructor(
    private val loginStatus: LoginStatus,
    private val resourceProvider: ResourceProvider,
    private val recordTypeTemplateUtil: RecordTypeTemplateUtil,
    private val saveTypedRecordHelper: SaveTypedRecordHelper,
    contextProvider: CoroutineContextProvider
) : ViewModel() {

    companion object {
        private const val TAG = "CreatePaymentCardViewModel"
    }

    /**
     * Built over viewModelScope and the injected context provider; it runs the main-thread save
     * launch and the IO template lookup.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Created once per view model with a new uid and the payment card type id. Every saveClicked
     * call saves this same object, so repeated saves share its uid.
     */
    val typedRecord: TypedRecord = TypedRecord(
        uid = Uid().toString(),
        type = RecordTypes.StandardTemplates.PaymentCard.id
    )

    /**
     * Stays empty until the first save changes the progress flag.
     */
    private val _viewStateLiveData = MutableLiveData<CreatePaymentCardViewState>()
    fun viewState(): LiveData<CreatePaymentCardViewState> = _viewStateLiveData

    /**
     * Each posted event is wrapped in a new ViewEvent.
     */
    private val _viewEvent = MutableLiveData<ViewEvent<CreatePaymentCardViewEvent>>()
    fun viewEvent(): LiveData<ViewEvent<CreatePaymentCardViewEvent>> = _viewEvent


    fun saveClicked(saveToFolder: FolderParams) {
        // With no local user the click is ignored: no event is posted and progress does not
        // change.
        val userId = getCurrentUserId() ?: return
        typedRecord.userId = userId

        // A new Record, and with it a new record key, is built on each click, while its uid always
        // comes from typedRecord.
        val editableRecord = createV2Record()
        saveInternal(userId, editableRecord, typedRecord, saveToFolder)
    }

    private fun createV2Record(): Record {
        return Record().apply {
            uid = this@CreatePaymentCardViewModel.typedRecord.uid
            makeRecordKey()
            recordKeyType = KeyType.OWNER_DATA_KEY
            // Revision 0 with the owner data key type; the uid matches typedRecord, so both
            // objects describe the same record.
            revision = 0
            setTypedRecord(this@CreatePaymentCardViewModel.typedRecord)
            version = RecordVersion.TYPED_RECORD
            setIsOwner(true)
        }
    }

    private fun saveInternal(
        userId: Int,
        editableRecord: Record,
        typedRecord: TypedRecord,
        saveToFolder: FolderParams
    ) {
        // The LiveData value setters used below must run on the main thread, which is why the
        // whole flow starts on main.
        coroutineHelper.launchOnMain {
            showProgressBar()

            // All field data lists are empty; only typedRecord, the template and the folder are
            // passed.
            val fieldData = TypedRecordFieldData(
                phoneData = emptyList(),
                addressData = emptyList(),
                allCustomFieldsData = emptyList(),
                paymentData = emptyList()
            )
            val template = getRecordTemplate(typedRecord)
            // Without a template for the record's type the save fails like any other save error.
            val result = if (template == null) {
                SaveTypedRecordHelper.SaveTypedRecordResult.Failure
            } else {
                saveTypedRecordHelper.save(
                    userId = userId,
                    editableRecord = editableRecord,
                    typedRecord = typedRecord,
                    recordTemplate = template,
                    typedRecordFieldData = fieldData,
                    saveToFolder = saveToFolder
                )
            }

            hideProgressBar()
            // Covers both results; on success the posted record is the same editableRecord
            // instance that was handed to the helper.
            when (result) {
                SaveTypedRecordHelper.SaveTypedRecordResult.Failure -> displayDialog(
                    R.string.Error,
                    getString(R.string.Save_error),
                    R.string.OK
                )
                SaveTypedRecordHelper.SaveTypedRecordResult.Success -> viewEvent(
                    CreatePaymentCardViewEvent.RecordSuccessfullySaved(editableRecord)
                )
            }
        }
    }

    /**
     * Looks up the template by record type on the IO context; the caller treats a null result as a
     * failed save.
     */
    private suspend fun getRecordTemplate(
        typedRecord: TypedRecord
    ): RecordTemplate? = coroutineHelper.ioContext {
        recordTypeTemplateUtil.getRecordTemplate(typedRecord.type)
    }

    private fun displayDialog(@StringRes title: Int, message: String?, @StringRes button: Int) {
        viewEvent(CreatePaymentCardViewEvent.DisplayDialog(title, message, button))
    }

    /**
     * Null when no local user is present, which makes saveClicked return early.
     */
    private fun getCurrentUserId(): Int? = loginStatus.getLocalUser()?.id

    private fun viewEvent(viewEvent: CreatePaymentCardViewEvent) {
        // Assigns value directly, so the caller must be on the main thread; every call here comes
        // from inside launchOnMain.
        _viewEvent.value = ViewEvent(viewEvent)
    }

    private fun getString(@StringRes resId: Int): String {
        return resourceProvider.getString(resId)
    }

    private fun showProgressBar() {
        // copy keeps any other state fields and changes only the flag.
        _viewStateLiveData.value = currentViewState().copy(showProgressBar = true)
    }

    private fun hideProgressBar() {
        _viewStateLiveData.value = currentViewState().copy(showProgressBar = false)
    }

    private fun currentViewState(): CreatePaymentCardViewState {
        // Before the first update the LiveData holds nothing, so a default state is used; the
        // first showProgressBar turns that default's false flag into true.
        return _viewStateLiveData.value ?: CreatePaymentCardViewState()
    }
}
