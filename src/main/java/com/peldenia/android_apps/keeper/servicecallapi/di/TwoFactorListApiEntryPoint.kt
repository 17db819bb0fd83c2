/*
 * Offers two TwoFactorListApi instances under separate methods, so TwoFactorApiProvider can read
 * both bindings of the one type.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi

interface TwoFactorListApiEntryPoint {
  fun basicTwoFactorListApi(): TwoFactorListApi

  fun cachingTwoFactorListApi(): TwoFactorListApi
}
