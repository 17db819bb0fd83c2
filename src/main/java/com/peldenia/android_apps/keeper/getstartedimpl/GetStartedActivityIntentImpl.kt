/*
 * Builds an explicit intent for GetStartedActivity behind the injected
 * GetStartedActivityIntentApi, so callers can open it without referencing the activity class.
 */
package com.peldenia.android_apps.keeper.getstartedimpl

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedActivityIntentApi
import javax.inject.Inject

class GetStartedActivityIntentImpl @Inject constructor() : GetStartedActivityIntentApi {
    override fun createIntent(context: Context): Intent {
        return Intent(context, GetStartedActivity::class.java)
    }
}
