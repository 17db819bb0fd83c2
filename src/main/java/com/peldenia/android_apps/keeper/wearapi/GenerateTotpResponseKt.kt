/*
 * Kotlin DSL over GenerateTotpResponse, whose payload is a single response slot holding either a
 * dnaNotEnabledResponse or a totpGeneratedResponse. Every accessor forwards to one wrapped
 * builder, and responseCase reports which alternative currently occupies the slot.
 */
package com.peldenia.android_apps.keeper.wearapi

/**
 * Protobuf type `GenerateTotpResponse`
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object GenerateTotpResponseKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponse.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponse.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponse = _builder.build()

    /**
     * Value for field `dna_not_enabled_response`.
     */
     public var dnaNotEnabledResponse: com.peldenia.android_apps.keeper.wearapi.DnaNotEnabledResponse
      /**
       * When the other alternative is set, or neither is, this returns the message type's default
       * instance rather than null, so check hasDnaNotEnabledResponse first.
       */
      @JvmName("getDnaNotEnabledResponse")
      get() = _builder.getDnaNotEnabledResponse()
      @JvmName("setDnaNotEnabledResponse")
      set(value) {
        // Setting this alternative displaces totpGeneratedResponse, since both share the one
        // response slot.
        _builder.setDnaNotEnabledResponse(value)
      }
    /**
     * Value for field `dna_not_enabled_response`.
     */
     public fun clearDnaNotEnabledResponse() {
      _builder.clearDnaNotEnabledResponse()
     }
     public fun hasDnaNotEnabledResponse(): kotlin.Boolean {
      return _builder.hasDnaNotEnabledResponse()
    }

    /**
     * Value for field `totp_generated_response`.
     */
     public var totpGeneratedResponse: com.peldenia.android_apps.keeper.wearapi.TotpGeneratedResponse
      @JvmName("getTotpGeneratedResponse")
      get() = _builder.getTotpGeneratedResponse()
      @JvmName("setTotpGeneratedResponse")
      set(value) {
        // Displaces dnaNotEnabledResponse in the same way; afterwards responseCase names the TOTP
        // alternative.
        _builder.setTotpGeneratedResponse(value)
      }
    /**
     * Value for field `totp_generated_response`.
     */
     public fun clearTotpGeneratedResponse() {
      _builder.clearTotpGeneratedResponse()
     }
     public fun hasTotpGeneratedResponse(): kotlin.Boolean {
      return _builder.hasTotpGeneratedResponse()
    }

    public val responseCase: com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponse.ResponseCase
      @kotlin.jvm.JvmName("getResponseCase")
      get() = _builder.getResponseCase()

    /**
     * Empties the slot whichever alternative is set, leaving responseCase at its not-set value.
     */
    public fun clearResponse() {
      _builder.clearResponse()
    }
  }
}
