/*
 * Resolves SetKeyPairApi, given a Context, through SetKeyPairApiEntryPoint on the application's
 * Hilt component.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.setkeypair.SetKeyPairApi
import dagger.hilt.android.EntryPointAccessors

class SetKeyPairApiProvider(context: Context) {
  /**
   * Only the application context is kept, so a passed-in Activity is not retained by this object.
   */
  private val applicationContext = context.applicationContext

  val setKeyPairApi: SetKeyPairApi
    get() = EntryPointAccessors.fromApplication(applicationContext, SetKeyPairApiEntryPoint::class.java).setKeyPairApi
}
