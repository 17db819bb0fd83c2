/*
 * Resolves UndeleteRecordsApi, given a Context, through UndeleteRecordsApiEntryPoint on the
 * application's Hilt component.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi
import dagger.hilt.android.EntryPointAccessors

class UndeleteRecordsApiProvider(context: Context) {
  private val applicationContext = context.applicationContext

  /**
   * A fresh lookup runs on every read; the provider keeps only the application context.
   */
  val undeleteRecordsApi: UndeleteRecordsApi
    get() = EntryPointAccessors.fromApplication(applicationContext, UndeleteRecordsApiEntryPoint::class.java).undeleteRecordsApi
}
