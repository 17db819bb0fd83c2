/*
 * Resolves SetEccKeyPairApi from the application's Hilt component, given only a Context, by
 * reading it through SetEccKeyPairApiEntryPoint.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.ecc_key_pair.SetEccKeyPairApi
import dagger.hilt.android.EntryPointAccessors

class SetEccKeyPairApiProvider(context: Context) {
  private val applicationContext = context.applicationContext

  /**
   * Runs the entry-point lookup again on every call and keeps no instance between calls.
   */
  fun getSetEccKeyPairApi(): SetEccKeyPairApi {
    return EntryPointAccessors.fromApplication(
      applicationContext,
      SetEccKeyPairApiEntryPoint::class.java,
    ).setEccKeyPairApi()
  }
}
