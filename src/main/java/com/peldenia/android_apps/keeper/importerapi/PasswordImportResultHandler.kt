/*
 * Contract for acting on an importer result within a host activity.
 */
package com.peldenia.android_apps.keeper.importerapi

import androidx.fragment.app.FragmentActivity

interface PasswordImportResultHandler {
  fun handleResult(activity: FragmentActivity, result: PasswordImporterResult)
}
