/*
 * Gives code outside Hilt injection the ChromeThirdPartyAutofillSupport bound in the application's
 * singleton component, looking it up through ChromeThirdPartyAutofillSupportEntryPoint.
 */
package com.peldenia.android_apps.keeper.common.di.autofill

import android.content.Context
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport
import dagger.hilt.android.EntryPointAccessors

class ChromeThirdPartyAutofillSupportProvider(context: Context) {

    /**
     * Stored as the application context, so an Activity passed to the constructor is not retained.
     */
    private val context: Context = context.applicationContext


    fun getChromeThirdPartyAutofillSupport(): ChromeThirdPartyAutofillSupport {
        return EntryPointAccessors
            .fromApplication(context, ChromeThirdPartyAutofillSupportEntryPoint::class.java)
            .chromeThirdPartyAutofillSupport()
    }
}
