/*
 * Top-level entry points for building GenerateTotpMessage values through the DSL, either from
 * scratch or from an existing message.
 */
@file:JvmName("GenerateTotpMessageKtKt")

package com.peldenia.android_apps.keeper.wearapi

@kotlin.jvm.JvmName("_initializegenerateTotpMessage")
public inline fun generateTotpMessage(block: com.peldenia.android_apps.keeper.wearapi.GenerateTotpMessageKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.GenerateTotpMessage =
  com.peldenia.android_apps.keeper.wearapi.GenerateTotpMessageKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.GenerateTotpMessage.newBuilder()).apply { block() }._build()

/**
 * Seeds the builder from this message via toBuilder, so fields the block leaves alone keep their
 * current values and the receiver itself is unchanged.
 */
@kotlin.jvm.JvmSynthetic
public inline fun GenerateTotpMessage.copy(block: com.peldenia.android_apps.keeper.wearapi.GenerateTotpMessageKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.GenerateTotpMessage =
  com.peldenia.android_apps.keeper.wearapi.GenerateTotpMessageKt.Dsl._create(this.toBuilder()).apply { block() }._build()
