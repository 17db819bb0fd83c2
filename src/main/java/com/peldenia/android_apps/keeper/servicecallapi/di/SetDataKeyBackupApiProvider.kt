/*
 * Resolves SetDataKeyBackupApi from the application's Hilt component, given only a Context,
 * through SetDataKeyBackupApiEntryPoint.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.setdatakeybackup.SetDataKeyBackupApi
import dagger.hilt.android.EntryPointAccessors

class SetDataKeyBackupApiProvider(context: Context) {
  private val applicationContext = context.applicationContext

  /**
   * This is a getter, not a stored field, so every read runs a fresh entry-point lookup and
   * nothing is cached here.
   */
  val setDataKeyBackupApi: SetDataKeyBackupApi
    get() = EntryPointAccessors.fromApplication(
      applicationContext,
      SetDataKeyBackupApiEntryPoint::class.java,
    ).setDataKeyBackupApi()
}
