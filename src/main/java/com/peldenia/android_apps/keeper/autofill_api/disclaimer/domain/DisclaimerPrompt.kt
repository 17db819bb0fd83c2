/*
 * Builds disclaimer strings from string resources by substituting app names and web hosts for the
 * literal placeholder XXX. Two-part messages are joined with two HTML line breaks.
 */
package com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider

class DisclaimerPrompt(private val resourceProvider: ResourceProvider) {

    fun getAppDisclaimerPrompt(appName: String): String =
        (getString(R.string.keeper_cannot_verify_app) + htmlBreak + htmlBreak +
                getString(R.string.autofill_disclaimer)).replace(placeholder, appName)

    fun getWebDomainDisclaimerPrompt(webDomain: String): String =
        getString(R.string.autofill_disclaimer).replace(placeholder, webDomain)

    /**
     * The two replaceFirst calls fill the first XXX with the app name and the second with the
     * host, so the resource text must mention the app before the web domain.
     */
    fun getAppAndWebDomainDisclaimerPrompt(appName: String, webDomain: String): String =
        (getString(R.string.keeper_cannot_verify_app_and_web) + htmlBreak + htmlBreak +
                getString(R.string.autofill_disclaimer_app_and_web)).replaceFirst(placeholder, appName)
            .replaceFirst(placeholder, webDomain)

    fun getFillWithoutAssociatingPrompt(appName: String): String =
        getString(R.string.autofill_fill_to_app).replace(placeholder, appName)

    /**
     * A missing resource string becomes empty rather than null.
     */
    private fun getString(resId: Int) = resourceProvider.getString(resId).orEmpty()

    companion object {
        private const val placeholder = "XXX"
        private const val htmlBreak = "<br/>"
    }
}
