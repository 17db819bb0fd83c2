/*
 * dnaNotEnabledResponse runs the block on a Dsl over an empty builder and returns the built
 * message. JvmSynthetic hides it from Java code.
 */
@file:JvmName("DnaNotEnabledResponseKtKt")
@file:JvmMultifileClass

package com.peldenia.android_apps.keeper.wearapi

@kotlin.jvm.JvmName("_initializednaNotEnabledResponse")
@kotlin.jvm.JvmSynthetic
public inline fun dnaNotEnabledResponse(block: com.peldenia.android_apps.keeper.wearapi.DnaNotEnabledResponseKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.DnaNotEnabledResponse =
  com.peldenia.android_apps.keeper.wearapi.DnaNotEnabledResponseKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.DnaNotEnabledResponse.newBuilder()).apply { block() }._build()
