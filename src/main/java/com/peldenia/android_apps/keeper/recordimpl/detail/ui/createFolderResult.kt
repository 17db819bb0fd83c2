/*
 * Passes vo to createFolderHelper.createSharedFolder and returns d() of its result; a null vo
 * throws NullPointerException.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.vault.CreateFolderHelper
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo

private suspend fun RecordDetailViewModel.createFolderResult(vo: SharedFolderVo?) =
    createFolderHelper.createSharedFolder(vo!!).d()
