/*
 * Supplies the intent that starts the credential-manager import flow.
 */
package com.peldenia.android_apps.keeper.importerapi.credentialmgr

import android.content.Intent

interface CredentialManagerImportIntentApi {
  fun createIntent(): Intent
}
