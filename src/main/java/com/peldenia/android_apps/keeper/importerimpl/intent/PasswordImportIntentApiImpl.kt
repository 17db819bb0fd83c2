/*
 * Builds the intent that starts the password import launcher screen through that activity's own
 * intent factory and the application context, carrying optional import data along.
 */
package com.peldenia.android_apps.keeper.importerimpl.intent

import android.content.Context
import android.content.Intent

import com.peldenia.android_apps.keeper.importerapi.PotentialPasswordImportData
import com.peldenia.android_apps.keeper.importerapi.intent.PasswordImportIntentApi
import com.peldenia.android_apps.keeper.importerimpl.PasswordImportLauncherActivity

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PasswordImportIntentApiImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : PasswordImportIntentApi {
    /**
     * A null potentialPasswordImportData is allowed and is handed unchanged to the activity's
     * factory.
     */
    override fun createImportIntent(potentialPasswordImportData: PotentialPasswordImportData?): Intent {
        return PasswordImportLauncherActivity.createIntent(context, potentialPasswordImportData)
    }
}
