/*
 * SetReusedPasswordsApiProvider reads SetReusedPasswordsApi off the application's Hilt component
 * through this accessor.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.setreusedpasswords.SetReusedPasswordsApi

interface SetReusedPasswordsApiEntryPoint {
  val setReusedPasswordsApi: SetReusedPasswordsApi
}
