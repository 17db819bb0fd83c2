/*
 * An error fallback that turns any Throwable into an empty list of user folder records and drops
 * the error.
 */
package com.peldenia.android_apps.keeper

import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo

object EmptyUserFolderRecordsOnError : Function1<Throwable, List<UserFolderRecordVo>> {
    override fun invoke(it: Throwable): List<UserFolderRecordVo> {
        return mutableListOf()
    }
}
