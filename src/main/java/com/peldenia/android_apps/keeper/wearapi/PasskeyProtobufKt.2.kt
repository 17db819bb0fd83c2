package com.peldenia.android_apps.keeper.wearapi

/**
 * Starts from an empty builder, so fields the block leaves alone keep their defaults.
 */
@kotlin.jvm.JvmName("-initializepasskeyProtobuf")
public inline fun passkeyProtobuf(block: com.peldenia.android_apps.keeper.wearapi.PasskeyProtobufKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.PasskeyProtobuf =
  com.peldenia.android_apps.keeper.wearapi.PasskeyProtobufKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.PasskeyProtobuf.newBuilder()).apply { block() }._build()
/**
 * Protobuf type `PasskeyProtobuf`
 */
public object PasskeyProtobufKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.PasskeyProtobuf.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.PasskeyProtobuf.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.PasskeyProtobuf = _builder.build()

    public var privateKey: com.peldenia.android_apps.keeper.wearapi.JWKProtobuf
      @JvmName("getPrivateKey")
      get() = _builder.getPrivateKey()
      
      @JvmName("setPrivateKey")
      set(value) {
        _builder.setPrivateKey(value)
      }
    public fun clearPrivateKey() {
      _builder.clearPrivateKey()
    }
  }
}
/**
 * Works on toBuilder(), so the receiver stays unchanged and the new message differs only in fields
 * set in block.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.peldenia.android_apps.keeper.wearapi.PasskeyProtobuf.copy(block: com.peldenia.android_apps.keeper.wearapi.PasskeyProtobufKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.PasskeyProtobuf =
  com.peldenia.android_apps.keeper.wearapi.PasskeyProtobufKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Null when privateKey was never set. Plain getPrivateKey() would return the default empty
 * instance, which cannot be told apart from a real key.
 */
public val com.peldenia.android_apps.keeper.wearapi.PasskeyProtobufOrBuilder.privateKeyOrNull: com.peldenia.android_apps.keeper.wearapi.JWKProtobuf?
  get() = if (hasPrivateKey()) getPrivateKey() else null
