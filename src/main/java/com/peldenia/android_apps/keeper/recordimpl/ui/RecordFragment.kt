/*
 * Shows one record in a Compose screen that switches between a read-only detail view and an edit
 * view, and can also preview a deleted record or an older version of a record. The arguments
 * bundle carries one RecordFragmentParams variant. onCreate reads it, and onFragmentParamsSet uses
 * it to pick the menu, the folder, the starting mode, the display type and what each view model
 * loads. The detail and edit view models send one-off events, which the two observers registered
 * in onViewCreated turn into dialogs, activity launches, syncs and mode switches. The
 * activity-scoped RecordViewModel's flag records which mode is active, and every isEditMode check
 * reads it. Saving or discarding an existing record returns to detail mode by reloading both view
 * models from the record uid.
 */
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
import com.peldenia.android_apps.keeper.common.analytics.Analytics
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.files.RecordFileUpsell
import com.peldenia.android_apps.keeper.common.keeperfill.LaunchKeeperFillLifecycleObserver
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordLaunchUrlHelper
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.common.reference.FragmentCreator
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorActivityResult
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorActivityResultContract
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorDisplay
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorParams
import com.peldenia.android_apps.keeper.common.reference.activity.OneTimeShareActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.SharedWithActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.UserSelectedNode
import com.peldenia.android_apps.keeper.common.restrictions.GranularRestrictionDialogHelper
import com.peldenia.android_apps.keeper.common.sharedviewmodel.RecordBreachWatchSharedViewModel
import com.peldenia.android_apps.keeper.common.sharing.PlgSharingDialogHelper
import com.peldenia.android_apps.keeper.common.showFragment
import com.peldenia.android_apps.keeper.common.SyncActivityController
import com.peldenia.android_apps.keeper.common.login.LoginStatus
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
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordDetailScreen
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailMenuItem
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.MiddleAction
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ActionButtonEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClearableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DropdownEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableEndIconEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DeletableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EditableLabelEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FocusableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordDetailFieldClickParams
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ParentEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SuggestionActionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TooltipEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UpdatableValueEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressFragment
import com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardFragment
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordEditFileListener
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploaderProgressUpdate
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui.PaymentCardScannerActivityResultContract
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui.ScanPaymentCardResult
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.GeneratablePasswordEditFieldState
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


/**
 * Implements RecordEditFileListener so that the uploader built in onCreateView with this fragment
 * can report progress updates, each file added to the record and the end of all uploads. The
 * activity result launchers below are fields, so they are registered while the fragment is
 * constructed, which the Activity Result API requires to happen before the fragment is created.
 */
@AndroidEntryPoint
class RecordFragment : Hilt_RecordFragment(),
    RecordEditFileListener {
    /**
     * Activity-scoped, so its flag outlives this fragment's view and is shared with anything else
     * in the activity that obtains the same view model. The flag is the single source of edit
     * versus detail mode: initEditMode sets it from the arguments, enterEditMode sets it true and
     * enterDetailMode sets it false.
     */
    internal val viewModel: RecordViewModel by activityViewModels()

    /**
     * Fragment-scoped. It holds the record shown in detail mode, its folder params and its display
     * type. Its events are handled by detailViewEventObserver once onViewCreated has started
     * observing.
     */
    internal val detailViewModel: RecordDetailViewModel by viewModels()

    /**
     * Fragment-scoped. It holds the editable copy of the record. Its events arrive wrapped, and
     * onViewCreated unwraps them with getContentIfNotHandled so that each one is acted on only
     * once.
     */
    private val editViewModel: RecordEditViewModel by viewModels()

    /**
     * Activity-scoped, so the BreachWatchRecordChanged edit event can set the breach watch flag
     * where other screens in the same activity read it.
     */
    private val sharedBWViewModel: RecordBreachWatchSharedViewModel by activityViewModels()

    /**
     * Injected collection of dialog and toast helpers, used for simple dialogs, error dialogs,
     * storage upsells, the password change confirmation and upload progress dialogs.
     */
    @Inject
    lateinit var dialogs: RecordFragmentDialogs

    /**
     * Set in onCreate after the params are read. Only the email and phone option dialogs use it,
     * and calling them before onCreate would throw because the property is still uninitialised.
     */
    private lateinit var previewHelper: RecordPreviewHelper

    private val recordLaunchUrlHelper = RecordLaunchUrlHelper()

    /**
     * Built at construction with this fragment. Each request method takes a callback that it runs
     * once the storage, photo, video, camera, or camera and audio permission is available.
     */
    private val fileOrPhotoPermissionRequestHelper = FileOrPhotoPermissionRequestHelper(this)

    /**
     * Read from the arguments in onCreate. It is later replaced in two places: by a copy with
     * launchPasswordGeneratorOnStartup cleared once the generator has been handled, and by
     * DetailParams when a new record is saved. Only the second is written back into the arguments.
     */
    private lateinit var recordFragmentParams: RecordFragmentParams

    /**
     * Created in onCreateView. Each v2 upload uses it, and DiscardV2FileChanges cancels its
     * uploads, so neither may happen before the first view is created.
     */
    private lateinit var v2RecordFileUploader: RecordFileUploader

    /**
     * Non-null only when EditParams.onboardingFlow was set. It is cancelled when a new record is
     * discarded and advanced with next() when a new record is saved.
     */
    private var onboardingRecordEvent: AnalyticsEventSession? = null

    /**
     * Set to true just before the enter-key or upload-QR screen is launched, and back to false by
     * their result handlers. While it is true, onPause leaves the view visible. Scanning a QR code
     * does not set it.
     */
    private var launchedAddTwoFactorCodeUi = false

    /**
     * Assigned in onAttach only when the host context implements the listener. While it is null,
     * the restore and undelete paths skip their callbacks.
     */
    private var restoreDeletedRecordListener: RestoreDeletedRecordListener? = null

    /**
     * Created and added to this fragment's lifecycle in onCreate, then handed to
     * RecordLaunchUrlHelper each time a URL is opened.
     */
    private lateinit var launchKeeperFillLifecycleObserver: LaunchKeeperFillLifecycleObserver

    /**
     * Created at construction with this fragment. launchAutofillRecordAssociation starts it and
     * receives its result in a callback.
     */
    private val autofillRecordAssociationLauncher = AutofillRecordAssociationFragmentLauncher(this)

    /**
     * Used only in dual-pane mode to build the shared-with fragment and its tag.
     */
    @Inject
    lateinit var fragmentCreator: FragmentCreator

    /**
     * Formats the last-modified time shown in the record version info dialog.
     */
    @Inject
    lateinit var versioningDateFormatter: VersioningDateFormatter

    /**
     * Handed unchanged to RecordDetailScreen.
     */
    @Inject
    lateinit var vaultDialogs: VaultDialogs

    // Handles the one-off events sent by the detail view model
    private val detailViewEventObserver: (RecordDetailViewEvent?) -> Unit = { event ->
        when (event) {
            // A null event is ignored. Every other branch hands the event's data to one helper or
            // platform call.
            null -> Unit
            is RecordDetailViewEvent.CopyToClipboard -> basicCopyOrShareToTyper(event.value)
            is RecordDetailViewEvent.DisplayEmailFieldOptions -> showEmailDialog(event.email)
            is RecordDetailViewEvent.DisplayPhoneFieldOptions -> showPhoneDialog(event.phone)
            is RecordDetailViewEvent.DisplayCreateNewLegacySharedFolder -> createNewSharedFolder(event.recordUid)
            is RecordDetailViewEvent.DisplayCreateShortcut -> displayCreateShortcut(event)
            is RecordDetailViewEvent.DisplayMoveTo -> displayMoveTo(event)
            is RecordDetailViewEvent.DisplayOneTimeShare -> launchOneTimeShare(event.recordUid)
            is RecordDetailViewEvent.DisplayRecordHistory -> displayRecordHistory(event)
            is RecordDetailViewEvent.DisplayLegacyRecordShare -> launchShareRecord(event.recordUid)
            is RecordDetailViewEvent.DisplayDriveRecordShare -> launchShareRecord(event.recordUid)
            is RecordDetailViewEvent.DisplayLegacySharedFolderPicker -> launchSharedFolderPicker(event.recordUid)
            is RecordDetailViewEvent.DisplaySharePayment -> {
                // Same upgrade dialog that the edit view model's DisplaySharePayment event shows.
                PlgSharingDialogHelper.create(requireActivity()).showUpgradeDialog()
            }
            is RecordDetailViewEvent.DisplayPlgPaymentDialog -> showPlgPaymentDialog(event)
            is RecordDetailViewEvent.RunActivityInternetSyncTask -> runInternetSync(event.syncType, event.isResyncRequired)
            is RecordDetailViewEvent.SnackbarMessage -> showBasicSnackBar(event.message)
            is RecordDetailViewEvent.ToastMessage -> showBasicToast(event.message)
            is RecordDetailViewEvent.DialogMessage -> displayDialog(event)
            is RecordDetailViewEvent.OpenUrl -> openUrl(event)
            is RecordDetailViewEvent.DialogMessageProperties -> DialogUtils.displayMessageDialog(
                baseFragmentActivity,
                event.messageProperties,
            )
            is RecordDetailViewEvent.ExitScreen -> requireActivity().onBackPressed()
            is RecordDetailViewEvent.DisplayLegacySharedFolder -> ActivityUtil.openSharedFolder(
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
                restoreDeletedRecordListener?.recordRestored()
            }
            is RecordDetailViewEvent.DownloadV2RecordFile -> startV2RecordFileDownload(event)
            is RecordDetailViewEvent.RecordFileUpsell -> displayRecordFileUpsell(event)
            is RecordDetailViewEvent.DisplayWifiQrCode -> displayWifiQrCode(event.networkNameTitle, event.qrCodeString)
            is RecordDetailViewEvent.DisplayRecordColor -> {
                // FragmentResultListener with RecordColorFragment
                val fragmentTransactionKey = RecordColorFragment.TAG
                // Looks in the activity's fragment manager so that a RecordColorFragment already
                // shown under this tag is reused and not stacked a second time.
                val fm = requireActivity().supportFragmentManager
                // A new RecordColorFragment is built from the current detail record only when no
                // fragment carries the tag.
                val foundFragment: Fragment = fm.findFragmentByTag(fragmentTransactionKey)
                    ?: RecordColorFragment.newInstance(
                        detailViewModel.record,
                    )

                // Registered with this fragment as the lifecycle owner, so the listener is dropped
                // when this fragment is destroyed. Registering the same request key again replaces
                // the earlier listener, so repeated color events leave only one listener active.
                parentFragmentManager.setFragmentResultListener(
                    "record_color_requestkey",
                    this,
                ) { key, bundle ->
                    when (key) {
                        "record_color_requestkey" -> {
                            // A result bundle that lacks the key leaves the color unchanged.
                            val color = bundle.getString("record_color_result")
                            // The color string is passed to the view model as received, with no
                            // check on its format.
                            color?.let { detailViewModel.updateRecordColor(it) }
                        }
                    }
                }

                // Shown under the same tag that the lookup above uses, so a second color event
                // finds this instance.
                baseFragmentActivity.showFragment(
                    foundFragment,
                    fragmentTransactionKey,
                )
            }
            // An object case, matched by equality and not with is. The logout must happen before
            // the activities are finished.
            RecordDetailViewEvent.PreDeleteInvalidSession -> {
                LoginStatus.INSTANCE.logout()
                Utils.finishAllWithoutExiting(requireActivity())
            }
            is RecordDetailViewEvent.LaunchRecordScreen -> {
                // Opens a record from the given params. In single-pane mode this finishes the
                // current activity. See launchRecordScreen.
                launchRecordScreen(event.params)
            }
            is RecordDetailViewEvent.AutofillRecordAssociation -> {
                // Requires the event's record to have a non-null recordUid. See
                // launchAutofillRecordAssociation.
                launchAutofillRecordAssociation(event)
            }
        }
    }

    /**
     * Only a SelectedFolder result moves the record. A cancel or any other result type is dropped.
     * The move also needs the detail view model to know the current folder.
     */
    private var moveFolderResultLauncher =
        registerForActivityResult(FolderSelectorActivityResultContract()) { result ->
            (result as? FolderSelectorActivityResult.SelectedFolder)?.let { moveTo(it.folderParams) }
        }

    /**
     * On success the record is linked into the selected folder.
     */
    private var createShortcutResultLauncher =
        registerForActivityResult(FolderSelectorActivityResultContract()) { result ->
            (result as? FolderSelectorActivityResult.SelectedFolder)?.let { shortCutTo(it.folderParams) }
        }

    /**
     * Receives the save-or-discard prompt's buttons through a main-looper handler. Only the
     * positive and negative buttons are handled. Both hide the keyboard before the view model
     * acts, so it is not left open over the next screen.
     */
    private val saveOrDiscardChangesReceiver = KeeperDialogEventReceiver(
        Handler(Looper.getMainLooper()),
        object : SimpleDialogEventReceiver() {
            override fun onPositiveButtonClick() {
                hideKeyboard(requireActivity())
                editViewModel.save()
            }

            override fun onNegativeButtonClick() {
                hideKeyboard(requireActivity())
                editViewModel.discardChanges()
            }
        }
    )

    /**
     * The generated result comes back through the callback given in launchPasswordGenerator,
     * together with the id of the field that asked for it.
     */
    private val passwordGeneratorLauncher = PasswordGeneratorFragmentLauncher(this)

    /**
     * All three outcomes go to the same view-model method. The when only lists which result types
     * are expected.
     */
    private val scanPaymentCardResultLauncher =
        registerForActivityResult(PaymentCardScannerActivityResultContract()) { result ->
            when (result) {
                is ScanPaymentCardResult.Success -> editViewModel.onScanPaymentCardResult(result)
                ScanPaymentCardResult.Canceled,
                ScanPaymentCardResult.NoResultFound -> editViewModel.onScanPaymentCardResult(result)
            }
        }

    /**
     * Manual key entry, QR scanning and QR upload all hand their result to the edit view model's
     * add-2FA handler, which ignores failures and cancels. A null result is dropped.
     */
    private val enterOtpSecretKeyLauncher =
        registerForActivityResult(EnterOtpSecretKeyActivityResultContract()) { result ->
            result?.let { handleEnterOtpSecretKeyResult(it) }
        }

    /**
     * This launcher neither sets nor clears launchedAddTwoFactorCodeUi, unlike the enter-key and
     * upload launchers, so onPause may hide the view while the scanner is open.
     */
    private val scanTotpQrCodeResultLauncher =
        registerForActivityResult(ScanQrCodeActivityResultContract()) { result ->
            result?.let { editViewModel.onAddTwoFactorCodeResult(it) }
        }

    /**
     * Goes through onUploadTotpQrCodeResult so that launchedAddTwoFactorCodeUi is cleared before
     * the result is handled.
     */
    private val uploadTotpQrCodeResultLauncher =
        registerForActivityResult(UploadQrCodeActivityResultContract()) { result ->
            result?.let { onUploadTotpQrCodeResult(it) }
        }

    /**
     * Passed to each RecordFileDownloader started in startV2RecordFileDownload. It forwards
     * results only while the fragment is started.
     */
    private val v2RecordFileDownloadListener = object : RecordFileListener {
        override fun onDownloadResult(
            responseStatus: FileDownloadResponseStatus,
            file: Uri?,
            fileId: String,
            recordUid: String,
            fileName: String
        ) {
            // Ignore results that arrive while the fragment is not at least started
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
            // The status, the file Uri (which may be null), the file id, the record uid and the
            // file name are all forwarded unchanged.
            detailViewModel.onV2RecordFileDownloadComplete(responseStatus, file, fileId, recordUid, fileName)
        }
    }

    /**
     * Photo and video captures both come back here and go to onTakePhotoResult.
     */
    private var takePhotoLauncher =
        registerForActivityResult(StartActivityForResult()) { result -> onTakePhotoResult(result) }

    /**
     * Only an OK result carrying request code 2048, 1024 or 512 starts an upload. A cancelled or
     * failed result, or any other code, hands whatever intent came back to deleteCameraFile. A
     * null result is dropped.
     */
    private val promptForFileLauncher = registerForActivityResult(PromptForFileContract()) { result ->
        if (result == null) return@registerForActivityResult

        // May be null. Both startFileUpload and deleteCameraFile receive the nullable intent.
        val intent = result.intent
        // The code that promptForFile sent with the request. It always sends 2048, so an OK result
        // from that prompt always passes the check below.
        val requestCode = result.requestCode
        // 2048, 1024 and 512 are the request codes of the attachment prompts
        if (Activity.RESULT_OK == result.resultCode
            && (
                2048 == requestCode ||
                    1024 == requestCode ||
                    512 == requestCode
                )
        ) {
            // Trace: the user picks a file after promptForFile(FILE), so the result is RESULT_OK
            // with 2048, and this call chooses between the typed and v2 upload paths.
            startFileUpload(intent, requestCode)
        } else {
            // Reached on cancel or failure. The possibly null intent is still handed over so the
            // view model can remove a camera file it refers to.
            editViewModel.deleteCameraFile(intent)
        }
    }

    /**
     * Factory methods that build a RecordFragment whose arguments carry exactly one
     * RecordFragmentParams variant under "record_fragment_params", which onCreate requires.
     */
    companion object {



        /**
         * The simple class name, "RecordFragment".
         */
        @JvmField
        val TAG: String = RecordFragment::class.java.simpleName



        /**
         * Same text as the literal keys used in onCreate, the factories and
         * removeNewRecordViewState. The constant and the literals must stay identical, or the
         * params will not be found.
         */
        private const val RECORD_FRAGMENT_PARAMS = "record_fragment_params"



        /**
         * Same value as the tag that launchDatePicker passes when it shows the picker.
         */
        private const val DATE_PICKER_TAG = "date_picker"



        /**
         * Key under which the password changed sheet's new password is stored in the arguments
         * until onResume shows it.
         */
        private const val NEW_PASSWORD = "new_password"



        /**
         * Key for the old password. It is paired with NEW_PASSWORD, and the sheet is shown only
         * when both keys are present.
         */
        private const val OLD_PASSWORD = "old_password"



        /**
         * Stored next to the params by createDetailArguments. Unlike the copy inside DetailParams,
         * this one is removed after it is first used.
         */
        private const val FILE_RECORD_UID_EXTRA = "file_record_uid_extra"





        /**
         * Same bundle as newInstanceForExistingRecord, for callers that build the fragment
         * themselves.
         */
        @JvmStatic
        fun createArgumentsForExistingRecord(
            recordUid: String,
            folderParams: FolderParams?,
            fileRecordUid: String?,
        ): Bundle = createDetailArguments(recordUid, folderParams, fileRecordUid)




        /**
         * Arguments are passed by position: isAdvancedEditFlagEnabled fills
         * showUploadFileOnStartup, isFromPasswordApp fills onboardingFlow, and
         * isNavigatingBackFromPasswordBreachSuggest fills v2Record.
         */
        @JvmStatic
        fun createArgumentsForNewRecord(
            recordUid: String?,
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



        /**
         * The folder type is never null here, so the only case that yields no folder is a non-root
         * type with an empty uid.
         */
        @JvmStatic
        fun newInstanceForExistingRecord(
            recordUid: String,
            folderUid: String,
            folderType: VaultFolderType
        ) = newInstanceForRecordInFolder(recordUid, folderUid, folderType)



        /**
         * Every flag defaults to false, and a null uidToDuplicate is passed through unchanged to
         * loadForNewRecord.
         */
        @Suppress("LongParameterList")
        @JvmStatic
        fun newInstanceForNewRecord(
            uidToDuplicate: String?,
            params: FolderParams?,
            showUploadFileOnStartup: Boolean = false,
            launchPasswordGeneratorOnStartup: Boolean = false,
            onboardingFlow: Boolean = false,
            newV2Record: Boolean = false
        ): RecordFragment = newInstanceForDuplicate(
            uidToDuplicate = uidToDuplicate,
            saveToFolder = params,
            showUploadFileOnStartup = showUploadFileOnStartup,
            launchPasswordGeneratorOnStartup = launchPasswordGeneratorOnStartup,
            onboardingFlow = onboardingFlow,
            v2Record = newV2Record
        )


        /**
         * The file uid is stored twice: inside DetailParams and as the separate
         * FILE_RECORD_UID_EXTRA string.
         */
        @JvmStatic
        fun newInstanceForExistingRecord(recordUid: String, folderParams: FolderParams?, fileRecordUid: String? = null): RecordFragment {
            return RecordFragment().apply {
                arguments = createDetailArguments(recordUid, folderParams, fileRecordUid)
            }
        }


        /**
         * The folder comes from createFolder, so a null folderType gives a record without folder
         * params.
         */
        @JvmStatic
        fun newInstanceForRecordInFolder(recordUid: String, folderUid: String?, folderType: VaultFolderType?): RecordFragment {
            return newInstanceForExistingRecord(recordUid, createFolder(folderUid, folderType))
        }


        /**
         * Stores PreviewVersionParams. No file uid extra is added, so a version preview never
         * opens a file on resume.
         */
        @JvmStatic
        fun newInstanceForRecordVersion(previousRecordVersion: Record, currentRecord: Record, recordVersionNumber: String,
                                        isCurrentRecordVersion: Boolean, recordActivity: String,
                                        folderUid: String?, folderType: VaultFolderType?): RecordFragment {
            val folder = createFolder(folderUid, folderType)
            // The folder may be null here. initFolder then leaves the detail view model without a
            // folder, and moveTo does nothing.
            val params = RecordFragmentParams.PreviewVersionParams(
                folder,
                previousRecordVersion,
                currentRecord,
                recordVersionNumber,
                isCurrentRecordVersion,
                recordActivity,
            )
            val bundle = Bundle()
            bundle.putParcelable("record_fragment_params", params)
            return RecordFragment().apply {
                arguments = bundle
            }
        }


        /**
         * A deleted-record preview carries no folder and no rotation data. initFolder sets null
         * folder params for it.
         */
        @JvmStatic
        fun newInstanceForPreviewDeletedRecord(deletedRecord: Record, deletedTime: Long): RecordFragment {
            val params = RecordFragmentParams.PreviewDeletedParams(
                deletedRecord,
                deletedTime,
                rotationData = null,
            )
            val bundle = Bundle()
            bundle.putParcelable("record_fragment_params", params)
            return RecordFragment().apply {
                arguments = bundle
            }
        }


        /**
         * Wraps createEditArguments, and the parameters keep the same order.
         */
        @JvmStatic
        fun newInstanceForDuplicate(uidToDuplicate: String?, saveToFolder: FolderParams?, showUploadFileOnStartup: Boolean,
                                    launchPasswordGeneratorOnStartup: Boolean, onboardingFlow: Boolean, v2Record: Boolean): RecordFragment {
            val bundle = createEditArguments(uidToDuplicate, saveToFolder, showUploadFileOnStartup, launchPasswordGeneratorOnStartup, onboardingFlow, v2Record)
            return RecordFragment().apply {
                arguments = bundle
            }
        }


        /**
         * EditParams without an explicit initialViewState. Whether this starts in NewMode depends
         * on that class's default.
         */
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


        fun createDetailArguments(recordUid: String, folderParams: FolderParams?, fileRecordUid: String?): Bundle {
            val params = RecordFragmentParams.DetailParams(
                recordUid,
                fileRecordUid,
                folderParams
            )
            val bundle = Bundle()
            bundle.putParcelable("record_fragment_params", params)
            bundle.putString(FILE_RECORD_UID_EXTRA, fileRecordUid)
            return bundle
        }


        /**
         * No folder is created when folderType is null, even if folderUid is set, nor for a
         * non-root folder without a uid. A shared subfolder and a drive folder are known here
         * only by their own uid, so that uid also stands for the shared folder, and a drive
         * folder counts as not shared.
         */
        private fun createFolder(folderUid: String?, folderType: VaultFolderType?): FolderParams? = when (folderType) {
            // With no type there is no folder, whatever folderUid holds.
            null -> null
            // The root is chosen by type alone, and any folderUid given is ignored.
            VaultFolderType.RootFolder -> FolderParams.RootFolderParams
            else -> folderUid?.let {
                when (folderType) {
                    VaultFolderType.UserFolder -> FolderParams.UserFolderParams(it)
                    VaultFolderType.SharedFolder -> FolderParams.SharedFolderParams(it)
                    VaultFolderType.SharedFolderFolder -> FolderParams.SharedFolderFolderParams(it, it)
                    else -> FolderParams.DriveFolderParams(it, false)
                }
            }
        }
    }

    /**
     * Reads the detail screen state on each composition and wires the screen's callbacks to the
     * detail view model.
     */
    @Composable
    fun DetailScreen() {
        // Until the detail state is available only an empty box is shown
        val state = detailViewModel.getScreenState() ?: run {
            Box(Modifier) {}
            // Leaving here keeps RecordDetailScreen from ever being called with a null state.
            return
        }
        // Arguments are positional, so their order must match the RecordDetailScreen parameter
        // list exactly. Callbacks that the detail view model has no handler for do nothing.
        RecordDetailScreen(
            state,
            vaultDialogs,
            { _ -> },
            { _ -> },
            {},
            { field -> onDetailFieldClick(field, longClick = true) },
            { _ -> },
            { _ -> },
            { _ -> },
            { field -> onDetailFieldClick(field, longClick = false) },
            { requireActivity().onBackPressed() },
            {},
            {},
            {},
            {},
            {},
            {},
            { detailViewModel.setFavorite(!detailViewModel.record.isFavorite) },
            { action ->
                (action as? RecordDetailMenuItem)?.let { detailViewModel.onMenuItemClick(it) }
                (action as? MiddleAction)?.let { detailViewModel.onMiddleActionClick(it) }
            },
            {},
            { field -> onDetailFieldClick(field, longClick = true) },
            { _, _ -> },
            {},
            { _ -> },
            {},
            detailViewModel::handleMaskIconClick,
            detailViewModel::handleEndIconClick,
        )
    }

    /**
     * Both short and long clicks on detail fields arrive here. Values that are not a
     * ClickableDetailFieldState are dropped, so a click on a non-clickable field does nothing.
     */
    private fun onDetailFieldClick(field: Any?, longClick: Boolean) {
        (field as? ClickableDetailFieldState)?.let {
            // Example: a long press on a clickable field produces
            // RecordDetailFieldClickParams(field, true), and the view model decides what that
            // press does.
            detailViewModel.handleFieldClick(RecordDetailFieldClickParams(it, longClick))
        }
    }

    /**
     * The edit screen names fields by id; the view model takes the field states, which are looked
     * up among the screen's fields and their nested fields (a card's number, expiry and security
     * code, a filled two-factor code). An id with no matching state of the needed kind is ignored.
     */
    private inline fun <reified T : RecordEditFieldState> editField(id: RecordUiFieldId): T? =
        editViewModel.getScreenState()?.fieldStates?.let(::withNested)?.firstOrNull { it.id == id } as? T

    /**
     * Depth first, with each parent before its own children, and recursive, so any depth of
     * nesting is covered. Example: [A with children B and C, D] yields A, B, C, D. Because
     * editField takes the first match, a parent wins over a child that has the same id.
     */
    private fun withNested(fields: List<RecordEditFieldState>): Sequence<RecordEditFieldState> =
        fields.asSequence().flatMap { sequenceOf(it) + ((it as? ParentEditFieldState)?.children?.let(::withNested) ?: emptySequence()) }

    /**
     * Wires the edit screen's named callbacks to the edit view model. Each id-based callback
     * resolves the field state through editField, and an id that resolves to the wrong kind of
     * state does nothing.
     */
    @Composable
    internal fun EditScreen() {
        val screenState = editViewModel.screenState.value
        // Until the view model has a screen state, only an empty centered Box is drawn.
        if (screenState == null) {
            Box(contentAlignment = Alignment.Center) {
                // Nothing to show until the edit state is available
            }
            // Leaving here keeps RecordEditScreen from ever receiving a null state.
            return
        }

        // Resolves the lazily created view model once, so the lambdas below capture the instance
        // itself.
        val editViewModel = editViewModel
        // onFocusChanged always reports true and onFocusLost always reports false to the same
        // handler. onCopy, onMoveUp and onMoveDown ignore their ids.
        RecordEditScreen(
            screenState,
            onDismissErrorDialog = editViewModel::onDialogDismissed,
            onDismissInformationTypeDialog = editViewModel::onDialogDismissed,
            onDismissLabelDialog = editViewModel::onDialogDismissed,
            onLabelDialogConfirmed = editViewModel::onFieldLabelChanged,
            onLabelChanged = editViewModel::onFieldLabelChanged,
            onValueChanged = { id, value ->
                editField<UpdatableValueEditFieldState>(id)?.let { editViewModel.onFieldValueChanged(it, value) }
            },
            onSuggestionSelected = { id, suggestion ->
                editField<SuggestionActionEditFieldState>(id)?.let { editViewModel.onSuggestionSelected(it, suggestion) }
            },
            onEntryParamSelected = { id -> editField<ClickableEditFieldState>(id)?.let(editViewModel::onClickableFieldClicked) },
            onFocusChanged = { id -> editField<FocusableEditFieldState>(id)?.let { editViewModel.onFieldFocusChanged(it, true) } },
            onMaskedFieldClick = { id -> editField<MaskableEditFieldState>(id)?.let(editViewModel::onMaskIconClick) },
            onActionButtonClick = { id -> editField<ActionButtonEditFieldState>(id)?.let(editViewModel::onActionButtonClicked) },
            onActionClick = { id -> editField<ClickableEndIconEditFieldState>(id)?.let(editViewModel::onEndIconClicked) },
            onCopy = { _ -> },
            onRemove = { id -> editField<DeletableEditFieldState>(id)?.let(editViewModel::onFieldDeleted) },
            onMoveUp = { _ -> },
            onMoveDown = { _ -> },
            onShowTooltip = { id -> editField<TooltipEditFieldState>(id)?.let(editViewModel::onTooltipDismissed) },
            onRename = editViewModel::onFieldLabelChanged,
            onAddCustomFieldClick = editViewModel::showCustomFieldPicker,
            onScrollToIndexCompleted = editViewModel::clearDialog,
            onTooltipClosed = editViewModel::resetScreenState,
            onEditField = { id -> editField<EditableLabelEditFieldState>(id)?.let(editViewModel::onLabelEdited) },
            onPermissionsModelUpdate = editViewModel::onToggleRecordChecked,
            onPermissionModelCanceled = editViewModel::onDialogDismissed,
            onDropdownItemSelected = { id, itemId ->
                editField<DropdownEditFieldState>(id)?.let { editViewModel.onDropdownItemSelected(it, itemId) }
            },
            onClearClicked = { id -> editField<ClearableEditFieldState>(id)?.let(editViewModel::clearField) },
            onGeneratePasswordClicked = { id ->
                editField<GeneratablePasswordEditFieldState>(id)?.let(editViewModel::onGeneratePassword)
            },
            onFocusLost = { id -> editField<FocusableEditFieldState>(id)?.let { editViewModel.onFieldFocusChanged(it, false) } },
        )
    }

    /**
     * Creates a ScreenContent for this fragment on each composition and invokes it.
     */
    @Composable
    private fun RecordScreen() {
        ScreenContent(this).invoke()
    }

    /**
     * Each intent type asks for its own permission first. Only the grant callback asks the edit
     * view model for the upload, and it passes the same type, so a type and its permission always
     * travel together.
     */
    private fun addFileOrPhoto(intentType: DetailLogic.IntentType) {
        // A single Runnable is shared by all five branches, because only the permission request
        // differs between them.
        val onPermissionGranted = Runnable { editViewModel.requestFileUpload(intentType) }
        when (intentType) {
            DetailLogic.IntentType.FILE -> {
                fileOrPhotoPermissionRequestHelper.requestStorageAccess(onPermissionGranted)
            }

            DetailLogic.IntentType.PHOTO -> {
                fileOrPhotoPermissionRequestHelper.requestPhotoAccess(onPermissionGranted)
            }

            DetailLogic.IntentType.VIDEO -> {
                fileOrPhotoPermissionRequestHelper.requestVideoAccess(onPermissionGranted)
            }

            DetailLogic.IntentType.TAKE_PHOTO -> {
                fileOrPhotoPermissionRequestHelper.requestCameraAccess(onPermissionGranted)
            }

            DetailLogic.IntentType.TAKE_VIDEO -> {
                fileOrPhotoPermissionRequestHelper.requestCameraAudioAccess(onPermissionGranted)
            }
        }
    }

    /**
     * Copying is done by showStringCopiedMessage, which CopyOrShareToTyperHelper runs when it
     * copies instead of offering typer options.
     */
    private fun basicCopyOrShareToTyper(value: String) {
        copyOrShareToTyper(value) { showStringCopiedMessage(value) }
    }

    /**
     * Five entries in a fixed order: attach file, add photo, add video, take photo and take video.
     * Each one calls addFileOrPhoto with its own type.
     */
    private fun buildAddFilesItems(): List<SimpleBottomSheetItem> {
        return buildList {
            add(
                SimpleBottomSheetItem(R.string.newsite_landing_attach, R.drawable.ic_add_files) { addFileOrPhoto(DetailLogic.IntentType.FILE) }
            )
            add(
                SimpleBottomSheetItem(R.string.AddPhoto, R.drawable.ic_baseline_image) { addFileOrPhoto(DetailLogic.IntentType.PHOTO) }
            )
            add(
                SimpleBottomSheetItem(R.string.add_video, R.drawable.ic_movie_black_24dp) { addFileOrPhoto(DetailLogic.IntentType.VIDEO) }
            )
            add(
                SimpleBottomSheetItem(R.string.files_take_photo_option, R.drawable.ic_baseline_photo_camera) { addFileOrPhoto(DetailLogic.IntentType.TAKE_PHOTO) }
            )
            add(
                SimpleBottomSheetItem(R.string.files_take_video_option, R.drawable.baseline_videocam_black_24dp) { addFileOrPhoto(DetailLogic.IntentType.TAKE_VIDEO) }
            )
        }
    }

    /**
     * A file is marked deleted only from the storage access callback. Typed files are identified
     * by fileRecordUid, v2 files by fileId.
     */
    private fun checkFilePermissionBeforeDelete(viewEvent: RecordEditViewEvent.CheckFilePermissionBeforeDelete) {
        fileOrPhotoPermissionRequestHelper.requestStorageAccess {
            when (viewEvent) {
                is RecordEditViewEvent.CheckFilePermissionBeforeDelete.TypedRecordFile -> {
                    editViewModel.markV3FileDeleted(viewEvent.fileRecordUid)
                }

                is RecordEditViewEvent.CheckFilePermissionBeforeDelete.V2RecordFile -> {
                    editViewModel.markV2FileDeleted(viewEvent.fileId)
                }
            }
        }
    }

    /**
     * Called on every onResume. The key is removed before the view model is told, so the same file
     * is not opened again on the next resume. A blank or absent value is ignored and left in
     * place.
     */
    private fun checkForFileToBeDisplayedFromArguments() {
        val fileRecordUid = arguments?.getString("file_record_uid_extra")
        if (!fileRecordUid.isNullOrBlank()) {
            arguments?.remove("file_record_uid_extra")
            detailViewModel.setFileRecordUid(fileRecordUid)
        }
    }

    /**
     * Called when the edit UI reports it has loaded. The flag is cleared before the screen state
     * is checked, so if there is no state yet, or no field can generate a password, the generator
     * is never launched for this fragment.
     */
    private fun checkForLaunchPasswordGeneratorFromArguments() {
        val params = recordFragmentParams as? RecordFragmentParams.EditParams
        if (params == null || !params.launchPasswordGeneratorOnStartup) return

        // Clear the flag so the generator is launched only once
        recordFragmentParams = params.copy(launchPasswordGeneratorOnStartup = false)
        editViewModel.getScreenState()?.fieldStates
            ?.filterIsInstance<GeneratablePasswordEditFieldState>()?.firstOrNull()
            ?.let { editViewModel.onGeneratePassword(it) }
    }

    /**
     * Builds a new helper on each call, bound to the current context and parent fragment manager.
     * The typer checks and typing are delegated to the detail view model.
     */
    private fun copyOrShareToTyper(textToCopy: String, copyText: () -> Unit) {
        val copyOrShare = CopyOrShareToTyperHelper(
            requireContext(),
            parentFragmentManager,
            detailViewModel::isTyperAvailable,
            detailViewModel::typePassword,
        )
        copyOrShare.copyOrShowTyperOptions(textToCopy, copyText)
    }

    /**
     * The new address comes back as a fragment result under "create_address_request", which
     * setupListeners forwards to the edit view model.
     */
    private fun createNewAddress(params: CreateAddressFragment.Companion.CreateAddressParams) {
        val createAddressFragment = CreateAddressFragment.newInstance(params)

        baseFragmentActivity.showFragment(createAddressFragment, CreateAddressFragment.TAG)
    }

    /**
     * The new card comes back under "create_payment_card_request", which setupListeners forwards
     * to the edit view model.
     */
    private fun createNewPaymentCard(params: CreatePaymentCardFragment.Companion.CreatePaymentCardParams) {
        val newPaymentCardFragment = CreatePaymentCardFragment.newInstance(params)

        baseFragmentActivity.showFragment(newPaymentCardFragment, CreatePaymentCardFragment.TAG)
    }

    /**
     * The input dialog starts with empty text. Whatever string it reports is used as the new
     * shared folder's name for this record.
     */
    private fun createNewSharedFolder(recordUid: String) {
        val hintText = getString(R.string.sf_shared_folder_name)
        val positiveText = getString(R.string.Save)
        val negativeText = getString(R.string.Cancel)

        InputDialogFragment.newInstance("", hintText, positiveText, negativeText).apply {
            listener = object : InputDialogFragment.Listener {
                override fun onInputCompleted(input: String) {
                    detailViewModel.addRecordToNewLegacySharedFolder(recordUid, input)
                }
            }
        }.show(parentFragmentManager, InputDialogFragment.TAG)
    }

    /**
     * Re-running the menu preparation recomputes whether editRecord is visible, which depends on
     * the loaded record's canEdit.
     */
    private fun detailUiLoaded() {
        invalidateMenu()
    }

    /**
     * The generator is requested only after the user confirms. Dismissing the prompt leaves the
     * password untouched.
     */
    private fun displayConfirmPasswordChangeMessage(viewEvent: RecordEditViewEvent.DisplayConfirmPasswordChangeMessage) {
        dialogs.promptToConfirmPasswordChange(parentFragmentManager) {
            editViewModel.onGeneratePasswordRequested(viewEvent.triggeringFieldId, viewEvent.passwordGeneratorParams)
        }
    }

    /**
     * Unpacks the event for launchCreateShortcut, whose result goes to shortCutTo.
     */
    private fun displayCreateShortcut(viewEvent: RecordDetailViewEvent.DisplayCreateShortcut) {
        launchCreateShortcut(viewEvent.folderUid, viewEvent.isInSharedDirectory, viewEvent.recordReference, viewEvent.isDriveRecord)
    }

    /**
     * One list row per custom field type, each with that type's own label and icon. Tapping a row
     * adds that field to the record.
     */
    private fun displayCustomFieldBottomSheet(customFieldTypes: List<RecordTypes.UserStandardCustomField>) {
        val items = customFieldTypes.map { field ->
            SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(field.label, field.icon) {
                editViewModel.addCustomField(field)
            }
        }
        SimpleBottomSheetDialogFragment()
            .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
            .setTitle(getString(R.string.custom_field))
            .addItems(items)
            .show(parentFragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }

    /**
     * Detail-view variant that takes text. The edit-view overload takes resource ids.
     */
    private fun displayDialog(viewEvent: RecordDetailViewEvent.DialogMessage) {
        dialogs.showSimpleDialog(
            viewEvent.title,
            viewEvent.message,
            viewEvent.positiveButton,
            requireActivity(),
        )
    }

    private fun displayEnterpriseFilePlanNotActive(viewEvent: RecordDetailViewEvent.DisplayEnterpriseFilePlanNotActive) {
        dialogs.showErrorDialog(requireActivity(), viewEvent.title, viewEvent.message)
    }

    /**
     * The first callback is the one shown with the admin-specific branch. The second callback, and
     * both branches of the first, open the file prompt only when the event carries an intent type;
     * with none, nothing further opens. The observer marks the save as requested before this is
     * called.
     */
    private fun displayEnterpriseStorageAlmostFull(viewEvent: RecordEditViewEvent.DisplayEnterpriseStorageAlmostFull) {
        dialogs.displayEnterpriseStorageAlmostFull(requireActivity(), viewEvent.isAdmin, {
            // A non-admin requests more storage first; the file prompt follows either way
            if (viewEvent.isAdmin) {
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
        // For an admin the callback does nothing more than close the dialog. Only a non-admin
        // requests more storage.
        dialogs.displayEnterpriseStorageFull(requireActivity(), viewEvent.isAdmin) {
            if (!viewEvent.isAdmin) {
                requestFileStorage()
            }
        }
    }

    /**
     * Returns quietly if the fragment is detached. Only the first dialog is shown here, and
     * SeriesOfDialogs drives the rest.
     */
    private fun displaySeriesOfDialogs(viewEvent: RecordEditViewEvent.SeriesOfDialogsToDisplay) {
        val mainActivity = activity ?: return
        SeriesOfDialogs(mainActivity, AndroidResourceProvider(requireContext()), viewEvent).showNextDialog()
    }

    /**
     * The upsell is configured from the server's result code alone.
     */
    private fun displayServerStorageError(viewEvent: RecordEditViewEvent.DisplayServerStorageError) {
        RecordFileUpsell.newInstance(requireActivity()).setupAndShowUpsell(viewEvent.resultCode)
    }

    /**
     * Marks the save as requested before the upsell, as the two enterprise storage events do in
     * the observer.
     */
    private fun displayStoragePaymentRequiredForFileUpload(viewEvent: RecordEditViewEvent.DisplayStoragePaymentRequiredForFileUpload) {
        editViewModel.setSaveRequested(true)
        dialogs.showFileUpsell(
            requireActivity(),
            viewEvent.paymentMode,
            viewEvent.purchaseId,
            RecordFileUpsell.UploadOrDownload.Upload
        )
    }

    /**
     * The download path does not mark a save as requested.
     */
    private fun displayStoragePaymentRequiredForFileDownload(viewEvent: RecordDetailViewEvent.DisplayStoragePaymentRequiredForFileDownload) {
        dialogs.showFileUpsell(
            requireActivity(),
            viewEvent.paymentMode,
            viewEvent.purchaseId,
            RecordFileUpsell.UploadOrDownload.Download
        )
    }

    /**
     * Receives only events that have not been handled yet. Each branch forwards to one helper or
     * view-model call.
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
                    // Requires the uploader created in onCreateView.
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
                    // The save is marked requested before the dialog appears, for both the
                    // almost-full and full cases.
                    editViewModel.setSaveRequested(true)
                    displayEnterpriseStorageAlmostFull(event)
                }
                is RecordEditViewEvent.DisplayEnterpriseStorageFull -> {
                    editViewModel.setSaveRequested(true)
                    displayEnterpriseStorageFull(event)
                }
                is RecordEditViewEvent.DisplayPasswordGenerator -> {
                    launchPasswordGenerator(event)
                }
                is RecordEditViewEvent.RecordPermissionRequestState -> {
                    recordPermissionRequestState(event)
                }
                is RecordEditViewEvent.DisplayRecordFileCameraOrExistingDialog -> {
                    // The dialog helper receives this fragment, and the actions behind its choices
                    // are set up there.
                    dialogs.showCameraOrExistingDialog(this)
                }
                is RecordEditViewEvent.DisplaySaveOnboardingTooltip -> {
                    showSaveOnboardingTooltip(event.tooltip)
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
                    // Only ever sets the shared breach watch flag to true.
                    sharedBWViewModel.setBreachWatchEnabled(true)
                }
                is RecordEditViewEvent.CreateNewAddress -> {
                    createNewAddress(event.params)
                }
                is RecordEditViewEvent.CreateNewPaymentCard -> {
                    createNewPaymentCard(event.params)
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
                    // Unlike the detail toast, this keeps the length chosen by the event.
                    showBasicToast(event.message, event.length)
                }
            }
        }
    }

    /**
     * Unpacks the event for launchMoveFolder, whose result goes to moveTo.
     */
    private fun displayMoveTo(viewEvent: RecordDetailViewEvent.DisplayMoveTo) {
        launchMoveFolder(viewEvent.folderUid, viewEvent.isInSharedDirectory, viewEvent.recordReference, viewEvent.isDriveRecord)
    }

    private fun displayRecordFileUpsell(viewEvent: RecordDetailViewEvent.RecordFileUpsell) {
        // The upsell is configured from the event's result code alone, as for the edit view's
        // server storage error.
        val recordFileUpsell = RecordFileUpsell.newInstance(requireActivity())
        recordFileUpsell.setupAndShowUpsell(viewEvent.resultCode)
    }

    /**
     * Opens the version history for the record and folder carried by the event.
     */
    private fun displayRecordHistory(viewEvent: RecordDetailViewEvent.DisplayRecordHistory) {
        handleRecordHistory(viewEvent.record, viewEvent.currentFolder)
    }

    /**
     * The edit UI finishing its load is the point at which a startup password generator request
     * can find its field.
     */
    private fun editUiLoaded() {
        checkForLaunchPasswordGeneratorFromArguments()
    }

    /**
     * Shows the QR code full screen, titled with the network name.
     */
    private fun displayWifiQrCode(recordTitle: String, qrCodeString: String) {
        val fragment = WifiQrCodeFragment.newInstance(recordTitle, qrCodeString)
        baseFragmentActivity.showFragment(fragment, WifiQrCodeFragment.TAG)
    }

    /**
     * The flag is cleared first so that the menu and navigation icon refresh in read mode. Both
     * view models reload from the editable record's uid. A record without a uid still switches
     * mode, but nothing is reloaded.
     */
    private fun enterDetailMode() {
        viewModel.flag = false
        editViewModel.getEditableRecord().uid?.let { reloadDetailData(it) }
        invalidateMenu()
        updateNavigationIcon()
    }

    /**
     * When re-authentication is required, edit mode is entered only from the authentication
     * callback. Without it, edit mode is entered at once.
     */
    private fun enterEditMode(viewEvent: RecordDetailViewEvent.EnterEditMode) {
        if (viewEvent.reAuthRequired) {
            val mpadsi = GetMasterPasswordAuthenticationSequenceProvider(requireContext()).getMasterPasswordAuthenticationSequence()
            mpadsi.requestAuthenticationWithLambda(requireActivity()) { enterEditMode() }
        } else {
            enterEditMode()
        }
    }

    // Result callback of the enter OTP secret key launcher
    private fun handleEnterOtpSecretKeyResult(result: AddTwoFactorCodeResult) {
        // Cleared before the result is handled, so later pauses hide the view again.
        launchedAddTwoFactorCodeUi = false
        editViewModel.onAddTwoFactorCodeResult(result)
    }

    /**
     * Discarding goes through recordDiscarded, and saving through recordSaved with both the
     * original and the saved record.
     */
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

    private fun folderParamsToFolder(folderParams: FolderParams?): Folder? {
        return folderParams?.let {
            Folder(it.uid, it.folderType)
        }
    }

    /**
     * The granted action runs only from the authentication callback.
     */
    private fun handleDetailReAuthenticate(event: RecordDetailViewEvent.ReAuthenticate.Event) {
        val mpadsi = GetMasterPasswordAuthenticationSequenceProvider(requireContext()).getMasterPasswordAuthenticationSequence()
        mpadsi.requestAuthenticationWithLambda(requireActivity()) {
            handleDetailReAuthenticationGranted(event)
        }
    }

    private fun handleDetailReAuthenticationGranted(event: RecordDetailViewEvent.ReAuthenticate.Event) {
        when (event) {
            RecordDetailViewEvent.ReAuthenticate.Event.AddRecordToNewLegacySharedFolder -> {
                // Both legacy shared folder actions need the record's uid. Without one, nothing
                // happens.
                detailViewModel.record.uid?.let { createNewSharedFolder(it) }
            }
            RecordDetailViewEvent.ReAuthenticate.Event.AddRecordToExistingLegacySharedFolder -> {
                detailViewModel.record.uid?.let { launchSharedFolderPicker(it) }
            }
            RecordDetailViewEvent.ReAuthenticate.Event.DeleteRecord -> {
                // Deletion goes straight to the view model, with no further confirmation here.
                detailViewModel.deleteRecord()
            }
            is RecordDetailViewEvent.ReAuthenticate.Event.UnmaskField -> {
                detailViewModel.revealField(event.fieldToUnmask)
            }
            is RecordDetailViewEvent.ReAuthenticate.Event.ShareDriveRecord -> launchShareRecord(event.recordUid)
            is RecordDetailViewEvent.ReAuthenticate.Event.CopyValue -> {
                basicCopyOrShareToTyper(event.valueToCopy)
            }
            is RecordDetailViewEvent.ReAuthenticate.Event.ZoomPassword -> showPasswordZoomBottomSheet(event.password)
        }
    }

    /**
     * Same authentication sequence as the detail path.
     */
    private fun handleEditReAuthenticate(event: RecordEditViewEvent.ReAuthenticate.Event) {
        val mpadsi = GetMasterPasswordAuthenticationSequenceProvider(requireContext()).getMasterPasswordAuthenticationSequence()
        mpadsi.requestAuthenticationWithLambda(requireActivity()) {
            handleEditReAuthenticationGranted(event)
        }
    }

    private fun handleEditReAuthenticationGranted(event: RecordEditViewEvent.ReAuthenticate.Event) {
        when (event) {
            is RecordEditViewEvent.ReAuthenticate.Event.UnmaskField -> {
                // Unmasking goes through the same handler as a tap on the mask icon, now that the
                // user has re-authenticated.
                editViewModel.onMaskIconClick(event.fieldToUnmask)
            }
        }
    }

    private fun handleRecordHistory(record: Record, currentFolder: FolderParams?) {
        // A new AccountPlan is passed on each call.
        LaunchVersioningHelper(baseFragmentActivity, AccountPlan()).openRecordHistory(record, currentFolder)
    }

    /**
     * Does nothing while detached. In dual-pane mode the detail pane is cleared and the listener
     * opens the record with false. In single-pane mode it opens with true and the activity is
     * finished, and the activity is finished even if no listener is attached.
     */
    private fun handleRecordVersionRestored() {
        activity?.let {
            val detailLogicParams = DetailLogicParams.ViewRecordParams(detailViewModel.record.recordUid).setFolderParams(detailViewModel.folderParams)
            if (baseFragmentActivity.isDualPane) {
                baseFragmentActivity.dualPane.detailPane.clear()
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

        // Both values are written by setReturnToRecordHistoryFromPasswordChanged. The sheet
        // appears only when both keys are present, and they are then removed, so the next onResume
        // does not show it again. If only one is present, neither is removed.
        val oldPassword = arguments?.getString("old_password")
        val newPassword = arguments?.getString("new_password")

        if (oldPassword != null && newPassword != null) {
            showPasswordChangedBottomSheetDialogFragment(oldPassword, newPassword)

            arguments?.remove("old_password")
            arguments?.remove("new_password")
        }
    }

    /**
     * Without a view there is no window token, so nothing is hidden.
     */
    private fun hideKeyboard(activity: Activity) {
        view?.let {
            val inputManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Detail and edit params both use the default display. Deleted and version previews carry
     * their own data into the display type.
     */
    private fun initDetailDisplayType() {
        detailViewModel.setDisplayType(
            when (recordFragmentParams) {
                is RecordFragmentParams.DetailParams,
                is RecordFragmentParams.EditParams -> {
                    DetailDisplayType.Default
                }
                is RecordFragmentParams.PreviewDeletedParams -> {
                    val params = recordFragmentParams as RecordFragmentParams.PreviewDeletedParams
                    DetailDisplayType.DeletedRecord(deletedTime = params.deletedTime, rotationData = params.rotationData)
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

    /**
     * Only NewMode turns the flag on. Every other initial state sets it to false. Because this
     * runs in each onCreate, a recreated fragment resets the flag from its arguments, which hold
     * DetailParams once a new record has been saved.
     */
    private fun initEditMode() {
        val fragmentParamsFlag = when (recordFragmentParams) {
            is RecordFragmentParams.DetailParams -> (recordFragmentParams as RecordFragmentParams.DetailParams).initialViewState
            is RecordFragmentParams.EditParams -> (recordFragmentParams as RecordFragmentParams.EditParams).initialViewState
            is RecordFragmentParams.PreviewDeletedParams -> (recordFragmentParams as RecordFragmentParams.PreviewDeletedParams).initialViewState
            is RecordFragmentParams.PreviewVersionParams -> (recordFragmentParams as RecordFragmentParams.PreviewVersionParams).initialViewState
        }
        viewModel.flag = fragmentParamsFlag == InitialViewState.NewMode
    }

    /**
     * Each view model is given a folder only if it has none yet, so a folder set earlier in the
     * view model's life is kept. The edit view model gets a folder only from EditParams.
     */
    private fun initFolder() {
        if (detailViewModel.folderParams == null) {
            detailViewModel.setFolderParams(
                when (recordFragmentParams) {
                    is RecordFragmentParams.DetailParams -> (recordFragmentParams as RecordFragmentParams.DetailParams).folderParams
                    is RecordFragmentParams.EditParams -> (recordFragmentParams as RecordFragmentParams.EditParams).saveToFolder
                    is RecordFragmentParams.PreviewDeletedParams -> null
                    is RecordFragmentParams.PreviewVersionParams -> (recordFragmentParams as RecordFragmentParams.PreviewVersionParams).folderParams
                }
            )
        }
        if (editViewModel.getFolderParams() == null) {
            editViewModel.setFolderParams((recordFragmentParams as? RecordFragmentParams.EditParams)?.saveToFolder)
        }
    }

    /**
     * Detail and edit share one menu. Deleted and version previews each use their own.
     */
    private fun initOptionsMenu() {
        when (recordFragmentParams) {
            is RecordFragmentParams.DetailParams -> setupOptionsMenu(R.menu.record_menu)
            is RecordFragmentParams.EditParams -> setupOptionsMenu(R.menu.record_menu)
            is RecordFragmentParams.PreviewDeletedParams -> setupOptionsMenu(R.menu.deleted_records_action_mode_menu)
            is RecordFragmentParams.PreviewVersionParams -> setupOptionsMenu(R.menu.record_preview_menu)
        }
    }

    /**
     * Detail params load the same uid into both view models, so switching to edit needs no first
     * load. Deleted and version previews load only the detail view model, from the Record objects
     * in the params.
     */
    private fun initRecordLoad() {
        when (val params = recordFragmentParams) {
            is RecordFragmentParams.DetailParams -> {
                detailViewModel.load(params.recordUid)
                editViewModel.loadForExistingRecord(params.recordUid)
            }
            is RecordFragmentParams.EditParams -> {
                // New records skip the detail view model. It gets no loadRecord call here. A new
                // typed record (not a V2 one) loads the record types that its type choice offers.
                editViewModel.loadForNewRecord(
                    params.uidToDuplicate,
                    !params.newV2Record,
                    params.showUploadFileOnStartup
                )
            }
            is RecordFragmentParams.PreviewDeletedParams -> {
                detailViewModel.load(params.deletedRecord)
            }
            is RecordFragmentParams.PreviewVersionParams -> {
                detailViewModel.load(params.previousRecordVersion)
            }
        }
    }

    private fun initShowOnboarding() {
        (recordFragmentParams as? RecordFragmentParams.EditParams)?.let {
            if (it.onboardingFlow) {
                // The analytics session is created and started only for the onboarding flow. This
                // is the only place that creates it.
                onboardingRecordEvent = AnalyticsEventSession(requireContext(), Analytics.AnalyticsEventType.on_boarding_record)
                onboardingRecordEvent?.init()
            }
        }

        // False for every variant except edit params with onboardingFlow set. The flags
        // below receive this same value.
        val showOnboarding = (recordFragmentParams as? RecordFragmentParams.EditParams)?.onboardingFlow ?: false

        editViewModel.updateEditing(showOnboarding)
        detailViewModel.setOnboardingTooltipPending(showOnboarding)
    }

    /**
     * Reads the flag shared through the activity-scoped view model.
     */
    private fun isEditMode() = viewModel.flag

    /**
     * Same check the download listener and onProgressUpdate use to drop results that arrive while
     * the fragment is stopped.
     */
    private fun isLifecycleAtLeastStarted() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    private fun launchAutofillRecordAssociation(viewEvent: RecordDetailViewEvent.AutofillRecordAssociation) {
        // The record's recordUid must be non-null, because the !! throws otherwise.
        autofillRecordAssociationLauncher.launch(
            params = AutofillRecordAssociationParams(viewEvent.record.recordUid!!)
        ) {
            // A cancel ends here. Every other result runs the association in the view's lifecycle
            // scope, which is cancelled if the view is destroyed first.
            if (it is AutofillRecordAssociationResult.Canceled) {
                return@launch
            } else {
                viewLifecycleOwner.lifecycleScope.launch {
                    associateAutofillRecord(viewEvent, this@RecordFragment)
                }
            }
        }
    }

    private fun launchCreateShortcut(
        folderUid: String?,
        isInSharedDirectory: Boolean,
        recordReference: UserSelectedNode.RecordReference,
        isDriveRecord: Boolean,
    ) {
        // The record itself is the selected node. This matches launchMoveFolder except for the
        // button text.
        createShortcutResultLauncher.launch(
            folderSelectorParams(getString(R.string.create_shortcut_title), folderUid, isInSharedDirectory, recordReference, isDriveRecord)
        )
    }

    /**
     * The picker starts at the record's folder, the root when it has none, and shows drive
     * folders for a drive record.
     */
    private fun folderSelectorParams(
        positiveText: String,
        folderUid: String?,
        isInSharedDirectory: Boolean,
        recordReference: UserSelectedNode.RecordReference,
        isDriveRecord: Boolean,
    ) = FolderSelectorParams(
        folderUid.orEmpty(),
        isInSharedDirectory,
        positiveText,
        listOf(recordReference),
        if (isDriveRecord) FolderSelectorDisplay.DriveFolders else FolderSelectorDisplay.LegacyFolders,
    )

    /**
     * Unpacks the event into the field id, the title and the optional starting date.
     */
    private fun launchDatePicker(viewEvent: RecordEditViewEvent.DisplayDatePicker) {
        launchDatePicker(viewEvent.fieldId, viewEvent.datePickerTitle, viewEvent.startingDateMillis)
    }

    /**
     * Same params as the shortcut picker, except for the button text.
     */
    private fun launchMoveFolder(folderUid: String?, isInSharedDirectory: Boolean, recordReference: UserSelectedNode.RecordReference, isDriveRecord: Boolean) {
        moveFolderResultLauncher.launch(
            folderSelectorParams(getString(R.string.move), folderUid, isInSharedDirectory, recordReference, isDriveRecord)
        )
    }

    /**
     * The receiving activity gets the record uid and whether the record has files.
     */
    private fun launchOneTimeShare(recordUid: String) {
        startActivity(
            Intent(requireActivity(), OneTimeShareActivityReference.ACTIVITY_CLASS).apply {
                putExtra("SELECTED_PASSWORD_RECORD", recordUid)
                putExtra("HAS_FILE_ATTACHMENT", detailViewModel.record.hasFiles())
            }
        )
    }

    /**
     * Unpacks the event into the generator params and the triggering field id.
     */
    private fun launchPasswordGenerator(viewEvent: RecordEditViewEvent.DisplayPasswordGenerator) {
        launchPasswordGenerator(viewEvent.params, viewEvent.triggeringFieldId)
    }

    private fun launchPaymentCardScanner() {
        // The scanner contract is launched with 0 as its input.
        scanPaymentCardResultLauncher.launch(0)
    }

    /**
     * Does nothing without a host activity. Both branches open the record with false. Dual-pane
     * mode clears the detail pane first, and single-pane mode finishes the current activity
     * afterwards.
     */
    private fun launchRecordScreen(params: DetailLogicParams) {
        val baseFragmentActivity = this.baseFragmentActivity ?: return
        if (baseFragmentActivity.isDualPane) {
            baseFragmentActivity.dualPane.detailPane.clear()
            ActivityUtil.openRecordDetailWithFlag(baseFragmentActivity, params, false)
        } else {
            ActivityUtil.openRecordDetailWithFlag(baseFragmentActivity, params, false)
            baseFragmentActivity.finish()
        }
    }

    /**
     * Dual-pane mode shows the shared-with fragment in place, and single-pane mode starts its
     * activity with the record uid.
     */
    private fun launchShareRecord(recordUid: String) {
        if (baseFragmentActivity.isDualPane) {
            val result = fragmentCreator.createSharedWithFragment(recordUid)
            baseFragmentActivity.showFragment(
                result.fragment,
                result.tag
            )
        } else {
            startActivity(
                Intent(requireActivity(), SharedWithActivityReference.ACTIVITY_CLASS).apply {
                    putExtra(
                        "SELECTED_PASSWORD_RECORD",
                        recordUid
                    )
                }
            )
        }
    }

    /**
     * NewMode starts the fragment in edit mode through initEditMode. DetailMode, or any other
     * value, starts it in detail mode.
     */
    enum class InitialViewState {
        DetailMode,
        NewMode,
    }

    /**
     * The picker receives a list holding only this record.
     */
    private fun launchSharedFolderPicker(recordUid: String) {
        SharedFolderPicker.newInstance(listOf(recordUid))
            .show(
                parentFragmentManager,
                SharedFolderPicker.TAG
            )
    }

    private fun moveTo(selectedFolder: FolderParams) {
        // A record whose folder is unknown, such as a deleted-record preview, cannot be moved, and
        // nothing happens.
        val folder = detailViewModel.folderParams ?: return
        detailViewModel.move(folder, selectedFolder)
    }

    /**
     * Called only from onCreate, right after the params are read. The view models receive
     * onboarding, folder, mode and display type before initRecordLoad starts any load.
     */
    private fun onFragmentParamsSet() {
        initOptionsMenu()
        initShowOnboarding()
        initFolder()
        initEditMode()
        initDetailDisplayType()
        initRecordLoad()
    }

    private fun openFile(viewEvent: RecordDetailViewEvent.OpenFile) {
        // The read grant lets whichever app the user picks open the file's Uri.
        Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            setDataAndType(viewEvent.fileUri, viewEvent.mimeType)
        }.also { intent ->
            StartActivityUtil.openWithChooser(requireActivity(), intent)
        }
    }

    private fun openUrl(viewEvent: RecordDetailViewEvent.OpenUrl) {
        // Passes the KeeperFill observer registered in onCreate.
        recordLaunchUrlHelper.openInBrowser(requireActivity(), viewEvent.url, launchKeeperFillLifecycleObserver)
    }

    private fun promptForFile(type: DetailLogic.IntentType) {
        // Always uses 2048, one of the three codes that the prompt launcher accepts for upload.
        val parms = PromptForFileParams(2048, type)
        promptForFileLauncher.launch(parms)
    }

    /**
     * File, photo and video go through the file prompt. Taking a photo or video uses the camera
     * launcher, whose OK results are uploaded with code 1024.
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

    private fun promptToSaveOrDiscardChanges() {
        // Cannot be dismissed by tapping outside, so one of the three buttons must be chosen. The
        // neutral button only closes the dialog, because saveOrDiscardChangesReceiver handles just
        // the positive and negative buttons.
        KeeperDialogFragment.Builder()
            .title(getString(R.string.Confirm))
            .message(getString(R.string.Save_question))
            .positiveButtonText(getString(R.string.Save))
            .negativeButtonText(getString(R.string.discard))
            .neutralButtonText(getString(R.string.fastfill_popup_cancel))
            .cancelable(false)
            .setEventReceiver(saveOrDiscardChangesReceiver)
            .build()
            .show(parentFragmentManager, "save_confirm")
    }

    /**
     * A null original record marks a new record, which cancels the onboarding session and leaves
     * the screen. An existing record leaves the screen only if it was not in edit mode, and
     * otherwise goes back to detail mode.
     */
    private fun recordDiscarded() {
        val record = editViewModel.getOriginalRecord()
        if (record == null) {
            onboardingRecordEvent?.cancel()
        }

        if (record == null || !isEditMode()) {
            // Skips the back press while the activity is already finishing.
            if (!requireActivity().isFinishing) {
                requireActivity().onBackPressed()
            }
        } else {
            enterDetailMode()
        }
    }

    private fun recordPermissionRequestState(viewEvent: RecordDetailViewEvent.RecordPermissionRequestState) {
        RecordPermissionStateDialogHelper(requireContext(), parentFragmentManager)
            .handlePermissionState(viewEvent.dialogRequestState)
    }

    /**
     * A new record first turns the params into DetailParams and advances onboarding. Every save
     * then starts a sync with (false, false, true), shows a toast and returns to detail mode.
     */
    private fun recordSaved(originalRecord: Record?, savedRecord: Record) {
        if (originalRecord == null) {
            savedRecord.recordUid?.let { removeNewRecordViewState(it, detailViewModel.folderParams) }
            onboardingRecordEvent?.next()
        }
        startInternetSync(false, false, true)
        dialogs.showToast(requireContext(), R.string.RecordSaved)
        enterDetailMode()
    }

    private fun reloadDetailData(recordUid: String) {
        // Restrictions and enforcements are loaded before the detail view model reloads.
        loadAppRestrictionsAndEnforcements()
        detailViewModel.load(recordUid)
        reloadEditData(recordUid)
    }

    private fun reloadEditData(recordUid: String) {
        editViewModel.loadForExistingRecord(recordUid)
    }

    /**
     * Only acts on EditParams. The DetailParams are written back into the arguments, so a
     * recreated fragment opens the saved record in detail mode and is no longer treated as new.
     */
    private fun removeNewRecordViewState(recordUid: String, folder: FolderParams?) {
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
        // The admin request is sent first, and the confirmation toast then shows regardless of the
        // outcome.
        editViewModel.requestAddStorage()
        DisplayUtils.makeSecureToast(requireContext(), R.string.request_sent_to_admin, Toast.LENGTH_SHORT).show()
    }

    private fun runInternetSync(syncType: SyncType, isResyncRequired: Boolean) {
        // Only SyncType.Full requests a full sync. This path never runs the reused-password step.
        startInternetSync(syncType == SyncType.Full, false, isResyncRequired)
    }

    // The host activity runs the sync.
    private fun startInternetSync(requestFullSync: Boolean, runSetReusedPasswords: Boolean, reSyncDown: Boolean) {
        (requireActivity() as SyncActivityController).startInternetSyncTask(requestFullSync, runSetReusedPasswords, reSyncDown)
    }

    private fun setReturnToRecordHistoryFromPasswordChanged(oldPassword: String, newPassword: String) {
        // Nothing is stored while the fragment has no arguments. The next onResume reads both
        // values.
        arguments?.putString("old_password", oldPassword)
        arguments?.putString("new_password", newPassword)
    }

    @Suppress("LongMethod")
    private fun setupListeners() {
        setFragmentResultListener("create_payment_card_request") { _, bundle ->
            val result = CreatePaymentCardFragment.parseResult(bundle)

            editViewModel.onCreatePaymentCardResult(result)
        }

        setFragmentResultListener("create_address_request") { _, bundle ->
            val result = CreateAddressFragment.readResult(bundle)

            editViewModel.onAddressCreated(result)
        }

        setFragmentResultListener(PasswordChangedBottomSheetDialogFragment.KEY_SHOW_RECORD_HISTORY_REQUEST) { _, bundle ->
            val oldPassword = PasswordChangedBottomSheetDialogFragment.oldPasswordFrom(bundle)
            val newPassword = PasswordChangedBottomSheetDialogFragment.newPasswordFrom(bundle)
            // Null passwords become empty strings. Both keys are then always present, so the next
            // onResume shows the changed-password sheet even for empty values.
            setReturnToRecordHistoryFromPasswordChanged(oldPassword ?: "", newPassword ?: "")
            // Opens history for the current detail record and folder.
            handleRecordHistory(detailViewModel.record, detailViewModel.folderParams)
        }
    }

    /**
     * Called from onPrepareOptionsMenu each time the menu is prepared, so visibility follows the
     * current mode.
     */
    private fun setupOptionsMenu(menu: Menu) {
        if (isEditMode()) {
            updateToolbarMenuItemsForEditMode(menu)
        } else {
            updateToolbarMenuItemsForReadMode(menu)
        }
    }

    private fun shortCutTo(selectedFolder: FolderParams) {
        // Links the record into the chosen folder using that folder's uid and type.
        detailViewModel.link(selectedFolder.uid, selectedFolder.folderType)
    }

    /**
     * Uses the activity's fragment manager, and returns quietly if the fragment is detached.
     */
    private fun showAddFilesBottomSheet() {
        (activity ?: return).supportFragmentManager.apply {
            SimpleBottomSheetDialogFragment()
                .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
                .addItems(buildAddFilesItems())
                .show(this, SimpleBottomSheetDialogFragment.TAG)
        }
    }

    /**
     * Entering a key and uploading a QR code set the flag that keeps onPause from hiding the view.
     * Scanning does not, so the view is hidden during the scan and shown again on resume.
     */
    private fun showAddTwoFactorCodeBottomSheet() {
        AddTwoFactorCodeBottomSheetHelper(parentFragmentManager, AndroidResourceProvider(requireContext()))
            .showSetupOptions(
                enterSecretKeyClicked = {
                    launchedAddTwoFactorCodeUi = true
                    enterOtpSecretKeyLauncher.launch(null)
                },
                scanTotpQrCodeClicked = {
                    scanTotpQrCodeResultLauncher.launch(null)
                },
                uploadTotpQrCodeClicked = {
                    launchedAddTwoFactorCodeUi = true
                    uploadTotpQrCodeResultLauncher.launch(null)
                }
            )
    }

    private fun showAllEnforcementRecordTypeDisabledDialog() {
        RecordTypeEnforcementHelper.showEnforcementRecordTypeDisabledDialog(
            parentFragmentManager,
            com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider(requireActivity()),
        )
    }

    /**
     * Needs a view, and requireView throws once the view is gone.
     */
    private fun showBasicSnackBar(message: String) {
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
    }

    @Suppress("MagicNumber")
    private fun showBasicToast(message: String, length: Int = Toast.LENGTH_LONG) {
        DisplayUtils.makeSecureToast(
            requireActivity(),
            message,
            length
        ).show()
    }

    /**
     * Called from outside this class, and uses the parent fragment manager.
     */
    internal fun showBreachWatchHighRiskInfoDialog() {
        dialogs.showHighRiskPasswordWarning(requireContext(), parentFragmentManager)
    }

    /**
     * Shown when the detail view model reports that creating a folder is restricted.
     */
    private fun showCreatingIsRestrictedDialog() {
        GranularRestrictionDialogHelper(requireContext(), parentFragmentManager)
            .createRestrictions
            .showCreatingRestricted()
    }

    /**
     * Copying from the email options goes through the typer check, like any other copy.
     */
    private fun showEmailDialog(email: String) {
        previewHelper.showEmailOptions(email) { basicCopyOrShareToTyper(email) }
    }

    private fun showEnforcementRecordTypeDisabledDialog() {
        RecordTypeEnforcementHelper.showEnforcementRecordTypeDisabledDialog(
            parentFragmentManager,
            com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider(requireActivity()),
        )
    }

    /**
     * Only a host that implements RestoreDeletedRecordListener is kept.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RestoreDeletedRecordListener) {
            restoreDeletedRecordListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the key manager is not ready, the app is restarted and onCreate returns early, so
        // none of the params-based setup below runs.
        val vaultLocked = !viewModel.isKeyManagerReady()
        if (vaultLocked) {
            EncryptionExceptionUtils.restartApp(requireContext().applicationContext)
            return
        }

        noTitle()

        // requireArguments throws when there are no arguments, and a bundle without the params
        // throws IllegalStateException.
        recordFragmentParams = ParcelableUtils.getParcelable(requireArguments(), "record_fragment_params", RecordFragmentParams::class.java)
                ?: throw IllegalStateException("argument 'record_fragment_params' is required")
        // Must come after the params are assigned, because every init step reads them.
        onFragmentParamsSet()
        previewHelper = RecordPreviewHelper(getBaseFragmentActivity())
        setupListeners()
        // Registered on the activity's result registry and observing this fragment's lifecycle, so
        // it is set up on each create.
        launchKeeperFillLifecycleObserver = LaunchKeeperFillLifecycleObserver(requireActivity(), requireActivity().activityResultRegistry)
        lifecycle.addObserver(launchKeeperFillLifecycleObserver)
    }

    /**
     * Save is shown and edit is hidden. A menu that lacks either item is left alone.
     */
    private fun updateToolbarMenuItemsForEditMode(menu: Menu) {
        val saveRecordMenuItem = menu.findItem(R.id.saveRecord)
        saveRecordMenuItem?.isVisible = true
        val editRecordMenuItem = menu.findItem(R.id.editRecord)
        editRecordMenuItem?.isVisible = false
    }

    private fun updateToolbarMenuItemsForReadMode(menu: Menu) {
        val saveRecordMenuItem = menu.findItem(R.id.saveRecord)
        saveRecordMenuItem?.isVisible = false
        val editRecordMenuItem = menu.findItem(R.id.editRecord)
        // Edit is offered only when the view model allows the menu and the record can be edited.
        editRecordMenuItem?.isVisible = detailViewModel.canShowMenu() && detailViewModel.record.canEdit()
    }

    /**
     * One toast once every upload has finished.
     */
    override fun onAllFilesUploadComplete() {
        showBasicToast(getString(R.string.files_upload_success))
    }

    override fun onBackPressed(clearingBackStack: Boolean): Boolean {
        // Only an existing record in edit mode is handled here. With unsaved changes the prompt
        // appears and the press is consumed. With none, the keyboard is hidden, the changes are
        // discarded and the press is also consumed. New records and detail mode fall through to
        // the base class.
        if (isEditMode() && !editViewModel.isNewRecord) {
            if (!editViewModel.isNewRecord && editViewModel.hasChanges()) {
                promptToSaveOrDiscardChanges()
                return true
            }
            val activity = requireActivity()
                hideKeyboard(activity)
            editViewModel.discardChanges()
            return true
        }
        return super.onBackPressed(clearingBackStack)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only version previews re-apply the status bar appearance after a configuration change.
        val viewStateValue = detailViewModel.getDisplayType()
        if (viewStateValue is DetailDisplayType.RecordVersion) {
            val window = requireActivity().window
            window.updateStatusBarAppearance()
        }
    }

    private fun showStringCopiedMessage(copiedLabel: String) {
        // The two boolean arguments are passed to the clipboard helper as given.
        ClipboardManager().copyToClipboard(requireActivity(), copiedLabel, true, true)
    }

    private fun showPhoneDialog(phoneNumber: String) {
        // Copying from the contact options goes through the typer check, like any other copy.
        previewHelper.showContactOptions(phoneNumber) { basicCopyOrShareToTyper(phoneNumber) }
    }

    private fun updateNavigationIcon() {
        // A back arrow appears only while editing a record that was opened for viewing. A new
        // record, still carrying EditParams, always shows an X. After a new record is saved, its
        // params become DetailParams, so editing it again shows the arrow.
        if (isEditMode() && recordFragmentParams !is RecordFragmentParams.EditParams) {
            setNavigationIconToBackArrow()
        } else {
            setNavigationIconToX()
        }
    }

    private fun showSaveOnboardingTooltip(text: String) {
        val horizontalMargin = requireActivity().resources.getDimensionPixelSize(R.dimen.margin_standard)
        // Declared before it is built so the action listener can dismiss the tooltip it belongs
        // to.
        var tooltip: KeeperToolTip? = null
        tooltip = KeeperToolTip.Builder(requireActivity(), null)
            .upArrow()
            .setHorizontalPadding(horizontalMargin)
            .setArrowMargin(horizontalMargin)
            .setActionListener { tooltip?.window?.dismiss() }
            .setMessage(text)
            .setWindowGravity(Gravity.END)
            .setArrowGravity(Gravity.END)
            .build()
        // Anchored below the toolbar, raised by 20 dp converted to pixels.
        tooltip.window.showBottom(toolbar, 0, -DisplayUtils.dipToPx(activity, 20))
    }

    internal fun showRestoreRecordVersionConfirmation() {
        // Returns quietly when detached.
        if (activity == null) {
            return
        }
        val dialog = KeeperDialogFragment.Builder()
            .title(getString(R.string.restore_record))
            .message(getString(R.string.restore_record_message))
            .positiveButtonText(getString(R.string.Yes))
            .negativeButtonText(getString(R.string.Cancel))
            .cancelable(false)
            .setEventReceiver(KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    // A successful restore comes back as the RecordVersionRestored event.
                    detailViewModel.restoreRecordVersion()
                }
            }))
            .build()
        dialog.show(requireActivity().supportFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun showRecordVersionInfoDialog() {
        // Only version previews have version data. Any other params show nothing.
        val detailDisplayParams = recordFragmentParams as? RecordFragmentParams.PreviewVersionParams ?: return
        val modifiedTimestamp = detailViewModel.record.clientModifiedTime
        RecordInfoDialogFragment()
            .addInfo(getString(R.string.Version) + ":", detailDisplayParams.recordVersionNumber)
            .addInfo(getString(R.string.last_modified_title) + ":", versioningDateFormatter.formatDateAtTime(modifiedTimestamp.toLong()))
            .addInfo(getString(R.string.activity) + ":", detailDisplayParams.recordActivity)
            .setCloseListener { showRestoreRecordVersionConfirmation() }
            .show(requireActivity().supportFragmentManager, RecordInfoDialogFragment.TAG)
    }

    private fun showUploadingAttachmentsIsRestrictedDialog() {
        GranularRestrictionDialogHelper(requireContext(), parentFragmentManager).createRestrictions.showUploadingAttachmentsRestricted()
    }

    private fun showUndeleteRecordConfirmation() {
        // Returns quietly when detached.
        if (activity == null) {
            return
        }
        val dialog = KeeperDialogFragment.Builder()
            .title(getString(R.string.restore_record))
            .message(getString(R.string.undelete_record_confirm))
            .positiveButtonText(getString(R.string.Yes))
            .negativeButtonText(getString(R.string.Cancel))
            .cancelable(false)
            .setEventReceiver(KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    // A successful undelete comes back as the RecordUndeleted event, which
                    // notifies the restore listener.
                    detailViewModel.undeleteRecord()
                }
            }))
            .build()
        dialog.show(requireActivity().supportFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun startFileUpload(data: Intent?, requestCode: Int) {
        // Typed records need the intent, so a null one is dropped. v2 records continue even with
        // no intent.
        if (editViewModel.editableRecord.isTyped) {
            data?.let { editViewModel.handleTypedFileUploadIntent(requestCode, it) }
        } else {
            startV2RecordFileUpload(requestCode, data)
        }
    }

    private fun startV2RecordFileDownload(downloadV2RecordFile: RecordDetailViewEvent.DownloadV2RecordFile) {
        // A new downloader is started for each event. Its results reach
        // v2RecordFileDownloadListener.
        RecordFileDownloader(requireActivity(), v2RecordFileDownloadListener, downloadV2RecordFile.fileId, downloadV2RecordFile.recordUid, downloadV2RecordFile.fileName).startDownload()
    }

    private fun startV2RecordFileUpload(requestCode: Int, data: Intent?) {
        // A null result is replaced by an empty Intent, because the uploader takes a non-null one.
        var dataToUse = data ?: Intent()
        // A file captured by the camera arrives as a serializable extra.
        val cameraUri = data?.extras?.getSerializable("camera_file") as File?
        val api = API(activity, API.ProgressType.NONE, API.ProgressIsCancelable.NO)
        // Each upload gets its own API object with no progress display. The request code is passed
        // to the uploader unchanged.
        v2RecordFileUploader.startUpload(api, dataToUse, editViewModel.editableRecord, cameraUri, requestCode, APICommand())
        // The wait message is shown right after the upload starts. Progress and completion come
        // back through the listener methods.
        editViewModel.showUploadPleaseWait()
    }

    private fun takePhotoClicked() {
        // Photo and video captures share one launcher, and its result always goes to
        // onTakePhotoResult.
        val intent = KeeperCameraActivity.createCaptureImageIntent(requireContext())
        takePhotoLauncher.launch(intent)
    }

    private fun takeVideoClicked() {
        val intent = KeeperCameraActivity.createCaptureVideoIntent(requireContext())
        takePhotoLauncher.launch(intent)
    }

    private fun onTakePhotoResult(activityResult: ActivityResult) {
        // With no returned intent, nothing happens, not even removal of a camera file.
        val data = activityResult.data
        if (data == null) {
            return
        }
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // Trace: an OK capture uploads with 1024, one of the codes the file prompt also
            // accepts.
            startFileUpload(data, 1024)
        } else {
            editViewModel.deleteCameraFile(data)
        }
    }

    private fun showSharingRecordsWithAttachmentsRestrictedDialog() {
        GranularRestrictionDialogHelper(requireContext(), parentFragmentManager).shareRestrictions.showAttachmentRestricted()
    }

    private fun showPasswordZoomBottomSheet(password: String) {
        // The password is passed to the zoom sheet as given.
        PasswordZoomBottomSheetDialogFragment.newInstance(password).show(parentFragmentManager, PasswordZoomBottomSheetDialogFragment.tag)
    }

    private fun showGranularDialogRestrictSharingToSf() {
        GranularRestrictionDialogHelper(requireContext(), parentFragmentManager).shareRestrictions.showSharingRestrictedMsg2()
    }

    private fun showGranularDialogRestrictSharingAllOutGoing() {
        GranularRestrictionDialogHelper(requireContext(), parentFragmentManager).shareRestrictions.showSharingRestricted()
    }

    private fun onUploadTotpQrCodeResult(result: AddTwoFactorCodeResult) {
        // Clears the flag before the result is handled, the same way the enter-key handler does.
        launchedAddTwoFactorCodeUi = false
        editViewModel.onAddTwoFactorCodeResult(result)
    }

    private fun showPlgPaymentDialog(viewEvent: RecordEditViewEvent.DisplayPlgPaymentDialog) {
        // Both event types funnel into the same payment dialog overload.
        showPlgPaymentDialog(viewEvent.paymentMode, viewEvent.analyticsId, viewEvent.dialogType)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // A new uploader for each view. Uploads started under an earlier view stay with the
        // earlier uploader.
        v2RecordFileUploader = RecordFileUploader(this)
        // Version previews set the status bar appearance as soon as the view is built.
        if (detailViewModel.displayType is DetailDisplayType.RecordVersion) {
            requireActivity().window.updateStatusBarAppearance()
        }
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, which
            // for a fragment is its view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The theme is told whether the activity runs as a tablet.
                ComposeTheme(isTablet = DeviceUtils.isActivityTablet(requireActivity())) {
                    RecordScreen()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only after a version preview, the status bar is set to the light appearance in day mode
        // and cleared in night mode.
        if (detailViewModel.displayType is DetailDisplayType.RecordVersion) {
            WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView.rootView)
                .isAppearanceLightStatusBars = !DisplayUtils.isNightMode(requireContext())
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the icon each time the fragment starts, because the mode may have changed
        // while it was stopped.
        updateNavigationIcon()
    }

    override fun onPause() {
        // The view is hidden only when no add-2FA screen was launched, the fragment is not being
        // removed and the activity is not finishing.
        if (!launchedAddTwoFactorCodeUi && !isRemoving) {
            activity?.let { activity ->
                if (!activity.isFinishing) {
                    view?.visibility = View.INVISIBLE
                }
            }
        }
        super.onPause()
    }

    override fun onResume() {
        // A view hidden by onPause is shown again 500 ms later. The delayed runnable checks view
        // again, because the view may be gone by then.
        if (view?.visibility == View.INVISIBLE) {
            Handler(Looper.getMainLooper()).postDelayed({
                view?.visibility = View.VISIBLE
            }, 500)
        }
        super.onResume()
        // Runs after super.onResume, so any pending file or password-changed sheet is handled on
        // every resume.
        checkForFileToBeDisplayedFromArguments()
        handleReturnToPasswordChangedFromRecordHistory()
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Visibility is set before the base class prepares the menu.
        setupOptionsMenu(menu)
        super.onPrepareOptionsMenu(menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.saveRecord -> {
                hideKeyboard(requireActivity())
                // The keyboard is hidden first, and the save result comes back as an
                // ExitRecordEdit event.
                editViewModel.save()
                return true
            }
            R.id.editRecord -> {
                // Editing is routed through the view model, which replies with EnterEditMode,
                // possibly asking for re-authentication first.
                detailViewModel.editRecordClick()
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
        // Tied to the view lifecycle, so both observers stop with the view and are added again
        // when the view is recreated.
        detailViewModel.viewEvents.observe(viewLifecycleOwner, ViewEventObserver(detailViewEventObserver))
        // getContentIfNotHandled keeps an event that was already handled from being replayed when
        // the observer is added again.
        editViewModel.viewEvents.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { editViewEventObserver(it) }
        }
        // Keeps the file downloads' work sources active, so that a finished download opens the file.
        detailViewModel.getWorkInfoLiveDataView().observe(viewLifecycleOwner) {}
    }

    override fun onFileAddedToRecord(fileId: String) {
        // The file id is added to the record after the uploader reports it.
        editViewModel.v2RecordFileUploaded(fileId)
    }

    override fun onProgressUpdate(progressUpdate: RecordFileUploaderProgressUpdate) {
        // Updates that arrive while the fragment is stopped are dropped and not shown later.
        if (!isLifecycleAtLeastStarted()) {
            return
        }
        when (progressUpdate) {
            is RecordFileUploaderProgressUpdate.DialogProgressUpdate -> {
                dialogs.showDialog(
                    requireActivity(),
                    progressUpdate.titleResId,
                    progressUpdate.message,
                    progressUpdate.positiveButtonId
                )
            }
            is RecordFileUploaderProgressUpdate.FileAddedProgressUpdate -> {
            }
            is RecordFileUploaderProgressUpdate.ToastProgressUpdate -> {
                showBasicToast(progressUpdate.message)
            }
        }
    }

    private fun enterEditMode() {
        // The flag is set first so the menu and icon refresh in edit mode. The edit data reloads
        // from the detail record's uid, and without a uid nothing is reloaded.
        viewModel.flag = true
        editViewModel.enterEditMode()
        detailViewModel.record.uid?.let { reloadEditData(it) }
        invalidateMenu()
        updateNavigationIcon()
    }

    private fun displayDialog(viewEvent: RecordEditViewEvent.DialogMessage) {
        // Edit-view variant, which takes resource ids for the title and button.
        dialogs.showDialog(requireActivity(), viewEvent.titleResId, viewEvent.message, viewEvent.positiveButtonResId)
    }

    private fun displayEnterpriseFilePlanNotActive(viewEvent: RecordEditViewEvent.DisplayEnterpriseFilePlanNotActive) {
        // Same error dialog as the detail-view event of the same name.
        dialogs.showErrorDialog(requireActivity(), viewEvent.title, viewEvent.message)
    }

    private fun recordPermissionRequestState(viewEvent: RecordEditViewEvent.RecordPermissionRequestState) {
        // Same dialog helper as the detail-view variant.
        val dialogHelper = RecordPermissionStateDialogHelper(requireContext(), parentFragmentManager)
        dialogHelper.handlePermissionState(viewEvent.dialogRequestState)
    }

    private fun launchPasswordGenerator(params: PasswordGeneratorParams, triggeringFieldId: String) {
        // The result is stored into the field that requested it, identified by triggeringFieldId.
        passwordGeneratorLauncher.launch(params) { result ->
            editViewModel.onPasswordGenerated(result, triggeringFieldId)
        }
    }

    private fun showPasswordChangedBottomSheetDialogFragment(oldPassword: String, newPassword: String) {
        // Uses the activity's fragment manager and does nothing when detached.
        activity?.supportFragmentManager?.let { fragmentManager ->
            val record = editViewModel.editableRecord
            val isShared = record.isShared
            // The folder type is always passed as null.
            val folderType: String? = null
            // The sheet is read-only when the record cannot be edited.
            val isReadOnly = !record.canEdit()

            val params = PasswordChangedBottomSheetDialogFragment.PasswordChangedBottomSheetParams(
                oldPassword, newPassword, isShared, folderType, isReadOnly
            )

            PasswordChangedBottomSheetDialogFragment.newInstance(params)
                .show(fragmentManager, PasswordChangedBottomSheetDialogFragment.TAG)
        }
    }

    private fun launchDatePicker(fieldId: RecordUiFieldId, datePickerTitle: String, startingDateMillis: Long?) {
        // With no starting date, the picker opens on today in UTC milliseconds.
        val startingDate = startingDateMillis ?: MaterialDatePicker.todayInUtcMilliseconds()

        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(datePickerTitle)
            .setSelection(startingDate)
            .build()
        // The chosen day arrives as UTC milliseconds and is stored into the field that opened the
        // picker.
        datePicker.addOnPositiveButtonClickListener { selectedDateMillis ->
            editViewModel.onDateFieldChanged(fieldId, selectedDateMillis)
        }
        datePicker.show(parentFragmentManager, "date_picker")
    }

    private fun showPlgPaymentDialog(viewEvent: RecordDetailViewEvent.DisplayPlgPaymentDialog) {
        // Detail-event variant of the same dialog.
        showPlgPaymentDialog(viewEvent.paymentMode, viewEvent.analyticsId, viewEvent.dialogType)
    }

    private fun showPlgPaymentDialog(paymentMode: Int, analyticsId: AppInitiatedPurchase.Id, dialogType: PlgDialogType) {
        // A new payment helper is obtained on each call, and the dialog is launched with the
        // activity.
        val paymentHelper = PaymentHelperProvider(requireActivity()).getPaymentHelper()
        paymentHelper.launchPaymentWithPlgDialog(requireActivity(), paymentMode, analyticsId, dialogType)
    }
}

