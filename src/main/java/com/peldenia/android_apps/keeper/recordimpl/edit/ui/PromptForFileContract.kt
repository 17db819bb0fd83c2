package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import android.content.Context
import android.content.Intent

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

import com.peldenia.android_apps.keeper.recordimpl.ui.DetailLogic

/**
 * [ActivityResultContract] that will be used to send and receive the result from a prompt to
 * select one or more files from different sources.
 */
class PromptForFileContract : ActivityResultContract<PromptForFileParams, PromptForFileResult>() {

    /**
     * One picker contract serves both the photo and video cases.
     */
    private val pickMultipleMedia = ActivityResultContracts.PickMultipleVisualMedia()

    override fun createIntent(context: Context, input: PromptForFileParams): Intent {
        // Photos and videos open the media picker; any other type opens the OS file browser.
        return when (input.intentType){
            DetailLogic.IntentType.PHOTO -> pickMultipleMedia.createIntent(context, PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            DetailLogic.IntentType.VIDEO -> pickMultipleMedia.createIntent(context, PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
            else -> Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                // OPENABLE limits the browser to documents that can be opened as streams.
                addCategory(Intent.CATEGORY_OPENABLE)
                // Any MIME type is accepted, and several files may be picked at once.
                type = "*/*"
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
        }
    }

    /**
     * The request code always comes from getRequestCode(), not from PromptForFileParams.
     * resultCode and intent pass through unchanged.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PromptForFileResult {
        return PromptForFileResult(intent, getRequestCode(), resultCode)
    }

    /**
     * @return the request code reported with every result
     */
    fun getRequestCode(): Int = 2048
}
