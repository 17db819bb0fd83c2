/*
 * Supplies StartLoginApi from the application's Hilt component, through StartLoginApiEntryPoint,
 * to code that holds a Context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import dagger.hilt.android.EntryPointAccessors

class StartLoginApiProvider(context: Context) {
  /**
   * Only the application context is stored; the constructor's context itself is not kept.
   */
  private val applicationContext = context.applicationContext

  fun getStartLoginApi(): StartLoginApi {
    // Looks the API up on each call.
    return EntryPointAccessors.fromApplication(applicationContext, StartLoginApiEntryPoint::class.java).startLoginApi
  }
}
