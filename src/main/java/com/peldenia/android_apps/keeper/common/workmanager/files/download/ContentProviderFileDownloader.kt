/*
 * Implements TypedRecordFileDownloadWorker's download contract using the app's record-file content
 * provider and RecordFileUtils. A download is requested by inserting a row holding the source URL
 * and file id at the encrypted content URI. The other two methods only check for, or build a URI
 * to, a local copy keyed by the record uids.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.download

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.peldenia.android_apps.keeper.common.files.RecordFileProvider
import com.peldenia.android_apps.keeper.common.files.RecordFileUtils
import javax.inject.Inject

class ContentProviderFileDownloader @Inject constructor(context: Context) : TypedRecordFileDownloadWorker.FileDownloadProvider {
    private val applicationContext: Context = context.applicationContext

    override fun downloadEncryptedFile(url: String, fileRecordUid: String): Uri? {
        val insertValues = ContentValues()
        insertValues.put("source_http_url", url)
        insertValues.put("file_id", fileRecordUid)
        // The resolver's insert result is returned unchanged, so a null Uri from the provider
        // reaches the worker as-is.
        return applicationContext.contentResolver.insert(RecordFileProvider.getEncryptedContentUri(applicationContext), insertValues)
    }

    override fun isFileAlreadyDownloaded(fileRecordUid: String): Boolean {
        return RecordFileUtils.doesFileExistLocally(applicationContext, fileRecordUid)
    }

    override fun getLocalFileRecordUri(fileRecordUid: String, linkRecordUid: String): Uri {
        return RecordFileUtils.getFileUri(applicationContext, fileRecordUid, linkRecordUid)
    }
}
