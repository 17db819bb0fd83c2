/*
 * Runs after a file download finishes. It builds the file's URI under the record uid and asks the
 * view model to decrypt it. It hides the progress bar whatever the outcome. It then either opens
 * the decrypted file in a viewer app or shows a decryption-error toast when decryption returns
 * null.
 */
package com.peldenia.android_apps.keeper

import android.content.Intent
import android.net.Uri

import com.peldenia.android_apps.keeper.utils.FileUtils
import com.peldenia.android_apps.keeper.record.detail.presentation.RecordDetailViewEvent

import kotlinx.coroutines.CoroutineScope

class FileDownloadCompleteAction(
    private val file: Uri?,
    private val recordUid: String,
    private val viewModel: RecordDetailViewModel,
    private val fileName: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // recordUid is appended to the download URI as an encoded path segment.
        val fullUri = Uri.withAppendedPath(file, recordUid)
        val uri = viewModel.getDecryptedUri(fullUri, recordUid)
        viewModel.viewEvent(RecordDetailViewEvent.HideProgressBar)
        uri?.let {
            val mimeType = FileUtils.getMimeType(
                viewModel.getApplication<KeeperApp>().contentResolver,
                it,
                fileName
            )
            // The read-grant flag lets the receiving app open this URI, and the detected MIME type
            // is used to choose it.
            val intent = Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setDataAndType(it, mimeType)
            viewModel.viewEvent(RecordDetailViewEvent.StartActivityExcludingChromium(intent))
        } ?: viewModel.displayToast(viewModel.getString(R.string.files_error_decrypting))
    }
}
