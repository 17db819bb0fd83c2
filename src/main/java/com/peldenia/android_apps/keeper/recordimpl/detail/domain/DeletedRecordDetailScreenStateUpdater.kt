/*
 * Returns updated copies of the deleted record detail screen state. Only the progress flag and the
 * header icon color change, and every other field is copied unchanged from the given state, so
 * neither method touches the record itself.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.DeletedRecordDetailScreenState

class DeletedRecordDetailScreenStateUpdater {

    fun withProgress(uiState: DeletedRecordDetailScreenState, showProgress: Boolean): DeletedRecordDetailScreenState {
        return uiState.copy(
            showProgress = showProgress,
        )
    }

    fun withIconColor(uiState: DeletedRecordDetailScreenState, color: String?): DeletedRecordDetailScreenState {
        return uiState.copy(
            headerState = uiState.headerState.copy(
                recordIconState = uiState.headerState.recordIconState.copy(
                    recordColor = color,
                ),
            ),
        )
    }
}
