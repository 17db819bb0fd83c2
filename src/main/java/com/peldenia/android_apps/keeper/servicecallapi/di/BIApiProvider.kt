/*
 * Resolves LogEventsApi from the application's Hilt SingletonComponent through BIEntryPoint, for
 * classes that hold only a Context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.bi.LogEventsApi
import dagger.hilt.android.EntryPointAccessors

/**
 * Provides LogEventsApi through a Hilt entry point.
 */
class BIApiProvider(context: Context) {
  /**
   * Only the application context is stored, so this object never keeps a passed-in Activity alive.
   */
  private val appContext = context.applicationContext

  /**
   * The entry point is looked up again on every call, and the result is not cached here.
   */
  fun getLogEventsApi(): LogEventsApi{
    return EntryPointAccessors.fromApplication(appContext, BIEntryPoint::class.java).logEventsApi()
  }
}
