/*
 * Creates the intent that opens ShareFolderActivity with its parcelable params stored under one
 * private extras key, and reads them back when the activity starts.
 */
package com.peldenia.android_apps.keeper.foldershareimpl

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.foldershareapi.ShareFolderActivityIntentApi
import com.peldenia.android_apps.keeper.foldershareapi.ShareFolderActivityParams
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import javax.inject.Inject

class ShareFolderActivityIntentImpl @Inject constructor() : ShareFolderActivityIntentApi {

    private companion object {
        const val PARAMS_KEY = "share_folder_activity_params"
    }

    override fun createIntent(context: Context, params: ShareFolderActivityParams): Intent {
        return Intent(context, ShareFolderActivity::class.java)
            .putExtra(PARAMS_KEY, params)
    }

    /**
     * error() throws IllegalStateException, with separate messages for missing extras and for
     * missing params.
     */
    fun getParamsFromIntent(intent: Intent): ShareFolderActivityParams {
        return intent.extras?.let { extras ->
            ParcelableUtils.getParcelable(
                extras,
                PARAMS_KEY,
                ShareFolderActivityParams::class.java
            ) ?: error("No params found")
        } ?: error("No extras found")
    }
}
