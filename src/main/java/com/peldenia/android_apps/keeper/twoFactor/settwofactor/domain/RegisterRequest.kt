/*
 * Value holder for a registration challenge whose attestation may be null.
 */
package com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain

data class RegisterRequest(
    val challenge: String,
    val appId: String,
    val attestation: String?,
    val version: String
)
