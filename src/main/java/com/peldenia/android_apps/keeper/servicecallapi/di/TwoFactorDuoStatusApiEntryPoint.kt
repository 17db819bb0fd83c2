/*
 * TwoFactorApiProvider uses this accessor to get TwoFactorDuoStatusApi from the application's Hilt
 * component.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.twofactorduostatus.TwoFactorDuoStatusApi

interface TwoFactorDuoStatusApiEntryPoint {
  val twoFactorDuoStatusApi: TwoFactorDuoStatusApi
}
