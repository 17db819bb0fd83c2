/*
 * Provides the entry points for the WearMessage builder scope. wearMessage starts from an empty
 * builder, copy starts from an existing message, and the OrNull properties turn each field's
 * presence check into a nullable read. Both builders run the block against a Dsl and then build,
 * so the block's writes are the only difference from the starting point.
 */
package com.peldenia.android_apps.keeper.wearapi

/**
 * The function is inlined into callers, so the block is not allocated as a lambda. An empty block
 * yields a message with no field set.
 */
@kotlin.jvm.JvmName("-initializewearMessage")
@kotlin.jvm.JvmSynthetic
public inline fun wearMessage(block: com.peldenia.android_apps.keeper.wearapi.WearMessageKt.Dsl.() -> kotlin.Unit):
    com.peldenia.android_apps.keeper.wearapi.WearMessage =
  com.peldenia.android_apps.keeper.wearapi.WearMessageKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.WearMessage.newBuilder()).apply { block() }._build()
/**
 * Starts from toBuilder, so the receiver keeps its contents and the result holds them plus the
 * block's changes. Setting a different field in the block replaces the receiver's selected field
 * in the result.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.peldenia.android_apps.keeper.wearapi.WearMessage.copy(block: com.peldenia.android_apps.keeper.wearapi.WearMessageKt.Dsl.() -> kotlin.Unit):
    com.peldenia.android_apps.keeper.wearapi.WearMessage =
  com.peldenia.android_apps.keeper.wearapi.WearMessageKt.Dsl._create(this.toBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
public
  /**
   * Declared on WearMessageOrBuilder, so it works on both built messages and builders. It returns
   * null, not the default instance, when this field is not the selected case.
   */
  val com.peldenia.android_apps.keeper.wearapi.WearMessageOrBuilder.savePublicKeyMessageOrNull: com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessage?
  get() = if (hasSavePublicKeyMessage()) getSavePublicKeyMessage() else null

@kotlin.jvm.JvmSynthetic
public
  val com.peldenia.android_apps.keeper.wearapi.WearMessageOrBuilder.verifyTwoFactorMessageOrNull: com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorMessage?
  get() = if (hasVerifyTwoFactorMessage()) getVerifyTwoFactorMessage() else null

@kotlin.jvm.JvmSynthetic
public
  val com.peldenia.android_apps.keeper.wearapi.WearMessageOrBuilder.verifyTwoFactorResponseOrNull: com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponse?
  get() = if (hasVerifyTwoFactorResponse()) getVerifyTwoFactorResponse() else null

@kotlin.jvm.JvmSynthetic
public
  val com.peldenia.android_apps.keeper.wearapi.WearMessageOrBuilder.generateTotpMessageOrNull: com.peldenia.android_apps.keeper.wearapi.GenerateTotpMessage?
  get() = if (hasGenerateTotpMessage()) getGenerateTotpMessage() else null

@kotlin.jvm.JvmSynthetic
public
  val com.peldenia.android_apps.keeper.wearapi.WearMessageOrBuilder.generateTotpResponseOrNull: com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponse?
  get() = if (hasGenerateTotpResponse()) getGenerateTotpResponse() else null

@kotlin.jvm.JvmSynthetic
public
  val com.peldenia.android_apps.keeper.wearapi.WearMessageOrBuilder.isDnaEnabledMessageOrNull: com.peldenia.android_apps.keeper.wearapi.IsDnaEnabledMessage?
  get() = if (hasIsDnaEnabledMessage()) getIsDnaEnabledMessage() else null
