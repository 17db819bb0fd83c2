/*
 * Adds a copy function that edits a builder of this message through a DSL block, then builds a new
 * message.
 */
package com.peldenia.android_apps.keeper.wearapi

@kotlin.jvm.JvmSynthetic
public inline fun com.peldenia.android_apps.keeper.wearapi.PasskeyProtobuf.copy(block: com.peldenia.android_apps.keeper.wearapi.PasskeyProtobufKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.PasskeyProtobuf =
  com.peldenia.android_apps.keeper.wearapi.PasskeyProtobufKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Null when privateKey is unset, rather than the default instance that the getter returns.
 */
public val com.peldenia.android_apps.keeper.wearapi.PasskeyProtobufOrBuilder.privateKeyOrNull: com.peldenia.android_apps.keeper.wearapi.JWKProtobuf?
  get() = if (hasPrivateKey()) getPrivateKey() else null
