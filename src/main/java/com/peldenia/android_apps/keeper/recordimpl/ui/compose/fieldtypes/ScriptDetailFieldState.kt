package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * Compose state for the parent script field block.
 *
 * Its children are the optional [RecordRotationFieldState] followed by the script file field states.
 */
data class ScriptDetailFieldState(
    override val id: RecordUiFieldId,
    val scriptsOuterTitle: String,
    val recordRotationFieldState: RecordRotationFieldState?,
    val scriptFileFieldStates: List<FileDetailFieldState>
) : RecordDetailFieldState, RootDetailFieldState, ParentDetailFieldState {

    /**
     * Rebuilt on every read. The rotation state comes first when present; with none and two script
     * files, this yields only those two.
     */
    override val children: List<RecordDetailFieldState>
        get() = listOfNotNull(recordRotationFieldState) + scriptFileFieldStates
}
