package com.peldenia.android_apps.keeper.recordimpl.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.AutofillRecordAssociationFragmentLauncher
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.common.keeperfill.LaunchKeeperFillLifecycleObserver
import com.peldenia.android_apps.keeper.common.record.RecordLaunchUrlHelper
import com.peldenia.android_apps.keeper.common.reference.FragmentCreator
import com.peldenia.android_apps.keeper.common.sharedviewmodel.RecordBreachWatchSharedViewModel
import com.peldenia.android_apps.keeper.common.versioning.VersioningDateFormatter
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.otpapi.qr.EnterOtpSecretKeyActivityResultContract
import com.peldenia.android_apps.keeper.otpapi.qr.ScanQrCodeActivityResultContract
import com.peldenia.android_apps.keeper.otpapi.qr.UploadQrCodeActivityResultContract
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorFragmentLauncher
import com.peldenia.android_apps.keeper.recordimpl.detail.RestoreDeletedRecordListener
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.FileDownloadResponseStatus
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.RecordFileListener
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewEvent
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordPreviewHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordEditFileListener
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploader
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui.PaymentCardScannerActivityResultContract
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.FileOrPhotoPermissionRequestHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.PromptForFileContract
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewEvent
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel
import com.peldenia.android_apps.keeper.utilsui.ViewEventObserver
import com.peldenia.android_apps.keeper.vaultapi.VaultDialogs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RecordFragment : Hilt_RecordFragment(),
    RecordEditFileListener {
    /**
     * These three view models are scoped to this fragment. The breach-watch view model is scoped
     * to the activity, so its state is shared with other fragments of the same activity.
     */
    private val viewModel: RecordViewModel by viewModels()
    private val detailViewModel: RecordDetailViewModel by viewModels()
    private val editViewModel: RecordEditViewModel by viewModels()
    private val sharedBWViewModel: RecordBreachWatchSharedViewModel by activityViewModels()

    @Inject
    lateinit var dialogs: RecordFragmentDialogs

    /**
     * Set by the OpenRecordFeature event and null until then.
     */
    private var previewHelper: RecordPreviewHelper? = null
    private val recordLaunchUrlHelper = RecordLaunchUrlHelper()
    private val fileOrPhotoPermissionRequestHelper = FileOrPhotoPermissionRequestHelper(this)
    private var recordFragmentParams: RecordFragmentParams? = null
    private var v2RecordFileUploader: RecordFileUploader? = null
    private var onboardingRecordEvent: AnalyticsEventSession? = null
    private var launchedAddTwoFactorCodeUi = false
    private var restoreDeletedRecordListener: RestoreDeletedRecordListener? = null

    private var launchKeeperFillLifecycleObserver: LaunchKeeperFillLifecycleObserver? = null

    private val autofillRecordAssociationLauncher = AutofillRecordAssociationFragmentLauncher(this)

    @Inject
    lateinit var fragmentCreator: FragmentCreator

    @Inject
    lateinit var versioningDateFormatter: VersioningDateFormatter

    @Inject
    lateinit var vaultDialogs: VaultDialogs

    private val editViewEventObserver = ViewEventObserver<RecordEditViewEvent> { event ->
        when (event) {
            is EditRefresh.VaultIsUnlocked -> detailViewModel.setVaultIsUnlocked(event.data)
            is NewRecordV2Refresh -> {
                // A newly created record reopens as a detail page for its uid and folder, flagged
                // as new. The source page is kept unless it is null or empty, in which case the
                // fixed "create new record (v2)" label is used.
                val newRecordDetailParams = RecordDetailParams.Builder()
                    .withRecordUid(event.recordUid)
                    .withSourcePage(if (recordFragmentParams?.sourcePage.isNullOrEmpty()) "create new record (v2)" else recordFragmentParams?.sourcePage)
                    .withLocationFolderUid(event.folderUid)
                    .withIsNewRecord(true)
                    .build()

                // This local shadows the property of the same name. Inside the builder chain the
                // name still refers to the current fragment's params, so the deep link, result key
                // and next-record flag carry over. hasNextRecord falls back to false when there
                // are no current params.
                val recordFragmentParams = RecordFragmentParams.Builder(newRecordDetailParams)
                    .withDeepLink(recordFragmentParams?.deepLink)
                    .withSourcePageResultKey(recordFragmentParams?.sourcePageResultKey)
                    .withHasNextRecord(recordFragmentParams?.hasNextRecord ?: false)
                    .build()

                showRecordFragment(recordFragmentParams)
            }

            is EditRefresh.SaveRefresh -> {
                // A save leaves edit mode by re-applying the initial params with isEdit cleared.
                // The params are set only if the copy yields a non-null value.
                viewModel.initialParams.run { copy(recordDetail = recordDetail.copy(isEdit = false)) }
                    ?.let {
                        viewModel.setRecordParams(it)
                    }
            }

            is EditRefresh.EditError -> {
                viewModel.onEditError()
            }

            is EditRefresh.CustomFieldAdded -> {
                // Adding a custom field keeps the record in edit mode. The overlay is shown only
                // when the event carries field data.
                viewModel.initialParams.run { copy(recordDetail = recordDetail.copy(isEdit = true)) }
                    ?.let {
                        viewModel.setRecordParams(it)
                    }
                if (event.data != null) {
                    showCustomTypeFieldOverlay(event.data)
                }
            }

            is LinkedPasswordRecordRequestV2 -> {
                startActivityForResult(
                    PasswordRecordLinkActivity.newIntent(
                        requireContext(),
                        PasswordRecordLinkActivity.getKeyValueDataForLinkedPasswordRecord(
                            event.keyId,
                            event.keyType,
                            event.blob
                        )
                    ), RequestCodes.RC_LINK_PASSWORD_RECORD
                )
            }

            is EditRecordFragmentFinished -> viewModel.setRecordParams(
                viewModel.initialParams.run { copy(recordDetail = recordDetail.copy(isEdit = false)) }
            )
        }
    }

    private val detailViewEventObserver = ViewEventObserver<RecordDetailViewEvent> { event ->
        when (event) {
            is EditRecordRefresh -> {
                // The detail view model is set up for the refreshed record's uid before the new
                // params are submitted.
                detailViewModel.setupViewModel(event.recordParams.recordDetail.recordUid)
                viewModel.submitRecordParams(event.recordParams)
            }
            is StartSelectCreditCards -> editViewModel.onAddCreditCardsResult(event.recordList)
            is StartSelectLinkedRecords -> editViewModel.onAddLinkedRecordsResult(event.recordList)
            is DownloadedV2RecordFileData -> {
                // Routes through the shared listener rather than the view model directly, so
                // downloads that finish while the fragment is below STARTED are dropped.
                v2RecordFileDownloadListener.onDownloadResult(
                    event.downloadResponseStatus, event.file,
                    event.fileId, event.recordUid, event.fileName
                )
            }

            is UploadedV2RecordFileData -> {
                editViewModel.onAddV2RecordFile(
                    event.fileName, event.mimeType, event.size, event.data, 0L, event.thumbnail
                )
            }

            is StateExpanded -> {
                onboardingRecordEvent?.addProperty(AnalyticsFieldName.Api11ExpandedRecordRefresh, event.isRefresh.toString())
            }

            is StateReferrals -> {
                // A referral count of zero is not recorded. Only one or more adds the property.
                if (event.referralsCount >= 1) {
                    onboardingRecordEvent?.addProperty(AnalyticsFieldName.Api11LazyReferralsLoaded, event.referralsCount.toString())
                }
            }

            is StateEdit -> {
                onboardingRecordEvent?.addProperty(AnalyticsFieldName.Api11ShowEditView, "true")
                // An edit view ends the onboarding analytics session with the event's result,
                // after flagging that the edit view was shown.
                onboardingRecordEvent?.endRecordingWithResult(event.result)
            }

            is OpenRecordFeature -> {
                // Kept so later launch-URL events can use it. Until this event arrives,
                // StartLaunchUrlState does nothing because previewHelper is still null.
                previewHelper = event.previewHelper
            }

            is InitializeEditMode -> {
                editViewModel.setupViewModelForEdit(event.editParams)
            }

            is InitializeNewEditMode -> {
                editViewModel.setupViewModelForNewRecord(event.editParams)
            }

            is ShowLaunchUrlStateErrorDialog -> {
                WebAppNavigationDialogFragment.instance(WebAppNavigationDialogFragmentParams(event.deepLink, event.recordUid))
                    .show(requireActivity().supportFragmentManager, WebAppNavigationDialogFragment.TAG)
            }

            is StartLaunchUrlState -> {
                previewHelper?.recordLaunchUrl(event.actionContext)
            }

            is ShowCannotViewParentRecordError -> {
                RecordHelperDialogHandler.error(requireActivity().supportFragmentManager, event.action)
            }

            is StopAddOtpFeatureFlag -> {
                detailViewModel.add2FaCode(event.value)
            }

            is StartAddTwoFactorCode -> {
                // The scanner takes no input. Its result is handled by
                // scanTotpQrCodeResultLauncher, which adds the code on success.
                scanTotpQrCodeResultLauncher.launch(null)
            }

            is LogAddTwoFactorCodeStartTrace -> {
                // Tracks whether the two-factor list view was up when adding a code started.
                launchedAddTwoFactorCodeUi = event.isTwoFactorListViewUp
            }
        }
    }

    /**
     * Result launchers must be registered while the fragment is being created, before it reaches
     * STARTED, so every launcher here is a property initializer rather than being registered in a
     * lifecycle callback.
     */
    private var moveFolderResultLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val folder =
                    result.data?.getSerializableExtra(FolderActivity.RESULT_FOLDER) as Record
                (result.data as Intent)?.getSerializableUidArrayListExtra(FolderActivity.RESULT_SELECTED_RECORDS)
                    ?.let {
                        detailViewModel.moveRecords(folder.uid, it)
                        RecordDetailRouterProvider.getInstance().proceed(
                            R.id.action_global_recordDetail,
                            bundleOf(RecordDetailParamsFactory.PARAM_KEY to RecordDetailParams.Builder().withRecordUid(it.first()).build())
                        )
                    }
            }
        }

    /**
     * On success, the record's name and uid are written into the returned intent, and only when
     * fragment params are present.
     */
    private var createShortcutResultLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && recordFragmentParams != null) {
                recordFragmentParams?.let { params ->
                    result.data?.putExtra(ShortcutInstallReferralReceiver.EXTRA_KEEPER_RECORD_NAME, params.recordDetail.recordName)
                    result.data?.putExtra(ShortcutInstallReferralReceiver.EXTRA_KEEPER_UID, params.recordDetail.recordUid)
                }
            }
        }

    /**
     * Dialog button events are delivered through a handler on the main looper. The keyboard is
     * hidden before changes are saved or discarded.
     */
    private val saveOrDiscardChangesReceiver = KeeperDialogEventReceiver(
        Handler(Looper.getMainLooper()),
        object : SimpleDialogEventReceiver() {
            override fun onPositiveButtonClick() {
                hideKeyboard(requireActivity())
                editViewModel.saveChanges()
            }

            override fun onNegativeButtonClick() {
                hideKeyboard(requireActivity())
                editViewModel.discardChanges()
            }
        }
    )

    private val passwordGeneratorLauncher = PasswordGeneratorFragmentLauncher(this)

    /**
     * A cancelled scan may show the NFC toast instead of filling in a card number.
     */
    private val scanPaymentCardResultLauncher =
        registerForActivityResult(PaymentCardScannerActivityResultContract()) { result ->
            when (result) {
                is ScanPaymentCardResult.Success -> editViewModel.onCcNumberRead(result.data)
                is ScanPaymentCardResult.Cancelled -> showPaymentCardNfcToastIfNeeded()
            }
        }

    /**
     * Manual key entry, QR scanning and QR upload all feed the same add-2FA call on success.
     * Failure and cancel are ignored in each case.
     */
    private val enterOtpSecretKeyLauncher =
        registerForActivityResult(EnterOtpSecretKeyActivityResultContract()) { result ->
            when (result) {
                is AddTwoFactorCodeResult.Success -> detailViewModel.add2FaCode(result.otpDetail)
                is AddTwoFactorCodeResult.Failure,
                is AddTwoFactorCodeResult.Cancel -> Unit
            }
        }

    private val scanTotpQrCodeResultLauncher =
        registerForActivityResult(ScanQrCodeActivityResultContract()) { result ->
            when (result) {
                is AddTwoFactorCodeResult.Success -> detailViewModel.add2FaCode(result.otpDetail)
                is AddTwoFactorCodeResult.Failure,
                is AddTwoFactorCodeResult.Cancel -> Unit
            }
        }

    private val uploadTotpQrCodeResultLauncher =
        registerForActivityResult(UploadQrCodeActivityResultContract()) { result ->
            when (result) {
                is AddTwoFactorCodeResult.Success -> detailViewModel.add2FaCode(result.otpDetail)
                is AddTwoFactorCodeResult.Failure,
                is AddTwoFactorCodeResult.Cancel -> Unit
            }
        }

    private val v2RecordFileDownloadListener = object : RecordFileListener {
        override fun onDownloadResult(
            responseStatus: FileDownloadResponseStatus,
            file: Uri?,
            fileId: String,
            recordUid: String,
            fileName: String?
        ) {
            // Ignore results that arrive while the fragment is not at least started
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
            detailViewModel.onFileDownloadResult(responseStatus, file, fileId, recordUid, fileName)
        }
    }

    /**
     * The photo is taken only on RESULT_OK with a returned intent. The intent's data URI is passed
     * on as is and may be null.
     */
    private var takePhotoLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.also {
                    takePhoto(it.data)
                }
            }
        }

    /**
     * Taking a photo goes through the permission check first. Uploading a file goes straight to
     * the file picker flow.
     */
    private val promptForFileLauncher =
        registerForActivityResult(PromptForFileContract()) { result ->
            when (result.operation) {
                PromptForFileOperation.TAKE_PHOTO -> {
                    obtainPhotoWithPermissionsCheck()
                }

                PromptForFileOperation.UPLOAD_FILE -> {
                    changeFile()
                }
            }
        }

    companion object {
        /**
         * JvmField exposes TAG as a plain static field to Java callers instead of through a
         * getter.
         */
        @JvmField
        val TAG: String = RecordFragment::class.java.simpleName
        private const val RECORD_FRAGMENT_PARAMS = "record_fragment_params"
        private const val DATE_PICKER_TAG = "date_picker"
        private const val NEW_PASSWORD = "new_password"
        private const val OLD_PASSWORD = "old_password"
        private const val FILE_RECORD_UID_EXTRA = "file_record_uid_extra"
    }
}
