/*
 * Adapts record sharing to the Activity Result API: createIntent fetches the Hilt-bound intent API
 * through the provider and delegates to it, and parseResult reads a ShareRecordResult from the
 * returned extras under SHARE_RECORD_RESULT_KEY.
 */
package com.peldenia.android_apps.keeper.recordshareapi

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.peldenia.android_apps.keeper.recordshareapi.di.ShareRecordActivityIntentApiProvider
import com.peldenia.android_apps.keeper.utils.ParcelableUtils

class ShareRecordActivityResultContract : ActivityResultContract<ShareRecordActivityParams, ShareRecordResult>() {

    override fun createIntent(context: Context, input: ShareRecordActivityParams): Intent {
        val intentApi = ShareRecordActivityIntentApiProvider(context)
            .getIntentApi()
        return intentApi.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ShareRecordResult {
        val bundle = intent?.extras
        // No extras, no value under the key, or an unreadable value all fall back to
        // ScreenDismissed, so callers never get null; resultCode is not consulted.
        return if (bundle != null) {
            ParcelableUtils.getParcelable<ShareRecordResult>(
                bundle = bundle,
                key = SHARE_RECORD_RESULT_KEY,
                clazz = ShareRecordResult::class.java
            ) ?: ShareRecordResult.ScreenDismissed
        } else {
            ShareRecordResult.ScreenDismissed
        }
    }

    companion object {
        const val SHARE_RECORD_RESULT_KEY = "share_record_result"
    }
}
