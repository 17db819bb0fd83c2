/*
 * Resolves LinkRecordHelper through LinkRecordHelperEntryPoint and repeats the Hilt lookup on
 * every getLinkRecordHelper call.
 */
package com.peldenia.android_apps.keeper.common.di.record

import android.content.Context
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import dagger.hilt.android.EntryPointAccessors

class LinkRecordHelperProvider(context: Context) {

    /**
     * Only the application context is kept, so an Activity passed in is not retained.
     */
    private val context: Context = context.applicationContext

    fun getLinkRecordHelper(): LinkRecordHelper {
        return EntryPointAccessors
            .fromApplication(context, LinkRecordHelperEntryPoint::class.java)
            .linkRecordHelper()
    }
}
