/*
 * Forwards a password zoom check to fieldZoomPasswordHelper, adding the view model's current
 * record and edit permission to the caller's password and keyboard flag.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.CanZoomPasswordResult

private fun RecordDetailViewModel.canZoomPasswordResult(
    password: String, fieldRequiresCustomKeyboard: Boolean
): CanZoomPasswordResult {
    return fieldZoomPasswordHelper.canZoomPassword(
        password = password,
        fieldRequiresCustomKeyboard = fieldRequiresCustomKeyboard,
        originalRecord = record,
        editable = editAllowed
    )
}
