/*
 * Fetches RecordsAddHelper through RecordsAddHelperEntryPoint each time getRecordsAddHelper is
 * called, using the application's singleton component.
 */
package com.peldenia.android_apps.keeper.common.di.record

import android.content.Context
import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsadd.RecordsAddHelper
import dagger.hilt.android.EntryPointAccessors

class RecordsAddHelperProvider(context: Context) {

    /**
     * Only the application context is kept, so an Activity passed in is not retained.
     */
    private val context: Context = context.applicationContext

    fun getRecordsAddHelper(): RecordsAddHelper {
        return EntryPointAccessors
            .fromApplication(context, RecordsAddHelperEntryPoint::class.java)
            .recordsAddHelper()
    }
}
