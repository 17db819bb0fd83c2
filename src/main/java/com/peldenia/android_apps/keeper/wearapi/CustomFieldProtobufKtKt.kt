/*
 * customFieldProtobuf builds a message from an empty builder by applying the block to a Dsl.
 * JvmSynthetic keeps it out of Java, and JvmName sets its JVM name.
 */
@file:JvmName("CustomFieldProtobufKtKt")
@file:JvmMultifileClass

package com.peldenia.android_apps.keeper.wearapi

@kotlin.jvm.JvmName("_initializecustomFieldProtobuf")
@kotlin.jvm.JvmSynthetic
public inline fun customFieldProtobuf(block: com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobufKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf =
  com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobufKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf.newBuilder()).apply { block() }._build()
