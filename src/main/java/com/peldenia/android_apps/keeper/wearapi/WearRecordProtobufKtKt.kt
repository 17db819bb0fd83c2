/*
 * Provides the entry points for the WearRecordProtobuf builder scope. wearRecordProtobuf starts
 * from an empty record, copy starts from an existing record, and passkeyFieldOrNull turns the
 * passkey presence check into a nullable read.
 */
package com.peldenia.android_apps.keeper.wearapi

@kotlin.jvm.JvmName("-initializewearRecordProtobuf")
@kotlin.jvm.JvmSynthetic
public inline fun wearRecordProtobuf(block: com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufKt.Dsl.() -> kotlin.Unit):
    com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf =
  com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf.newBuilder()).apply { block() }._build()
/**
 * The receiver is left unchanged, and the result holds its fields with the block's edits applied.
 * Using += on customFields appends to the copied list rather than replacing it.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf.copy(block: com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufKt.Dsl.() -> kotlin.Unit):
    com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf =
  com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufKt.Dsl._create(this.toBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
public
  /**
   * Returns null when the passkey field is unset, instead of its default instance.
   */
  val com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufOrBuilder.passkeyFieldOrNull: com.peldenia.android_apps.keeper.wearapi.PasskeyProtobuf?
  get() = if (hasPasskeyField()) getPasskeyField() else null
