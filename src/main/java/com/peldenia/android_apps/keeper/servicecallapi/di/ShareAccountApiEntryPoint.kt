/*
 * ShareAccountApiProvider reads ShareAccountApi from the application's Hilt component through this
 * interface.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.shareaccount.ShareAccountApi

interface ShareAccountApiEntryPoint {
  val shareAccountApi: ShareAccountApi
}
