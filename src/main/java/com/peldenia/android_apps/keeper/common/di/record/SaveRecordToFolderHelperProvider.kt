/*
 * Looks up SaveRecordToFolderHelper through SaveRecordToFolderHelperEntryPoint on each call.
 */
package com.peldenia.android_apps.keeper.common.di.record

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

class SaveRecordToFolderHelperProvider(context: Context) {

    private val context: Context = context.applicationContext

    /**
     * The return type is inferred from the entry point as SaveRecordToFolderHelper.
     */
    fun getSaveRecordToFolderHelper() =
        EntryPointAccessors.fromApplication(context, SaveRecordToFolderHelperEntryPoint::class.java)
            .getSaveRecordToFolderHelper()
}
