/*
 * Builds and edits TotpGeneratedMessage values, which carry one bytes field, encryptedWearTotp,
 * through a Kotlin builder block. The top-level function wraps a fresh builder, and copy wraps
 * toBuilder of an existing message so untouched fields carry over. Either way the block writes
 * through the Dsl into that single builder, and build runs once after the block returns.
 */
package com.peldenia.android_apps.keeper.wearapi

/**
 * The leading hyphen in this JVM name is not a legal Java identifier, so only Kotlin callers reach
 * this function.
 */
@kotlin.jvm.JvmName("-initializetotpGeneratedMessage")
public inline fun totpGeneratedMessage(block: com.peldenia.android_apps.keeper.wearapi.TotpGeneratedMessageKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.TotpGeneratedMessage =
  com.peldenia.android_apps.keeper.wearapi.TotpGeneratedMessageKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.TotpGeneratedMessage.newBuilder()).apply { block() }._build()
/**
 * Protobuf type `TotpGeneratedMessage`
 */
public object TotpGeneratedMessageKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.TotpGeneratedMessage.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.TotpGeneratedMessage.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.TotpGeneratedMessage = _builder.build()

    public var encryptedWearTotp: com.google.protobuf.ByteString
      @JvmName("getEncryptedWearTotp")
      get() = _builder.getEncryptedWearTotp()
      
      @JvmName("setEncryptedWearTotp")
      set(value) {
        _builder.setEncryptedWearTotp(value)
      }
    /**
     * Restores encryptedWearTotp to the field default, which is the way to drop bytes inherited
     * through copy.
     */
    public fun clearEncryptedWearTotp() {
      _builder.clearEncryptedWearTotp()
    }
  }
}
@kotlin.jvm.JvmSynthetic
public inline fun com.peldenia.android_apps.keeper.wearapi.TotpGeneratedMessage.copy(block: com.peldenia.android_apps.keeper.wearapi.TotpGeneratedMessageKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.TotpGeneratedMessage =
  com.peldenia.android_apps.keeper.wearapi.TotpGeneratedMessageKt.Dsl._create(this.toBuilder()).apply { block() }._build()
