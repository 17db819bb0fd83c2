/*
 * Builds and copies VerifyTwoFactorResponse values through a Dsl-wrapped builder, and exposes two
 * nested responses as nullable properties so callers can test presence without calling the has
 * methods.
 */
@file:JvmName("VerifyTwoFactorResponseKtKt")

package com.peldenia.android_apps.keeper.wearapi

@JvmName("_initializeverifyTwoFactorResponse")
public inline fun verifyTwoFactorResponse(block: VerifyTwoFactorResponseKt.Dsl.() -> Unit): VerifyTwoFactorResponse =
  VerifyTwoFactorResponseKt.Dsl._create(VerifyTwoFactorResponse.newBuilder()).apply { block() }._build()
public inline fun VerifyTwoFactorResponse.copy(block: VerifyTwoFactorResponseKt.Dsl.() -> Unit): VerifyTwoFactorResponse =
  VerifyTwoFactorResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Checks hasDnaDeniedResponse first, so an unset field reads as null.
 */
public val VerifyTwoFactorResponseOrBuilder.dnaDeniedResponseOrNull: DnaDeniedResponse?
  get() = if (hasDnaDeniedResponse()) getDnaDeniedResponse() else null

public val VerifyTwoFactorResponseOrBuilder.dnaVerifiedResponseOrNull: DnaVerifiedResponse?
  get() = if (hasDnaVerifiedResponse()) getDnaVerifiedResponse() else null
