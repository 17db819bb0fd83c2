/*
 * dnaDeniedResponse starts from an empty builder, applies the block through a Dsl and returns the
 * built message. JvmSynthetic hides it from Java callers.
 */
@file:JvmName("DnaDeniedResponseKtKt")
@file:JvmMultifileClass

package com.peldenia.android_apps.keeper.wearapi

@kotlin.jvm.JvmName("_initializednaDeniedResponse")
@kotlin.jvm.JvmSynthetic
public inline fun dnaDeniedResponse(block: com.peldenia.android_apps.keeper.wearapi.DnaDeniedResponseKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.DnaDeniedResponse =
  com.peldenia.android_apps.keeper.wearapi.DnaDeniedResponseKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.DnaDeniedResponse.newBuilder()).apply { block() }._build()
