/*
 * Adapts the intent API to the Activity Result API. createIntent fetches the bound
 * ShareFolderActivityIntentApi through the Hilt entry point on every launch, and delegates the
 * Intent building to it.
 */
package com.peldenia.android_apps.keeper.foldershareapi

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.peldenia.android_apps.keeper.foldershareapi.di.ShareFolderActivityIntentApiProvider

class ShareFolderActivityResultContract :
    ActivityResultContract<ShareFolderActivityParams, ShareFolderActivityResult>() {

    override fun createIntent(
        context: Context,
        input: ShareFolderActivityParams
    ): Intent {
        // A new provider is made per call, so the contract itself holds no injected state.
        return ShareFolderActivityIntentApiProvider(context).intentApi.createIntent(context, input)
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): ShareFolderActivityResult {
        // resultCode and the returned Intent are ignored, so cancelled and completed launches both
        // yield the same singleton.
        return ShareFolderActivityResult
    }
}
