/*
 * Typed launch contract for AddRecordsActivity. createIntent stores the params under one extra
 * key, which the activity reads back through requireParams. The activity then returns its
 * selection through createResultIntent under a second key, which parseResult unpacks for the
 * caller.
 */
package com.peldenia.android_apps.keeper.common.record.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class AddRecordsActivityResultContract : ActivityResultContract<AddRecordsActivityParams, AddRecordsActivityResult>() {

    companion object {
        private const val PARAMS = "params"
        private const val RESULT = "result"

        /**
         * Fails with IllegalStateException when the intent, its extras or the params extra is
         * null.
         */
        fun requireParams(intent: Intent?): AddRecordsActivityParams {
            return checkNotNull(intent?.extras?.getParcelable<AddRecordsActivityParams?>(PARAMS)) {
                "'params' extra required"
            }
        }

        fun createResultIntent(result: AddRecordsActivityResult): Intent {
            return Intent().putExtra(RESULT, result)
        }
    }

    override fun createIntent(context: Context, params: AddRecordsActivityParams): Intent {
        return Intent(context, AddRecordsActivity::class.java).apply {
            putExtra(PARAMS, params)
        }
    }

    override fun parseResult(resultCode: Int, resultIntent: Intent?): AddRecordsActivityResult {
        // A cancel, any other non-OK code, or a null intent yields an empty result rather than an
        // error; only an OK intent missing the result extra throws.
        return if (resultCode == Activity.RESULT_OK && resultIntent != null) {
            checkNotNull(resultIntent.getParcelableExtra<AddRecordsActivityResult?>(RESULT)) {
                "'result' extra required"
            }
        } else {
            AddRecordsActivityResult()
        }
    }
}
