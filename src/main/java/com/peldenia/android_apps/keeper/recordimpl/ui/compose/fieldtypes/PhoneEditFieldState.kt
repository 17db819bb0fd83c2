/*
 * Edit-screen state for one phone entry, built from four sub-states: type, region, number and
 * extension. It also carries an optional outer title and three plain flags for dragging, deleting
 * and editing the label. The parent exposes its four sub-states as children so they can be walked
 * in a fixed order.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * children is rebuilt on every read from the four constructor properties, so a copy with a new
 * sub-state shows at once; children is not a constructor property, so it plays no part in equals.
 */
data class PhoneEditFieldState(
    override val id: RecordUiFieldId,
    val outerTitle: String?,
    val typeFieldState: PhoneTypeEditFieldState,
    val regionFieldState: PhoneRegionEditFieldState,
    val phoneNumberFieldState: PhoneNumberEditFieldState,
    val extFieldState: PhoneExtEditFieldState,
    val draggable: Boolean,
    val deletable: Boolean,
    val editableLabel: Boolean
) : RecordEditFieldState,
    RootEditFieldState,
    ParentEditFieldState,
    EditableLabelEditFieldState,
    DraggableEditFieldState,
    DeletableEditFieldState {

    /**
     * Holds type, region, number, ext in that fixed order. Reordering this list changes the
     * sequence callers see.
     */
    override val children: List<RecordEditFieldState>
        get() = listOf(
        typeFieldState,
        regionFieldState,
        phoneNumberFieldState,
        extFieldState
    )
}
