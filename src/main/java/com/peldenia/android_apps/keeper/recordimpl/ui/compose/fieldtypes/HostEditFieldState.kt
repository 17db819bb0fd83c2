package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * Groups host name and port for editing. The drag and delete flags belong to the whole group, and
 * children holds host name, then port.
 */
data class HostEditFieldState(
    override val id: RecordUiFieldId,
    val hostNameFieldState: HostNameEditFieldState,
    val portFieldState: PortEditFieldState,
    val draggable: Boolean,
    val deletable: Boolean
) : RecordEditFieldState,
    RootEditFieldState,
    ParentEditFieldState,
    DraggableEditFieldState,
    DeletableEditFieldState {
    override val children: List<RecordEditFieldState>
        get() = listOf(
        hostNameFieldState,
        portFieldState
    )
}
