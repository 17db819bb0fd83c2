package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * Groups host name and port. children holds exactly these two, host name first.
 */
data class HostDetailFieldState(
    override val id: RecordUiFieldId,
    val hostNameFieldState: HostNameDetailFieldState,
    val portFieldState: PortDetailFieldState
) : RecordDetailFieldState,
    RootDetailFieldState,
    ParentDetailFieldState {
    override val children: List<RecordDetailFieldState>
        get() = listOf(
        hostNameFieldState,
        portFieldState
    )
}
