/*
 * Builds TotpGeneratedResponse values by running a caller's DSL block against a wrapped builder,
 * then calling _build.
 */
@file:JvmName("TotpGeneratedResponseKtKt")

package com.peldenia.android_apps.keeper.wearapi

/**
 * Begins from a new builder, so fields the block leaves alone keep their default values.
 */
@JvmName("_initializetotpGeneratedResponse")
public inline fun totpGeneratedResponse(block: TotpGeneratedResponseKt.Dsl.() -> Unit): TotpGeneratedResponse =
  TotpGeneratedResponseKt.Dsl._create(TotpGeneratedResponse.newBuilder()).apply { block() }._build()
public inline fun TotpGeneratedResponse.copy(block: TotpGeneratedResponseKt.Dsl.() -> Unit): TotpGeneratedResponse =
  TotpGeneratedResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
