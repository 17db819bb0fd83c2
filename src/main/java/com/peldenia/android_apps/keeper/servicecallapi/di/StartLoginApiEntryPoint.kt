/*
 * StartLoginApiProvider casts the application's Hilt component to this interface to read
 * StartLoginApi.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi

interface StartLoginApiEntryPoint {
  val startLoginApi: StartLoginApi
}
