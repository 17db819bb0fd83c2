/*
 * Builds the intent that launches folder creation and turns the returned intent into a typed
 * result.
 */
package com.peldenia.android_apps.keeper.foldercreateapi

import android.content.Context
import android.content.Intent

interface CreateFolderActivityIntentApi {

    fun createIntent(context: Context, params: CreateFolderActivityParams): Intent

    fun parseResult(intent: Intent): CreateFolderActivityResult
}
