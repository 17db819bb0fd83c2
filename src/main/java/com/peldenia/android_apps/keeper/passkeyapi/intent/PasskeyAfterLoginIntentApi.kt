/*
 * Contract for three jobs: building the intent that follows a login, checking a params class, and
 * taking credential-provider extras out of a Bundle.
 */
package com.peldenia.android_apps.keeper.passkeyapi.intent

import android.content.Intent
import android.os.Bundle
import com.peldenia.android_apps.keeper.loginapi.AfterLoginIntentParams

interface PasskeyAfterLoginIntentApi {
    fun createAfterLoginIntent(afterLoginIntentParams: AfterLoginIntentParams?): Intent?
    fun isValidPasskeyIntentParamsClass(clazz: Class<*>?): Boolean
    fun getCredentialProviderServiceExtras(extras: Bundle): Bundle?
}
