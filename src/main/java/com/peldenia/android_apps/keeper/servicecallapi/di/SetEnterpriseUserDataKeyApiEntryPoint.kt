/*
 * Exposes SetEnterpriseUserDataKeyApi as a property, so SetEnterpriseUserDataKeyApiProvider can
 * read it from the application's Hilt component.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.setenterpriseuserdatakey.SetEnterpriseUserDataKeyApi

interface SetEnterpriseUserDataKeyApiEntryPoint {
  val setEnterpriseUserDataKeyApi: SetEnterpriseUserDataKeyApi
}
