package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.subfolders.data.Folder
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.dialogs.EventResultReceiver
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
class RecordTypeFragment : Hilt_RecordTypeFragment() {

    enum class InitialViewState {
        DetailMode,
        NewNode
    }

    companion object {
        /**
         * JvmOverloads gives Java callers an overload that leaves fileRecordUid null.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstanceForExistingRecord(
            recordUid: String,
            recordEditEventResultReceiver: EventResultReceiver<RecordEditEvent>,
            folderUid: String?,
            folderType: FolderType?,
            fileRecordUid: String? = null,
        ): RecordTypeFragment = RecordTypeFragment().apply {
            arguments = createArgumentsForExistingRecord(
                recordUid = recordUid,
                recordEditEventResultReceiver = recordEditEventResultReceiver,
                folderUid = folderUid,
                folderType = folderType,
                fileRecordUid = fileRecordUid,
            )
        }

        @JvmStatic
        fun newInstanceForNewRecord(
            recordEditEventResultReceiver: EventResultReceiver<RecordEditEvent>,
            folderUid: String?,
            folderType: FolderType?,
            showUploadFileOnStartup: Boolean,
        ): RecordTypeFragment = RecordTypeFragment().apply {
            arguments = createArgumentsForNewRecord(
                recordEditEventResultReceiver = recordEditEventResultReceiver,
                folderUid = folderUid,
                folderType = folderType,
                showUploadFileOnStartup = showUploadFileOnStartup,
            )
        }

        /**
         * New records always start with no record UID and in NewNode state.
         */
        @JvmStatic
        fun createArgumentsForNewRecord(
            recordEditEventResultReceiver: EventResultReceiver<RecordEditEvent>,
            folderUid: String?,
            folderType: FolderType?,
            showUploadFileOnStartup: Boolean,
        ): Bundle = createArguments(
            recordUid = null,
            recordEditEventResultReceiver = recordEditEventResultReceiver,
            folderUid = folderUid,
            folderType = folderType,
            initialViewState = InitialViewState.NewNode,
            showUploadFileOnStartup = showUploadFileOnStartup,
        )

        /**
         * Existing records always open in DetailMode and never show the upload prompt on startup.
         */
        @JvmStatic
        @JvmOverloads
        fun createArgumentsForExistingRecord(
            recordUid: String,
            recordEditEventResultReceiver: EventResultReceiver<RecordEditEvent>,
            folderUid: String?,
            folderType: FolderType?,
            fileRecordUid: String? = null,
        ): Bundle = createArguments(
            recordUid = recordUid,
            recordEditEventResultReceiver = recordEditEventResultReceiver,
            folderUid = folderUid,
            folderType = folderType,
            initialViewState = InitialViewState.DetailMode,
            fileRecordUid = fileRecordUid,
            showUploadFileOnStartup = false,
        )

        @JvmStatic
        private fun createArguments(
            recordUid: String?,
            recordEditEventResultReceiver: EventResultReceiver<RecordEditEvent>,
            folderUid: String?,
            folderType: FolderType?,
            initialViewState: InitialViewState,
            fileRecordUid: String? = null,
            showUploadFileOnStartup: Boolean,
        ) = Bundle().apply {
            // A Folder is built only when folderType is non-null. A folderUid passed with a null
            // folderType is dropped, while a null folderUid with a type still yields a Folder.
            val recordTypeFragmentParams = RecordTypeFragmentParams(
                recordUid = recordUid,
                recordEditEventResultReceiver = recordEditEventResultReceiver,
                initialViewState = initialViewState,
                fileRecordUid = fileRecordUid,
                showUploadFileOnStartup = showUploadFileOnStartup,
                folder = folderType?.let { Folder(folderUid, it) },
            )
            // All launch options travel as one Parcelable under this key, so whatever reads the
            // arguments back has to use the same string.
            putParcelable("record_type_fragment_params", recordTypeFragmentParams)
        }
    }

    private var throttleToastJob: Job? = null
    private var originalRecord: Record? = null
    private var initialViewState: InitialViewState? = null
    private var recordEditEventResultReceiver: ResultReceiver? = null

    // Skips the block while a previous one is still inside its interval.
    private fun throttleToast(intervalMs: Long, coroutineScope: CoroutineScope, block: () -> Unit) {
        throttleToastJob?.let {
            if (it.isActive) return
        }
        // The job stays active through the delay after block(), so calls in that window are
        // dropped, not queued. With intervalMs = 2000, calls at 0, 500 and 2100 ms run block at 0
        // and 2100 only. The block runs on Main whatever the scope's own dispatcher, and
        // cancelling the scope ends the job early and lets the next call through.
        throttleToastJob = coroutineScope.launch(context = Dispatchers.Main) {
            block()
            delay(intervalMs)
        }
    }

    /**
     * Events are Parcelable so they can be sent in a ResultReceiver Bundle. RecordSaved therefore
     * needs Record to be parcelable as well, and either record may be null.
     */
    sealed class RecordEditEvent : Parcelable {

        @Parcelize
        object EditCanceled : RecordEditEvent()

        @Parcelize
        object CancelCreateNewTypedRecord : RecordEditEvent()

        @Parcelize
        class RecordSaved(
            val savedRecord: Record?,
            val originalRecord: Record?,
        ) : RecordEditEvent()

        @Parcelize
        object NotesFieldClicked : RecordEditEvent()

        @Parcelize
        object ScanQrCodeClicked : RecordEditEvent()

        @Parcelize
        object TakePhotoClicked : RecordEditEvent()

        @Parcelize
        object TakeVideoClicked : RecordEditEvent()
    }

    /**
     * requireActivity() throws when the fragment is not attached, so this may only run while
     * attached.
     */
    private fun showPlgPaymentDialog(paymentMode: Int, analyticsId: AppInitiatedPurchase.Id, dialogType: PlgDialogType) {
        val paymentHelper: PaymentHelperInterface = PaymentHelperProvider(requireActivity()).paymentHelper
        paymentHelper.launchPaymentWithPlgDialog(requireActivity(), paymentMode, analyticsId, dialogType)
    }

    interface RecordTypeInterface {
        fun onCancelCreateNewTypedRecord()
        fun onCreateNewAddress()
        fun onCreateNewPaymentCard()

    }
}
