/*
 * Maps a requested attachment kind to a system picker intent and wraps whatever comes back. PHOTO
 * and VIDEO use ACTION_PICK with image or video MIME filters. Every other IntentType opens the
 * openable-content chooser for any type, and all three branches allow multiple selection.
 * parseResult packs the raw result intent, resultCode and the constant 2048 into a
 * PromptForFileResult.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.peldenia.android_apps.keeper.DetailLogic

class PromptForFileContract : ActivityResultContract<PromptForFileParams, PromptForFileResult>() {
    override fun createIntent(context: Context, params: PromptForFileParams): Intent {
        return Intent().apply {
            when (params.intentType) {
                DetailLogic.IntentType.PHOTO -> {
                    action = Intent.ACTION_PICK
                    type = "image/*"
                }

                DetailLogic.IntentType.VIDEO -> {
                    action = Intent.ACTION_PICK
                    type = "video/*"
                }

                else -> {
                    action = Intent.ACTION_GET_CONTENT
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "*/*"
                }
            }

            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
    }

    override fun parseResult(resultCode: Int, result: Intent?): PromptForFileResult {
        return PromptForFileResult(result, requestCode, resultCode)
    }

    private val requestCode: Int
        get() = 2048
}
