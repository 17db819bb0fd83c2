/*
 * Kotlin DSL over PasskeyProtobuf, holding a credential ID, a JWKProtobuf private key, relying
 * party, username, user handle, PRF secret, sign count and created date. The builder function sits
 * above the object it uses: it creates a fresh builder, hands it to Dsl._create, runs the block
 * and calls _build. Every property forwards to that single builder through Kotlin property syntax.
 * Only privateKey and prfSecret expose presence checks.
 */
package com.peldenia.android_apps.keeper.wearapi

/**
 * Nested messages can be built inline, for example privateKey = jWKProtobuf { ... } inside the
 * block.
 */
@kotlin.jvm.JvmName("-initializepasskeyProtobuf")
public inline fun passkeyProtobuf(block: com.peldenia.android_apps.keeper.wearapi.PasskeyProtobufKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.PasskeyProtobuf =
  com.peldenia.android_apps.keeper.wearapi.PasskeyProtobufKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.PasskeyProtobuf.newBuilder()).apply { block() }._build()
/**
 * Protobuf type `PasskeyProtobuf`
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object PasskeyProtobufKt {
  // Getters here read Kotlin synthetic properties such as _builder.credentialId, which resolve to
  // the same builder getters that the other DSLs call explicitly.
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

    /**
     * <pre>
     * Credential ID
     * </pre>
     */
     public var credentialId: com.google.protobuf.ByteString
      @JvmName("getCredentialId")
      get() = _builder.credentialId
      @JvmName("setCredentialId")
      set(value) {
        _builder.setCredentialId(value)
      }
    /**
     * <pre>
     * Credential ID
     * </pre>
     */
    public fun clearCredentialId() {
      _builder.clearCredentialId()
    }

    /**
     * Assigning stores the given JWKProtobuf whole. To change one key field, assign a modified
     * copy, for example privateKey = privateKey.copy { d = newD }.
     */
    public var privateKey: com.peldenia.android_apps.keeper.wearapi.JWKProtobuf
      @JvmName("getPrivateKey")
      get() = _builder.privateKey
      @JvmName("setPrivateKey")
      set(value) {
        _builder.setPrivateKey(value)
      }
    public fun clearPrivateKey() {
      _builder.clearPrivateKey()
    }
    /**
     * @return Whether the privateKey field is set.
     */
    public fun hasPrivateKey(): kotlin.Boolean {
      // Needed because reading privateKey while it is unset returns a default JWKProtobuf instead
      // of null.
      return _builder.hasPrivateKey()
    }
    /**
     * Declared as an extension on Dsl inside Dsl, so it can be read only where a Dsl receiver is
     * in scope, such as inside the passkeyProtobuf block.
     */
    public val com.peldenia.android_apps.keeper.wearapi.PasskeyProtobufKt.Dsl.privateKeyOrNull: com.peldenia.android_apps.keeper.wearapi.JWKProtobuf?
      get() = _builder.privateKeyOrNull

    /**
     * <pre>
     * Relying party / service ID
     * </pre>
     */
    public var relyingParty: kotlin.String
      @JvmName("getRelyingParty")
      get() = _builder.relyingParty
      @JvmName("setRelyingParty")
      set(value) {
        _builder.setRelyingParty(value)
      }
    /**
     * <pre>
     * Relying party / service ID
     * </pre>
     */
    public fun clearRelyingParty() {
      _builder.clearRelyingParty()
    }

    public var username: kotlin.String
      @JvmName("getUsername")
      get() = _builder.username
      @JvmName("setUsername")
      set(value) {
        _builder.setUsername(value)
      }
    public fun clearUsername() {
      _builder.clearUsername()
    }

    /**
     * <pre>
     * Opaque user handle
     * </pre>
     */
    public var userId: com.google.protobuf.ByteString
      @JvmName("getUserId")
      get() = _builder.userId
      @JvmName("setUserId")
      set(value) {
        _builder.setUserId(value)
      }
    /**
     * <pre>
     * Opaque user handle
     * </pre>
     */
    public fun clearUserId() {
      _builder.clearUserId()
    }

    /**
     * Value for field `prf_secret`.
     */
    public var prfSecret: com.google.protobuf.ByteString
      /**
       * Unlike credentialId and userId, this bytes field tracks presence, so hasPrfSecret tells an
       * explicitly set empty value apart from an unset one.
       */
      @JvmName("getPrfSecret")
      get() = _builder.prfSecret
      @JvmName("setPrfSecret")
      set(value) {
        _builder.setPrfSecret(value)
      }
    /**
     * Value for field `prf_secret`.
     */
    public fun clearPrfSecret() {
      // Clearing also makes hasPrfSecret return false; it does not merely empty the bytes.
      _builder.clearPrfSecret()
    }
    /**
     * @return Whether the prfSecret field is set.
     */
    public fun hasPrfSecret(): kotlin.Boolean {
      return _builder.hasPrfSecret()
    }

    /**
     * A compound update such as signCount += 1 reads through the getter and writes through the
     * setter, so a stored 4 becomes 5 in the builder.
     */
    public var signCount: kotlin.Long
      @JvmName("getSignCount")
      get() = _builder.signCount
      @JvmName("setSignCount")
      set(value) {
        _builder.setSignCount(value)
      }
    public fun clearSignCount() {
      _builder.clearSignCount()
    }

    public var createdDate: kotlin.Long
      @JvmName("getCreatedDate")
      get() = _builder.createdDate
      @JvmName("setCreatedDate")
      set(value) {
        _builder.setCreatedDate(value)
      }
    public fun clearCreatedDate() {
      _builder.clearCreatedDate()
    }
  }
}
