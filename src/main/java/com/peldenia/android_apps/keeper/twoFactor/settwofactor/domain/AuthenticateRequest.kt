/*
 * Immutable value holder pairing a challenge and appId with a keyHandle and version.
 */
package com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain

data class AuthenticateRequest(
    val challenge: String,
    val appId: String,
    val keyHandle: String,
    val version: String
)
