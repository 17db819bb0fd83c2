/*
 * Wraps a GenerateTotpMessage builder in a Kotlin DSL that carries a public key as bytes and a
 * source node ID as text. Dsl keeps one builder for its whole life. _create wraps the builder, and
 * each property getter, setter and clear call forwards straight to it. _build then turns the
 * accumulated state into an immutable message.
 */
package com.peldenia.android_apps.keeper.wearapi

/**
 * Protobuf type `GenerateTotpMessage`
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object GenerateTotpMessageKt {
  /**
   * Writes land in the builder at once, so a read later in the same block sees the value just set.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.GenerateTotpMessage.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.GenerateTotpMessage.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.GenerateTotpMessage = _builder.build()

     public var publicKey: com.google.protobuf.ByteString
      @JvmName("getPublicKey")
      get() = _builder.getPublicKey()
      @JvmName("setPublicKey")
      set(value) {
        _builder.setPublicKey(value)
      }

     public fun clearPublicKey() {
      _builder.clearPublicKey()
     }

    /**
     * <pre>
     * The node ID of the node that is requesting the TOTP.
     * </pre>
     */
     public var sourceNodeId: kotlin.String
      @JvmName("getSourceNodeId")
      get() = _builder.getSourceNodeId()
      @JvmName("setSourceNodeId")
      set(value) {
        _builder.setSourceNodeId(value)
      }

    /**
     * <pre>
     * The node ID of the node that is requesting the TOTP.
     * </pre>
     */
     public fun clearSourceNodeId() {
      _builder.clearSourceNodeId()
     }
  }
}
