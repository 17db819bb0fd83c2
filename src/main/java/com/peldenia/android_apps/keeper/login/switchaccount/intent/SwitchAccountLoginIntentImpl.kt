/*
 * Builds the switch-account login Intent by delegating to SwitchAccountLoginActivity's own
 * start-intent factory, so callers of SwitchAccountLoginIntentApi never reference that activity
 * directly.
 */
package com.peldenia.android_apps.keeper.login.switchaccount.intent

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.login.switchaccount.SwitchAccountLoginActivity
import com.peldenia.android_apps.keeper.loginapi.switchaccount.SwitchAccountLoginParams
import com.peldenia.android_apps.keeper.loginapi.switchaccount.intent.SwitchAccountLoginIntentApi
import javax.inject.Inject

class SwitchAccountLoginIntentImpl @Inject constructor() : SwitchAccountLoginIntentApi {

    override fun createIntent(context: Context, params: SwitchAccountLoginParams): Intent {
        return SwitchAccountLoginActivity.createStartIntent(context, params)
    }
}
