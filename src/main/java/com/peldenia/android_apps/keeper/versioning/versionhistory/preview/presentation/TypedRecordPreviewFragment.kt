/*
 * Shows a read-only preview of a record, either an earlier version from version history or a
 * deleted record, and lets the user restore it. The two companion factories put a use case and the
 * records into the arguments. onCreate reads them and picks the options menu, onCreateView builds
 * the field adapter, and onResume refills the fields from the arguments on every resume. The
 * adapter's copy, zoom, URL, phone and email callbacks all route back into private methods here. A
 * restore passes through a confirmation dialog to the view model's revertRecord or undeleteRecord.
 * Observers registered in onViewCreated then open the record detail, notify the host listener, or
 * show toasts, dialogs and progress.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordInfoDialogFragment
import com.peldenia.android_apps.keeper.common.popBackStack
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast.LENGTH_LONG
import android.widget.Toast.LENGTH_SHORT
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.keeperfill.LaunchKeeperFillLifecycleObserver
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeContains
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.dialog.PasswordZoomBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.recordtype.ChangeRecordTypeHelper
import com.peldenia.android_apps.keeper.recordtype.RecordTypeFieldCreator
import com.peldenia.android_apps.keeper.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel
import com.peldenia.android_apps.keeper.recordtype.ui.RecordPreviewCustomFieldBinding
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeFieldsAdapter
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.LaunchBottomSheetHelper
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FieldTypeInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypePreviewViewBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.ScanPaymentCardClickInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.PaymentCardDataHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddressInteractor
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.peldenia.android_apps.keeper.versioning.VersioningDateFormatter
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetFaviconsUseCase
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordsUseCase.UndeleteRecordsUseCaseResult
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.domain.RevertRecordUseCase.RevertRecordUseCaseResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
internal class TypedRecordPreviewFragment : Hilt_TypedRecordPreviewFragment() {

    /**
     * Created in onCreateView, so refreshView and updateTwoFactorCodeVisibility may only run once
     * the view exists; onResume satisfies this because it follows onCreateView.
     */
    private lateinit var binding: RecordtypePreviewViewBinding
    /**
     * Built and added to the fragment lifecycle in onCreate, then handed to
     * LaunchBottomSheetHelper whenever a URL field is tapped.
     */
    private lateinit var launchKeeperFillLifecycleObserver: LaunchKeeperFillLifecycleObserver

    /**
     * Set only for RestorePreviousVersion; refreshView dereferences it with !! in that case, so
     * newInstanceForVersionHistory must always supply it.
     */
    private var recordVersionNumber: String? = null
    private var recordActivity: String? = null
    /**
     * Read from the arguments in onCreate, which throws when it is absent, and replaced again on
     * each onResume.
     */
    private lateinit var recordToPreview: Record
    /**
     * Only present for version history; launchConfirmDialog does nothing while it is null, so the
     * restore button is inert for deleted records.
     */
    private var currentRecord: Record? = null
    /**
     * Null when the argument is missing; then no menu is set, refreshView only sets the title
     * text, and a confirmed restore dialog does nothing.
     */
    private var previewUseCase: PreviewUseCase? = null
    /**
     * Passed, together with parentType, to DetailLogicParams.parent when the restored record's
     * detail is opened.
     */
    private var parentUid: String? = null
    private var parentType: FolderType? = null

    private lateinit var previewHelper: RecordPreviewHelper
    /**
     * Kept so that dismissDialogs can close the info dialog before a restore confirmation is
     * shown.
     */
    private var recordInfoDialogFragment: RecordInfoDialogFragment? = null
    private var keeperDialogFragment: KeeperDialogFragment? = null
    /**
     * The host activity, when it implements the listener; otherwise null, and the detail and
     * restored callbacks are skipped.
     */
    private var deletedRecordListener: RestoreDeletedRecordListener? = null
    private val recordPreviewViewModel: RecordPreviewViewModel by viewModels()
    private val sharedViewModel: RecordTypeSharedViewModel by viewModels()
    private lateinit var fieldsAdapter: RecordTypeFieldsAdapter
    private lateinit var fieldTypeInteractor: FieldTypeInteractor
    private lateinit var addressInteractor: AddressInteractor
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    @Inject
    lateinit var sortedRecordTemplates: SortedRecordTemplates

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is kept only when it implements the listener; any other host leaves the
        // field null.
        if (context is RestoreDeletedRecordListener) {
            deletedRecordListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = requireArguments()

        // Registers with the activity's result registry under a fixed key, and must be added to
        // the lifecycle before the fragment starts.
        launchKeeperFillLifecycleObserver = LaunchKeeperFillLifecycleObserver(
            requireActivity(),
            requireActivity().activityResultRegistry,
            "LAUNCH_KEEPER_FILL_TOUR-Preview"
        )
        lifecycle.addObserver(launchKeeperFillLifecycleObserver)

        previewHelper = RecordPreviewHelper(baseFragmentActivity)
        // A missing argument yields a null use case rather than an exception.
        previewUseCase = bundle.getSerializable(PREVIEW_USE_CASE) as PreviewUseCase?

        if (previewUseCase == PreviewUseCase.RestorePreviousVersion) {
            // The version number, activity text and current record are read only for version
            // history; the deleted-record factory never stores them.
            recordVersionNumber = bundle.getString(RECORD_VERSION_NUMBER)
            recordActivity = bundle.getString(RECORD_ACTIVITY)
            currentRecord = bundle.getParcelable(CURRENT_RECORD)
            setupOptionsMenu(R.menu.record_preview_menu)
        } else if (previewUseCase == PreviewUseCase.RestoreDeletedRecord) {
            // Deleted records get the menu holding action_restore_deleted_record, which
            // onOptionsItemSelected handles.
            setupOptionsMenu(R.menu.deleted_records_action_mode_menu)
        }

        // Throws IllegalStateException when the record argument is absent, so neither factory can
        // leave it out.
        recordToPreview = bundle.getParcelable(RECORD_TO_PREVIEW) ?: error("no recordToPreview provided")
        parentUid = bundle.getString(PARENT_UID)
        // An absent or blank string gives a null type; any other string must be an exact
        // FolderType name, or valueOf throws IllegalArgumentException.
        parentType =
            bundle.getString(PARENT_FOLDER_TYPE)?.takeIf { it.isNotBlank() }?.let { FolderType.valueOf(it) }
        // Exposes the previewed record to the shared view model as its original record.
        sharedViewModel.originalRecord = recordToPreview

        // The address interactor's copy action reuses copyField, so blank values are ignored and
        // other values are copied with their contents shown.
        addressInteractor = TypedRecordPreviewAddressInteractor(copyField = ::copyField)
    }

    /**
     * Called from onCreateView, so showProgress is only usable after the view has been created;
     * calling it earlier throws on the lateinit delegate.
     */
    private fun setupProgressBar() {
        val progressBar: CircularProgressDialog = CircularProgressDialog.newInstance()
        progressBarDelegate = ProgressBarLifecycleDelegate(progressBar, lifecycle)
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)
    }

    override fun onStart() {
        super.onStart()
        // Only a single-pane version-history preview recolours the navigation bar; onStop applies
        // the same test before resetting the colour to surface.
        if (shouldChangeSystemNavigationBarColor()) {
            ThemeUtil.setNavigationBarColorToBottomBarColor(requireActivity())
        }
    }

    override fun onResume() {
        super.onResume()
        removeAppBarShadow()

        // While logged out, the fields are not rebuilt and the fragment stays as it is.
        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            return
        }
        val bundle = arguments ?: return
        // Refills from the arguments on every resume, so the adapter rebuilds its fields each time
        // the fragment returns to the foreground.
        bundle.getParcelable<Record>(RECORD_TO_PREVIEW)?.let {
            recordToPreview = it
            refreshView()
        } ?: run {
            // With no record in the arguments, a dual-pane layout pops the back stack, while
            // single-pane closes the whole activity.
            if (baseFragmentActivity.isDualPane) {
                requireActivity().popBackStack()
            } else {
                activity?.finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent; the binding is also wrapped by
        // RecordPreviewCustomFieldBinding and passed to the adapter.
        binding = RecordtypePreviewViewBinding.inflate(inflater)

        setupProgressBar()

        // Fixed at false and never changed here, so the adapter is never told that password
        // history may be shown.
        val allowedToViewPasswordHistory = MutableLiveData<Boolean>().apply { value = false }
        val recordTypeBuilder =
            RecordTypeBuilder.newInstance(context = requireContext())

        // One link util instance is shared by the field utils, the template util and the adapter.
        val recordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
        val recordTypeFieldUtils = RecordTypeFieldUtils(recordTypeLinkUtil)
        val recordTypeUtils = RecordTypeTemplateUtil.newInstance(
            recordTypeFieldUtils = recordTypeFieldUtils,
            recordTypeLinkUtil = recordTypeLinkUtil,
            context = requireContext()
        )

        val activity = requireActivity()
        val recordTypeFieldBinding = RecordPreviewCustomFieldBinding(binding = binding)
        val recordTypeContains = RecordTypeContains.newInstance()
        val recordTypeFieldCreator = RecordTypeFieldCreator.newInstance(context = requireContext())
        val paymentCardDataHelper = PaymentCardDataHelper.newInstance(context = requireContext().applicationContext)
        val createNewPaymentCardInteractor = NoOpCreateNewPaymentCardInteractor()
        val recordDaoFacade = RecordDaoFacade()
        val changeRecordTypeHelper = ChangeRecordTypeHelper(recordTypeTemplateUtil = recordTypeUtils, recordDaoFacade = recordDaoFacade)

        val fragmentManager = parentFragmentManager
        val resourceProvider = AndroidResourceProvider(context = requireContext().applicationContext)
        // Ownership of the previewed record is passed on to the adapter as isRecordOwner.
        val isOwnerEditable = recordToPreview.isOwner()

        // The callbacks are positional and bind the adapter's field actions to this fragment's
        // methods; the last one shows a short secure toast.
        fieldTypeInteractor = PreviewFieldTypeInteractor(
            ::copyPassword,
            ::zoomPassword,
            ::copyField,
            ::copyUrl,
            ::updateTwoFactorCodeVisibility,
            ::showPhoneDialog,
            ::showEmailDialog,
            { message: String -> DisplayUtils.makeSecureToast(requireContext(), message, LENGTH_SHORT).show() }
        )

        fieldsAdapter = RecordTypeFieldsAdapter(
            activity,
            lifecycleScope,
            viewLifecycleOwner,
            binding,
            recordTypeFieldBinding,
            allowedToViewPasswordHistory,
            recordTypeContains,
            recordTypeLinkUtil,
            recordTypeFieldCreator,
            recordTypeUtils,
            recordTypeFieldUtils,
            recordTypeBuilder,
            recordToPreview,
            null,
            scanPaymentCardClickInteractor,
            fieldTypeInteractor,
            paymentCardDataHelper,
            createNewPaymentCardInteractor,
            LoginStatus.INSTANCE,
            addressInteractor,
            sortedRecordTemplates = sortedRecordTemplates,
            changeRecordTypeHelper = changeRecordTypeHelper,
            parentFragmentManager = fragmentManager,
            resourceProvider = resourceProvider,
            isRecordOwner = isOwnerEditable
        )

        return binding.root
    }

    internal fun showPhoneDialog(tv: TextView, number: String) {
        previewHelper.showPhoneDialog(tv, number)
    }

    internal fun showEmailDialog(tv: TextView, email: String) {
        previewHelper.showEmailDialog(tv, email)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each observer is tied to the view lifecycle, so it stops receiving results once the view
        // is destroyed and is registered again with the next view.
        recordPreviewViewModel.restoreRecordResult().observe(viewLifecycleOwner, restoreRecordObserver)
        recordPreviewViewModel.undeleteRecordsResult().observe(viewLifecycleOwner, handleUndeleteObserver)
        recordPreviewViewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
        recordPreviewViewModel.favicons.observe(viewLifecycleOwner) { faviconResults ->
            displayFavicons(faviconResults)
        }
        // The restore button first checks that the current record is editable; the deleted-record
        // menu action skips that check.
        binding.recordPreviewRestore.setOnClickListener { launchConfirmDialog() }
    }

    override fun onStop() {
        super.onStop()
        if (shouldChangeSystemNavigationBarColor()) {
            ThemeUtil.setNavigationBarColorToSurface(requireActivity())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Shows version, modification time and activity; this only works in the
            // version-history mode.
            R.id.action_record_preview -> {
                showRecordInfoDialog()
                true
            }

            R.id.action_restore_deleted_record -> {
                // Closes any open dialogs so that only the confirmation stays on screen.
                dismissDialogs()
                showRestoreConfirmation()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun refreshView() {
        binding.versionHistoryRecordHeader.versionHistoryRecordTitle.text = recordToPreview.title
        // Version history shows the restore tab, the modified line and the version header; deleted
        // records hide both the tab and the header.
        if (previewUseCase == PreviewUseCase.RestorePreviousVersion) {
            setTitle(getString(R.string.record_preview))
            binding.restoreBottomTab.isVisible = true
            binding.recordPreviewModifiedBy.text = lastModifiedDisplayDate(recordToPreview.clientModifiedTime)
            // Throws when recordVersionNumber is null, which can only happen if this mode was
            // entered without the version-history factory.
            binding.versionHistoryRecordHeader.recordHistoryVersion.text = versionNumberDisplay(recordVersionNumber!!)
        } else if (previewUseCase == PreviewUseCase.RestoreDeletedRecord) {
            setTitle(getString(R.string.deleted_record))
            binding.restoreBottomTab.isVisible = false
            binding.versionHistoryRecordHeader.root.isVisible = false
        }

        showPreview()
    }

    private fun showPreview() {

        // Records without typed data build no fields, so the list stays empty.
        recordToPreview.typedRecord?.let { record ->
            fieldsAdapter.buildFields(record)
        }
    }

    private fun removeAppBarShadow() {
        baseFragmentActivity.showAppBarLayoutShadow(false)
    }

    /**
     * toLong truncates the fraction before formatting, e.g. 1.9 becomes 1.
     */
    private fun lastModifiedDisplayDate(clientModifiedTime: Double) =
        "${getString(R.string.last_modified_title)}: ${formatModifiedTime(clientModifiedTime.toLong())}"

    private fun versionNumberDisplay(versionNumber: String) = "${getString(R.string.Version)}: $versionNumber"

    private fun formatModifiedTime(time: Long): String {
        // Returns an empty string when the fragment is detached and has no context.
        val versionHistoryDateMessage = context
            ?.let {
                VersioningDateFormatter(resourceProvider = AndroidResourceProvider(it))
                    .getDateAtTime(time)
            }
        return versionHistoryDateMessage.orEmpty()
    }

    private fun launchRecordDetail() {
        // Does nothing when detached, because both branches need the activity.
        activity ?: return
        val params =
            DetailLogicParams.ViewRecordParams(recordToPreview.uid)
                .parent(parentUid, parentType)
        // Single pane: the listener shows the detail while clearing the back stack, and this
        // activity finishes. Dual pane: the detail pane is cleared and the detail is added without
        // clearing the back stack.
        if (!baseFragmentActivity.isDualPane) {
            deletedRecordListener?.displayRecordDetail(params, clearBackStack = true)
            activity?.finish()
        } else {
            baseFragmentActivity.dualPane.detailPane.clear()
            deletedRecordListener?.displayRecordDetail(params, clearBackStack = false)
        }
    }

    private fun displayToast(message: String) {
        // No toast is shown while detached from an activity.
        activity?.let { DisplayUtils.makeSecureToast(it, message, LENGTH_LONG).show() }
    }

    private fun displayFavicons(faviconResults: List<GetFaviconsUseCase.FaviconResult>?) {
        // Stops early when there is no view, or the list is null or empty.
        val view = view ?: return
        faviconResults ?: return
        faviconResults.ifEmpty { return }

        faviconResults.mapNotNull { faviconResult ->
            if (faviconResult?.favicon?.isEmpty() == false) {
                Pair(faviconResult.faviconField, faviconResult.favicon.get())
            } else {
                null
            }
        }.forEach { (faviconField, favicon) ->
            (view.findViewWithTag<View>(faviconField.viewFieldTag) as? TextView)
                ?.let { tv ->
                    updateIcon(tv, favicon)
                }
        }
    }

    private fun updateIcon(tv: TextView, favicon: Bitmap?) {
        // Resources are unavailable when not added, so a result arriving late is dropped.
        if (!isAdded) return
        // A valid URL with a bitmap gets the bitmap scaled to the favicon_size square; anything
        // else gets the generic ic_favicon at its intrinsic size.
        if (ValidateUtil.isValidUrl(tv.text.toString()) && favicon != null) {
            val drawable = BitmapDrawable(resources, favicon)
            tv.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.favicon_padding)
            val faviconSize = resources.getDimensionPixelSize(R.dimen.favicon_size)
            drawable.setBounds(0, 0, faviconSize, faviconSize)
            // compoundDrawables are ordered left, top, right, bottom, so only the left icon is
            // replaced and the other three are kept.
            val oldDrawables = tv.compoundDrawables
            tv.setCompoundDrawables(
                drawable,
                oldDrawables[1],
                oldDrawables[2],
                oldDrawables[3]
            )
        } else {
            // The activity's theme is needed to resolve the fallback drawable, so nothing changes
            // while detached.
            activity?.let { activity ->
                val oldDrawables = tv.compoundDrawables
                tv.setCompoundDrawables(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_favicon, activity.theme)
                        ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) },
                    oldDrawables[1],
                    oldDrawables[2],
                    oldDrawables[3]
                )
            }
        }
    }

    private fun launchConfirmDialog() {
        // Only version history has a current record; without one the restore click is ignored.
        val currentRecord = this.currentRecord ?: return
        // Editability is checked on the current record, not on the previewed version; a
        // non-editable record gets the permission error instead of the confirmation.
        recordPreviewViewModel.isRecordEditable(currentRecord) { isEditable ->
            if (isEditable) {
                dismissDialogs()
                showRestoreConfirmation()
            } else {
                showRestorePermissionError()
            }
        }
    }

    private fun showRecordInfoDialog() {
        // Without a version number or activity text, as for deleted records, no info dialog is
        // shown.
        val recordVersionNumber = this.recordVersionNumber ?: return
        val recordActivity = this.recordActivity ?: return
        // Closing the info dialog runs launchConfirmDialog, so dismissing it leads on to the
        // editability check and the restore prompt.
        recordInfoDialogFragment = RecordInfoDialogFragment()
            .addInfo("${getString(R.string.Version)}:", recordVersionNumber)
            .addInfo(
                "${getString(R.string.last_modified_title)}:",
                formatModifiedTime(recordToPreview.clientModifiedTime.toLong())
            )
            .addInfo("${getString(R.string.activity)}:", recordActivity)
            .setCloseListener { launchConfirmDialog() }
        recordInfoDialogFragment?.show(requireActivity().supportFragmentManager, TAG)
    }

    private fun showRestoreConfirmation() {
        val activity = activity ?: return
        // The message depends on the use case and is null when no use case was given.
        val message = when (previewUseCase) {
            PreviewUseCase.RestorePreviousVersion -> getString(R.string.restore_record_message)
            PreviewUseCase.RestoreDeletedRecord -> getString(R.string.undelete_record_confirm)
            else -> null
        }
        // Not cancelable, so the user must choose Yes or Cancel; the receiver is wrapped with a
        // main-looper Handler.
        val dialog = KeeperDialogFragment.Builder()
            .message(message)
            .positiveButtonText(getString(R.string.Yes))
            .negativeButtonText(getString(R.string.Cancel))
            .cancelable(false)
            .setEventReceiver(
                KeeperDialogEventReceiver(
                    Handler(Looper.getMainLooper()),
                    object : SimpleDialogEventReceiver() {
                        // Dispatches again on the use case at click time; with no use case, Yes
                        // does nothing.
                        override fun onPositiveButtonClick() {
                            if (previewUseCase == PreviewUseCase.RestorePreviousVersion) {
                                restorePreviousVersionConfirmed()
                            } else if (previewUseCase == PreviewUseCase.RestoreDeletedRecord) {
                                restoreDeletedRecordConfirmed()
                            }
                        }
                    }
                )
            )
            .build()
        dialog.show(activity.supportFragmentManager, "restore_record")
    }

    private fun restoreDeletedRecordConfirmed() {
        // The outcome arrives through handleUndeleteObserver.
        recordPreviewViewModel.undeleteRecord(recordToPreview)
    }

    private fun showRestorePermissionError() {
        displayDialog(
            message = getString(R.string.no_edit_permissions2),
            titleResId = R.string.restore_record,
            positiveButtonResId = R.string.OK
        )
    }

    private fun restorePreviousVersionConfirmed() {
        dismissDialogs()
        saveRestoredRecord()
    }

    private fun saveRestoredRecord() {
        // An empty title stops the revert with a toast; otherwise the outcome arrives through
        // restoreRecordObserver.
        if (recordToPreview.title.isEmpty()) {
            displayToast(getString(R.string.Title_is_required))
            return
        }
        recordPreviewViewModel.revertRecord(recordToPreview)
    }

    private fun dismissDialogs() {
        // The references are cleared after dismissing so a later call does not dismiss the same
        // dialog again.
        recordInfoDialogFragment?.dismiss()
        recordInfoDialogFragment = null
        keeperDialogFragment?.dismiss()
        keeperDialogFragment = null
    }

    private fun copyPassword(password: String?, isMasked: Boolean) {
        // Null, empty and whitespace-only passwords are ignored.
        if (password.isNullOrBlank()) {
            return
        }

        // A permission that is present but not granted blocks the copy with a toast; a null
        // permission lets the copy go ahead.
        recordToPreview.getViewPasswordPermission()?.takeIf { !it.granted() }?.let {
            DisplayUtils.makeSecureToast(context, R.string.copy_password_restriction, LENGTH_SHORT).show()
            return
        }

        showStringCopiedMessage(password, !isMasked)
    }

    private fun zoomPassword(password: String?, isMasked: Boolean, isPinchZoom: Boolean) {
        if (password.isNullOrBlank()) {
            return
        }

        // Masked tap: copy without showing it. Unmasked tap or pinch: open the zoom sheet. Masked
        // pinch: do nothing.
        if (isMasked && isPinchZoom.not()) {
            showStringCopiedMessage(password, !isMasked)
        } else if (isMasked.not()) {
            val fragment = PasswordZoomBottomSheetDialogFragment.newInstance(password)
            fragment.show(parentFragmentManager, PasswordZoomBottomSheetDialogFragment.TAG)
        }
    }

    private fun copyField(fieldValue: String?) {
        // Blank values are ignored; other values are copied with their contents shown.
        fieldValue.takeIf { !it.isNullOrBlank() }?.let { showStringCopiedMessage(it, true) }
    }

    private fun showStringCopiedMessage(fieldValue: String?, showContents: Boolean) {
        // Despite its name, this copies the value to the clipboard via ClipboardManager, and
        // showContents is passed on to that call.
        ClipboardManager().copyToClipboard(
            activity,
            fieldValue,
            showContents,
            true
        )
    }

    private fun copyUrl(urlValue: String?) {
        // URL taps open the launch bottom sheet rather than copying; blank URLs are ignored.
        urlValue.takeIf { it.isNullOrBlank().not() }?.let {
            showLaunchUrlBottomSheet(it)
        }
    }

    private fun showLaunchUrlBottomSheet(url: String) {
        LaunchBottomSheetHelper(
            AndroidResourceProvider(requireContext()),
            requireActivity(),
            launchKeeperFillLifecycleObserver
        ).showLaunchUrlBottomSheet(url)
    }

    private fun showProgress(show: Boolean) {
        // Requires setupProgressBar to have run in onCreateView, or the lateinit delegate throws.
        if (show) progressBarDelegate.showProgressBar(parentFragmentManager)
        else progressBarDelegate.hideProgressBar()
    }

    internal fun updateTwoFactorCodeVisibility(visible: Boolean) {
        // Reached through the field interactor callback to show or hide the one-time-code
        // container.
        binding.otpContainerView.isVisible = visible
    }

    private fun displayDialog(message: String, titleResId: Int, positiveButtonResId: Int) {
        val activity = activity ?: return
        // Builds a titled dialog with one button and no icon; its receiver overrides no callbacks.
        val dialog = KeeperDialogFragment.Builder()
            .title(getString(titleResId))
            .message(message)
            .positiveButtonText(getString(positiveButtonResId))
            .noIcon()
            .setEventReceiver(
                KeeperDialogEventReceiver(
                    Handler(Looper.getMainLooper()),
                    object : SimpleDialogEventReceiver() {}
                )
            )
            .build()
        dialog.show(activity.supportFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun shouldChangeSystemNavigationBarColor(): Boolean =
        previewUseCase == PreviewUseCase.RestorePreviousVersion && !baseFragmentActivity.isDualPane

    /**
     * Built when the fragment is constructed, so it already exists when onCreateView hands it to
     * the adapter; its callback is empty.
     */
    private val scanPaymentCardClickInteractor = ScanPaymentCardClickInteractor({})

    /**
     * Error shows a save-error toast and Success opens the record detail; null and any other
     * result are ignored.
     */
    private val restoreRecordObserver =
        ViewEventObserver<RevertRecordUseCaseResult?> { result ->
            when (result) {
                is RevertRecordUseCaseResult.Error -> {
                    displayToast(message = getString(R.string.Save_error))
                }

                is RevertRecordUseCaseResult.Success -> {
                    launchRecordDetail()
                }

                else -> {}
            }
        }

    /**
     * Handles the view model's undelete results.
     */
    private val handleUndeleteObserver =
        ViewEventObserver<UndeleteRecordsUseCaseResult?> { result ->
            when (result) {
                // A null value is ignored.
                null -> {}

                is UndeleteRecordsUseCaseResult.Failure -> {
                    // A failure shows the server message when it is non-blank and a generic
                    // restore error otherwise.
                    if (!result.errorJson.messageProp().isNullOrBlank()) {
                        displayToast(result.errorJson.messageProp())
                    } else {
                        displayToast(getString(R.string.record_restore_user_error))
                    }
                }

                else -> {
                    // Every non-null result other than Failure counts as success and notifies the
                    // host listener, if there is one.
                    deletedRecordListener?.recordRestored()
                }
            }
        }

    /**
     * Forwards view model events to a dialog, a toast or the progress bar; unknown or null events
     * are ignored.
     */
    private val viewEventObserver =
        ViewEventObserver<RecordPreviewViewEvent?> { event ->
            when (event) {
                is RecordPreviewViewEvent.DisplayDialog -> {
                    displayDialog(
                        event.message,
                        event.titleResId,
                        event.positiveButtonResId
                    )
                }

                is RecordPreviewViewEvent.DisplayToast -> {
                    displayToast(event.message)
                }

                is RecordPreviewViewEvent.ShowProgressBar -> {
                    showProgress(event.show)
                }

                else -> {}
            }
        }

    companion object {
        /**
         * Argument keys are shared by the factories and by onCreate and onResume, so renaming one
         * breaks reading it back.
         */
        private const val PREVIEW_USE_CASE = "preview_use_case"
        private const val RECORD_TO_PREVIEW = "record_to_preview"
        private const val RECORD_VERSION_NUMBER = "record_version_number"
        private const val CURRENT_RECORD = "current_record"
        private const val RECORD_ACTIVITY = "record_activity"
        private const val PARENT_UID = "shared_folder_uid"
        private const val PARENT_FOLDER_TYPE = "parent_folder_type"
        /**
         * Used as the fragment-manager tag for the record info dialog.
         */
        val TAG: String = "LaunchVersioningHelper"

        /**
         * Stores every argument that the version-history mode reads; parentType is stored by enum
         * name and read back with valueOf.
         */
        @JvmStatic
        fun newInstanceForVersionHistory(
            previousRecordVersion: Record,
            currentRecord: Record,
            recordVersionNumber: String,
            recordActivity: String,
            parentUid: String?,
            parentType: FolderType?
        ) = TypedRecordPreviewFragment().apply {
            val bundle = Bundle().apply {
                putSerializable(PREVIEW_USE_CASE, PreviewUseCase.RestorePreviousVersion)
                putParcelable(RECORD_TO_PREVIEW, previousRecordVersion)
                putParcelable(CURRENT_RECORD, currentRecord)
                putString(RECORD_VERSION_NUMBER, recordVersionNumber)
                putString(RECORD_ACTIVITY, recordActivity)
                putString(PARENT_UID, parentUid)
                putString(PARENT_FOLDER_TYPE, parentType?.name)
            }
            arguments = bundle
        }

        /**
         * Stores no version number, activity or current record, so the info dialog and the restore
         * button do nothing; restoring goes through the menu action.
         */
        @JvmStatic
        fun newInstanceForDeletedRecord(
            deletedRecord: Record,
            parentUid: String?,
            parentType: FolderType?
        ) = TypedRecordPreviewFragment().apply {
            val bundle = Bundle().apply {
                putParcelable(RECORD_TO_PREVIEW, deletedRecord)
                putSerializable(PREVIEW_USE_CASE, PreviewUseCase.RestoreDeletedRecord)
                putString(PARENT_UID, parentUid)
                putString(PARENT_FOLDER_TYPE, parentType?.name)
            }
            arguments = bundle
        }
    }
}
