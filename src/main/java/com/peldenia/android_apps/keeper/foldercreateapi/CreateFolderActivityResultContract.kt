/*
 * Adapts folder creation to the AndroidX activity-result API. Both intent building and result
 * parsing go through an intent API, which is built lazily from the context given to the
 * constructor.
 */
package com.peldenia.android_apps.keeper.foldercreateapi

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.peldenia.android_apps.keeper.foldercreateapi.di.CreateFolderActivityIntentApiProvider

class CreateFolderActivityResultContract(
    context: Context
) : ActivityResultContract<CreateFolderActivityParams, CreateFolderActivityResult>() {

    /**
     * Built on first use, from the constructor context rather than the one passed to createIntent.
     */
    private val intentApi: CreateFolderActivityIntentApi by lazy { createIntentApi(context) }

    override fun createIntent(context: Context, input: CreateFolderActivityParams) = intentApi.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?) =
        if (resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the result intent must be non-null, or the !! throws.
            intentApi.parseResult(intent!!)
        } else {
            // Every other result code, including RESULT_CANCELED, maps to Canceled without reading
            // the intent.
            CreateFolderActivityResult.Canceled
        }

    companion object {

        fun createIntentApi(context: Context): CreateFolderActivityIntentApi {
            // Each call creates a new provider.
            return CreateFolderActivityIntentApiProvider(context).createFolderActivityIntentApi
        }
    }
}
