/*
 * Packs and unpacks the create-folder screen's parameters and result as Intent extras. The caller
 * builds the launch intent with createIntent, and the screen reads it back with parseParams. The
 * screen answers with createResultIntent, and the caller decodes that answer with parseResult.
 * Each writer and reader pair relies on the same private extra key.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.foldercreateapi.CreateFolderActivityIntentApi
import com.peldenia.android_apps.keeper.foldercreateapi.CreateFolderActivityParams
import com.peldenia.android_apps.keeper.foldercreateapi.CreateFolderActivityResult
import com.peldenia.android_apps.keeper.foldercreateimpl.ui.CreateFolderActivity
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import javax.inject.Inject

class CreateFolderActivityIntentImpl @Inject constructor() : CreateFolderActivityIntentApi {

    override fun createIntent(context: Context, params: CreateFolderActivityParams): Intent {
        return Intent(context, CreateFolderActivity::class.java)
            .putExtra(EXTRA_PARAMS, params)
    }

    override fun parseResult(intent: Intent): CreateFolderActivityResult {
        val extras = intent.extras
        // A result intent with no extras fails through require, and one without a result under the
        // key fails through the elvis; both throw IllegalArgumentException.
        require(extras != null) { "$EXTRA_RESULT extra required" }

        return ParcelableUtils.getParcelable(extras, EXTRA_RESULT, CreateFolderActivityResult::class.java)
            ?: throw IllegalArgumentException("No result found")
    }

    /**
     * The intent holds only the result extra, under the key that parseResult reads.
     */
    fun createResultIntent(result: CreateFolderActivityResult): Intent =
        Intent().putExtra(EXTRA_RESULT, result)

    /**
     * Throws IllegalArgumentException when the launching intent has no extras or has no params
     * under the key that createIntent wrote.
     */
    fun parseParams(intent: Intent): CreateFolderActivityParams {
        val extras = intent.extras
        require(extras != null) { "No extras found" }

        return ParcelableUtils.getParcelable(extras, EXTRA_PARAMS, CreateFolderActivityParams::class.java)
            ?: throw IllegalArgumentException("No params found")
    }

    companion object {
        /**
         * Each key is shared by a writer and a reader method, so renaming it breaks intents built
         * by the other side.
         */
        private const val EXTRA_PARAMS = "create_folder_activity_params"
        private const val EXTRA_RESULT = "create_folder_activity_result"
    }
}
