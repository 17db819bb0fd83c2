package com.peldenia.android_apps.keeper.recordimpl.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment.SimpleBottomSheetItem
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordEditFileListener
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.FileOrPhotoPermissionRequestHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewEvent
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreen
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DraggableEditFieldState
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects through the generated Hilt_RecordFragment base. The fragment also takes file events
 * as a RecordEditFileListener.
 */
@AndroidEntryPoint
class RecordFragment : Hilt_RecordFragment(), RecordEditFileListener {

    /**
     * The helper is built with this fragment when the fragment is constructed, so every permission
     * request here goes through one instance.
     */
    private val fileOrPhotoPermissionRequestHelper = FileOrPhotoPermissionRequestHelper(this)

    @Composable
    internal fun EditScreen() {
        val screenState = getEditViewModel().screenState
        // Until the view model has a screen state, only an empty centered Box is drawn and none of
        // the handlers below are created.
        if (screenState == null) {
            Box(contentAlignment = Alignment.Center) {
                // Nothing to show until the edit state is available
            }
            return
        }

        val editViewModel = getEditViewModel()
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
        val onPermissionGranted = Runnable { getEditViewModel().uploadFileRequested(intentType) }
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
                    getEditViewModel().deleteV3RecordFile(viewEvent.unmaskedFile)
                }

                is RecordEditViewEvent.CheckFilePermissionBeforeDelete.V2RecordFile -> {
                    getEditViewModel().deleteV2RecordFile(viewEvent.file)
                }
            }
        }
    }
}
