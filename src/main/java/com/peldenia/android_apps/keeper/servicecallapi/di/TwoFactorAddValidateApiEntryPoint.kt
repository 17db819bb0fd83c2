/*
 * Gives TwoFactorApiProvider access to TwoFactorAddValidateApi on the application's Hilt
 * component.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi

interface TwoFactorAddValidateApiEntryPoint {
  val twoFactorAddValidateApi: TwoFactorAddValidateApi
}
