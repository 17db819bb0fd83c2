/*
 * Builds and reads the intent that opens the share-record screen, carrying its params as one
 * Parcelable extra; createIntent and extractParams must use the same key for the round trip to
 * work.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.recordshareapi.ShareRecordActivityIntentApi
import com.peldenia.android_apps.keeper.recordshareapi.ShareRecordActivityParams
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import javax.inject.Inject

class ShareRecordActivityIntentImpl @Inject constructor() : ShareRecordActivityIntentApi {

    override fun createIntent(context: Context, params: ShareRecordActivityParams): Intent {
        return Intent(context, ShareRecordActivity::class.java).apply {
            putExtra("share_record_activity_params", params)
        }
    }

    /**
     * Throws IllegalStateException when the intent has no extras or the key holds no matching
     * params, instead of returning null.
     */
    fun extractParams(intent: Intent): ShareRecordActivityParams {
        val extras = intent.extras ?: error("No extras found")
        return ParcelableUtils.getParcelable(
            extras,
            "share_record_activity_params",
            ShareRecordActivityParams::class.java
        ) ?: error("No params found")
    }

    companion object
}
