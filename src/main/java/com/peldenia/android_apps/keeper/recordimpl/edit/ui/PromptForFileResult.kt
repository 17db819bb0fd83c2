/*
 * Holds a file-prompt result: the optional Intent, the request code and the result code.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import android.content.Intent

data class PromptForFileResult(
    val intent: Intent?,
    val requestCode: Int,
    val resultCode: Int
)
