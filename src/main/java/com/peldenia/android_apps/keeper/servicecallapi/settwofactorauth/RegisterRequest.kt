/*
 * Holds one security-key registration challenge, where only attestation may be null.
 */
package com.peldenia.android_apps.keeper.servicecallapi.settwofactorauth

data class RegisterRequest(
    val challenge: String,
    val appId: String,
    val attestation: String?,
    val version: String
)
