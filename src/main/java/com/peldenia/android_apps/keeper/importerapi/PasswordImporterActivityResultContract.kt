/*
 * Maps optional import data to the importer intent and the returned intent back to a
 * PasswordImporterResult. The intent comes from the Hilt-provided PasswordImportIntentApi, and
 * results travel as a Parcelable extra under one private key.
 */
package com.peldenia.android_apps.keeper.importerapi

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.peldenia.android_apps.keeper.importerapi.di.PasswordImportIntentApiProvider
import com.peldenia.android_apps.keeper.utils.ParcelableUtils

class PasswordImporterActivityResultContract :
    ActivityResultContract<PotentialPasswordImportData?, PasswordImporterResult>() {

  override fun createIntent(context: Context, input: PotentialPasswordImportData?): Intent {
    return PasswordImportIntentApiProvider(context).getIntentApi().createImportIntent(input)
  }

  /**
   * resultCode is ignored; no intent, no extras or no parcelable under the key all yield Canceled.
   */
  override fun parseResult(resultCode: Int, intent: Intent?): PasswordImporterResult {
    return intent?.extras?.let {
      ParcelableUtils.getParcelable(it, PASSWORD_IMPORTER_RESULT, PasswordImporterResult::class.java)
    } ?: PasswordImporterResult.Canceled
  }

  companion object {
    private const val PASSWORD_IMPORTER_RESULT = "password_importer_result"

    /**
     * Builds the intent that parseResult reads back.
     */
    fun createResultIntent(result: PasswordImporterResult): Intent {
      return Intent().apply {
        putExtra(PASSWORD_IMPORTER_RESULT, result)
      }
    }
  }
}
