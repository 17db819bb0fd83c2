package com.peldenia.android_apps.keeper.common.di.bi

import android.content.Context
import com.peldenia.android_apps.keeper.common.analytics.SingularApiUtil
import dagger.hilt.android.EntryPointAccessors

class SingularApiUtilProvider(context: Context) {

    private val context: Context = context.applicationContext

    /**
     * Hilt is queried on every call; nothing is cached here, and only the application context is
     * held.
     */
    fun getSingularApiUtil(): SingularApiUtil {
        return EntryPointAccessors.fromApplication(context, SingularApiUtilEntryPoint::class.java)
            .singularApiUtil()
        // To clarify, this entry point is valid for the LIFE of the application.
        // When the application closes, so does all singleton objects associated with it in Hilt.
    }

}
