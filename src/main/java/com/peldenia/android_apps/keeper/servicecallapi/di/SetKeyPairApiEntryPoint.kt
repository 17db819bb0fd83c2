/*
 * SetKeyPairApiProvider pulls SetKeyPairApi from the application's Hilt component through this
 * interface.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.setkeypair.SetKeyPairApi

interface SetKeyPairApiEntryPoint {
  val setKeyPairApi: SetKeyPairApi
}
