/*
 * dnaVerifiedResponse applies the block to a Dsl over a fresh empty builder and returns the built
 * message. JvmSynthetic keeps it out of Java's view.
 */
@file:JvmName("DnaVerifiedResponseKtKt")
@file:JvmMultifileClass

package com.peldenia.android_apps.keeper.wearapi

@kotlin.jvm.JvmName("_initializednaVerifiedResponse")
@kotlin.jvm.JvmSynthetic
public inline fun dnaVerifiedResponse(block: com.peldenia.android_apps.keeper.wearapi.DnaVerifiedResponseKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.DnaVerifiedResponse =
  com.peldenia.android_apps.keeper.wearapi.DnaVerifiedResponseKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.DnaVerifiedResponse.newBuilder()).apply { block() }._build()
