package com.peldenia.android_apps.keeper.recordimpl.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.AutofillRecordAssociationFragmentLauncher
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.AutofillRecordAssociationParams
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.AutofillRecordAssociationResult
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.camera.KeeperCameraActivity
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.addFragmentWithAnimations
import com.peldenia.android_apps.keeper.common.analytics.Analytics
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.files.RecordFileUpsell
import com.peldenia.android_apps.keeper.common.folderselector.FolderSelectorUseCase
import com.peldenia.android_apps.keeper.common.keeperfill.LaunchKeeperFillLifecycleObserver
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordLaunchUrlHelper
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.common.reference.FragmentCreator
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.OneTimeShareActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.SelectedFolderResult
import com.peldenia.android_apps.keeper.common.reference.activity.SharedWithActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.UserSelectedNode
import com.peldenia.android_apps.keeper.common.restrictions.GranularRestrictionDialogHelper
import com.peldenia.android_apps.keeper.common.sharedviewmodel.RecordBreachWatchSharedViewModel
import com.peldenia.android_apps.keeper.common.sharing.PlgSharingDialogHelper
import com.peldenia.android_apps.keeper.common.showFragment
import com.peldenia.android_apps.keeper.common.showFragmentInPlaceOfThisFragment
import com.peldenia.android_apps.keeper.common.util.ActivityUtil
import com.peldenia.android_apps.keeper.common.util.DialogUtils
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.common.versioning.VersioningDateFormatter
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.dialogs.InputDialogFragment
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment.SimpleBottomSheetItem
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.layout.KeeperToolTip
import com.peldenia.android_apps.keeper.loginapi.di.GetMasterPasswordAuthenticationSequenceProvider
import com.peldenia.android_apps.keeper.otpapi.qr.AddTwoFactorCodeResult
import com.peldenia.android_apps.keeper.otpapi.qr.EnterOtpSecretKeyActivityResultContract
import com.peldenia.android_apps.keeper.otpapi.qr.ScanQrCodeActivityResultContract
import com.peldenia.android_apps.keeper.otpapi.qr.UploadQrCodeActivityResultContract
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorFragmentLauncher
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.color.ui.RecordColorFragment
import com.peldenia.android_apps.keeper.recordimpl.data.Folder
import com.peldenia.android_apps.keeper.recordimpl.detail.RestoreDeletedRecordListener
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.FileDownloadResponseStatus
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.RecordFileDownloader
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.RecordFileListener
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.DetailDisplayType
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.PasswordChangedBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.PasswordZoomBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewEvent
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordInfoDialogFragment
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordPermissionStateDialogHelper
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordPreviewHelper
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.SharedFolderPicker
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.recordDetailScreen
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressFragment
import com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardFragment
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordEditFileListener
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploaderProgressUpdate
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui.PaymentCardScannerActivityResultContract
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui.ScanPaymentCardContract
import com.peldenia.android_apps.keeper.recordimpl.edit.twofactorcode.AddTwoFactorCodeBottomSheetHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.ExitEvent
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.FileOrPhotoPermissionRequestHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.PromptForFileContract
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.PromptForFileParams
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewEvent
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.SeriesOfDialogs
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreen
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DraggableEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.utils.DeviceUtils
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ViewEventObserver
import com.peldenia.android_apps.keeper.utilsui.updateStatusBarAppearance
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import com.peldenia.android_apps.keeper.vaultapi.VaultDialogs
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch


@AndroidEntryPoint
class RecordFragment : Hilt_RecordFragment(),
    RecordEditFileListener {
    internal val viewModel: RecordViewModel by activityViewModels()

    internal val detailViewModel: RecordDetailViewModel by viewModels()

    private val editViewModel: RecordEditViewModel by viewModels()

    private val sharedBWViewModel: RecordBreachWatchSharedViewModel by activityViewModels()

    @Inject
    lateinit var dialogs: RecordFragmentDialogs

    private lateinit var previewHelper: RecordPreviewHelper

    private val recordLaunchUrlHelper = RecordLaunchUrlHelper()

    /**
     * The helper is built with this fragment when the fragment is constructed, so every permission
     * request here goes through one instance.
     */
    private val fileOrPhotoPermissionRequestHelper = FileOrPhotoPermissionRequestHelper(this)

    private lateinit var recordFragmentParams: RecordFragmentParams

    /**
     * lateinit: it must be assigned before a DiscardV2FileChanges event arrives, or reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var v2RecordFileUploader: RecordFileUploader

    /**
     * Set only when edit params start the onboarding flow. Otherwise it stays null.
     */
    private var onboardingRecordEvent: AnalyticsEventSession? = null

    /**
     * Cleared in handleEnterOtpSecretKeyResult before the result is passed to the edit view model.
     */
    private var launchedAddTwoFactorCodeUi = false

    /**
     * This stays null unless a listener is assigned.
     */
    private var restoreDeletedRecordListener: RestoreDeletedRecordListener? = null

    private lateinit var launchKeeperFillLifecycleObserver: LaunchKeeperFillLifecycleObserver

    private lateinit var autofillRecordAssociationLauncher: AutofillRecordAssociationFragmentLauncher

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

    // Handles the one-off events sent by the detail view model
    private val detailViewEventObserver: (RecordDetailViewEvent?) -> Unit = { event ->
        when (event) {
            // A null event is ignored, so the observer can be handed an empty value without
            // effect.
            null -> Unit
            is RecordDetailViewEvent.CopyToClipboard -> basicCopyOrShareToTyper(event.value)
            is RecordDetailViewEvent.DisplayEmailFieldOptions -> showEmailDialog(event.email)
            is RecordDetailViewEvent.DisplayPhoneFieldOptions -> showPhoneDialog(event.phone)
            is RecordDetailViewEvent.DisplayZoomedPassword -> showPasswordZoomBottomSheet(event.password)
            is RecordDetailViewEvent.DisplayCreateNewSharedFolder -> createNewSharedFolder(event.recordUid)
            is RecordDetailViewEvent.DisplayCreateShortcut -> displayCreateShortcut(event)
            is RecordDetailViewEvent.DisplayMoveTo -> displayMoveTo(event)
            is RecordDetailViewEvent.DisplayOneTimeShare -> launchOneTimeShare(event.recordUid)
            is RecordDetailViewEvent.DisplayRecordHistory -> displayRecordHistory(event)
            is RecordDetailViewEvent.DisplayRecordShare -> launchShareRecord(event.recordUid)
            is RecordDetailViewEvent.DisplaySharedFolderPicker -> launchSharedFolderPicker(event.recordUid)
            is RecordDetailViewEvent.DisplaySharePayment -> {
                PlgSharingDialogHelper.create(requireActivity()).showUpgradeDialog()
            }
            is RecordDetailViewEvent.DisplayPlgPaymentDialog -> showPlgPaymentDialog(event)
            is RecordDetailViewEvent.RunActivityInternetSyncTask -> runInternetSync(event.syncType, event.isResyncRequired)
            is RecordDetailViewEvent.SnackbarMessage -> showBasicSnackBar(event.message)
            is RecordDetailViewEvent.ToastMessage -> showBasicToast(event.message)
            is RecordDetailViewEvent.DialogMessage -> displayDialog(event)
            is RecordDetailViewEvent.OpenUrl -> openUrl(event)
            is RecordDetailViewEvent.DialogMessageProperties -> DialogUtils.showDialog(
                baseFragmentActivity,
                event.messageProperties,
            )
            is RecordDetailViewEvent.ExitScreen -> requireActivity().onBackPressed()
            is RecordDetailViewEvent.DisplaySharedFolder -> ActivityUtil.openSharedFolder(
                baseFragmentActivity,
                event.sharedFolderUid,
            )
            is RecordDetailViewEvent.DisplayEnterpriseFilePlanNotActive -> {
                displayEnterpriseFilePlanNotActive(event)
            }
            is RecordDetailViewEvent.DisplayStoragePaymentRequiredForFileDownload -> {
                displayStoragePaymentRequiredForFileDownload(event)
            }
            is RecordDetailViewEvent.RecordPermissionRequestState -> {
                recordPermissionRequestState(event)
            }
            is RecordDetailViewEvent.ReAuthenticate -> handleDetailReAuthenticate(event.event)
            is RecordDetailViewEvent.CreateFolderIsRestricted -> showCreatingIsRestrictedDialog()
            is RecordDetailViewEvent.DisplayAllOutGoingSharingRestricted -> showGranularDialogRestrictSharingAllOutGoing()
            is RecordDetailViewEvent.DisplaySharingToSharedFoldersRestricted -> {
                showGranularDialogRestrictSharingToSf()
            }
            is RecordDetailViewEvent.DisplaySharingRecordsWithAttachmentsRestricted -> {
                showSharingRecordsWithAttachmentsRestrictedDialog()
            }
            is RecordDetailViewEvent.EnterEditMode -> enterEditMode(event)
            is RecordDetailViewEvent.UiLoaded -> detailUiLoaded()
            is RecordDetailViewEvent.OpenFile -> openFile(event)
            is RecordDetailViewEvent.RecordVersionRestored -> handleRecordVersionRestored()
            is RecordDetailViewEvent.RecordUndeleted -> {
                // With no listener attached, the restore event is dropped.
                restoreDeletedRecordListener?.recordRestored()
            }
            is RecordDetailViewEvent.DownloadV2RecordFile -> startV2RecordFileDownload(event)
            is RecordDetailViewEvent.RecordFileUpsell -> displayRecordFileUpsell(event)
            is RecordDetailViewEvent.DisplayWifiQrCode -> displayWifiQrCode(event.networkNameTitle, event.qrCodeString)
            is RecordDetailViewEvent.DisplayRecordColor -> {
                // FragmentResultListener with RecordColorFragment
                val fragmentTransactionKey = RecordColorFragment.tag
                val fm = requireActivity().supportFragmentManager
                // The activity's fragment manager is searched by tag first, so a color screen that
                // already exists is shown again instead of creating a second one.
                val foundFragment: Fragment = fm.findFragmentByTag(fragmentTransactionKey)
                    ?: RecordColorFragment.newInstance(
                        detailViewModel.record,
                    )

                // Only one listener is kept per request key, so registering again on each event
                // replaces the earlier one. Tying it to this fragment's lifecycle means results
                // are delivered only while it is at least STARTED, and the listener is removed
                // when it is destroyed.
                parentFragmentManager.setFragmentResultListener(
                    "record_color_requestkey",
                    this,
                ) { key, bundle ->
                    when (key) {
                        "record_color_requestkey" -> {
                            // The color is null when the result bundle lacks the key, and it is
                            // passed on unchanged.
                            val color = bundle.getString("record_color_result")
                            detailViewModel.setRecordColor(color)
                        }
                    }
                }

                baseFragmentActivity.addFragmentWithAnimations(
                    foundFragment,
                    fragmentTransactionKey,
                )
            }
            RecordDetailViewEvent.PreDeleteInvalidSession -> Utils.handleInvalidSession(requireActivity(), true)
            is RecordDetailViewEvent.LaunchRecordScreen -> {
                launchRecordScreen(event.params)
            }
            is RecordDetailViewEvent.AutofillRecordAssociation -> {
                launchAutofillRecordAssociation(event)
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

    private lateinit var passwordGeneratorLauncher: PasswordGeneratorFragmentLauncher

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
     * Only an OK result carrying request code 2048, 1024 or 512 starts an upload. A cancelled or
     * failed result, or any other code, goes to handleFileResult with whatever intent came back. A
     * null result is dropped.
     */
    private val promptForFileLauncher = registerForActivityResult(PromptForFileActivity.Contract()) { result ->
        if (result == null) return@registerForActivityResult

        val intent = result.intent
        val requestCode = result.requestCode
        // 2048, 1024 and 512 are the request codes of the attachment prompts
        if (Activity.RESULT_OK == result.resultCode
            && (
                2048 == requestCode ||
                    1024 == requestCode ||
                    512 == requestCode
                )
        ) {
            startFileUpload(intent, requestCode)
        } else {
            editViewModel.handleFileResult(intent)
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





        /**
         * JvmStatic lets Java callers call this on the class directly without going through
         * Companion.
         */
        @JvmStatic
        fun createArgumentsForExistingRecord(
            recordUid: String,
            parentFolderUid: String?,
            parentFolderType: VaultFolderType,
            recordType: String,
        ): Bundle = createDetailArguments(recordUid, parentFolderUid, parentFolderType, recordType)




        /**
         * JvmStatic lets Java callers reach this without Companion. The generator flag set here is
         * read once on startup and then cleared.
         */
        @JvmStatic
        fun createArgumentsForNewRecord(
            recordUid: String,
            folderParams: FolderParams?,
            isAdvancedEditFlagEnabled: Boolean,
            launchPasswordGeneratorOnStartup: Boolean,
            isFromPasswordApp: Boolean,
            isNavigatingBackFromPasswordBreachSuggest: Boolean,
        ): Bundle = createEditArguments(
            recordUid,
            folderParams,
            isAdvancedEditFlagEnabled,
            launchPasswordGeneratorOnStartup,
            isFromPasswordApp,
            isNavigatingBackFromPasswordBreachSuggest,
        )



        @JvmStatic
        fun newInstanceForExistingRecord(
            recordUid: String,
            folderUid: String,
            folderType: VaultFolderType
        ) = newInstanceForRecordInFolder(recordUid, folderUid, folderType)



        /**
         * New records are opened through the duplicate path, with uidToDuplicate passed as given.
         */
        @Suppress("LongParameterList")
        @JvmStatic
        fun newInstanceForNewRecord(
            uidToDuplicate: String,
            params: FolderParams,
            showUploadFileOnStartup: Boolean = false,
            launchPasswordGeneratorOnStartup: Boolean = false,
            onboardingFlow: Boolean = false,
            newV2Record: Boolean = false
        ): RecordFragment = newInstanceForDuplicate(
            uidToDuplicate = uidToDuplicate,
            params = params,
            showUploadFileOnStartup = showUploadFileOnStartup,
            launchPasswordGeneratorOnStartup = launchPasswordGeneratorOnStartup,
            onboardingFlow = onboardingFlow,
            v2Record = newV2Record
        )


        @JvmStatic
        fun newInstanceForExistingRecord(recordUid: String, folderUid: String?, folderType: VaultFolderType?, fileRecordUid: String? = null): RecordFragment {
            return RecordFragment().apply {
                arguments = createDetailArguments(recordUid, folderUid, folderType, fileRecordUid)
            }
        }


        @JvmStatic
        fun newInstanceForRecordInFolder(recordUid: String, folderUid: String?, folderType: VaultFolderType?): RecordFragment {
            return newInstanceForExistingRecord(recordUid, folderUid, folderType)
        }


        @JvmStatic
        fun newInstanceForRecordVersion(previousRecordVersion: Record, currentRecord: Record, recordVersionNumber: String,
                                        isCurrentRecordVersion: Boolean, recordActivity: String,
                                        folderUid: String?, folderType: VaultFolderType?): RecordFragment {
            val folder = createFolder(folderUid, folderType)
            val params = RecordFragmentParams.PreviewVersionParams(
                folder,
                previousRecordVersion,
                currentRecord,
                recordVersionNumber,
                isCurrentRecordVersion,
                recordActivity,
            )
            val bundle = Bundle()
            // Every factory stores exactly one RecordFragmentParams object under this same key.
            // The subtype stored selects the detail, edit, version-preview or deleted-preview
            // setup.
            bundle.putParcelable("record_fragment_params", params)
            return RecordFragment().apply {
                arguments = bundle
            }
        }


        @JvmStatic
        fun newInstanceForPreviewDeletedRecord(deletedRecord: Record, deletedTime: Long): RecordFragment {
            val params = RecordFragmentParams.PreviewDeletedParams(
                deletedRecord,
                deletedTime,
            )
            val bundle = Bundle()
            bundle.putParcelable("record_fragment_params", params)
            return RecordFragment().apply {
                arguments = bundle
            }
        }


        @JvmStatic
        fun newInstanceForDuplicate(uidToDuplicate: String?, saveToFolder: FolderParams?, showUploadFileOnStartup: Boolean,
                                    launchPasswordGeneratorOnStartup: Boolean, onboardingFlow: Boolean, v2Record: Boolean): RecordFragment {
            // This separate bundle builder lets callers get edit arguments without creating a
            // fragment.
            val bundle = createEditArguments(uidToDuplicate, saveToFolder, showUploadFileOnStartup, launchPasswordGeneratorOnStartup, onboardingFlow, v2Record)
            return RecordFragment().apply {
                arguments = bundle
            }
        }


        @JvmStatic
        fun createEditArguments(uidToDuplicate: String?, saveToFolder: FolderParams?, showUploadFileOnStartup: Boolean,
                                launchPasswordGeneratorOnStartup: Boolean, onboardingFlow: Boolean, v2Record: Boolean): Bundle {
            val params = RecordFragmentParams.EditParams(
                uidToDuplicate = uidToDuplicate,
                showUploadFileOnStartup = showUploadFileOnStartup,
                saveToFolder = saveToFolder,
                launchPasswordGeneratorOnStartup = launchPasswordGeneratorOnStartup,
                onboardingFlow = onboardingFlow,
                newV2Record = v2Record,
            )
            val bundle = Bundle()
            bundle.putParcelable("record_fragment_params", params)
            return bundle
        }


        fun createDetailArguments(recordUid: String, folderUid: String?, folderType: VaultFolderType?, fileRecordUid: String?): Bundle {
            val folder = createFolder(folderUid, folderType)
            val params = RecordFragmentParams.DetailParams(
                recordUid,
                fileRecordUid,
                folder
            )
            val bundle = Bundle()
            bundle.putParcelable("record_fragment_params", params)
            return bundle
        }


        /**
         * No folder is created when folderType is null, even if folderUid is set. For example,
         * ("abc", null) gives null, while (null, someType) gives Folder(null, someType).
         */
        private fun createFolder(folderUid: String?, folderType: VaultFolderType?): Folder? = folderType?.let { Folder(folderUid, it) }
    }

    @Inject lateinit var versioningDateFormatter: VersioningDateFormatter

    @Composable
    fun DetailScreen() {
        // Until the detail state is available only an empty box is shown
        val state = detailViewModel.uiState ?: run {
            Box(Modifier) {}
            // Leaving here keeps recordDetailScreen from ever being called with a null state.
            return
        }
        // Arguments are positional, so their order must match the recordDetailScreen parameter
        // list exactly. Attachment management and record history go to this fragment, not the view
        // model.
        recordDetailScreen(
            state,
            vaultDialogs,
            detailViewModel::onFieldValueClick,
            detailViewModel::onFieldValueLongClick,
            detailViewModel::onDismissError,
            detailViewModel::onAttachmentClick,
            detailViewModel::onCopyFieldValue,
            detailViewModel::onToggleFieldMask,
            detailViewModel::showValueClicked,
            detailViewModel::onOpenUrl,
            detailViewModel::onToggleFavorite,
            this::manageAttachments,
            detailViewModel::onClearClipboard,
            detailViewModel::onPrimaryFieldQuickAction,
            detailViewModel::infoDialogForRecordType,
            detailViewModel::onTryLogin,
            detailViewModel::onCopyPassword,
            detailViewModel::onDismissReportError,
            this::navigateToRecordHistory,
            detailViewModel::retryReportSubmission,
            detailViewModel::onTotpCodeClick,
            detailViewModel::undoReportSubmission,
        )
    }

    @Composable
    internal fun EditScreen() {
        val screenState = editViewModel.screenState.value
        // Until the view model has a screen state, only an empty centered Box is drawn and none of
        // the handlers below are created.
        if (screenState == null) {
            Box(contentAlignment = Alignment.Center) {
                // Nothing to show until the edit state is available
            }
            return
        }

        val editViewModel = editViewModel
        // Each handler is remembered with the view model as key, so recomposition passes the same
        // function references to RecordEditScreen, and a different view model yields new ones.
        val onTitleClicked = remember(editViewModel) { editViewModel::onTitleClicked }
        val onTitleValueChanged = remember(editViewModel) { editViewModel::onTitleValueChanged }
        val onToggleFavoritesSelected = remember(editViewModel) { editViewModel::onToggleFavoritesSelected }
        val onFolderClicked = remember(editViewModel) { editViewModel::onFolderClicked }
        val onFolderSelected = remember(editViewModel) { editViewModel::onFolderSelected }
        val onNotesTextChanged = remember(editViewModel) { editViewModel::onNotesChanged }
        val onNotesTextTypeButtonClicked = remember(editViewModel) { editViewModel::onNotesTextTypeButtonClicked }
        val onFieldTypeButtonClicked = remember(editViewModel) { editViewModel::onFieldTypeButtonClicked }
        val onStandardFieldRemoveClicked = remember(editViewModel) { editViewModel::onStandardFieldRemoveClicked }
        val onFieldEditClicked = remember(editViewModel) { editViewModel::onFieldEditClicked }
        // Label moves are accepted and ignored. With no key, this lambda stays one instance for as
        // long as the composition lives.
        val onLabelMoved: (DraggableEditFieldState) -> Unit = remember { { _ -> } }

        val onCustomFieldDeleteClicked = remember(editViewModel) { editViewModel::onCustomFieldDeleteClicked }
        val onAddFileClicked = remember(editViewModel) { editViewModel::onAddFileClicked }
        val onAddCustomFieldClicked = remember(editViewModel) { editViewModel::onAddCustomFieldClicked }
        val onAddTotpClicked = remember(editViewModel) { editViewModel::onAddTotpClicked }
        val onBankAccountFieldRowNumberClicked = remember(editViewModel) { editViewModel::onBankAccountFieldRowNumberClicked }
        val onBankAccountFieldLegendClicked = remember(editViewModel) { editViewModel::onBankAccountFieldLegendClicked }
        val expirationDateCalendarClicked = remember(editViewModel) { editViewModel::expirationDateCalendarClicked }
        val onClearTotpSeedClicked = remember(editViewModel) { editViewModel::onClearTotpSeedClicked }
        val passwordDelete = remember(editViewModel) { editViewModel::onPasswordDelete }
        val onPasswordGenerateConfirmation = remember(editViewModel) { editViewModel::onPasswordGenerateConfirmation }
        val   cardScanned = remember(editViewModel) { editViewModel::onCardScanned }
        RecordEditScreen(
            screenState,
            onTitleClicked,
            onTitleValueChanged,
            onToggleFavoritesSelected,
            onFolderClicked,
            onFolderSelected,
            onNotesTextChanged,
            onNotesTextTypeButtonClicked,
            onFieldTypeButtonClicked,
            onStandardFieldRemoveClicked,
            onFieldEditClicked,
            onLabelMoved,
            onCustomFieldDeleteClicked,
            onAddFileClicked,
            onAddCustomFieldClicked,
            onAddTotpClicked,
            onBankAccountFieldRowNumberClicked,
            onBankAccountFieldLegendClicked,
            expirationDateCalendarClicked,
            onClearTotpSeedClicked,
            passwordDelete,
            onPasswordGenerateConfirmation,
            cardScanned
        )
    }

    private fun addFileOrPhoto(intentType: DetailLogic.IntentType) {
        // The upload request is wrapped in a Runnable handed to the permission helper, so it
        // reaches the view model only when the helper runs that callback.
        val onPermissionGranted = Runnable { editViewModel.uploadFileRequested(intentType) }
        when (intentType) {
            DetailLogic.IntentType.FILE -> {
                fileOrPhotoPermissionRequestHelper.requestStorageAccess(onPermissionGranted)
            }

            DetailLogic.IntentType.PHOTO -> {
                fileOrPhotoPermissionRequestHelper.requestFileAccess(onPermissionGranted)
            }

            DetailLogic.IntentType.VIDEO -> {
                fileOrPhotoPermissionRequestHelper.requestPhotoAccess(onPermissionGranted)
            }

            DetailLogic.IntentType.TAKE_PHOTO -> {
                fileOrPhotoPermissionRequestHelper.requestCameraAccess(onPermissionGranted)
            }

            DetailLogic.IntentType.TAKE_VIDEO -> {
                fileOrPhotoPermissionRequestHelper.requestCameraAudioAccess(onPermissionGranted)
            }
        }
    }

    private fun basicCopyOrShareToTyper(value: String) {
        // The callback shows the copied message for the same value that was copied or shared.
        copyOrShareToTyper(value) { showStringCopiedMessage(value) }
    }

    /**
     * The sheet lists five entries in this order: file, photo, video, take photo, take video. Each
     * entry routes through addFileOrPhoto with the matching intent type.
     */
    private fun buildAddFilesItems(): List<SimpleBottomSheetItem> {
        return buildList {
            add(
                SimpleBottomSheetItem(
                    iconResId =R.drawable.ic_add_files,
                    titleResId = R.string.newsite_landing_attach,
                    onItemClicked = { addFileOrPhoto(DetailLogic.IntentType.FILE) }
                )
            )
            add(
                SimpleBottomSheetItem(
                    iconResId =R.drawable.ic_baseline_image,
                    titleResId = R.string.AddPhoto,
                    onItemClicked = { addFileOrPhoto(DetailLogic.IntentType.PHOTO) }
                )
            )
            add(
                SimpleBottomSheetItem(
                    iconResId =R.drawable.ic_movie_black_24dp,
                    titleResId = R.string.add_video,
                    onItemClicked = { addFileOrPhoto(DetailLogic.IntentType.VIDEO) }
                )
            )
            add(
                SimpleBottomSheetItem(
                    iconResId =R.drawable.ic_baseline_photo_camera,
                    titleResId = R.string.files_take_photo_option,
                    onItemClicked = { addFileOrPhoto(DetailLogic.IntentType.TAKE_PHOTO) }
                )
            )
            add(
                SimpleBottomSheetItem(
                    iconResId =R.drawable.baseline_videocam_black_24dp,
                    titleResId = R.string.files_take_video_option,
                    onItemClicked = { addFileOrPhoto(DetailLogic.IntentType.TAKE_VIDEO) }
                )
            )
        }
    }

    private fun checkFilePermissionBeforeDelete(viewEvent: RecordEditViewEvent.CheckFilePermissionBeforeDelete) {
        // Deletion happens inside the storage access callback, so neither delete call runs unless
        // the helper invokes it.
        fileOrPhotoPermissionRequestHelper.requestStorageAccess {
            when (viewEvent) {
                is RecordEditViewEvent.CheckFilePermissionBeforeDelete.TypedRecordFile -> {
                    editViewModel.deleteV3RecordFile(viewEvent.unmaskedFile)
                }

                is RecordEditViewEvent.CheckFilePermissionBeforeDelete.V2RecordFile -> {
                    editViewModel.deleteV2RecordFile(viewEvent.file)
                }
            }
        }
    }

    private fun checkForFileToBeDisplayedFromArguments() {
        // The arguments bundle outlives recreation of this fragment, so the key is removed once
        // read; otherwise the same file would be displayed again after a configuration change.
        val fileRecordUid = arguments?.getString("file_record_uid_extra")
        if (!fileRecordUid.isNullOrBlank()) {
            arguments?.remove("file_record_uid_extra")
            detailViewModel.displayFileRecord(fileRecordUid)
        }
    }

    private fun checkForLaunchPasswordGeneratorFromArguments() {
        // Only edit params carry the generator flag; detail params and a flag already cleared both
        // return early.
        val params = recordFragmentParams as? RecordFragmentParams.EditParams
        // Reading recordFragmentParams throws if it has not been assigned yet, so this must run
        // after the params are set.
        if (params == null || !params.launchPasswordGeneratorOnStartup) return

        // Clear the flag so the generator is launched only once
        recordFragmentParams = params.copy(launchPasswordGeneratorOnStartup = false)
        editViewModel.launchPasswordGenerator()
    }

    private fun copyOrShareToTyper(textToCopy: String, copyText: () -> Unit) {
        // The helper is built on each call, so it always uses the current context and fragment
        // manager.
        val copyOrShare = CopyOrShareToTyperHelper(
            requireContext(),
            parentFragmentManager,
            detailViewModel::isTyperAvailable,
            detailViewModel::shareToTyper,
        )
        copyOrShare.execute(textToCopy, copyText)
    }

    private fun createNewAddress() {
        // A record with no folder params falls back to the root folder, so the new address is
        // created there.
        val baseFolderParams = editViewModel.getFolderParams() ?: FolderParams.RootFolderParams
        val createAddressFragment = CreateAddressFragment.newInstance(baseFolderParams)

        baseFragmentActivity.showFragmentInPlaceOfThisFragment(createAddressFragment, CreateAddressFragment.TAG)
    }

    private fun createNewPaymentCard() {
        // Same fallback as for addresses: with no folder params, the card goes to the root folder.
        val baseFolderParams = editViewModel.getFolderParams() ?: FolderParams.RootFolderParams
        val newPaymentCardFragment = CreatePaymentCardFragment.newInstance(baseFolderParams)

        baseFragmentActivity.showFragmentInPlaceOfThisFragment(newPaymentCardFragment, CreatePaymentCardFragment.TAG)
    }

    private fun createNewSharedFolder(recordUid: String) {
        val hintText = getString(R.string.sf_shared_folder_name)
        val positiveText = getString(R.string.Save)
        val negativeText = getString(R.string.Cancel)

        // The dialog opens with an empty name field. The record is added only when the user
        // confirms with a name.
        InputDialogFragment.newInstance("", hintText, positiveText, negativeText).apply {
            setOnPositiveClickListener { newFolderName ->
                detailViewModel.addRecordToNewSharedFolder(recordUid, newFolderName)
            }
        }.show(parentFragmentManager, InputDialogFragment.TAG)
    }

    private fun detailUiLoaded() {
        // The options menu is rebuilt once the detail UI has loaded, so its items match the loaded
        // record.
        invalidateMenu()
    }

    private fun displayConfirmPasswordChangeMessage(viewEvent: RecordEditViewEvent.DisplayConfirmPasswordChangeMessage) {
        // The password change is applied only from the confirm callback; dismissing the dialog
        // leaves it unconfirmed.
        dialogs.showConfirmPasswordChangeDialog(parentFragmentManager) {
            editViewModel.confirmPasswordChange(viewEvent.password, viewEvent.passwordField)
        }
    }

    private fun displayCreateShortcut(viewEvent: RecordDetailViewEvent.DisplayCreateShortcut) {
        launchCreateShortcut(viewEvent.folderUid, viewEvent.isInSharedDirectory, viewEvent.recordReference)
    }

    private fun displayCustomFieldBottomSheet(customFieldTypes: List<RecordTypes.UserStandardCustomField>) {
        // Each bottom sheet item adds its own field type when tapped, one item per entry in
        // customFieldTypes.
        val items = customFieldTypes.map { field ->
            SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(field.label, field.iconRes) {
                editViewModel.addCustomField(field)
            }
        }
        SimpleBottomSheetDialogFragment()
            .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
            .setTitle(getString(R.string.custom_field))
            .setItems(items)
            .show(parentFragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }

    private fun displayDialog(viewEvent: RecordDetailViewEvent.DialogMessage) {
        dialogs.showMessageDialog(
            viewEvent.title,
            viewEvent.message,
            viewEvent.positiveButton,
            requireActivity(),
        )
    }

    private fun displayEnterpriseFilePlanNotActive(viewEvent: RecordDetailViewEvent.DisplayEnterpriseFilePlanNotActive) {
        dialogs.showEnterpriseFilePlanNotActiveDialog(requireActivity(), viewEvent.message, viewEvent.title)
    }

    private fun displayEnterpriseStorageAlmostFull(viewEvent: RecordEditViewEvent.DisplayEnterpriseStorageAlmostFull) {
        // Both callbacks end in the file prompt, but only when intentType is non-null. A null
        // intentType means the dialog closes with no prompt.
        dialogs.showEnterpriseStorageAlmostFull(requireActivity(), viewEvent.hasStoragePermission, {
            // Without storage permission, request more storage first; the file prompt follows either way
            if (viewEvent.hasStoragePermission) {
                viewEvent.intentType?.let { promptForFile(it) }
            } else {
                requestFileStorage()
                viewEvent.intentType?.let { promptForFile(it) }
            }
        }, {
            viewEvent.intentType?.let { promptForFile(it) }
        })
    }

    private fun displayEnterpriseStorageFull(viewEvent: RecordEditViewEvent.DisplayEnterpriseStorageFull) {
        // With storage permission the callback does nothing more than close the dialog. Only
        // without it is more storage requested.
        dialogs.showEnterpriseStorageFull(requireActivity(), viewEvent.hasStoragePermission) {
            if (!viewEvent.hasStoragePermission) {
                requestFileStorage()
            }
        }
    }

    private fun displaySeriesOfDialogs(viewEvent: RecordEditViewEvent.SeriesOfDialogsToDisplay) {
        // The fragment may already be detached when the event is delivered. In that case the
        // dialogs are dropped quietly instead of throwing.
        val mainActivity = activity ?: return
        SeriesOfDialogs(mainActivity, AndroidResourceProvider(requireContext()), viewEvent).showNextDialog()
    }

    private fun displayServerStorageError(viewEvent: RecordEditViewEvent.DisplayServerStorageError) {
        RecordFileUpsell.create(requireActivity()).show(viewEvent.resultCode)
    }

    private fun displayStoragePaymentRequiredForFileUpload(viewEvent: RecordEditViewEvent.DisplayStoragePaymentRequiredForFileUpload) {
        // The save request is marked before the upsell opens, as in the enterprise storage cases,
        // so it is recorded whatever the user picks. The download path does not mark it.
        editViewModel.markSaveRequested()
        dialogs.showRecordFileUpsell(
            activity = requireActivity(),
            paymentMode = viewEvent.paymentMode,
            storagePurchaseStorageId = viewEvent.storagePurchaseStorageId,
            uploadOrDownload = RecordFileUpsell.UploadOrDownload.Upload
        )
    }

    private fun displayStoragePaymentRequiredForFileDownload(viewEvent: RecordDetailViewEvent.DisplayStoragePaymentRequiredForFileDownload) {
        dialogs.showRecordFileUpsell(
            activity = requireActivity(),
            paymentMode = viewEvent.paymentMode,
            storagePurchaseStorageId = viewEvent.storagePurchaseStorageId,
            uploadOrDownload = RecordFileUpsell.UploadOrDownload.Download
        )
    }

    /**
     * A null event is ignored. Each branch only forwards to a helper or a view model.
     */
    private fun editViewEventObserver(event: RecordEditViewEvent?) {
        if (event != null) {
            when (event) {
                is RecordEditViewEvent.CheckFilePermissionBeforeDelete -> {
                    checkFilePermissionBeforeDelete(event)
                }
                is RecordEditViewEvent.DialogMessage -> {
                    displayDialog(event)
                }
                RecordEditViewEvent.DiscardV2FileChanges -> {
                    v2RecordFileUploader.cancelUploads()
                }
                is RecordEditViewEvent.DisplayAddFileOptions -> {
                    showAddFilesBottomSheet()
                }
                is RecordEditViewEvent.DisplayConfirmPasswordChangeMessage -> {
                    displayConfirmPasswordChangeMessage(event)
                }
                is RecordEditViewEvent.DisplayCustomFieldPicker -> {
                    displayCustomFieldBottomSheet(event.customFieldTypes)
                }
                is RecordEditViewEvent.DisplayDatePicker -> {
                    launchDatePicker(event)
                }
                is RecordEditViewEvent.DisplayEnforcementRecordTypeDisabled -> {
                    showEnforcementRecordTypeDisabledDialog()
                }
                is RecordEditViewEvent.DisplayEnterpriseFilePlanNotActive -> {
                    displayEnterpriseFilePlanNotActive(event)
                }
                is RecordEditViewEvent.DisplayEnterpriseStorageAlmostFull -> {
                    // Marked before the dialog, so the save request stands even if the user
                    // dismisses it.
                    editViewModel.markSaveRequested()
                    displayEnterpriseStorageAlmostFull(event)
                }
                is RecordEditViewEvent.DisplayEnterpriseStorageFull -> {
                    editViewModel.markSaveRequested()
                    displayEnterpriseStorageFull(event)
                }
                is RecordEditViewEvent.DisplayPasswordChangedDialog -> {
                    showPasswordChangedBottomSheetDialogFragment(event)
                }
                is RecordEditViewEvent.DisplayPasswordGenerator -> {
                    launchPasswordGenerator(event)
                }
                is RecordEditViewEvent.RecordPermissionRequestState -> {
                    recordPermissionRequestState(event)
                }
                is RecordEditViewEvent.DisplayRecordFileCameraOrExistingDialog -> {
                    dialogs.showRecordFileCameraOrExistingDialog(this)
                }
                is RecordEditViewEvent.DisplaySaveOnboardingTooltip -> {
                    showSaveOnboardingTooltip(event.tooltipText)
                }
                is RecordEditViewEvent.DisplayServerStorageError -> {
                    displayServerStorageError(event)
                }
                is RecordEditViewEvent.DisplayStoragePaymentRequiredForFileUpload -> {
                    displayStoragePaymentRequiredForFileUpload(event)
                }
                RecordEditViewEvent.DisplaySharePayment -> {
                    PlgSharingDialogHelper.create(requireActivity()).showUpgradeDialog()
                }
                is RecordEditViewEvent.ExitRecordEdit -> {
                    exitEditMode(event)
                }
                RecordEditViewEvent.BreachWatchRecordChanged -> {
                    sharedBWViewModel.breachWatchValue = true
                }
                RecordEditViewEvent.CreateNewAddress -> {
                    createNewAddress()
                }
                RecordEditViewEvent.CreateNewPaymentCard -> {
                    createNewPaymentCard()
                }
                RecordEditViewEvent.AddTotpClicked -> {
                    showAddTwoFactorCodeBottomSheet()
                }
                is RecordEditViewEvent.DisplayPlgPaymentDialog -> {
                    showPlgPaymentDialog(event)
                }
                is RecordEditViewEvent.FileUploadRestricted -> {
                    showUploadingAttachmentsIsRestrictedDialog()
                }
                is RecordEditViewEvent.SeriesOfDialogsToDisplay -> {
                    displaySeriesOfDialogs(event)
                }
                is RecordEditViewEvent.UiLoaded -> {
                    // Arguments asking for the password generator are checked only once the edit
                    // UI reports it has loaded.
                    editUiLoaded()
                }
                is RecordEditViewEvent.PromptToAttachFilePhotoOrVideo -> {
                    promptToAttachFilePhotoOrVideo(event)
                }
                is RecordEditViewEvent.ReAuthenticate -> {
                    handleEditReAuthenticate(event.event)
                }
                is RecordEditViewEvent.ScanPaymentCard -> {
                    launchPaymentCardScanner()
                }
                is RecordEditViewEvent.ToastStringMessage -> {
                    showBasicToast(event.message, event.length)
                }
            }
        }
    }

    private fun displayMoveTo(viewEvent: RecordDetailViewEvent.DisplayMoveTo) {
        launchMoveFolder(viewEvent.folderUid, viewEvent.isInSharedDirectory, viewEvent.recordReference)
    }

    private fun displayRecordFileUpsell(viewEvent: RecordDetailViewEvent.RecordFileUpsell) {
        val recordFileUpsell = RecordFileUpsell.create(requireActivity())
        recordFileUpsell.show(viewEvent.resultCode)
    }

    private fun displayRecordHistory(viewEvent: RecordDetailViewEvent.DisplayRecordHistory) {
        handleRecordHistory(viewEvent.record, viewEvent.currentFolder)
    }

    private fun editUiLoaded() {
        checkForLaunchPasswordGeneratorFromArguments()
    }

    private fun displayWifiQrCode(recordTitle: String, qrCodeString: String) {
        val fragment = WifiQrCodeFragment.newInstance(recordTitle, qrCodeString)
        baseFragmentActivity.showFragment(fragment, WifiQrCodeFragment.TAG, 0, 0, 0, 0)
    }

    private fun enterDetailMode() {
        // The edit flag is cleared first, because the menu and navigation icon refreshed below
        // depend on the current mode.
        viewModel.isInEditMode = false
        // Reloads by the uid of the record that was being edited, so detail mode shows that record
        // after a save or discard.
        reloadDetailData(editViewModel.editableRecord.uid)
        invalidateMenu()
        updateNavigationIcon()
    }

    private fun enterEditMode(viewEvent: RecordDetailViewEvent.EnterEditMode) {
        // When re-authentication is required, edit mode is entered from the authentication
        // callback instead of right away.
        if (viewEvent.isReAuthRequired) {
            val mpadsi = GetMasterPasswordAuthenticationSequenceProvider(requireContext()).getMasterPasswordAuthenticationSequence()
            mpadsi.requestAuthenticationWithLambda(requireActivity()) { enterEditMode() }
        } else {
            enterEditMode()
        }
    }

    // Result callback of the enter OTP secret key launcher
    private fun handleEnterOtpSecretKeyResult(result: AddTwoFactorCodeResult) {
        launchedAddTwoFactorCodeUi = false
        editViewModel.onAddTwoFactorCodeResult(result)
    }

    private fun exitEditMode(viewEvent: RecordEditViewEvent.ExitRecordEdit) {
        when (val exitEvent = viewEvent.exitEvent) {
            ExitEvent.DiscardedChanges -> {
                recordDiscarded()
            }
            is ExitEvent.Saved -> {
                recordSaved(exitEvent.originalRecord, exitEvent.savedRecord)
            }
        }
    }

    /**
     * A null FolderParams gives a null Folder. Only uid and folderType are carried over.
     */
    private fun folderParamsToFolder(folderParams: FolderParams?): Folder? {
        return folderParams?.let {
            Folder(it.uid, it.folderType)
        }
    }

    /**
     * The granted action runs from the authentication callback, so it reads detailViewModel.record
     * when the callback fires, not when the request was made.
     */
    private fun handleDetailReAuthenticate(event: RecordDetailViewEvent.ReAuthenticate.Event) {
        val mpadsi = GetMasterPasswordAuthenticationSequenceProvider(requireContext()).getMasterPasswordAuthenticationSequence()
        mpadsi.requestAuthenticationWithLambda(requireActivity()) {
            handleDetailReAuthenticationGranted(event)
        }
    }

    private fun handleDetailReAuthenticationGranted(event: RecordDetailViewEvent.ReAuthenticate.Event) {
        when (event) {
            RecordDetailViewEvent.ReAuthenticate.Event.AddRecordToNewSharedFolder -> {
                // The record uid is read after authentication, so it is the record shown at that
                // moment.
                createNewSharedFolder(detailViewModel.record.uid)
            }
            RecordDetailViewEvent.ReAuthenticate.Event.AddRecordToExistingSharedFolder -> {
                launchSharedFolderPicker(detailViewModel.record.uid)
            }
            RecordDetailViewEvent.ReAuthenticate.Event.DeleteRecord -> {
                detailViewModel.deleteCurrentRecord()
            }
            is RecordDetailViewEvent.ReAuthenticate.Event.UnmaskField -> {
                detailViewModel.toggleMask(event.fieldToUnmask)
            }
            is RecordDetailViewEvent.ReAuthenticate.Event.CopyValue -> {
                basicCopyOrShareToTyper(event.valueToCopy)
            }
            is RecordDetailViewEvent.ReAuthenticate.Event.ZoomPassword -> showPasswordZoomBottomSheet(event.password)
        }
    }

    /**
     * Same flow as handleDetailReAuthenticate, but the granted action goes to the edit view model.
     */
    private fun handleEditReAuthenticate(event: RecordEditViewEvent.ReAuthenticate.Event) {
        val mpadsi = GetMasterPasswordAuthenticationSequenceProvider(requireContext()).getMasterPasswordAuthenticationSequence()
        mpadsi.requestAuthenticationWithLambda(requireActivity()) {
            handleEditReAuthenticationGranted(event)
        }
    }

    private fun handleEditReAuthenticationGranted(event: RecordEditViewEvent.ReAuthenticate.Event) {
        // UnmaskField is the only edit event that needs re-authentication here. It toggles the
        // mask through the edit view model.
        when (event) {
            is RecordEditViewEvent.ReAuthenticate.Event.UnmaskField -> {
                editViewModel.onMaskToggled(event.fieldToUnmask)
            }
        }
    }

    private fun handleRecordHistory(record: Record, currentFolder: Folder?) {
        LaunchVersioningHelper(baseFragmentActivity, AccountPlan()).launchVersioning(record, currentFolder?.folderUid, currentFolder?.folderType)
    }

    /**
     * Reopens the record from the detail view model's current uid and folder. Dual pane swaps the
     * detail pane in place. Single pane hands off with true, then finishes this activity.
     */
    private fun handleRecordVersionRestored() {
        activity?.let {
            val detailLogicParams = DetailLogicParams.ViewRecordParams(detailViewModel.record.recordUid).setParent(detailViewModel.folder?.folderUid, detailViewModel.folder?.folderType)
            // The detail pane is cleared before showing the record, so the restored record doesn't
            // stack on top of the old detail screens.
            if (baseFragmentActivity.isDualPane) {
                baseFragmentActivity.dualPane.detailPane.popAllFragments()
                restoreDeletedRecordListener?.displayRecordDetail(detailLogicParams, false)
            } else {
                restoreDeletedRecordListener?.displayRecordDetail(detailLogicParams, true)
                it.finish()
            }
        }
    }

    // Shows the password change passed back in the arguments once, then clears it.
    private fun handleReturnToPasswordChangedFromRecordHistory() {
        if (arguments?.getBoolean("test") == true) {
            arguments?.remove("test")
            showPasswordChangedBottomSheetDialogFragment("1234", "abc")
        }

        val oldPassword = arguments?.getString("old_password")
        val newPassword = arguments?.getString("new_password")

        // Shown only when both values are present. They are removed afterwards because arguments
        // outlive recreation, and the sheet would otherwise appear again.
        if (oldPassword != null && newPassword != null) {
            showPasswordChangedBottomSheetDialogFragment(oldPassword, newPassword)

            arguments?.remove("old_password")
            arguments?.remove("new_password")
        }
    }

    private fun hideKeyboard(activity: Activity) {
        // With no view there is no window token, so nothing is hidden.
        view?.let {
            val inputManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private fun initDetailDisplayType() {
        // Detail and edit share Default. Preview types carry the deleted time, or the version
        // number plus whether it is the current version.
        detailViewModel.setDisplayType(
            when (recordFragmentParams) {
                is RecordFragmentParams.DetailParams,
                is RecordFragmentParams.EditParams -> {
                    DetailDisplayType.Default
                }
                is RecordFragmentParams.PreviewDeletedParams -> {
                    DetailDisplayType.DeletedRecord(deletedTime = (recordFragmentParams as RecordFragmentParams.PreviewDeletedParams).deletedTime)
                }
                is RecordFragmentParams.PreviewVersionParams -> {
                    DetailDisplayType.RecordVersion(
                        recordVersion = (recordFragmentParams as RecordFragmentParams.PreviewVersionParams).recordVersionNumber,
                        isCurrentRecordVersion = (recordFragmentParams as RecordFragmentParams.PreviewVersionParams).isCurrentRecordVersion
                    )
                }
            }
        )
    }

    private fun initEditMode() {
        val fragmentParamsFlag = when (recordFragmentParams) {
            is RecordFragmentParams.DetailParams -> (recordFragmentParams as RecordFragmentParams.DetailParams).initialViewState
            is RecordFragmentParams.EditParams -> (recordFragmentParams as RecordFragmentParams.EditParams).initialViewState
            is RecordFragmentParams.PreviewDeletedParams -> (recordFragmentParams as RecordFragmentParams.PreviewDeletedParams).initialViewState
            is RecordFragmentParams.PreviewVersionParams -> (recordFragmentParams as RecordFragmentParams.PreviewVersionParams).initialViewState
        }
        val viewModel = viewModel
        // True only for NewMode. Every other initial state leaves the fragment in detail mode, as
        // read by isEditMode.
        viewModel.flag = fragmentParamsFlag == InitialViewState.NewMode
    }

    private fun initFolder() {
        // Params apply only when the view model has no folder yet. A folder it already holds is
        // kept rather than reset to the launch value.
        if (detailViewModel.folder == null) {
            detailViewModel.setFolder(
                when (recordFragmentParams) {
                    is RecordFragmentParams.DetailParams -> (recordFragmentParams as RecordFragmentParams.DetailParams).folder
                    is RecordFragmentParams.EditParams -> folderParamsToFolder((recordFragmentParams as RecordFragmentParams.EditParams).saveToFolder)
                    is RecordFragmentParams.PreviewDeletedParams -> null
                    is RecordFragmentParams.PreviewVersionParams -> (recordFragmentParams as RecordFragmentParams.PreviewVersionParams).folder
                }
            )
        }
        // Only edit params provide folder params. Every other variant sets null here.
        if (editViewModel.folderParams == null) {
            editViewModel.setFolderParams((recordFragmentParams as? RecordFragmentParams.EditParams)?.saveToFolder)
        }
    }

    private fun initOptionsMenu() {
        when (recordFragmentParams) {
            is RecordFragmentParams.DetailParams -> setupOptionsMenu(R.menu.record_menu)
            is RecordFragmentParams.EditParams -> setupOptionsMenu(R.menu.record_menu)
            is RecordFragmentParams.PreviewDeletedParams -> setupOptionsMenu(R.menu.deleted_records_action_mode_menu)
            is RecordFragmentParams.PreviewVersionParams -> setupOptionsMenu(R.menu.record_preview_menu)
        }
    }

    private fun initRecordLoad() {
        when (val params = recordFragmentParams) {
            is RecordFragmentParams.DetailParams -> {
                // Both view models load the same uid, so the edit side already has the record when
                // the user switches from detail to edit.
                detailViewModel.loadRecord(params.recordUid)
                editViewModel.loadExistingRecord(params.recordUid)
            }
            is RecordFragmentParams.EditParams -> {
                // New records skip the detail view model. It gets no loadRecord call here.
                editViewModel.loadForNewRecord(
                    params.uidToDuplicate,
                    params.newV2Record,
                    params.showUploadFileOnStartup
                )
            }
            is RecordFragmentParams.PreviewDeletedParams -> {
                detailViewModel.previewRecord(params.deletedRecord)
            }
            is RecordFragmentParams.PreviewVersionParams -> {
                // The current revision is passed along with the older version, so the preview can
                // be compared against the live record.
                detailViewModel.previewRecord(params.previousRecordVersion, params.currentRecord.revision)
            }
        }
    }

    private fun initShowOnboarding() {
        (recordFragmentParams as? RecordFragmentParams.EditParams)?.let {
            if (it.onboardingFlow) {
                // The analytics session starts only for the onboarding edit flow.
                onboardingRecordEvent = AnalyticsEventSession(requireContext(), Analytics.AnalyticsEventType.on_boarding_record)
                onboardingRecordEvent?.init()
            }
        }

        // False for every variant except edit params with onboardingFlow set. The three flags
        // below always receive this same value.
        val showOnboarding = (recordFragmentParams as? RecordFragmentParams.EditParams)?.onboardingFlow ?: false

        editViewModel.setPermissionGranted(showOnboarding)
        editViewModel.setPermissionRequested(showOnboarding)
        detailViewModel.setOnboardingTooltipPending(showOnboarding)
    }

    private fun isEditMode() = viewModel.flag

    private fun isLifecycleAtLeastStarted() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    private fun launchAutofillRecordAssociation(viewEvent: RecordDetailViewEvent.AutofillRecordAssociation) {
        autofillRecordAssociationLauncher.launch(
            params = AutofillRecordAssociationParams(viewEvent.record.recordUid!!)
        ) {
            // A canceled association does nothing.
            if (it is AutofillRecordAssociationResult.Canceled) {
                return@launch
            } else {
                // Scoped to the view lifecycle, so the work is cancelled when the view is
                // destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    recordAssociationCoroutine(viewEvent, this@RecordFragment)
                }
            }
        }
    }

    private fun launchCreateShortcut(
        folderUid: String,
        isInSharedDirectory: Boolean,
        recordReference: UserSelectedNode.RecordReference
    ) {
        // The record itself is excluded from the selectable nodes. This matches launchMoveFolder
        // except for the title and use case.
        createShortcutResultLauncher.launch(
            FolderSelectorActivityReference.createFolderSelectorIntent(
                context = requireActivity(),
                title = getString(R.string.create_shortcut_title),
                startingFolderUid = folderUid,
                isInSharedDirectory = isInSharedDirectory,
                nodesToExclude = listOf(recordReference),
                useCase = FolderSelectorUseCase.LINK_TO,
            )
        )
    }

    private fun launchDatePicker(viewEvent: RecordEditViewEvent.DisplayDatePicker) {
        launchDatePicker(viewEvent.fieldId, viewEvent.datePickerTitle, viewEvent.startingDateMillis)
    }

    private fun launchMoveFolder(folderUid: String, isInSharedDirectory: Boolean, recordReference: UserSelectedNode.RecordReference) {
        // The record itself is excluded from the selectable nodes, and the picker starts at the
        // record's folder.
        moveFolderResultLauncher.launch(
            FolderSelectorActivityReference.createFolderSelectorIntent(
                context = requireActivity(),
                title = getString(R.string.move),
                startingFolderUid = folderUid,
                isInSharedDirectory = isInSharedDirectory,
                nodesToExclude = listOf(recordReference),
                useCase = FolderSelectorUseCase.MOVE_TO,
            )
        )
    }

    private fun launchOneTimeShare(recordUid: String) {
        startActivity(
            Intent(requireActivity(), OneTimeShareActivityReference.CLASS).apply {
                putExtra("SELECTED_PASSWORD_RECORD", recordUid)
                putExtra("HAS_FILE_ATTACHMENT", detailViewModel.canRecordBeShared())
            }
        )
    }

    private fun launchPasswordGenerator(viewEvent: RecordEditViewEvent.DisplayPasswordGenerator) {
        launchPasswordGenerator(viewEvent.params, viewEvent.triggeringFieldId)
    }

    private fun launchPaymentCardScanner() {
        scanPaymentCardResultLauncher.launch(0)
    }

    private fun launchRecordScreen(params: DetailLogicParams) {
        // Returns without opening anything when the activity is unavailable.
        val baseFragmentActivity = this.baseFragmentActivity ?: return
        // Dual pane clears the detail pane before opening the record. Single pane opens the record
        // and finishes this activity, so the new screen replaces it.
        if (baseFragmentActivity.isDualPane) {
            baseFragmentActivity.dualPane.detailPane.popAllFragments()
            ActivityUtil.openRecordDetail(baseFragmentActivity, params, false)
        } else {
            ActivityUtil.openRecordDetail(baseFragmentActivity, params, false)
            baseFragmentActivity.finish()
        }
    }

    private fun launchShareRecord(recordUid: String) {
        // Dual pane shows the shared-with screen as a fragment in the same activity. Single pane
        // starts a separate activity with the record uid.
        if (baseFragmentActivity.isDualPane) {
            val result = fragmentCreator.createSharedWithFragment(recordUid)
            baseFragmentActivity.showFragment(
                result.fragment,
                result.tag
            )
        } else {
            startActivity(
                Intent(requireActivity(), SharedWithActivityReference.CLASS).apply {
                    putExtra(
                        "SELECTED_PASSWORD_RECORD",
                        recordUid
                    )
                }
            )
        }
    }

    /**
     * Only NewMode turns on edit mode in initEditMode.
     */
    enum class InitialViewState {
        DetailMode,
        NewMode,
    }

    private fun launchSharedFolderPicker(recordUid: String) {
        SharedFolderPicker.newInstance(uids = listOf(recordUid))
            .show(
                parentFragmentManager,
                SharedFolderPicker.TAG
            )
    }

    /**
     * Without a current folder there is no source to move from, so the move is skipped.
     */
    private fun moveTo(selectedFolderResult: SelectedFolderResult) {
        val folder = detailViewModel.folder ?: return
        detailViewModel.moveRecordToFolder(
            folder.folderUid,
            folder.folderType,
            selectedFolderResult.uid,
            selectedFolderResult.folderType
        )
    }

    private fun onFragmentParamsSet() {
        initOptionsMenu()
        initShowOnboarding()
        initFolder()
        initEditMode()
        initDetailDisplayType()
        initRecordLoad()
    }

    private fun openFile(viewEvent: RecordDetailViewEvent.OpenFile) {
        Intent(Intent.ACTION_VIEW).apply {
            // The read grant lets the app chosen in the chooser open the content URI. Assigning
            // flags replaces any set earlier.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            setDataAndType(viewEvent.fileUri, viewEvent.mimeType)
        }.also { intent ->
            StartActivityUtil.openWithChooser(requireActivity(), intent)
        }
    }

    private fun openUrl(viewEvent: RecordDetailViewEvent.OpenUrl) {
        recordLaunchUrlHelper.openInBrowser(requireActivity(), viewEvent.url, launchKeeperFillLifecycleObserver)
    }

    private fun promptForFile(type: DetailLogic.IntentType) {
        // 2048 must stay one of the codes promptForFileLauncher accepts. Any other code would
        // route even a successful pick to handleFileResult instead of startFileUpload.
        val parms = PromptForFileParams(2048, type)
        promptForFileLauncher.launch(parms)
    }

    /**
     * File, photo and video picks share the 2048 prompt. Taking a photo or video uses the camera
     * handlers instead.
     */
    private fun promptToAttachFilePhotoOrVideo(viewEvent: RecordEditViewEvent.PromptToAttachFilePhotoOrVideo) {
        when (viewEvent.intentType) {
            DetailLogic.IntentType.FILE -> promptForFile(DetailLogic.IntentType.FILE)
            DetailLogic.IntentType.PHOTO -> promptForFile(DetailLogic.IntentType.PHOTO)
            DetailLogic.IntentType.VIDEO -> promptForFile(DetailLogic.IntentType.VIDEO)
            DetailLogic.IntentType.TAKE_PHOTO -> takePhotoClicked()
            DetailLogic.IntentType.TAKE_VIDEO -> takeVideoClicked()
        }
    }

    /**
     * The dialog can't be dismissed by tapping outside it, so one of the three buttons must be
     * chosen. Save and Discard map to saveOrDiscardChangesReceiver. Cancel has no action and
     * leaves the record as it is.
     */
    private fun promptToSaveOrDiscardChanges() {
        KeeperDialogFragment.Builder()
            .setTitle(getString(R.string.Confirm))
            .setMessage(getString(R.string.Save_question))
            .setPositiveButton(getString(R.string.Save))
            .setNegativeButton(getString(R.string.discard))
            .setNeutralButton(getString(R.string.fastfill_popup_cancel))
            .setCancelable(false)
            .setEventReceiver(saveOrDiscardChangesReceiver)
            .build()
            .show(parentFragmentManager, "save_confirm")
    }

    /**
     * A null current record means a new record was never saved, so the onboarding event is
     * cancelled. New records, and records not in edit mode, leave the screen. An existing record
     * being edited falls back to detail mode instead.
     */
    private fun recordDiscarded() {
        val record = editViewModel.currentRecord()
        if (record == null) {
            onboardingRecordEvent?.cancel()
        }

        if (record == null || !isEditMode()) {
            // A back press is sent only if the activity is not already finishing.
            if (!requireActivity().isFinishing) {
                requireActivity().onBackPressed()
            }
        } else {
            enterDetailMode()
        }
    }

    private fun recordPermissionRequestState(viewEvent: RecordDetailViewEvent.RecordPermissionRequestState) {
        RecordPermissionStateDialogHelper(requireContext(), parentFragmentManager)
            .handleState(viewEvent.dialogRequestState)
    }

    /**
     * A null originalRecord means the record was just created. Its params are then switched to
     * detail, and the onboarding event advances. Existing records skip both steps. Every save then
     * starts a non-full sync with resync required, and the screen returns to detail mode.
     */
    private fun recordSaved(originalRecord: Record?, savedRecord: Record) {
        if (originalRecord == null) {
            removeNewRecordViewState(savedRecord.recordUid, detailViewModel.folder)
            onboardingRecordEvent?.next()
        }
        startInternetSync(false, false, true)
        dialogs.showToast(requireContext(), R.string.RecordSaved)
        enterDetailMode()
    }

    /**
     * Restrictions and enforcements are reloaded first, then both the detail and edit view models
     * reload the same record.
     */
    private fun reloadDetailData(recordUid: String) {
        loadAppRestrictionsAndEnforcements()
        detailViewModel.reloadDetail(recordUid)
        reloadEditData(recordUid)
    }

    private fun reloadEditData(recordUid: String) {
        editViewModel.reloadRecord(recordUid)
    }

    /**
     * The switch happens only while the fragment holds EditParams. The new DetailParams are also
     * written back to the arguments, so a fragment rebuilt from its arguments opens the saved
     * record in detail mode instead of a blank new-record edit screen.
     */
    private fun removeNewRecordViewState(recordUid: String, folder: Folder?) {
        val editParams = recordFragmentParams as? RecordFragmentParams.EditParams
        if (editParams != null) {
            recordFragmentParams = RecordFragmentParams.DetailParams(
                recordUid = recordUid,
                folderParams = folder
            )
            requireArguments().putParcelable("record_fragment_params", recordFragmentParams)
        }
    }

    private fun requestFileStorage() {
        editViewModel.requestFileStorageAccess()
        DisplayUtils.makeToast(requireContext(), R.string.request_sent_to_admin, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only SyncType.Full maps to a full sync. The second flag is always false here.
     */
    private fun runInternetSync(syncType: SyncType, isResyncRequired: Boolean) {
        startInternetSync(syncType == SyncType.Full, false, isResyncRequired)
    }

    /**
     * If the fragment has no arguments, nothing is stored.
     */
    private fun setReturnToRecordHistoryFromPasswordChanged(oldPassword: String, newPassword: String) {
        arguments?.putString("old_password", oldPassword)
        arguments?.putString("new_password", newPassword)
    }

    @Suppress("LongMethod")
    private fun setupListeners() {
        setFragmentResultListener("create_payment_card_request") { _, bundle ->
            val result = CreatePaymentCardFragment.parseResult(bundle)

            editViewModel.onPaymentCardCreated(result)
        }

        setFragmentResultListener("create_address_request") { _, bundle ->
            val result = CreateAddressFragment.parseResult(bundle)

            editViewModel.onAddressCreated(result)
        }

        setFragmentResultListener(PasswordChangedBottomSheetDialogFragment.KEY_SHOW_RECORD_HISTORY_REQUEST) { _, bundle ->
            val oldPassword = PasswordChangedBottomSheetDialogFragment.oldPasswordFrom(bundle)
            val newPassword = PasswordChangedBottomSheetDialogFragment.newPasswordFrom(bundle)
            // A missing password is stored as an empty string, never as null.
            setReturnToRecordHistoryFromPasswordChanged(oldPassword ?: "", newPassword ?: "")
            handleRecordHistory(detailViewModel.record, detailViewModel.folder)
        }
    }

    private fun setupOptionsMenu(menu: Menu) {
        // The toolbar items are chosen from the current mode each time the menu is set up, so a
        // mode switch needs a fresh menu pass.
        if (isEditMode()) {
            updateToolbarMenuItemsForEditMode(menu)
        } else {
            updateToolbarMenuItemsForReadMode(menu)
        }
    }

    private fun shortCutTo(selectedFolderResult: SelectedFolderResult) {
        detailViewModel.linkRecord(selectedFolderResult.uid, selectedFolderResult.folderType)
    }

    /**
     * Does nothing once the fragment is detached from its activity. The sheet is shown on the
     * activity's fragment manager, not parentFragmentManager.
     */
    private fun showAddFilesBottomSheet() {
        (activity ?: return).supportFragmentManager.apply {
            SimpleBottomSheetDialogFragment()
                .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
                .setItems(buildAddFilesItems())
                .show(this, SimpleBottomSheetDialogFragment.TAG)
        }
    }

    private fun showAddTwoFactorCodeBottomSheet() {
        // The manual and upload options set launchedAddTwoFactorCodeUi. The scan option leaves it
        // unchanged.
        AddTwoFactorCodeBottomSheetHelper(parentFragmentManager, AndroidResourceProvider(requireContext()))
            .showBottomSheet(
                onManualOptionClicked = {
                    launchedAddTwoFactorCodeUi = true
                    enterOtpSecretKeyLauncher.launch(null)
                },
                onScanOptionClicked = {
                    scanTotpQrCodeResultLauncher.launch(null)
                },
                onUploadQRCodeImageClicked = {
                    launchedAddTwoFactorCodeUi = true
                    uploadTotpQrCodeResultLauncher.launch(null)
                }
            )
    }

    private fun showAllEnforcementRecordTypeDisabledDialog() {
        RecordTypeEnforcementHelper.showAllDisabledDialog(
            parentFragmentManager,
            AndroidResourceProvider(requireActivity()),
            requireActivity()
        )
    }

    private fun showBasicSnackBar(message: String) {
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
    }

    @Suppress("MagicNumber")
    private fun showBasicToast(message: String, length: Int = Toast.LENGTH_LONG) {
        DisplayUtils.makeToast(
            requireActivity(),
            message,
            length
        ).show()
    }

    internal fun showBreachWatchHighRiskInfoDialog() {
        dialogs.showHighRiskPasswordDialog(requireContext(), parentFragmentManager)
    }

    private fun showCreatingIsRestrictedDialog() {
        GranularRestrictionDialogHelper(requireContext(), parentFragmentManager)
            .createRestrictions
            .show()
    }

    private fun showEmailDialog(email: String) {
        previewHelper.showEmailOptions(email)
    }

    private fun showEnforcementRecordTypeDisabledDialog() {
        RecordTypeEnforcementHelper.showDisabledDialog(
            parentFragmentManager,
            AndroidResourceProvider(requireActivity()),
            requireActivity()
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host implements it; otherwise it stays null.
        if (context is RestoreDeletedRecordListener) {
            restoreDeletedRecordListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the vault is locked this returns before any lateinit field below is set, so code
        // reached after a locked start must not read recordFragmentParams, previewHelper or
        // launchKeeperFillLifecycleObserver.
        val vaultLocked = !viewModel.isUnlocked
        if (vaultLocked) {
            EncryptionExceptionUtils.handleEncryptionException(requireContext().applicationContext)
            return
        }

        noTitle()

        // The arguments must carry "record_fragment_params"; without it the fragment fails at
        // creation.
        recordFragmentParams = ParcelableUtils.get(requireArguments(), "record_fragment_params", RecordFragmentParams::class.java)
                ?: throw IllegalStateException("argument 'record_fragment_params' is required")
        // Runs only after recordFragmentParams is assigned.
        onFragmentParamsSet()
        previewHelper = RecordPreviewHelper(getBaseFragmentActivity())
        setupListeners()
        launchKeeperFillLifecycleObserver = LaunchKeeperFillLifecycleObserver(requireActivity(), requireActivity().activityResultRegistry)
        lifecycle.addObserver(launchKeeperFillLifecycleObserver)
    }

    private fun updateToolbarMenuItemsForEditMode(menu: Menu) {
        val saveRecordMenuItem = menu.findItem(R.id.saveRecord)
        // findItem returns null for items missing from this menu, and those are skipped.
        saveRecordMenuItem?.isVisible = true
        val editRecordMenuItem = menu.findItem(R.id.editRecord)
        editRecordMenuItem?.isVisible = false
    }

    private fun updateToolbarMenuItemsForReadMode(menu: Menu) {
        val saveRecordMenuItem = menu.findItem(R.id.saveRecord)
        saveRecordMenuItem?.isVisible = false
        val editRecordMenuItem = menu.findItem(R.id.editRecord)
        // Edit is offered in read mode only when the view model allows it.
        editRecordMenuItem?.isVisible = detailViewModel.isEditActionAvailable()
    }

    override fun onAllFilesUploadComplete() {
        editViewModel.showFileUploadSuccessDialog()
    }

    /**
     * Returning true consumes the back press. Only existing records in edit mode are handled here;
     * new records and read mode fall through to the default handling.
     */
    override fun onBackPressed(clearingBackStack: Boolean): Boolean {
        if (isEditMode() && !editViewModel.isNewRecord) {
            // A pending saved-state restore takes the first back press, which only clears that
            // flag and leaves edit mode.
            if (editViewModel.shouldRestoreSavedInstanceState()) {
                editViewModel.clearShouldRestoreSavedInstanceState()
                return true
            }
            if (!editViewModel.isNewRecord && editViewModel.hasChanges()) {
                promptToSaveOrDiscardChanges()
                return true
            }
            // With no unsaved changes, back leaves edit mode for the existing record instead of
            // closing the screen.
            val activity = requireActivity()
                hideKeyboard(activity)
            editViewModel.cancelEditingExistingRecord()
            return true
        }
        return super.onBackPressed(clearingBackStack)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val viewStateValue = detailViewModel.detailDisplayType
        // The status bar look is reapplied after a configuration change only while a record
        // version is shown.
        if (viewStateValue is DetailDisplayType.RecordVersion) {
            val window = requireActivity().window
            window.updateStatusBarAppearance()
        }
    }

    private fun showStringCopiedMessage(copiedLabel: String) {
        ClipboardManager().copyToClipboard(activity, activity?.findViewById(android.R.id.content), copiedLabel, true)
    }

    private fun showPhoneDialog(phoneNumber: String) {
        previewHelper.dialPhone(phoneNumber)
    }

    private fun updateNavigationIcon() {
        // The back arrow appears only when edit mode was entered from another mode; a fragment
        // opened directly with EditParams keeps the X.
        if (isEditMode() && recordFragmentParams !is RecordFragmentParams.EditParams) {
            setNavigationIconToBackArrow()
        } else {
            setNavigationIconToX()
        }
    }

    private fun showSaveOnboardingTooltip(text: String) {
        val horizontalMargin = requireActivity().resources.getDimensionPixelSize(R.dimen.margin_standard)
        var tooltip: KeeperToolTip? = null
        // The tooltip is declared before it is built so the click listener can reach it; the
        // lambda reads the variable at click time, after build() has assigned it.
        tooltip = KeeperToolTip.Builder(activity, { editViewModel.onSaveOnboardingTooltipDismissed() })
            .useUpArrow()
            .setHorizontalPadding(horizontalMargin)
            .setArrowMargin(horizontalMargin)
            .setClickListener { tooltip?.window?.dismiss() }
            .setText(text)
            .setWindowGravity(Gravity.END)
            .setArrowGravity(Gravity.END)
            .build()
        // The negative offset lifts the tooltip 20dp relative to the toolbar anchor.
        tooltip.window.show(toolbar, 0, -DisplayUtils.dpToPx(activity, 20))
    }

    internal fun showRestoreRecordVersionConfirmation() {
        // The fragment may already be detached when this is reached; then no dialog is shown.
        if (activity == null) {
            return
        }
        val dialog = KeeperDialogFragment.Builder()
            .setTitle(getString(R.string.restore_record))
            .useDefaultStyle()
            .setMessage(getString(R.string.restore_record_message))
            .setPositiveButton(getString(R.string.Yes))
            .setNegativeButton(getString(R.string.Cancel))
            .setCancelable(false)
            .setEventReceiver(KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), object : SimpleDialogEventReceiver() {
                override fun onConfirm() {
                    detailViewModel.restoreRecordVersion()
                }
            }))
            .build()
        dialog.show(requireActivity().supportFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun showRecordVersionInfoDialog() {
        // Does nothing unless the fragment was opened to preview a record version.
        val detailDisplayParams = recordFragmentParams as? RecordFragmentParams.PreviewVersionParams ?: return
        val modifiedTimestamp = detailViewModel.record.modifiedTime
        RecordInfoDialogFragment()
            .addInfo(getString(R.string.Version) + ":", detailDisplayParams.recordVersionNumber)
            .addInfo(getString(R.string.last_modified_title) + ":", versioningDateFormatter.formatDateTime(modifiedTimestamp.toLong()))
            .addInfo(getString(R.string.activity) + ":", detailDisplayParams.recordActivity)
            .setCloseListener { showRestoreRecordVersionConfirmation() }
            .show(requireActivity().supportFragmentManager, RecordInfoDialogFragment.TAG)
    }

    private fun showUploadingAttachmentsIsRestrictedDialog() {
        GranularRestrictionDialogHelper(requireContext(), parentFragmentManager).createRestrictions.restrictUploadingAttachments()
    }

    private fun showUndeleteRecordConfirmation() {
        // The fragment may already be detached when this is reached; then no dialog is shown.
        if (activity == null) {
            return
        }
        val dialog = KeeperDialogFragment.Builder()
            .setTitle(getString(R.string.restore_record))
            .useDefaultStyle()
            .setMessage(getString(R.string.undelete_record_confirm))
            .setPositiveButton(getString(R.string.Yes))
            .setNegativeButton(getString(R.string.Cancel))
            .setCancelable(false)
            .setEventReceiver(KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), object : SimpleDialogEventReceiver() {
                override fun onConfirm() {
                    detailViewModel.onUndeleteRecordConfirmed()
                }
            }))
            .build()
        dialog.show(requireActivity().supportFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun startFileUpload(data: Intent?, requestCode: Int) {
        // V3 records hand the picked file to the view model; V2 records upload right away from
        // this fragment.
        if (editViewModel.recordToUpdate.isV3Record) {
            editViewModel.onWaitingV3FileUpload(requestCode, data)
        } else {
            startV2RecordFileUpload(requestCode, data)
        }
    }

    private fun startV2RecordFileDownload(downloadV2RecordFile: RecordDetailViewEvent.DownloadV2RecordFile) {
        RecordFileDownloader(requireActivity(), v2RecordFileDownloadListener, downloadV2RecordFile.fileId, downloadV2RecordFile.recordUid, downloadV2RecordFile.fileName).start()
    }

    private fun startV2RecordFileUpload(requestCode: Int, data: Intent?) {
        // The uploader is always given a non-null intent, even when the result carried none.
        var dataToUse = data ?: Intent()
        // A file captured by the camera arrives as a serializable extra.
        val cameraUri = data?.extras?.getSerializable("camera_file") as File?
        val api = API(activity, API.ProgressType.NONE, API.ProgressIsCancelable.NO)
        v2RecordFileUploader.uploadFromIntent(api, dataToUse, editViewModel.recordToUpdate, cameraUri, requestCode, APICommand())
        // Called only after the upload request has been handed to the uploader.
        editViewModel.notifyFileUploadStarted()
    }

    private fun takePhotoClicked() {
        val intent = KeeperCameraActivity.createImageCaptureIntent(requireContext())
        takePhotoLauncher.launch(intent)
    }

    private fun takeVideoClicked() {
        val intent = KeeperCameraActivity.createVideoCaptureIntent(requireContext())
        // Video capture shares the photo launcher, so its result also arrives in
        // onTakePhotoResult.
        takePhotoLauncher.launch(intent)
    }

    private fun onTakePhotoResult(activityResult: ActivityResult) {
        val data = activityResult.data
        // A result with no intent is dropped, whether it succeeded or was cancelled.
        if (data == null) {
            return
        }
        if (activityResult.resultCode == Activity.RESULT_OK) {
            startFileUpload(data, 1024)
        } else {
            // A cancelled capture that still returned an intent is passed on so the view model can
            // act on it.
            editViewModel.onTakePhotoCancelled(data)
        }
    }

    private fun showSharingRecordsWithAttachmentsRestrictedDialog() {
        GranularRestrictionDialogHelper(requireContext(), parentFragmentManager).shareRestrictions.restrictSharingWithAttachments()
    }

    private fun showPasswordZoomBottomSheet(password: String) {
        PasswordZoomBottomSheetDialogFragment.newInstance(password).show(parentFragmentManager, PasswordZoomBottomSheetDialogFragment.tag)
    }

    private fun showGranularDialogRestrictSharingToSf() {
        GranularRestrictionDialogHelper(requireContext(), parentFragmentManager).shareRestrictions.restrictToSharedFolders()
    }

    private fun showGranularDialogRestrictSharingAllOutGoing() {
        GranularRestrictionDialogHelper(requireContext(), parentFragmentManager).shareRestrictions.restrictAllOutgoing()
    }

    private fun onUploadTotpQrCodeResult(result: AddTwoFactorCodeResult) {
        // The flag is cleared before the result is processed, whatever the result holds.
        launchedAddTwoFactorCodeUi = false
        editViewModel.processTotpQrCodeScanCanResult(result)
    }

    private fun showPasswordChangedBottomSheetDialogFragment(viewEvent: RecordEditViewEvent.DisplayPasswordChangedDialog) {
        showPasswordChangedBottomSheetDialogFragment(viewEvent.oldPassword, viewEvent.newPassword)
    }

    private fun showPlgPaymentDialog(viewEvent: RecordEditViewEvent.DisplayPlgPaymentDialog) {
        showPlgPaymentDialog(viewEvent.paymentMode, viewEvent.analyticsId, viewEvent.plgDialogType)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // A new uploader is created for every view creation. It reports back through this fragment
        // as its RecordEditFileListener.
        v2RecordFileUploader = RecordFileUploader(this)
        if (detailViewModel.displayType is DetailDisplayType.RecordVersion) {
            updateStatusBarAppearance(requireActivity().window)
        }
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view detaches. Back-stack detach and reattach cycles therefore keep their
            // state.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme(isTablet = DeviceUtils.isActivityTablet(requireActivity())) {
                    RecordScreen()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the status bar change made in onCreateView for record-version previews. The reset
        // follows the current night-mode setting, so it matches the theme at the time the view is
        // destroyed.
        if (detailViewModel.displayType is DetailDisplayType.RecordVersion) {
            WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView.rootView)
                .c(!DisplayUtils.isNightMode(requireContext()))
        }
    }

    override fun onStart() {
        super.onStart()
        updateNavigationIcon()
    }

    /**
     * The view is hidden on pause only while this fragment stays in place: not being removed, the
     * activity not finishing, and launchedAddTwoFactorCodeUi false. onResume makes it visible
     * again.
     */
    override fun onPause() {
        if (!launchedAddTwoFactorCodeUi && !isRemoving) {
            activity?.let { activity ->
                if (!activity.isFinishing) {
                    view?.visibility = View.INVISIBLE
                }
            }
        }
        super.onPause()
    }

    /**
     * The visibility check runs before super.onResume(). The handler is not tied to the view
     * lifecycle, so the delayed task uses view?. If the view is destroyed within the 500 ms, the
     * task does nothing.
     */
    override fun onResume() {
        if (view?.visibility == View.INVISIBLE) {
            Handler(Looper.getMainLooper()).postDelayed({
                view?.visibility = View.VISIBLE
            }, 500)
        }
        super.onResume()
        checkForFileToBeDisplayedFromArguments()
        handleReturnToPasswordChangedFromRecordHistory()
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        setupOptionsMenu(menu)
        super.onPrepareOptionsMenu(menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.saveRecord -> {
                // The keyboard is hidden before saving. Each handled item returns true to consume
                // the click; any other item goes to super.
                hideKeyboard(requireActivity())
                editViewModel.saveRecord()
                return true
            }
            R.id.editRecord -> {
                detailViewModel.startEditing()
                return true
            }
            R.id.action_record_preview -> {
                showRecordVersionInfoDialog()
                return true
            }
            R.id.action_restore_deleted_record -> {
                showUndeleteRecordConfirmation()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes these observers in onDestroyView, so a
        // recreated view does not get duplicate observers. Both lateinit observers must be
        // assigned before this runs, or Kotlin throws UninitializedPropertyAccessException.
        detailViewModel.viewEvents.observe(viewLifecycleOwner, detailViewEventObserver)
        // Observed only so the LiveData stays active.
        detailViewModel.recordLoadedEvents.observe(viewLifecycleOwner) { }

        editViewModel.viewEvents.observe(viewLifecycleOwner, editViewEventObserver)
        // Observed only so the LiveData stays active.
        editViewModel.savedEvents.observe(viewLifecycleOwner) { }
    }

    override fun onFileAddedToRecord(fileId: String) {
        editViewModel.addFileToRecord(fileId)
    }

    override fun onProgressUpdate(progressUpdate: RecordFileUploaderProgressUpdate) {
        // Dialogs and toasts need a started fragment, and requireActivity() throws once it is
        // detached. Updates that arrive earlier or later are dropped, not queued.
        if (!isLifecycleAtLeastStarted()) {
            return
        }
        when (progressUpdate) {
            is RecordFileUploaderProgressUpdate.DialogProgressUpdate -> {
                dialogs.showDialog(
                    requireActivity(),
                    progressUpdate.titleId,
                    progressUpdate.messageId,
                    progressUpdate.buttonId
                )
            }
            is RecordFileUploaderProgressUpdate.FileAddedProgressUpdate -> {
            }
            is RecordFileUploaderProgressUpdate.ToastProgressUpdate -> {
                showBasicToast(progressUpdate.message)
            }
        }
    }

    /**
     * The editing flag and edit data are set up before the menu is invalidated and the navigation
     * icon is refreshed. This way the refresh, which reaches setupOptionsMenu through
     * onPrepareOptionsMenu, runs after edit mode is entered.
     */
    private fun enterEditMode() {
        viewModel.isEditingRecord = true
        editViewModel.startEditing()
        reloadEditData(detailViewModel.record.uid)
        invalidateMenu()
        updateNavigationIcon()
    }

    private fun displayDialog(viewEvent: RecordEditViewEvent.DialogMessage) {
        dialogs.showDialog(requireActivity(), viewEvent.titleRes, viewEvent.message, viewEvent.buttonRes)
    }

    private fun displayEnterpriseFilePlanNotActive(viewEvent: RecordEditViewEvent.DisplayEnterpriseFilePlanNotActive) {
        dialogs.showErrorDialog(requireActivity(), viewEvent.titleRes, viewEvent.messageRes)
    }

    private fun recordPermissionRequestState(viewEvent: RecordEditViewEvent.RecordPermissionRequestState) {
        // A new helper is built for each event, using this fragment's parentFragmentManager.
        val dialogHelper = RecordPermissionStateDialogHelper(requireContext(), parentFragmentManager)
        dialogHelper.handleState(viewEvent.state)
    }

    private fun launchPasswordGenerator(params: PasswordGeneratorParams, triggeringFieldId: String) {
        passwordGeneratorLauncher.launch(params) { result ->
            editViewModel.onPasswordGeneratorResult(result, triggeringFieldId)
        }
    }

    private fun showPasswordChangedBottomSheetDialogFragment(oldPassword: String, newPassword: String) {
        // The sheet is shown only while attached to an activity; otherwise the call does nothing.
        activity?.supportFragmentManager?.let { fragmentManager ->
            val record = editViewModel.record
            val isShared = record.isShared
            val folderType = RecordProxy.getInstance().getFolders(record)
            // Throws NullPointerException if the record being edited has no permission object.
            val isReadOnly = !record.permission!!.canEdit()

            val params = PasswordChangedBottomSheetDialogFragment.PasswordChangedBottomSheetParams(
                oldPassword, newPassword, isShared, folderType, isReadOnly
            )

            PasswordChangedBottomSheetDialogFragment.newInstance(params)
                .show(fragmentManager, PasswordChangedBottomSheetDialogFragment.TAG)
        }
    }

    private fun launchDatePicker(fieldId: RecordUiFieldId, datePickerTitle: String, startingDateMillis: Long?) {
        val startingDate = startingDateMillis ?: MaterialDatePicker.H()

        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(datePickerTitle)
            .setSelection(startingDate)
            .build()
        // MaterialDatePicker reports the selection as UTC milliseconds at the start of the chosen
        // day. That value is passed on unchanged.
        datePicker.addOnPositiveButtonClickListener { selectedDateMillis ->
            editViewModel.updateDateField(fieldId, selectedDateMillis)
        }
        datePicker.show(parentFragmentManager, "date_picker")
    }

    private fun showPlgPaymentDialog(viewEvent: RecordDetailViewEvent.DisplayPlgPaymentDialog) {
        showPlgPaymentDialog(viewEvent.paymentMode, viewEvent.analyticsId, viewEvent.dialogType)
    }

    private fun showPlgPaymentDialog(paymentMode: Int, analyticsId: AppInitiatedPurchase.Id, dialogType: PlgDialogType) {
        // A payment helper is obtained for each call instead of being kept.
        val paymentHelper = PaymentHelperProvider(requireActivity()).getPaymentHelper()
        paymentHelper.showPlgDialog(requireActivity(), paymentMode, analyticsId, dialogType)
    }
}

