/*
 * Wraps a TotpGeneratedMessage builder in its Dsl, runs the caller's block to set fields, and
 * builds the result.
 */
@file:JvmName("TotpGeneratedMessageKtKt")

package com.peldenia.android_apps.keeper.wearapi

@JvmName("_initializetotpGeneratedMessage")
public inline fun totpGeneratedMessage(block: TotpGeneratedMessageKt.Dsl.() -> Unit): TotpGeneratedMessage =
  TotpGeneratedMessageKt.Dsl._create(TotpGeneratedMessage.newBuilder()).apply { block() }._build()
/**
 * Starts from toBuilder, so fields the block leaves alone keep this message's values.
 */
public inline fun TotpGeneratedMessage.copy(block: TotpGeneratedMessageKt.Dsl.() -> Unit): TotpGeneratedMessage =
  TotpGeneratedMessageKt.Dsl._create(this.toBuilder()).apply { block() }._build()
