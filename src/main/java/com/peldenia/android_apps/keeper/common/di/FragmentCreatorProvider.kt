/*
 * Fetches the fragmentCreator from the application-level Hilt entry point, so classes that Hilt
 * does not inject can still obtain it.
 */
package com.peldenia.android_apps.keeper.common.di

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

class FragmentCreatorProvider(context: Context) {

    private val context: Context = context.applicationContext

    fun getFragmentCreator() =
        EntryPointAccessors.fromApplication(context, FragmentCreatorEntryPoint::class.java)
            .fragmentCreator
}
