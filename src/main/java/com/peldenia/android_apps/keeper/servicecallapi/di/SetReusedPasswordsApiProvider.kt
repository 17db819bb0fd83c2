/*
 * Gives SetReusedPasswordsApi to code holding a Context by looking it up through
 * SetReusedPasswordsApiEntryPoint on the application's Hilt component.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.setreusedpasswords.SetReusedPasswordsApi
import dagger.hilt.android.EntryPointAccessors

class SetReusedPasswordsApiProvider(context: Context) {
  private val applicationContext = context.applicationContext

  /**
   * Each read performs a new lookup rather than returning a stored instance.
   */
  val setReusedPasswordsApi: SetReusedPasswordsApi
    get() = EntryPointAccessors.fromApplication(applicationContext, SetReusedPasswordsApiEntryPoint::class.java).setReusedPasswordsApi
}
