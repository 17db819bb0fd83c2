/*
 * Entry points for building a JWKProtobuf through its DSL, either starting empty or starting from
 * an existing key.
 */
@file:JvmName("JWKProtobufKtKt")

package com.peldenia.android_apps.keeper.wearapi

@kotlin.jvm.JvmName("_initializejWKProtobuf")
public inline fun jWKProtobuf(block: com.peldenia.android_apps.keeper.wearapi.JWKProtobufKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.JWKProtobuf =
  com.peldenia.android_apps.keeper.wearapi.JWKProtobufKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.JWKProtobuf.newBuilder()).apply { block() }._build()

/**
 * The block sees this key's fields, including its keyOps entries, so keyOps += values appends to
 * them instead of replacing them.
 */
@kotlin.jvm.JvmSynthetic
public inline fun JWKProtobuf.copy(block: com.peldenia.android_apps.keeper.wearapi.JWKProtobufKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.JWKProtobuf =
  com.peldenia.android_apps.keeper.wearapi.JWKProtobufKt.Dsl._create(this.toBuilder()).apply { block() }._build()
