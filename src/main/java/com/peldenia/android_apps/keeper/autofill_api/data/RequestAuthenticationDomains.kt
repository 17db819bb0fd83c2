/*
 * Pairs the client app's authentication domain with the one used for credential nodes.
 */
package com.peldenia.android_apps.keeper.autofill_api.data

data class RequestAuthenticationDomains(
    val clientAppAuthDomain: AuthenticationDomain,
    val authenticationDomainForCredentialNodes: AuthenticationDomain,
)
