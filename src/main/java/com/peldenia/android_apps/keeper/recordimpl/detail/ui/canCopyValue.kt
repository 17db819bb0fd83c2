/*
 * Forwards a raw field value to fieldCopyValueHelper and returns its CanCopyValueResult unchanged.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.CanCopyValueResult

private suspend fun RecordDetailViewModel.canCopyValue(rawValue: String): CanCopyValueResult {
    return fieldCopyValueHelper.canCopy(rawValue)
}
