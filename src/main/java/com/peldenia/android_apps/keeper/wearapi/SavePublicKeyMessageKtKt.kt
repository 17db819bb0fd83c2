/*
 * Gives SavePublicKeyMessage a copy function: the builder from toBuilder is edited by the caller's
 * DSL block, then built into a new message.
 */
package com.peldenia.android_apps.keeper.wearapi

@kotlin.jvm.JvmSynthetic
public inline fun com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessage.copy(block: com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessageKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessage =
  com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessageKt.Dsl._create(this.toBuilder()).apply { block() }._build()
