/*
 * Declares the accessor that EntryPointAccessors uses to fetch the passkey after-login intent API.
 */
package com.peldenia.android_apps.keeper.passkeyapi.di

import com.peldenia.android_apps.keeper.passkeyapi.intent.PasskeyAfterLoginIntentApi

interface PasskeyAfterLoginIntentApiEntryPoint {
    val passkeyAfterLoginIntentApi: PasskeyAfterLoginIntentApi
}
