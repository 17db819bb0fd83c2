package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.common.showFragment
import android.app.Activity
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.AutofillRecordAssociationFragmentLauncher
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.AutofillRecordAssociationParams
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.AutofillRecordAssociationResult
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.analytics.Analytics
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.common.folderselector.FolderSelectorUseCase
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.OneTimeShareActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.SharedWithActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.UserSelectedNode
import com.peldenia.android_apps.keeper.common.util.ActivityUtil
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.data.Folder
import com.peldenia.android_apps.keeper.recordimpl.detail.RestoreDeletedRecordListener
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.DetailDisplayType
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewEvent
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordEditFileListener
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewEvent
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hosts record detail, new-record editing, and deleted or older-version previews. The variant of
 * recordFragmentParams chooses the load path, menu, folder and display type.
 */
@AndroidEntryPoint
class RecordFragment : Hilt_RecordFragment(), RecordEditFileListener {
    /**
     * Set only when edit params start the onboarding flow. Otherwise it stays null.
     */
    private var onboardingRecordEvent: AnalyticsEventSession? = null

    private lateinit var recordFragmentParams: RecordFragmentParams

    private var restoreDeletedRecordListener: RestoreDeletedRecordListener? = null
    private lateinit var autofillRecordAssociationLauncher: AutofillRecordAssociationFragmentLauncher

    private lateinit var moveFolderResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var createShortcutResultLauncher: ActivityResultLauncher<Intent>

    private lateinit var scanPaymentCardResultLauncher: ActivityResultLauncher<Int>

    private fun handleRecordHistory(record: Record, currentFolder: Folder?) {
        LaunchVersioningHelper(baseFragmentActivity, AccountPlan()).launchVersioning(record, currentFolder?.folderUid, currentFolder?.folderType)
    }

    /**
     * Reopens the record from the detail view model's current uid and folder. Dual pane swaps the
     * detail pane in place. Single pane hands off with true, then finishes this activity.
     */
    private fun handleRecordVersionRestored() {
        activity?.let {
            val detailLogicParams = DetailLogicParams.ViewRecordParams(getDetailViewModel().record.recordUid).setParent(getDetailViewModel().folder?.folderUid, getDetailViewModel().folder?.folderType)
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
        getDetailViewModel().setDisplayType(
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
        val viewModel = getViewModel()
        // True only for NewMode. Every other initial state leaves the fragment in detail mode, as
        // read by isEditMode.
        viewModel.flag = fragmentParamsFlag == InitialViewState.NewMode
    }

    private fun initFolder() {
        // Params apply only when the view model has no folder yet. A folder it already holds is
        // kept rather than reset to the launch value.
        if (getDetailViewModel().folder == null) {
            getDetailViewModel().setFolder(
                when (recordFragmentParams) {
                    is RecordFragmentParams.DetailParams -> (recordFragmentParams as RecordFragmentParams.DetailParams).folder
                    is RecordFragmentParams.EditParams -> folderParamsToFolder((recordFragmentParams as RecordFragmentParams.EditParams).saveToFolder)
                    is RecordFragmentParams.PreviewDeletedParams -> null
                    is RecordFragmentParams.PreviewVersionParams -> (recordFragmentParams as RecordFragmentParams.PreviewVersionParams).folder
                }
            )
        }
        // Only edit params provide folder params. Every other variant sets null here.
        if (getEditViewModel().folderParams == null) {
            getEditViewModel().setFolderParams((recordFragmentParams as? RecordFragmentParams.EditParams)?.saveToFolder)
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
                getDetailViewModel().loadRecord(params.recordUid)
                getEditViewModel().loadExistingRecord(params.recordUid)
            }
            is RecordFragmentParams.EditParams -> {
                // New records skip the detail view model. It gets no loadRecord call here.
                getEditViewModel().loadForNewRecord(
                    params.uidToDuplicate,
                    params.newV2Record,
                    params.showUploadFileOnStartup
                )
            }
            is RecordFragmentParams.PreviewDeletedParams -> {
                getDetailViewModel().previewRecord(params.deletedRecord)
            }
            is RecordFragmentParams.PreviewVersionParams -> {
                // The current revision is passed along with the older version, so the preview can
                // be compared against the live record.
                getDetailViewModel().previewRecord(params.previousRecordVersion, params.currentRecord.revision)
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

        getEditViewModel().setPermissionGranted(showOnboarding)
        getEditViewModel().setPermissionRequested(showOnboarding)
        getDetailViewModel().setOnboardingTooltipPending(showOnboarding)
    }

    private fun isEditMode() = getViewModel().flag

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
                putExtra("HAS_FILE_ATTACHMENT", getDetailViewModel().canRecordBeShared())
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

}
