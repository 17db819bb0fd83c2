/*
 * Makes the changes specific to the version detail screen: the progress flag, the icon color
 * inside the header, and the version info dialog. Each method returns a copy and leaves the input
 * as it was. The main state updater chooses this class after checking that the screen is a version
 * screen.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordDetailScreenState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordVersionDetailScreenState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordVersionInfoDialogState

class RecordVersionDetailScreenStateUpdater {

    fun updateProgress(
        uiState: RecordVersionDetailScreenState,
        showProgress: Boolean
    ): RecordVersionDetailScreenState {
        return uiState.copy(
            showProgress = showProgress
        )
    }

    fun updateColor(
        uiState: RecordVersionDetailScreenState,
        color: String?
    ): RecordVersionDetailScreenState {
        // The color sits three levels deep, so headerState and recordIconState are each copied.
        // The rest of the header stays as it was.
        return uiState.copy(
            headerState = uiState.headerState.copy(
                recordIconState = uiState.headerState.recordIconState.copy(
                    recordColor = color
                )
            )
        )
    }

    fun setVersionInfoDialog(
        uiState: RecordDetailScreenState,
        recordVersionInfoDialogState: RecordVersionInfoDialogState?
    ): RecordDetailScreenState {
        // This takes the base screen type and returns any other kind unchanged, even though the
        // main updater checks the type before calling.
        return if (uiState !is RecordVersionDetailScreenState) {
            uiState
        } else {
            uiState.copy(
                dialogState = uiState.dialogState.copy(
                    recordVersionInfoDialogState = recordVersionInfoDialogState
                )
            )
        }
    }
}
