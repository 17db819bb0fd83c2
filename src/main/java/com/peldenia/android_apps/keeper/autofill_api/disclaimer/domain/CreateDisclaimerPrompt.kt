/*
 * Decides which autofill disclaimer text, if any, to show before a record's credentials are filled
 * into a requesting app or web page. The public getDisclaimerPrompt stores the request's two
 * domains in fields and wraps the record's non-shared data. It then rejects a NONE client app
 * domain and walks a decision tree that asks whether each domain is already stored in that data. A
 * private sentinel string marks the no-prompt outcome, and it is mapped to NoPromptNecessary.
 */
package com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain

import android.net.Uri

import com.peldenia.android_apps.keeper.autofill_api.KnownBrowsers
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_api.util.NonSharedDataHelper
import com.peldenia.android_apps.keeper.common.record.Record

class CreateDisclaimerPrompt(
    private val disclaimerPrompt: DisclaimerPrompt,
    private val appName: String,
    private val requestFromCompatModeApp: Boolean
) {
    /**
     * Both fields are set on every public call before any private helper reads them. Reading them
     * earlier throws, and each call overwrites the previous request's values.
     */
    private lateinit var authenticationDomainForCredentialNodes: AuthenticationDomain
    private lateinit var clientAppAuthDomain: AuthenticationDomain

    fun getDisclaimerPrompt(record: Record, requestAuthenticationDomains: RequestAuthenticationDomains): CreateDisclaimerPromptResult {
        authenticationDomainForCredentialNodes = requestAuthenticationDomains.authenticationDomainForCredentialNodes
        clientAppAuthDomain = requestAuthenticationDomains.clientAppAuthDomain

        val nonSharedDataHelper = NonSharedDataHelper(record.getNonSharedData())

        return getDisclaimerPrompt(nonSharedDataHelper)
    }

    private fun getDisclaimerPrompt(nonSharedDataHelper: NonSharedDataHelper): CreateDisclaimerPromptResult {
        // A NONE client app domain stops here, before any prompt text is built.
        if (!isClientAppAuthDomainValid()) return CreateDisclaimerPromptResult.InvalidAuthenticationDomain

        val promptForDisplay: String = getDisclaimerPromptDisplayValue(nonSharedDataHelper)

        // Only the decision tree produces the sentinel, so it is turned into its own result
        // instead of being returned as message text.
        return if (promptForDisplay == NO_PROMPT_NECESSARY) {
            CreateDisclaimerPromptResult.NoPromptNecessary
        } else {
            CreateDisclaimerPromptResult.Success(promptForDisplay)
        }
    }

    private fun isAuthDomainForCredentialNodesFromANonEmptyWebDomain(): Boolean {
        return authenticationDomainForCredentialNodes != AuthenticationDomainHelper.NONE
    }

    private fun isClientAppAuthDomainValid(): Boolean {
        return clientAppAuthDomain != AuthenticationDomainHelper.NONE
    }

    private fun getDisclaimerPromptDisplayValue(nonSharedDataHelper: NonSharedDataHelper): String {
        // Because && binds tighter than ||, a compat-mode request takes the web branch even when
        // the credential-node domain is NONE or not a web domain.
        val shouldShowWebDomainPrompt = authenticationDomainForCredentialNodes.isWebAuthDomain && isAuthDomainForCredentialNodesFromANonEmptyWebDomain() || requestFromCompatModeApp

        return if (shouldShowWebDomainPrompt) {

            val promptHost: String = getAuthenticationDomainForCredentialNodesHost()

            // True when the record's non-shared data already holds the domain of the fields being
            // filled.
            val isAuthDomainForCredentialNodesInList: Boolean = authorized(nonSharedDataHelper, authenticationDomainForCredentialNodes)

            // For a known browser, only the web domain is checked against the record, not the
            // browser app itself.
            if (isRequestFromKnownWebBrowser()) {
                if (isAuthDomainForCredentialNodesInList) {
                    NO_PROMPT_NECESSARY
                } else {
                    // This is reachable only in compat mode with a NONE domain, where the
                    // fill-to-app text replaces a host-based prompt.
                    if (authenticationDomainForCredentialNodes == AuthenticationDomainHelper.NONE) {
                        disclaimerPrompt.getFillWithoutAssociatingPrompt(appName)
                    } else {
                        disclaimerPrompt.getWebDomainDisclaimerPrompt(promptHost)
                    }
                }
            } else {
                when {
                    // The cases are tried in order: both domains stored means no prompt, app only
                    // asks about the web domain, web only asks about the app, and neither asks
                    // about both.
                    authorized(nonSharedDataHelper, clientAppAuthDomain) && isAuthDomainForCredentialNodesInList -> NO_PROMPT_NECESSARY
                    authorized(nonSharedDataHelper, clientAppAuthDomain) -> disclaimerPrompt.getWebDomainDisclaimerPrompt(promptHost)
                    isAuthDomainForCredentialNodesInList -> disclaimerPrompt.getAppDisclaimerPrompt(appName)
                    else -> disclaimerPrompt.getAppAndWebDomainDisclaimerPrompt(appName, promptHost)
                }
            }
        } else {
            if (authorized(nonSharedDataHelper, clientAppAuthDomain)) NO_PROMPT_NECESSARY
            else disclaimerPrompt.getAppDisclaimerPrompt(appName)
        }
    }

    private fun authorized(nonSharedDataHelper: NonSharedDataHelper, authenticationDomain: AuthenticationDomain) =
        nonSharedDataHelper.containsAuthenticationDomain(authenticationDomain)

    private fun getAuthenticationDomainForCredentialNodesHost() =
        Uri.parse(authenticationDomainForCredentialNodes.toString()).host ?: ""

    private fun isRequestFromKnownWebBrowser(): Boolean {
        return KnownBrowsers.allKnownBrowsers.contains(clientAppAuthDomain)
    }

    companion object {
        private const val NO_PROMPT_NECESSARY = "no-prompt-necessary"
        private val TAG = "CreateDisclaimerPrompt"
    }
}
