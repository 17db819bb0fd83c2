/*
 * Shows a file field's thumbnail in the start icon of a file-field binding. The loader runs on the
 * provider's IO context. If it returns null, a tinted default icon is used instead. When the
 * result arrives, the progress view is hidden and the icon is shown. Bitmaps are forced to a
 * square the size of the icon layout's height, while drawables keep their existing layout params.
 */
package com.peldenia.android_apps.keeper.record.edit.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.recordtype.domain.FileFieldThumbsLoader
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeFileBinding
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import javax.inject.Inject
import kotlinx.coroutines.withContext

class LoadFileThumbnailsHelper @Inject constructor(
    private val fieldThumbsLoader: FileFieldThumbsLoader,
    private val contextProvider: CoroutineContextProvider
) {

    /**
     * Must be called from a coroutine. Once the IO work returns, execution resumes on the caller's
     * context, so the view changes below run there.
     */
    suspend fun loadThumbnails(fileRecordUiData: FileRecordUiData, binding: FieldTypeFileBinding) {
        // The loader is keyed by the record uid, the linked uid and the MIME type taken from the
        // UI data.
        val params = FileFieldThumbsLoader.FileFieldThumbsLoaderParams(fileRecordUiData.uid, fileRecordUiData.linkedUid, fileRecordUiData.mimeType)
        // The elvis fallback applies only when the loader returns null, never when it returns some
        // other object.
        val thumb = withContext(contextProvider.io) {
            fieldThumbsLoader.loadThumbnail(params)
        } ?: getDefaultThumbnail(binding.root.context, fileRecordUiData)
        // The progress view is hidden whether the thumbnail was loaded or is the default.
        binding.fileProgress.visibility = View.GONE
        binding.fileFieldStartIcon.visibility = View.VISIBLE

        // A result that is neither a Bitmap nor a Drawable leaves the icon's image unchanged.
        if (thumb is Bitmap) {
            binding.fileFieldStartIcon.setImageBitmap(thumb)
            // The height is read at call time, so it is zero if the layout has not been measured
            // yet.
            val size = binding.fileFieldStartIconLayout.height
            binding.fileFieldStartIcon.layoutParams = binding.fileFieldStartIcon.layoutParams.apply {
                width = size
                height = size
            }
        } else if (thumb is Drawable) {
            binding.fileFieldStartIcon.setImageDrawable(thumb)
        }
    }

    private fun getDefaultThumbnail(context: Context, uiData: FileRecordUiData): Drawable{
        // A positive thumbSize picks the image icon. Zero or negative picks the note icon.
        val defaultIconRes = if (uiData.thumbSize > 0) {
            R.drawable.ic_baseline_image
        } else {
            R.drawable.ic_action_note_add_black
        }
        return ResourceUtils.getTintedDrawable(context, defaultIconRes)
    }
}
