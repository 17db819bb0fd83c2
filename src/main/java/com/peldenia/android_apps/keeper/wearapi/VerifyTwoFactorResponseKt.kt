/*
 * Builds and edits VerifyTwoFactorResponse values, whose response holds dnaVerifiedResponse or
 * dnaDeniedResponse. A new value wraps an empty builder and copy wraps toBuilder of an existing
 * message. The Dsl forwards reads, writes and presence checks to that builder, and build runs once
 * after the block. Because a getter on an unset message field returns its default instance rather
 * than null, the has methods, ResponseCase and the OrNull extensions at the end are how callers
 * tell which outcome was sent.
 */
package com.peldenia.android_apps.keeper.wearapi

@kotlin.jvm.JvmName("-initializeverifyTwoFactorResponse")
public inline fun verifyTwoFactorResponse(block: com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponseKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponse =
  com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponseKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponse.newBuilder()).apply { block() }._build()
/**
 * Protobuf type `VerifyTwoFactorResponse`
 */
public object VerifyTwoFactorResponseKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponse.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponse.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponse = _builder.build()

    public var dnaVerifiedResponse: com.peldenia.android_apps.keeper.wearapi.DnaVerifiedResponse
      @JvmName("getDnaVerifiedResponse")
      get() = _builder.getDnaVerifiedResponse()
      
      @JvmName("setDnaVerifiedResponse")
      set(value) {
        _builder.setDnaVerifiedResponse(value)
      }
    public fun clearDnaVerifiedResponse() {
      _builder.clearDnaVerifiedResponse()
    }
    /**
     * @return Whether the dnaVerifiedResponse field is set.
     */
    public fun hasDnaVerifiedResponse(): kotlin.Boolean {
      return _builder.hasDnaVerifiedResponse()
    }

    public var dnaDeniedResponse: com.peldenia.android_apps.keeper.wearapi.DnaDeniedResponse
      @JvmName("getDnaDeniedResponse")
      get() = _builder.getDnaDeniedResponse()
      
      @JvmName("setDnaDeniedResponse")
      set(value) {
        _builder.setDnaDeniedResponse(value)
      }
    public fun clearDnaDeniedResponse() {
      _builder.clearDnaDeniedResponse()
    }
    /**
     * @return Whether the dnaDeniedResponse field is set.
     */
    public fun hasDnaDeniedResponse(): kotlin.Boolean {
      return _builder.hasDnaDeniedResponse()
    }

    /**
     * Reports which field of the response oneof currently holds a value, or its not-set case when
     * neither does. It is read-only and changes only when a field is set or cleared.
     */
    public val ResponseCase: com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponse.ResponseCase
      @JvmName("getResponseCase")
      get() = _builder.getResponseCase()

    /**
     * Empties the whole response oneof in one call, unlike the per-field clear methods.
     */
    public fun clearResponse() {
      _builder.clearResponse()
    }
  }
}
@kotlin.jvm.JvmSynthetic
public inline fun com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponse.copy(block: com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponseKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponse =
  com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Works on both the message and its builder through the OrBuilder interface. It yields null, not
 * the default instance, when dnaDeniedResponse is unset, so callers can branch with ?. and ?:.
 */
public val com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponseOrBuilder.dnaDeniedResponseOrNull: com.peldenia.android_apps.keeper.wearapi.DnaDeniedResponse?
  get() = if (hasDnaDeniedResponse()) getDnaDeniedResponse() else null

public val com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponseOrBuilder.dnaVerifiedResponseOrNull: com.peldenia.android_apps.keeper.wearapi.DnaVerifiedResponse?
  get() = if (hasDnaVerifiedResponse()) getDnaVerifiedResponse() else null
