/*
 * Entry points for building or modifying GenerateTotpResponse values, plus null-returning readers
 * for its two alternatives.
 */
@file:JvmName("GenerateTotpResponseKtKt")

package com.peldenia.android_apps.keeper.wearapi

@kotlin.jvm.JvmName("_initializegenerateTotpResponse")
public inline fun generateTotpResponse(block: com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponseKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponse =
  com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponseKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponse.newBuilder()).apply { block() }._build()

/**
 * Starts from this response's current contents, so setting the other alternative in the block
 * replaces the one it held.
 */
@kotlin.jvm.JvmSynthetic
public inline fun GenerateTotpResponse.copy(block: com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponseKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponse =
  com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Uses the has-check because the plain getter yields a default instance when unset. For a response
 * carrying a TOTP result, this returns null while totpGeneratedResponseOrNull returns the result.
 */
public val com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponseOrBuilder.dnaNotEnabledResponseOrNull: com.peldenia.android_apps.keeper.wearapi.DnaNotEnabledResponse?
  get() = if (hasDnaNotEnabledResponse()) getDnaNotEnabledResponse() else null

public val com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponseOrBuilder.totpGeneratedResponseOrNull: com.peldenia.android_apps.keeper.wearapi.TotpGeneratedResponse?
  get() = if (hasTotpGeneratedResponse()) getTotpGeneratedResponse() else null
