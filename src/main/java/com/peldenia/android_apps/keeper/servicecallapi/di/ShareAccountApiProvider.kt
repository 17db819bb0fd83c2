/*
 * Looks up ShareAccountApi through ShareAccountApiEntryPoint on the application's Hilt component,
 * given only a Context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.shareaccount.ShareAccountApi
import dagger.hilt.android.EntryPointAccessors

class ShareAccountApiProvider(context: Context) {
  /**
   * The application context is the only context kept, so an Activity or Service passed to the
   * constructor is not retained.
   */
  private val applicationContext = context.applicationContext

  val shareAccountApi: ShareAccountApi
    get() = EntryPointAccessors.fromApplication(applicationContext, ShareAccountApiEntryPoint::class.java).shareAccountApi
}
