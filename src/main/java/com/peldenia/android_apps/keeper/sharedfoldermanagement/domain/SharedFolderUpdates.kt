/*
 * The edited members, with users and teams mixed, and the records that SaveSharedFolderHelper
 * compares with a folder's current state.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.domain

import com.peldenia.android_apps.keeper.common.vos.Manageable
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo

data class SharedFolderUpdates(
    val users: List<Manageable>,
    val records: List<SharedFolderRecordVo>
)
