/*
 * Holds only the application context and fetches PasswordImportResultHandler from the Hilt
 * singleton component on each getResultHandler call, so callers need no injection of their own.
 */
package com.peldenia.android_apps.keeper.importerapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.importerapi.PasswordImportResultHandler
import dagger.hilt.android.EntryPointAccessors

class PasswordImportResultHandlerProvider(context: Context) {
  private val context = context.applicationContext

  fun getResultHandler(): PasswordImportResultHandler {
    return EntryPointAccessors.fromApplication(
      context,
      PasswordImportResultHandlerEntryPoint::class.java,
    )
        .getPasswordImportResultHandler()
  }
}
