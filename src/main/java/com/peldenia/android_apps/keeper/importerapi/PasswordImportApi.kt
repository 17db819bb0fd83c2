/*
 * Wraps a host FragmentActivity to spot incoming CSV intents and start the password importer.
 * launchImport goes through an activity-result launcher, so its outcome reaches onResult;
 * launchImportActivity uses a plain startActivity and gets nothing back.
 */
package com.peldenia.android_apps.keeper.importerapi

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity

class PasswordImportApi(private val activity: FragmentActivity,
                        private val onResult: (PasswordImporterResult) -> Unit) {
  private val importMimeType = "text/csv"

  /**
   * Registered at construction because registerForActivityResult throws once the activity is
   * STARTED, so build this object in onCreate or earlier.
   */
  private val launcher = activity.registerForActivityResult(PasswordImporterActivityResultContract()) { handleResult(it) }

  /**
   * Nulling data and type makes a later isImportIntent check on the same intent return false, so
   * it is not handled twice.
   */
  fun clearData(intent: Intent) {
    intent.setData(null)
    intent.setType(null)
  }

  fun isImportIntent(intent: Intent): Boolean {
    val data: Uri? = intent.data
    val mimeType = intent.type
    // The type match is exact and case-sensitive: "text/CSV" or "text/csv; charset=utf-8" both
    // return false.
    return data != null && data != Uri.EMPTY && !mimeType.isNullOrEmpty() && mimeType == importMimeType
  }

  fun startImportWithoutData() {
    launchImport(null)
  }

  fun launchImport(importData: PotentialPasswordImportData?) {
    launcher.launch(importData)
  }

  private fun handleResult(result: PasswordImporterResult) {
    onResult(result)
  }

  fun launchImportActivity(importData: PotentialPasswordImportData?) {
    val importIntent =
        Intent(activity, ImportPasswordsActivityReference.activityClass).apply {
          putExtra(IMPORT_PASSWORDS_START_DESTINATION, IMPORT_PASSWORDS_DESTINATION_GOOGLE)
          if (importData != null) {
            putExtra(IMPORT_PASSWORDS_URI, importData.uri.toString())
            putExtra(IMPORT_PASSWORDS_MIME_TYPE, importData.mimeType)
          }
          setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    activity.startActivity(importIntent)
  }

  companion object {
    private val TAG = PasswordImportApi::class.java.simpleName
    private const val IMPORT_PASSWORDS_START_DESTINATION = "import_passwords_start_destination"
    private const val IMPORT_PASSWORDS_DESTINATION_GOOGLE = "GOOGLE"
    private const val IMPORT_PASSWORDS_URI = "import_passwords_uri"
    private const val IMPORT_PASSWORDS_MIME_TYPE = "import_passwords_mime_type"
  }
}
