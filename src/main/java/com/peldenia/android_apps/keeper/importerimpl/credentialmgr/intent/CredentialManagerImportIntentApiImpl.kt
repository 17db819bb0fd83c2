/*
 * Supplies the intent that opens the credential manager import screen by delegating to that
 * activity's own intent factory.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr.intent

import android.content.Context
import android.content.Intent

import com.peldenia.android_apps.keeper.importerapi.credentialmgr.CredentialManagerImportIntentApi
import com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerImportActivity

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class CredentialManagerImportIntentApiImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : CredentialManagerImportIntentApi {
    override fun createIntent(): Intent {
        // The context passed is the application context, because Hilt resolves the
        // @ApplicationContext qualifier, and not an activity.
        return CredentialManagerImportActivity.createIntent(context)
    }
}
