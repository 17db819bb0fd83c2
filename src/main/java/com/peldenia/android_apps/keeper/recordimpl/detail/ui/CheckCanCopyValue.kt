/*
 * Delegates the copy permission check for a field value to the view model's fieldCopyValueHelper.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.CanCopyValueResult

internal suspend fun RecordDetailViewModel.checkCanCopyValue(value: String): CanCopyValueResult =
    fieldCopyValueHelper.canCopyValue(value)
