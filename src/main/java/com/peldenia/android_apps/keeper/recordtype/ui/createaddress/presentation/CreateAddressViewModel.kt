/*
 * Drives the saving of a new address record. It owns a TypedRecord with a fresh uid and the
 * Address template type. saveClicked stamps that record with the local user's id, wraps it in a
 * new Record and passes both to SaveTypedRecordHelper together with the Address template, inside a
 * coroutine started on the main context. Progress is published through viewState. The outcome goes
 * out as a one-shot ViewEvent: an error dialog on failure, or RecordSuccessfullySaved carrying the
 * Record on success.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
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
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData
import javax.inject.Inject

class CreateAddressViewModel @Inject constructor(
    private val loginStatus: LoginStatus,
    private val resourceProvider: ResourceProvider,
    private val recordTypeTemplateUtil: RecordTypeTemplateUtil,
    private val saveTypedRecordHelper: SaveTypedRecordHelper,
    contextProvider: CoroutineContextProvider
) : ViewModel() {
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    private val _viewStateLiveData = MutableLiveData<CreateAddressViewState>()
    fun viewState(): LiveData<CreateAddressViewState> = _viewStateLiveData

    private val _viewEvent = MutableLiveData<ViewEvent<CreateAddressViewEvent>>()
    fun viewEvent(): LiveData<ViewEvent<CreateAddressViewEvent>> = _viewEvent

    /**
     * Created once per ViewModel, so every save from this instance uses the same uid and the same
     * field list.
     */
    val typedRecord =
        TypedRecord(
            uid = Uid().toString(),
            type = RecordTypes.StandardTemplates.Address.id,
        )

    fun saveClicked(saveToFolder: FolderParams) {
        // With no local user nothing happens: no progress bar, no dialog, no event.
        getCurrentUserId()?.let { userId ->
            typedRecord.userId = userId
            val editableRecord = createV2Record()
            saveInternal(userId, editableRecord, typedRecord, saveToFolder)
        }
    }

    /**
     * The Record shares the typed record's uid and holds the same TypedRecord object, so later
     * edits to typedRecord show through it; it starts at revision 0 with a newly made record key
     * of owner-data type.
     */
    private fun createV2Record(): Record {
        val addressRecord = Record()
        addressRecord.uid = typedRecord.uid
        addressRecord.makeRecordKey()
        addressRecord.recordKeyType = KeyType.OWNER_DATA_KEY
        addressRecord.revision = 0L
        addressRecord.typedRecord = typedRecord
        addressRecord.version = RecordVersion.TYPED_RECORD
        return addressRecord
    }

    private fun saveInternal(
        userId: Int,
        editableRecord: Record,
        typedRecord: TypedRecord,
        folderToLinkTo: FolderParams
    ) {
        coroutineHelper.launchOnMain {
            showProgressBar()

            // Address records carry no phone, address, custom or payment field data; everything
            // saved comes from typedRecord.
            val addressRecordFieldData = TypedRecordFieldData(
                phoneData = emptyList(),
                addressData = emptyList(),
                allCustomFieldsData = emptyList(),
                paymentData = emptyList()
            )

            // Only the template lookup runs in the IO context; the rest of this block stays on the
            // main context.
            val addressRecordTemplate = getRecordTemplate(typedRecord)
            // Address records are saved without attached files.
            val filesToSave: List<FileRecordUiData> = listOf()

            // Without a template for the record's type the save fails like any other save error.
            val saveResult = if (addressRecordTemplate == null) {
                SaveTypedRecordHelper.SaveTypedRecordResult.Failure
            } else {
                saveTypedRecordHelper.save(
                    userId = userId,
                    editableRecord = editableRecord,
                    typedRecord = typedRecord,
                    recordTemplate = addressRecordTemplate,
                    typedRecordFieldData = addressRecordFieldData,
                    saveToFolder = folderToLinkTo,
                    fileData = filesToSave
                )
            }
            // Hidden before the result is handled, so the bar goes away whatever the outcome.
            hideProgressBar()

            // Only Failure and Success produce an event; any other result just ends with the
            // progress bar hidden.
            if (saveResult == SaveTypedRecordHelper.SaveTypedRecordResult.Failure) {
                displayDialog(
                    R.string.Error,
                    getString(R.string.Save_error),
                    R.string.OK
                )
            } else if (saveResult == SaveTypedRecordHelper.SaveTypedRecordResult.Success) {
                viewEvent(CreateAddressViewEvent.RecordSuccessfullySaved(editableRecord))
            }
        }
    }

    /**
     * The nullable result is checked by saveInternal, which treats a missing template as a save
     * failure.
     */
    private suspend fun getRecordTemplate(
        editableTypedRecord: TypedRecord
    ) = coroutineHelper.ioContext {
        recordTypeTemplateUtil.getRecordTemplate(editableTypedRecord.type)
    }

    private fun displayDialog(titleResId: Int, message: String, positiveButtonResId: Int) {
        viewEvent(
            CreateAddressViewEvent.DisplayDialog(
                titleResId,
                message,
                positiveButtonResId
            )
        )
    }

    private fun getCurrentUserId(): Int? {
        return loginStatus.getLocalUser()?.id
    }

    private fun viewEvent(viewEvent: CreateAddressViewEvent) {
        // Each event gets a new ViewEvent wrapper; setting value directly requires the main
        // thread, which the main-context launch provides.
        _viewEvent.value = ViewEvent(viewEvent)
    }

    private fun getString(resId: Int) = resourceProvider.getString(resId)

    private fun showProgressBar() {
        // Copying the current state keeps its other fields and changes only the progress flag.
        _viewStateLiveData.value = currentViewState().copy(showProgressBar = true)
    }

    private fun hideProgressBar() {
        _viewStateLiveData.value = currentViewState().copy(showProgressBar = false)
    }

    /**
     * Until the first update the LiveData holds null, so a default CreateAddressViewState is used
     * as the base.
     */
    private fun currentViewState() = _viewStateLiveData.value
        ?: CreateAddressViewState()

    companion object {
        private const val TAG = "CreateAddressViewModel"
    }
}
