/*
 * Builds and edits TotpGeneratedResponse values through a Kotlin builder block. The response
 * carries the same single bytes field, encryptedWearTotp, as TotpGeneratedMessage, but is a
 * distinct message type. A new value starts from an empty builder and copy starts from toBuilder,
 * so fields the block does not touch keep their prior values. The Dsl writes straight into that
 * builder until build runs once at the end.
 */
package com.peldenia.android_apps.keeper.wearapi

@kotlin.jvm.JvmName("-initializetotpGeneratedResponse")
public inline fun totpGeneratedResponse(block: com.peldenia.android_apps.keeper.wearapi.TotpGeneratedResponseKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.TotpGeneratedResponse =
  com.peldenia.android_apps.keeper.wearapi.TotpGeneratedResponseKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.TotpGeneratedResponse.newBuilder()).apply { block() }._build()
/**
 * Protobuf type `TotpGeneratedResponse`
 */
public object TotpGeneratedResponseKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.TotpGeneratedResponse.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.TotpGeneratedResponse.Builder): Dsl = Dsl(builder)
    }

    /**
     * The message returned here is fixed once built, so writes made later through the same Dsl
     * would not reach it.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.TotpGeneratedResponse = _builder.build()

    public var encryptedWearTotp: com.google.protobuf.ByteString
      @JvmName("getEncryptedWearTotp")
      get() = _builder.getEncryptedWearTotp()
      
      @JvmName("setEncryptedWearTotp")
      set(value) {
        _builder.setEncryptedWearTotp(value)
      }
    public fun clearEncryptedWearTotp() {
      _builder.clearEncryptedWearTotp()
    }
  }
}
@kotlin.jvm.JvmSynthetic
public inline fun com.peldenia.android_apps.keeper.wearapi.TotpGeneratedResponse.copy(block: com.peldenia.android_apps.keeper.wearapi.TotpGeneratedResponseKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.TotpGeneratedResponse =
  com.peldenia.android_apps.keeper.wearapi.TotpGeneratedResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
