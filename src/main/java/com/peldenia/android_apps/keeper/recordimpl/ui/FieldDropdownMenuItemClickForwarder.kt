/*
 * Forwards a dropdown pick to RecordEditViewModel.onDropdownItemSelected; the callback takes the
 * field's DropdownEditFieldState and the chosen item as a String, and passes both on unchanged and
 * in order.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DropdownEditFieldState

private class FieldDropdownMenuItemClickForwarder(
    private val viewModel: RecordEditViewModel,
) : (DropdownEditFieldState, String) -> Unit {

    override fun invoke(fieldState: DropdownEditFieldState, item: String) {
        viewModel.onDropdownItemSelected(fieldState, item)
    }
}
