/*
 * Launches the credential-manager import flow and turns its reply into a
 * CredentialManagerImportResult. The intent comes from a Hilt-provided
 * CredentialManagerImportIntentApi looked up through the application context; the input type is
 * Void?, so callers launch with null.
 */
package com.peldenia.android_apps.keeper.importerapi.credentialmgr

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.peldenia.android_apps.keeper.importerapi.PasswordImporterResult.CredentialManagerImportResult
import com.peldenia.android_apps.keeper.importerapi.di.CredentialManagerImportIntentApiProvider
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import guard.CoroutineGuard
import java.util.Objects

class CredentialManagerImportActivityResultContract : ActivityResultContract<Void?, CredentialManagerImportResult?>() {
  override fun createIntent(context: Context, input: Void?): Intent {
    return CredentialManagerImportIntentApiProvider(Objects.requireNonNull(context.applicationContext)).getIntentApi()
        .createIntent()
  }

  /**
   * resultCode is ignored. A null intent gives FinishedWithoutResult; an intent lacking extras or
   * the keyed parcelable calls CoroutineGuard.warn and returns null, because the elvis binds only
   * to the else branch.
   */
  override fun parseResult(resultCode: Int, intent: Intent?): CredentialManagerImportResult? {
    return if (intent == null) {
      CredentialManagerImportResult.FinishedWithoutResult
    } else intent.extras?.let {
      ParcelableUtils.getParcelable(
          it,
          CREDENTIAL_MANAGER_IMPORT_RESULT, CredentialManagerImportResult::class.java,
      )
    } ?: run {
      CoroutineGuard.warn("'$CREDENTIAL_MANAGER_IMPORT_RESULT' extra required")
      null
    }
  }

  companion object {
    private const val CREDENTIAL_MANAGER_IMPORT_RESULT = "credential_manager_import_result"
  }
}
