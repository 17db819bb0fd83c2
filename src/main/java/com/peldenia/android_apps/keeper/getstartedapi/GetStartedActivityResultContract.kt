/*
 * Adapts the get-started screen to the Activity Result API. Launching takes no input, and the
 * intent comes from the provider-resolved intent API. The result is read back from a single
 * parcelable extra, which the launched screen writes with buildResultIntent.
 */
package com.peldenia.android_apps.keeper.getstartedapi

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.peldenia.android_apps.keeper.getstartedapi.di.GetStartedActivityIntentApiProvider
import com.peldenia.android_apps.keeper.utils.ParcelableUtils

class GetStartedActivityResultContract : ActivityResultContract<Unit, GetStartedActivityResult>() {

    override fun createIntent(context: Context, input: Unit): Intent = GetStartedActivityIntentApiProvider(context)
        .getStartedActivityIntentApi
        .createIntent(context)

    override fun parseResult(resultCode: Int, intent: Intent?): GetStartedActivityResult {
        // resultCode is never read; a null intent, null extras or null from getParcelableCompat
        // all yield Canceled, as when the screen finishes without result data.
        return intent?.extras?.let { extras ->
            ParcelableUtils.getParcelableCompat(
                extras,
                GET_STARTED_ACTIVITY_RESULT_EXTRA,
                GetStartedActivityResult::class.java
            )
        } ?: GetStartedActivityResult.Canceled
    }

    companion object {
        private const val GET_STARTED_ACTIVITY_RESULT_EXTRA = "get_started_activity_result"

        /**
         * Writes under the same private key that parseResult reads, so the two stay matched.
         */
        fun buildResultIntent(result: GetStartedActivityResult): Intent = Intent().apply {
            putExtra(GET_STARTED_ACTIVITY_RESULT_EXTRA, result)
        }
    }
}
