/*
 * Groups authentication and registration challenges into two lists, either of which may be empty.
 */
package com.peldenia.android_apps.keeper.servicecallapi.settwofactorauth

data class SecurityKeyChallenges(
    val authenticateRequests: List<AuthenticateRequest>,
    val registerRequests: List<RegisterRequest>
)
