/*
 * Builds and edits SavePublicKeyMessage values with a Kotlin builder block. savePublicKeyMessage
 * starts from an empty builder, while copy starts from toBuilder of an existing message, so any
 * field the block leaves alone keeps its old value. Both wrap that builder in a Dsl, run the block
 * on it and call build once at the end.
 */
package com.peldenia.android_apps.keeper.wearapi

@kotlin.jvm.JvmName("-initializesavePublicKeyMessage")
public inline fun savePublicKeyMessage(block: com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessageKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessage =
  com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessageKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessage.newBuilder()).apply { block() }._build()
/**
 * Protobuf type `SavePublicKeyMessage`
 */
public object SavePublicKeyMessageKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessage.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets the public inline functions, whose bodies land in callers, reach this
       * internal factory and _build.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessage.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessage = _builder.build()

    public var publicKey: com.google.protobuf.ByteString
      @JvmName("getPublicKey")
      get() = _builder.getPublicKey()
      
      @JvmName("setPublicKey")
      set(value) {
        _builder.setPublicKey(value)
      }
    /**
     * Resets publicKey to the field's default value, so a copy can drop a key it inherited.
     */
    public fun clearPublicKey() {
      _builder.clearPublicKey()
    }
  }
}
@kotlin.jvm.JvmSynthetic
public inline fun com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessage.copy(block: com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessageKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessage =
  com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessageKt.Dsl._create(this.toBuilder()).apply { block() }._build()
