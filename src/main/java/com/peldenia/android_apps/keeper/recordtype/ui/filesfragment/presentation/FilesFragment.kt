/*
 * Shows the files attached to a record and lets the user add, open, rename and delete them.
 * Picker, camera and adapter actions go to FilesViewModel. Its LiveData streams of view events,
 * upload and download events, and file lists come back through the observers below. Those
 * observers update RecordTypeFilesAdapter and copy the file list into RecordTypeSharedViewModel.
 * That shared model is scoped to the record type navigation graph and supplies the editable and
 * original records, edit mode, startup params and cross-fragment events. The adapter must exist
 * before the observers are attached, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.navGraphViewModels
import com.peldenia.android_apps.keeper.DetailLogic.IntentType
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.StartActivityUtil
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.camera.ui.KeeperCameraActivity
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.files.RecordFileUpsell
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.record.edit.presentation.LoadFileThumbnailsHelper
import com.peldenia.android_apps.keeper.recordtype.domain.FileFieldThumbsLoader
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.FilesFragmentSharedViewEvent
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.TypedRecordsAllFragmentsSharedViewEvent
import com.peldenia.android_apps.keeper.recordtype.ui.FileOrPhotoPermissionRequestHelper
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentDialogs
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentFileView
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.PromptForFileContract
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.PromptForFileParams
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.RecordTypeFragmentParams
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FragmentTypedRecordFilesBinding
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FilesFragment : Hilt_FilesFragment() {

    /**
     * Shows generic message dialogs, the camera-or-existing choice, the enterprise plan notice and
     * the storage payment notice.
     */
    @Inject
    lateinit var dialogs: RecordTypeFragmentDialogs

    @Inject
    lateinit var fileFieldThumbsLoader: FileFieldThumbsLoader

    /**
     * Handed straight to the adapter, which uses it for thumbnails.
     */
    @Inject
    lateinit var loadFileThumbnailsHelper: LoadFileThumbnailsHelper

    /**
     * Used only for FilesViewEvent.PurchaseDialogMessage.
     */
    @Inject
    lateinit var paymentHelperInterface: PaymentHelperInterface

    private var _binding: FragmentTypedRecordFilesBinding? = null
    /**
     * Throws outside the view's lifetime; the observers avoid this because they are bound to
     * viewLifecycleOwner, which stops them before _binding is cleared.
     */
    private val binding get() = _binding!!

    /**
     * Built when the fragment is constructed because it takes the fragment itself; the adapter and
     * addFileOrPhoto share this one instance.
     */
    private val fileOrPhotoPermissionRequestHelper = FileOrPhotoPermissionRequestHelper(this)
    // As its parent, the record type screen, holds it: on the record type graph.
    private val sharedViewModel: RecordTypeSharedViewModel by navGraphViewModels(R.id.record_type_nav_graph) { defaultViewModelProviderFactory }
    /**
     * Scoped to this fragment alone, unlike sharedViewModel.
     */
    private val filesViewModel by viewModels<FilesViewModel>()

    /**
     * Assigned in initFilesAdapter; every observer that touches it runs only after onViewCreated
     * has built it.
     */
    private lateinit var filesAdapter: RecordTypeFilesAdapter
    /**
     * Recreated for each view in onCreateView.
     */
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    /**
     * Receives events that other fragments send through the shared model; a null event is ignored.
     */
    private val filesFragmentViewEventObserver =
        ViewEventObserver<FilesFragmentSharedViewEvent> { event ->
            event ?: return@ViewEventObserver

            when (event) {
                is FilesFragmentSharedViewEvent.FileDownloadRequested -> {
                    // A download started elsewhere takes the same path as a tap on a file row.
                    filesViewModel.downloadFileClicked(event.recordUid, event.fileRecordUid)
                }
                FilesFragmentSharedViewEvent.RecordSuccessfullySaved -> {
                    // The view model and the adapter are both reset after a save, so their state
                    // stays in step.
                    filesViewModel.recordSuccessfullySaved()
                    filesAdapter.recordSuccessfullySaved()
                }

                is FilesFragmentSharedViewEvent.FilesOrOtpExist  -> {
                    // When files or OTP exist, the add control gets the standard large margin as
                    // bottom padding; otherwise its bottom padding is 0.
                    val paddingBottom = if(event.filesOrOtpExist) requireContext().resources
                        .getDimensionPixelSize(R.dimen.margin_standard_large) else 0
                    // Only the bottom padding changes; start, top and end keep their current
                    // values.
                    binding.addFilesControl.setPaddingRelative(binding.addFilesControl.paddingStart,
                        binding.addFilesControl.paddingTop,
                        binding.addFilesControl.paddingEnd,
                        paddingBottom)
                }
            }
        }

    /**
     * Turns each one-shot event from FilesViewModel into UI work; a null event is ignored.
     */
    private val filesViewEventObserver = ViewEventObserver<FilesViewEvent> { event ->
        event ?: return@ViewEventObserver

        when (event) {
            is FilesViewEvent.DialogMessage -> {
                dialogs.displayDialog(
                    requireActivity(), event.titleResId, event.message, event.positiveButtonResId
                )
            }
            is FilesViewEvent.PurchaseDialogMessage -> {
                // All arguments are fixed: 5, AppInitiatedPurchase.Id.NONE and the ten GB dialog
                // type, none of them taken from the event.
                paymentHelperInterface.launchPaymentWithPlgDialog(
                    requireActivity(),
                    5,
                    AppInitiatedPurchase.Id.NONE,
                    PlgDialogType.TURN_ON_FILE_STORAGE_TEN_GB
                )
            }
            FilesViewEvent.DisplayRecordFileCameraOrExistingDialog -> {
                // Passes this fragment as the host of the dialog.
                dialogs.displayRecordFileCameraOrExistingDialog(this)
            }
            is FilesViewEvent.PromptToAttachFilePhotoOrVideo -> {
                promptToAttachFilePhotoOrVideo(event)
            }
            is FilesViewEvent.RecordFileFailedToUpload -> {
                recordFileFailedToUpload(event.fileRecordUid)
            }
            is FilesViewEvent.RecordFileAddedToRecord -> {
                recordFileAddedToRecord(event.fileRecordUiData)
            }
            is FilesViewEvent.ToastStringMessage -> {
                toastStringMessage(event.message, event.length)
            }
            is FilesViewEvent.DisplayEnterpriseFilePlanNotActive -> {
                dialogs.displayEnterpriseFilePlanNotActive(
                    requireActivity(), event.title, event.message
                )
            }
            is FilesViewEvent.DisplayStoragePaymentRequired -> {
                dialogs.displayStoragePaymentRequired(
                    requireActivity(),
                    event.paymentMode,
                    event.purchaseId,
                    event.uploadOrDownload
                )
            }
            is FilesViewEvent.ShowProgressBar -> {
                // One event type covers both showing and hiding; the flag picks which.
                if (event.showProgressBar) {
                    showProgressBar()
                } else {
                    hideProgressBar()
                }
            }
            is FilesViewEvent.DisplayServerStorageError -> {
                // The event's result code selects the upsell that is shown.
                RecordFileUpsell.newInstance(requireActivity())
                    .setupAndShowUpsell(event.resultCode)
            }
            is FilesViewEvent.SeriesOfDialogsToDisplay -> {
                displaySeriesOfDialogs(event)
            }
        }
    }

    /**
     * Only a value of true calls enteringEditMode; false and null are ignored.
     */
    private val editModeObserver = Observer<Boolean> { editModeActive ->
        if (editModeActive == true) {
            filesViewModel.enteringEditMode()
        }
    }

    /**
     * Upload start and finish go to the shared model so other screens can see them; a per-file
     * success updates only that row in the adapter.
     */
    private val fileUploadEventObserver =
        ViewEventObserver<RecordFileUploadViewEvent> { event ->
            event ?: return@ViewEventObserver

            when (event) {
                RecordFileUploadViewEvent.AllFileUploadsCompleted -> {
                    sharedViewModel.allFileUploadsCompleted()
                }
                RecordFileUploadViewEvent.FileUploadStarted -> {
                    sharedViewModel.fileUploadStarted()
                }
                is RecordFileUploadViewEvent.FileUploadSuccess -> {
                    filesAdapter.fileUploaded(event.fileRecordUid)
                }
            }
        }

    /**
     * Each emitted list replaces the adapter's content and the shared copy together; null is
     * skipped.
     */
    private val fileRecordEventObserver =
        ViewEventObserver<List<FileRecordUiData>> { recordFiles ->
            recordFiles ?: return@ViewEventObserver

            filesAdapter.setFileRecords(recordFiles)
            sharedViewModel.setCurrentFilesAdapterData(recordFiles)
        }

    /**
     * Handles events sent to all record type fragments; here only DiscardChanges is handled.
     */
    private val sharedViewEventObserver =
        Observer<TypedRecordsAllFragmentsSharedViewEvent> { event ->
            event ?: return@Observer

            when (event) {
                TypedRecordsAllFragmentsSharedViewEvent.DiscardChanges -> {
                    handleDiscardChanges()
                }
            }
        }

    /**
     * Saved in onSaveInstanceState and restored in onViewCreated, so a recreated fragment does not
     * open the startup sheet a second time.
     */
    private var uploadFilePromptShown = false

    private val fragmentParamsObserver = Observer<RecordTypeFragmentParams> { params ->
        params ?: return@Observer

        // Example: the first params with the flag set to true open the sheet and set this field to
        // true; later emissions, including the one a new observer receives again, fall through.
        if (params.showUploadFileOnStartup && !uploadFilePromptShown) {
            uploadFilePromptShown = true
            showAddFilesBottomSheet()
        }
    }

    /**
     * Only a successful download and decrypt reaches the UI.
     */
    private val fileDownloadEventObserver =
        ViewEventObserver<RecordFileDownloadViewEvent> { event ->
            event ?: return@ViewEventObserver

            when (event) {
                is RecordFileDownloadViewEvent.FileDownloadAndDecryptSuccess -> {
                    fileDownloadedAndDecrypted(
                        event.decryptedFileUri,
                        event.mimeType,
                        event.fileRecordUid
                    )
                }
            }
        }

    /**
     * Registered at construction, as the activity result API requires; used for both photo and
     * video capture.
     */
    private val takePhotoLauncher =  registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data ?: return@registerForActivityResult

        if (result.resultCode == Activity.RESULT_OK) {
            // Camera results are always tagged 1024, whether photo or video.
            callHandleFileUploadIntent(data, 1024)
        } else {
            filesViewModel.handleFileCancel(data)
        }
    }

    /**
     * The contract returns the request code that was launched, together with the result code and
     * the intent.
     */
    private val promptForFileLauncher = registerForActivityResult(PromptForFileContract()) { result  ->
        result ?: return@registerForActivityResult
        val intent = result.intent
        val requestCode = result.requestCode

        // Only OK results that carry an intent and are tagged 2048, 1024 or 512 are uploaded. Any
        // other code, a missing intent, or a non-OK
        // result, goes to handleFileCancel with the returned intent. promptForFile always sends
        // 2048, so that request passes this check.
        if (intent != null && Activity.RESULT_OK == result.resultCode && (2048 == requestCode
                    || 1024 == requestCode
                    || 512 == requestCode)
        ) {
            callHandleFileUploadIntent(intent, requestCode)
        } else {
            filesViewModel.handleFileCancel(intent)
        }
    }

    /**
     * TAG is public so callers can tag or look up this fragment.
     */
    companion object {
        val TAG: String = FilesFragment::class.java.simpleName
        /**
         * Bundle key for uploadFilePromptShown.
         */
        private const val STATE_UPLOAD_PROMPT_SHOWN = "upload_file_prompt_shown"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        _binding = FragmentTypedRecordFilesBinding.inflate(inflater, container, false)

        // A new dialog is made per view. The delegate takes the fragment's lifecycle but is
        // registered as an observer on the view's lifecycle.
        progressBarDelegate = ProgressBarLifecycleDelegate(
            CircularProgressDialog.newInstance(false), lifecycle
        )
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)

        return binding.root
    }

    @Suppress("UnstableApiUsage")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key is restored only when there is saved state; if the key is missing, the current
        // value is kept as the default.
        if (savedInstanceState != null) {
            uploadFilePromptShown = savedInstanceState.getBoolean(STATE_UPLOAD_PROMPT_SHOWN, uploadFilePromptShown)
        }

        // The adapter is built before the observers are attached, because several observers call
        // filesAdapter.
        initFilesAdapter()
        initObservers()
    }

    private fun initFilesAdapter() {
        // Edit mode comes from the shared model as LiveData; the activity is passed as
        // viewLifecycleOwner.
        filesAdapter = RecordTypeFilesAdapter(
            binding = RecordTypeFragmentFileView(binding),
            downloadFileClicked = ::downloadFileClicked,
            viewLifecycleOwner = requireActivity(),
            editModeState = sharedViewModel.editMode(),
            loadFileThumbnailsHelper = loadFileThumbnailsHelper,
            fileOrPhotoPermissionRequestHelper = fileOrPhotoPermissionRequestHelper,
            deleteFileCallback =
                { fileRecordUid ->
                    filesViewModel.deleteFile(
                        fileRecordUid,
                        sharedViewModel.editableRecord.uid!!
                    )
                    sharedViewModel.deleteCurrentFilesAdapterDataFile(fileRecordUid)
                },
            fileTitleChangedCallback = { fileRecordUid, fileTitle ->
                fileTitleChanged(fileRecordUid, fileTitle)
            })

        // A tap opens the same sheet as the startup prompt.
        binding.addFilesControl.setOnClickListener {
            showAddFilesBottomSheet()
        }

        filesAdapter.setRecyclerViewAdapter(binding.fileRecordsLayout)
    }

    private fun fileTitleChanged(fileRecordUid: String, title: String) {
        // If the adapter returns null for this uid, the shared copy is left unchanged.
        val fileRecordUiData = filesAdapter.fileTitleChanged(fileRecordUid, title) ?: return
        sharedViewModel.replaceCurrentFilesAdapterDataFile(fileRecordUiData)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the startup prompt guard across recreation.
        outState.putBoolean(STATE_UPLOAD_PROMPT_SHOWN, uploadFilePromptShown)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so that no view is held once the view is gone.
        _binding = null
    }

    /**
     * Public. The adapter receives it as a function reference, and it gives the same result as a
     * FileDownloadRequested event.
     */
    fun downloadFileClicked(recordUid: String, fileRecordUid: String) {
        filesViewModel.downloadFileClicked(recordUid, fileRecordUid)
    }

    private fun recordFileAddedToRecord(fileRecordUiData: FileRecordUiData) {
        // The adapter and the shared copy are always changed together, so other fragments see the
        // same list.
        filesAdapter.addFile(fileRecordUiData)
        sharedViewModel.addCurrentFilesAdapterDataFile(fileRecordUiData)
    }

    private fun recordFileFailedToUpload(fileRecordUid: String) {
        // A failed upload shows a short error toast, then removes the file's row and its shared
        // entry.
        val errorCopyingFile = getString(R.string.Error_copying_file)
        toastStringMessage(errorCopyingFile, Toast.LENGTH_SHORT)
        filesAdapter.deleteFile(fileRecordUid)
        sharedViewModel.deleteCurrentFilesAdapterDataFile(fileRecordUid)
    }

    private fun toastStringMessage(message: String, length: Int) {
        // Every toast in this fragment goes through DisplayUtils.makeSecureToast.
        DisplayUtils.makeSecureToast(requireContext(), message, length).show()
    }

    private fun initObservers() {
        // The file record observer is attached before the thumbnail load below starts, so the
        // lists that load emits reach the adapter.
        filesViewModel.liveFileUploadEvents
            .observe(viewLifecycleOwner, fileUploadEventObserver)
        filesViewModel.liveViewEvents
            .observe(viewLifecycleOwner, filesViewEventObserver)
        filesViewModel.liveFileRecords
            .observe(viewLifecycleOwner, fileRecordEventObserver)
        filesViewModel.liveFileDownloadEvents
            .observe(viewLifecycleOwner, fileDownloadEventObserver)

        // Loads thumbnails for the files already on the editable record.
        filesViewModel
            .loadExistingFileRecordThumbnails(sharedViewModel.editableRecord)

        // When the observer attaches, LiveData delivers the current edit mode, so re-entering an
        // active edit mode calls enteringEditMode again.
        sharedViewModel.editMode().observe(viewLifecycleOwner, editModeObserver)
        sharedViewModel.filesFragmentViewEvents().observe(viewLifecycleOwner,
            filesFragmentViewEventObserver)
        sharedViewModel.allFragmentViewEvents().observe(viewLifecycleOwner, sharedViewEventObserver)
        // A newly attached observer receives the latest params; the startup flag opens the
        // bottom sheet only once.
        sharedViewModel.fragmentParams().observe(viewLifecycleOwner, fragmentParamsObserver)
    }

    private fun handleDiscardChanges() {
        // The original record is handed to the view model so it can restore the file list from it.
        filesViewModel.discardChanges(sharedViewModel.originalRecord)
    }

    private fun fileDownloadedAndDecrypted(
        decryptedFileUri: Uri,
        mimeType: String,
        fileRecordUid: String
    ) {
        // The read grant lets the viewing app open the decrypted URI; the MIME type helps choose
        // that app.
        val openFileIntent = Intent(Intent.ACTION_VIEW)
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .setDataAndType(decryptedFileUri, mimeType)

        StartActivityUtil.startActivityExcludingChromium(requireActivity(), openFileIntent)
        // After a file is opened, the adapter updates that row's cloud icon.
        filesAdapter.updateCloudIconVisibility(fileRecordUid)
    }

    /**
     * Files, photos and videos go through the picker contract; taking a photo or video goes
     * through the camera launcher. Any other type does nothing.
     */
    private fun promptToAttachFilePhotoOrVideo(viewEvent: FilesViewEvent.PromptToAttachFilePhotoOrVideo) {
        when (viewEvent.intentType) {
            IntentType.PHOTO -> promptForFile(IntentType.PHOTO)
            IntentType.VIDEO -> promptForFile(IntentType.VIDEO)
            IntentType.FILE -> promptForFile(IntentType.FILE)
            IntentType.TAKE_PHOTO -> takePhotoClicked()
            IntentType.TAKE_VIDEO -> takeVideoClicked()
            else -> {}
        }
    }

    /**
     * The camera result comes back through takePhotoLauncher.
     */
    private fun takePhotoClicked() {
        val captureImageIntent = KeeperCameraActivity.createCaptureImageIntent(requireContext())
        takePhotoLauncher.launch(captureImageIntent)
    }

    /**
     * Uses the photo launcher as well, so video results are also tagged 1024.
     */
    private fun takeVideoClicked() {
        val captureVideoIntent = KeeperCameraActivity.createCaptureVideoIntent(requireContext())
        takePhotoLauncher.launch(captureVideoIntent)
    }

    private fun promptForFile(intentType: IntentType) {
        // The request code 2048 matches the accepted codes in promptForFileLauncher.
        promptForFileLauncher.launch(PromptForFileParams(2048, intentType))
    }

    /**
     * The record counts as new when there is no original record. The !! on the uid throws if the
     * editable record has no uid.
     */
    private fun callHandleFileUploadIntent(intent: Intent, requestCode: Int) {
        filesViewModel.handleFileUploadIntent(
            requestCode,
            intent,
            sharedViewModel.editableRecord.uid!!,
            sharedViewModel.originalRecord == null,
            sharedViewModel.editableRecord,
        )
    }

    private fun showAddFilesBottomSheet() {
        // If the fragment has no activity, nothing happens.
        activity?.let {
            SimpleBottomSheetDialogFragment()
                .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
                .addItems(buildAddFilesItems())
                .show(it.supportFragmentManager, SimpleBottomSheetDialogFragment.TAG)
        }
    }

    /**
     * Five items in a fixed order: file, photo, video, take photo, take video. Each one goes
     * through addFileOrPhoto.
     */
    private fun buildAddFilesItems() =
        mutableListOf<SimpleBottomSheetDialogFragment.SimpleBottomSheetItem>().apply {
            add(
                SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                    R.string.newsite_landing_attach, R.drawable.ic_add_files,
                ) { addFileOrPhoto(IntentType.FILE) }
            )

            add(
                SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                    R.string.AddPhoto, R.drawable.ic_baseline_image
                ) { addFileOrPhoto(IntentType.PHOTO) }
            )

            add(
                SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                    R.string.add_video, R.drawable.ic_movie_black_24dp
                ) { addFileOrPhoto(IntentType.VIDEO) }
            )

            add(
                SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                    R.string.files_take_photo_option, R.drawable.ic_baseline_photo_camera
                ) { addFileOrPhoto(IntentType.TAKE_PHOTO) }
            )

            add(
                SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                    R.string.files_take_video_option, R.drawable.ic_av_videocam_black_24dp
                ) { addFileOrPhoto(IntentType.TAKE_VIDEO) }
            )
    }

    private fun addFileOrPhoto(intentType: IntentType) {
        // The view model is told to upload only when the permission helper runs this Runnable.
        val uploadRequest = Runnable { filesViewModel.uploadFileRequested(intentType) }

        // Each type has its own permission check; any other IntentType does nothing.
        when (intentType) {
            IntentType.PHOTO -> fileOrPhotoPermissionRequestHelper.checkForPhotoPermission(uploadRequest)
            IntentType.VIDEO -> fileOrPhotoPermissionRequestHelper.checkForVideoPermission(uploadRequest)
            IntentType.FILE -> fileOrPhotoPermissionRequestHelper.checkForFilePermission(uploadRequest)
            IntentType.TAKE_PHOTO -> fileOrPhotoPermissionRequestHelper.checkForTakePhotoPermission(uploadRequest)
            IntentType.TAKE_VIDEO -> fileOrPhotoPermissionRequestHelper.checkForTakeVideoPermission(uploadRequest)
            else -> {}
        }
    }

    private fun hideProgressBar() {
        progressBarDelegate.hideProgressBar()
    }

    private fun showProgressBar() {
        // The progress dialog is shown in the parent's fragment manager.
        progressBarDelegate.showProgressBar(parentFragmentManager)
    }

    private fun displaySeriesOfDialogs(viewEvent: FilesViewEvent.SeriesOfDialogsToDisplay) {
        // Skipped when the fragment has no activity; the resources come from the current context.
        activity?.let {
            val resourceProvider = AndroidResourceProvider(requireContext())
            SeriesOfDialogs(
                it,
                resourceProvider,
                viewEvent
            ).displaySeriesOfDialogs()
        }
    }

}
