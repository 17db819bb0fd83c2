/*
 * Creates and copies VerifyTwoFactorMessage values: each function wraps a builder in the Dsl,
 * applies the block, and builds.
 */
@file:JvmName("VerifyTwoFactorMessageKtKt")

package com.peldenia.android_apps.keeper.wearapi

@JvmName("_initializeverifyTwoFactorMessage")
public inline fun verifyTwoFactorMessage(block: VerifyTwoFactorMessageKt.Dsl.() -> Unit): VerifyTwoFactorMessage =
  VerifyTwoFactorMessageKt.Dsl._create(VerifyTwoFactorMessage.newBuilder()).apply { block() }._build()
/**
 * Seeds the builder with this message's fields, so the block only overrides what it sets.
 */
public inline fun VerifyTwoFactorMessage.copy(block: VerifyTwoFactorMessageKt.Dsl.() -> Unit): VerifyTwoFactorMessage =
  VerifyTwoFactorMessageKt.Dsl._create(this.toBuilder()).apply { block() }._build()
