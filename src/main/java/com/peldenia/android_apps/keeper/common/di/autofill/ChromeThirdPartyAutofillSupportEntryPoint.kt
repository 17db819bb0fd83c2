/*
 * Lets classes outside Hilt injection obtain ChromeThirdPartyAutofillSupport from the singleton
 * component via EntryPointAccessors.
 */
package com.peldenia.android_apps.keeper.common.di.autofill

import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ChromeThirdPartyAutofillSupportEntryPoint {
    /**
     * Hilt generates this method; its binding's scope decides whether callers share one instance.
     */
    fun chromeThirdPartyAutofillSupport(): ChromeThirdPartyAutofillSupport
}
