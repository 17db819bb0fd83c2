/*
 * Holds only the application context and, on every getIntentApi call, fetches
 * PasswordImportIntentApi through its Hilt entry point, which needs a Hilt-enabled application.
 */
package com.peldenia.android_apps.keeper.importerapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.importerapi.intent.PasswordImportIntentApi
import dagger.hilt.android.EntryPointAccessors

class PasswordImportIntentApiProvider(context: Context) {
  private val context = context.applicationContext

  fun getIntentApi(): PasswordImportIntentApi {
    return EntryPointAccessors.fromApplication(context, PasswordImportIntentApiEntryPoint::class.java)
        .getPasswordImportIntentApi()
  }
}
