/*
 * Gives code that is not injected access to MasterPasswordUtil, starting from any Context.
 */
package com.peldenia.android_apps.keeper.common.di.util

import android.content.Context
import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil
import dagger.hilt.android.EntryPointAccessors

/**
 * Resolves [MasterPasswordUtil] through a Hilt entry point on the application context.
 */
internal class MasterPasswordUtilProvider(context: Context) {

    /**
     * Only the application context is kept, not the caller's context, which may live for a shorter
     * time.
     */
    private val appContext: Context = context.applicationContext

    /**
     * Each read repeats the entry-point lookup, because nothing is cached.
     */
    val masterPasswordUtil: MasterPasswordUtil
        get() = EntryPointAccessors.fromApplication(
            appContext,
            MasterPasswordUtilEntryPoint::class.java,
        ).masterPasswordUtil
}
