package com.peldenia.android_apps.keeper.recordimpl.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowInsetsControllerCompat
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.reference.FragmentCreator
import com.peldenia.android_apps.keeper.common.versioning.VersioningDateFormatter
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorFragmentLauncher
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.data.Folder
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.DetailDisplayType
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.PasswordChangedBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewEvent
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordPermissionStateDialogHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordEditFileListener
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploaderProgressUpdate
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewEvent
import com.peldenia.android_apps.keeper.utils.DeviceUtils
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ViewEventObserver
import com.peldenia.android_apps.keeper.utilsui.updateStatusBarAppearance
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import com.peldenia.android_apps.keeper.vaultapi.VaultDialogs
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType
import com.google.android.material.datepicker.MaterialDatePicker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RecordFragment : Hilt_RecordFragment(), RecordEditFileListener {

    @Inject
    lateinit var dialogs: RecordFragmentDialogs

    @Inject
    lateinit var vaultDialogs: VaultDialogs

    @Inject
    lateinit var versioningDateFormatter: VersioningDateFormatter

    @Inject
    lateinit var fragmentCreator: FragmentCreator

    private var v2RecordFileUploader: RecordFileUploader? = null

    private lateinit var editViewEventObserver: ViewEventObserver<RecordEditViewEvent>
    private lateinit var detailViewEventObserver: ViewEventObserver<RecordDetailViewEvent>
    private lateinit var passwordGeneratorLauncher: PasswordGeneratorFragmentLauncher
    /**
     * While true, onPause leaves the view visible instead of hiding it.
     */
    private var launchedAddTwoFactorCodeUi = false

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

    enum class InitialViewState {
        DetailMode,
        NewMode
    }

    companion object {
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
}
