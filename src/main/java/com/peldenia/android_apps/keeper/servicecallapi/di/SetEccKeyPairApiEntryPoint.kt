/*
 * SetEccKeyPairApiProvider reads SetEccKeyPairApi through this interface on the application's Hilt
 * component.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.ecc_key_pair.SetEccKeyPairApi

interface SetEccKeyPairApiEntryPoint {
  fun setEccKeyPairApi(): SetEccKeyPairApi
}
