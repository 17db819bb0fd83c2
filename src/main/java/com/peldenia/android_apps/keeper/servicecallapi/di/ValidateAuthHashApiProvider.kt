/*
 * Supplies ValidateAuthHashApi to code holding a Context by resolving
 * ValidateAuthHashApiEntryPoint on the application's Hilt component.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.validateauthhash.ValidateAuthHashApi
import dagger.hilt.android.EntryPointAccessors

class ValidateAuthHashApiProvider(context: Context) {
  private val applicationContext = context.applicationContext

  /**
   * Every call performs the lookup again, and no instance is kept between calls.
   */
  fun getValidateAuthHashApi(): ValidateAuthHashApi {
    return EntryPointAccessors.fromApplication(
      applicationContext,
      ValidateAuthHashApiEntryPoint::class.java,
    ).validateAuthHashApi()
  }
}
