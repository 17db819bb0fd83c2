/*
 * TwoFactorApiProvider reads TwoFactorUpdateExpirationApi off the application's Hilt component
 * through this single-property interface.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.twofactorupdateexpiration.TwoFactorUpdateExpirationApi

interface TwoFactorUpdateExpirationApiEntryPoint {
  val twoFactorUpdateExpirationApi: TwoFactorUpdateExpirationApi
}
