/*
 * Keeps only the application context, so no activity is held, and resolves
 * CredentialManagerImportIntentApi from the Hilt singleton component on each getIntentApi call;
 * the application must be Hilt-enabled.
 */
package com.peldenia.android_apps.keeper.importerapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.importerapi.credentialmgr.CredentialManagerImportIntentApi
import dagger.hilt.android.EntryPointAccessors

class CredentialManagerImportIntentApiProvider(context: Context) {
  private val context = context.applicationContext

  fun getIntentApi(): CredentialManagerImportIntentApi {
    return EntryPointAccessors.fromApplication(context, CredentialManagerImportIntentApiEntryPoint::class.java)
        .getCredentialManagerImportIntentApi()
  }
}
