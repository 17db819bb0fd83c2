/*
 * Deletes a file for the delete worker by resolving the file id to a content URI and removing it
 * through the application's ContentResolver.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.delete

import android.content.Context
import com.peldenia.android_apps.keeper.common.files.RecordFileUtils
import javax.inject.Inject

class ContentProviderFileDeleter @Inject constructor(
    context: Context
) : DeleteFileRecordWorker.FileDeleter {

    private val applicationContext: Context = context.applicationContext

    override fun delete(fileId: String): Int {
        val uri = RecordFileUtils.getFileUri(applicationContext, fileId)
        // Returns the provider's count of deleted rows, which the worker does not inspect.
        return applicationContext.contentResolver.delete(uri, null, null)
    }
}
