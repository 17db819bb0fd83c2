package com.peldenia.android_apps.keeper.recordimpl.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.recordDetailScreen
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordEditFileListener
import com.peldenia.android_apps.keeper.vaultapi.VaultDialogs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RecordFragment : Hilt_RecordFragment(), RecordEditFileListener {
    /**
     * Hilt sets this field at injection, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var vaultDialogs: VaultDialogs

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
}
