/*
 * Connects the password generator intent API to this module's screen. createIntent hands the
 * context and params unchanged to PasswordGeneratorActivity.createIntent, so callers that depend
 * only on PasswordGeneratorIntentApi can open it. The constructor takes no dependencies.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.intent

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams
import com.peldenia.android_apps.keeper.passwordgeneratorapi.intent.PasswordGeneratorIntentApi
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.PasswordGeneratorActivity
import javax.inject.Inject

class PasswordGeneratorIntentImpl @Inject constructor() : PasswordGeneratorIntentApi {

    override fun createIntent(context: Context, params: PasswordGeneratorParams): Intent =
        PasswordGeneratorActivity.createIntent(context, params)
}
