package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.content.Intent
import android.os.ResultReceiver
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.peldenia.android_apps.keeper.common.keeperfill.LaunchKeeperFillLifecycleObserver
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.subfolders.data.Folder
import com.peldenia.android_apps.keeper.databinding.FragmentTypedRecordBinding
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.record.RecordDetailInterface
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentDialogs
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeFieldsAdapter
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FieldTypeInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddressInteractor
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job

@AndroidEntryPoint
class RecordTypeFragment : Hilt_RecordTypeFragment() {

    /**
     * lateinit, so any read before assignment throws instead of yielding null.
     */
    internal lateinit var record: Record

    private var recordTypeInterface: RecordTypeInterface? = null
    private var recordDetailInterface: RecordDetailInterface? = null

    internal lateinit var fieldsAdapter: RecordTypeFieldsAdapter
    /**
     * Starts as false, so the fragment opens out of edit mode. Only this class can change the
     * value; others see the read-only editModeState.
     */
    private val _editModeState = MutableLiveData(false)
    private val editModeState: LiveData<Boolean> = _editModeState
    private var launchKeeperFillLifecycleObserver: LaunchKeeperFillLifecycleObserver? = null
    private var previewHelper: RecordPreviewHelper? = null

    private var initialViewState: InitialViewState? = null

    enum class InitialViewState {
        DetailMode,
        NewNode
    }

    private var progressDialog: CircularProgressDialog? = null

    private var _binding: FragmentTypedRecordBinding? = null

    private var addToScan: MenuItem? = null
    private var addressInteractor: AddressInteractor? = null
    private var createNewPaymentCardInteractor: RecordTypeCreateNewPaymentCardInteractor? = null
    private var currentFolder: Folder? = null
    private var fieldTypeInteractor: FieldTypeInteractor? = null
    private var originalRecord: Record? = null
    private var recordEditEventResultReceiver: ResultReceiver? = null
    private var recordTypeFragmentParams: RecordTypeFragmentParams? = null

    @Inject
    lateinit var dialogs: RecordTypeFragmentDialogs

    @Inject
    lateinit var recordTypeBuilder: RecordTypeBuilder

    @Inject
    lateinit var sortedRecordTemplates: SortedRecordTemplates

    /**
     * registerForActivityResult must be called before the fragment reaches STARTED, or it throws
     * IllegalStateException. Until then these launchers are unassigned and unusable.
     */
    private lateinit var moveFolderResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var createShortcutResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var shareRecordResultLauncher: ActivityResultLauncher<Intent>

    interface RecordTypeInterface {
        fun onCancelCreateNewTypedRecord()
        fun onCreateNewPaymentCard()
        fun onCreateNewAddress()
    }

    private var throttleToastJob: Job? = null

    companion object {
        private const val NEW_PASSWORD = "new_password"
        private const val OLD_PASSWORD = "old_password"
        private const val RECORD_TYPE_FRAGMENT_PARAMS = "record_type_fragment_params"
        private const val FILE_RECORD_UID_EXTRA = "file_record_uid_extra"

        @JvmField
        val TAG: String = RecordTypeFragment::class.java.simpleName
    }
}
