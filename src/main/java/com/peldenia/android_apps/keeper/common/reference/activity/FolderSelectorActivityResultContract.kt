/*
 * Adapts the folder selector to the Activity Result API, with launching delegated to
 * FolderSelectorActivityReference.createIntent. Any result code other than RESULT_OK becomes
 * Canceled. RESULT_OK defers to resultFrom, which can still return null.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

public class FolderSelectorActivityResultContract : ActivityResultContract<FolderSelectorParams, FolderSelectorActivityResult?>() {
    override fun createIntent(context: Context, input: FolderSelectorParams) =
        FolderSelectorActivityReference.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?) =
        if (resultCode == Activity.RESULT_OK) FolderSelectorActivityReference.resultFrom(intent)
        else FolderSelectorActivityResult.Canceled
}
