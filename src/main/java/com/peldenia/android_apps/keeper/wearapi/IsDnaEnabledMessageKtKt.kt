/*
 * Entry points that build an IsDnaEnabledMessage through its field-less DSL, either from scratch
 * or from an existing instance.
 */
@file:JvmName("IsDnaEnabledMessageKtKt")

package com.peldenia.android_apps.keeper.wearapi

/**
 * Because the Dsl exposes no fields, an empty lambda such as isDnaEnabledMessage {} already yields
 * the complete message.
 */
@kotlin.jvm.JvmName("_initializeisDnaEnabledMessage")
public inline fun isDnaEnabledMessage(block: com.peldenia.android_apps.keeper.wearapi.IsDnaEnabledMessageKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.IsDnaEnabledMessage =
  com.peldenia.android_apps.keeper.wearapi.IsDnaEnabledMessageKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.IsDnaEnabledMessage.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun IsDnaEnabledMessage.copy(block: com.peldenia.android_apps.keeper.wearapi.IsDnaEnabledMessageKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.IsDnaEnabledMessage =
  com.peldenia.android_apps.keeper.wearapi.IsDnaEnabledMessageKt.Dsl._create(this.toBuilder()).apply { block() }._build()
