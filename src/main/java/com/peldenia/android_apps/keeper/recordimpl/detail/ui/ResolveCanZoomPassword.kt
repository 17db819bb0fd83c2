/*
 * Lets the view model ask whether a password may be zoomed by passing its current record and
 * read-only flag to fieldZoomPasswordHelper.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.CanZoomPasswordResult

internal fun RecordDetailViewModel.resolveCanZoomPassword(password: String, allowZoom: Boolean): CanZoomPasswordResult {
    return fieldZoomPasswordHelper.canZoomPassword(
        password = password,
        allowZoom = allowZoom,
        record = record,
        isCannotEditRecordReadOnlyMode = isCannotEditRecord,
    )
}
