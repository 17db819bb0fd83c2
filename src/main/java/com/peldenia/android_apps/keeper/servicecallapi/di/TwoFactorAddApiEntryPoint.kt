/*
 * TwoFactorApiProvider reads TwoFactorAddApi through this interface on the application's Hilt
 * component.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi

interface TwoFactorAddApiEntryPoint {
  val twoFactorAddApi: TwoFactorAddApi
}
