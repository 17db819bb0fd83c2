/*
 * Holds one security-key authentication challenge, with every field a non-null string.
 */
package com.peldenia.android_apps.keeper.servicecallapi.settwofactorauth

data class AuthenticateRequest(
    val challenge: String,
    val appId: String,
    val keyHandle: String,
    val version: String
)
