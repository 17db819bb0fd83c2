/*
 * Launches FolderSelectorActivity and carries data both ways through Intent extras. createIntent
 * stores the params under "extra_params", and paramsFrom reads them back on the activity side. The
 * activity wraps its outcome with createResultIntent under "extra_result", and resultFrom unwraps
 * it for the caller. Writer and reader must use the same keys. A missing extra is passed to
 * CoroutineGuard.reportError and gives null.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import com.peldenia.android_apps.keeper.vault.FolderSelectorActivity
import guard.CoroutineGuard

public abstract class FolderSelectorActivityReference() {
    companion object {
        public val activityClass = FolderSelectorActivity::class.java

        fun createIntent(context: Context, params: FolderSelectorParams): Intent =
            Intent(context, activityClass).apply {
                putExtra("extra_params", params)
            }

        /**
         * A null intent counts as Canceled, not as an error. An intent that has extras but no
         * result reports an error and returns null.
         */
        fun resultFrom(intent: Intent?) : FolderSelectorActivityResult? {
            if (intent == null) {
                return FolderSelectorActivityResult.Canceled
            }
            val extras = intent.extras
            if (extras != null) {
                val result = ParcelableUtils.getParcelable(extras, "extra_result", FolderSelectorActivityResult::class.java)
                if (result != null) {
                    return result
                }
                CoroutineGuard.reportError("No result found")
            } else {
                CoroutineGuard.reportError("extra_result extra required")
            }
            return null
        }

        fun paramsFrom(intent: Intent): FolderSelectorParams? {
            val extras = intent.extras
            if (extras != null) {
                // If extras exist but lack the params, checkNotNull throws IllegalStateException
                // instead of returning null.
                return checkNotNull(ParcelableUtils.getParcelable(extras, "extra_params", FolderSelectorParams::class.java)) {
                    "missing extra_params"
                }
            }
            // Reached only when the intent has no extras bundle at all.
            CoroutineGuard.reportError("Intent extras are null")
            return null
        }

        fun createResultIntent(result: FolderSelectorActivityResult): Intent =
            Intent().putExtra("extra_result", result)
    }
}
