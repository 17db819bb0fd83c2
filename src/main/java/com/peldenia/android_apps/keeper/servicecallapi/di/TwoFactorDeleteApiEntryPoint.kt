/*
 * TwoFactorApiProvider reads TwoFactorDeleteApi through this interface on the application's Hilt
 * component.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi

interface TwoFactorDeleteApiEntryPoint {
  val twoFactorDeleteApi: TwoFactorDeleteApi
}
