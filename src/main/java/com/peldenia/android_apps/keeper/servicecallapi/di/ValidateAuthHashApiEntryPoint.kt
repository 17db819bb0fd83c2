/*
 * ValidateAuthHashApiProvider calls this method on the application's Hilt component to get
 * ValidateAuthHashApi.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.validateauthhash.ValidateAuthHashApi

interface ValidateAuthHashApiEntryPoint {
  fun validateAuthHashApi(): ValidateAuthHashApi
}
