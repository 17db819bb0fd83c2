/*
 * Declares how to build the Intent for a folder's share screen from a Context and its params.
 */
package com.peldenia.android_apps.keeper.foldershareapi

import android.content.Context
import android.content.Intent

interface ShareFolderActivityIntentApi {
    fun createIntent(context: Context, params: ShareFolderActivityParams): Intent
}
