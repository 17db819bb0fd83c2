/*
 * Fetches RecordsAddV3Processor through RecordsAddV3ProcessorEntryPoint each time
 * getRecordsAddV3Processor is called, using the application's singleton component.
 */
package com.peldenia.android_apps.keeper.common.di.record

import android.content.Context
import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsadd.RecordsAddV3Processor
import dagger.hilt.android.EntryPointAccessors

class RecordsAddV3ProcessorProvider(context: Context) {

    /**
     * Only the application context is kept, so passing an Activity to the constructor does not
     * retain it.
     */
    private val context: Context = context.applicationContext

    fun getRecordsAddV3Processor(): RecordsAddV3Processor {
        return EntryPointAccessors
            .fromApplication(context, RecordsAddV3ProcessorEntryPoint::class.java)
            .recordsAddV3Processor()
    }
}
