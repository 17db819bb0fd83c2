/*
 * Groups both request lists; data-class equality compares them element by element.
 */
package com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain

data class SecurityKeyChallenges(
    val authenticateRequests: List<AuthenticateRequest>,
    val registerRequests: List<RegisterRequest>
)
