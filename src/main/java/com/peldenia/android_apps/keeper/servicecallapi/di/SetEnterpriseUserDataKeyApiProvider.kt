/*
 * Hands out SetEnterpriseUserDataKeyApi, given a Context, by looking it up through
 * SetEnterpriseUserDataKeyApiEntryPoint on the application's Hilt component.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.setenterpriseuserdatakey.SetEnterpriseUserDataKeyApi
import dagger.hilt.android.EntryPointAccessors

class SetEnterpriseUserDataKeyApiProvider(context: Context) {
  private val applicationContext = context.applicationContext

  /**
   * This is a computed property: each read repeats the lookup, and this object stores nothing.
   */
  val setEnterpriseUserDataKeyApi: SetEnterpriseUserDataKeyApi
    get() = EntryPointAccessors.fromApplication(
      applicationContext,
      SetEnterpriseUserDataKeyApiEntryPoint::class.java,
    ).setEnterpriseUserDataKeyApi
}
