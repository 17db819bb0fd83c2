/*
 * Wraps a WearMessage builder in a Kotlin builder scope, so a message can be put together by
 * assigning properties inside a block. Each property reads and writes the wrapped builder
 * directly, and nothing is built until _build runs. The inline helpers in this package first call
 * _create and finally call _build. The six message fields share one message case, so at most one
 * of them is set at any time.
 */
package com.peldenia.android_apps.keeper.wearapi

public object WearMessageKt {
  /**
   * The constructor is private, so instances come only from _create. The DSL marker stops a nested
   * block from reaching the members of an outer builder scope.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.ExperimentalGeneratedApi::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.WearMessage.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets the public inline builder functions call this internal factory once they
       * are inlined into callers' code.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.WearMessage.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds an immutable WearMessage from the current builder state. Later property writes change
     * the builder but not a message that was already built.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.WearMessage = _builder.build()

    /**
     * Assigning any of these message fields selects it as the message case and drops whichever
     * field was set before. Reading an unset field returns the type's default instance, not null,
     * so check hasSavePublicKeyMessage first.
     */
    public var savePublicKeyMessage: com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessage
      @JvmName("getSavePublicKeyMessage")
      get() = _builder.getSavePublicKeyMessage()
      @JvmName("setSavePublicKeyMessage")
      set(value) {
        _builder.setSavePublicKeyMessage(value)
      }
    /**
     * Clears this field only if it is the one currently selected. Another selected field is left
     * alone.
     */
    public fun clearSavePublicKeyMessage() {
      _builder.clearSavePublicKeyMessage()
    }
    /**
     * @return Whether the savePublicKeyMessage field is set.
     */
    public fun hasSavePublicKeyMessage(): kotlin.Boolean {
      // True only when this field is the selected case, which tells a set default value apart from
      // an unset one.
      return _builder.hasSavePublicKeyMessage()
    }

    public var verifyTwoFactorMessage: com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorMessage
      @JvmName("getVerifyTwoFactorMessage")
      get() = _builder.getVerifyTwoFactorMessage()
      @JvmName("setVerifyTwoFactorMessage")
      set(value) {
        _builder.setVerifyTwoFactorMessage(value)
      }
    public fun clearVerifyTwoFactorMessage() {
      _builder.clearVerifyTwoFactorMessage()
    }
    /**
     * @return Whether the verifyTwoFactorMessage field is set.
     */
    public fun hasVerifyTwoFactorMessage(): kotlin.Boolean {
      return _builder.hasVerifyTwoFactorMessage()
    }

    public var verifyTwoFactorResponse: com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponse
      @JvmName("getVerifyTwoFactorResponse")
      get() = _builder.getVerifyTwoFactorResponse()
      @JvmName("setVerifyTwoFactorResponse")
      set(value) {
        _builder.setVerifyTwoFactorResponse(value)
      }
    public fun clearVerifyTwoFactorResponse() {
      _builder.clearVerifyTwoFactorResponse()
    }
    /**
     * @return Whether the verifyTwoFactorResponse field is set.
     */
    public fun hasVerifyTwoFactorResponse(): kotlin.Boolean {
      return _builder.hasVerifyTwoFactorResponse()
    }

    public var generateTotpMessage: com.peldenia.android_apps.keeper.wearapi.GenerateTotpMessage
      @JvmName("getGenerateTotpMessage")
      get() = _builder.getGenerateTotpMessage()
      @JvmName("setGenerateTotpMessage")
      set(value) {
        _builder.setGenerateTotpMessage(value)
      }
    public fun clearGenerateTotpMessage() {
      _builder.clearGenerateTotpMessage()
    }
    /**
     * @return Whether the generateTotpMessage field is set.
     */
    public fun hasGenerateTotpMessage(): kotlin.Boolean {
      return _builder.hasGenerateTotpMessage()
    }

    public var generateTotpResponse: com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponse
      @JvmName("getGenerateTotpResponse")
      get() = _builder.getGenerateTotpResponse()
      @JvmName("setGenerateTotpResponse")
      set(value) {
        _builder.setGenerateTotpResponse(value)
      }
    public fun clearGenerateTotpResponse() {
      _builder.clearGenerateTotpResponse()
    }
    /**
     * @return Whether the generateTotpResponse field is set.
     */
    public fun hasGenerateTotpResponse(): kotlin.Boolean {
      return _builder.hasGenerateTotpResponse()
    }

    public var isDnaEnabledMessage: com.peldenia.android_apps.keeper.wearapi.IsDnaEnabledMessage
      @JvmName("getIsDnaEnabledMessage")
      get() = _builder.getIsDnaEnabledMessage()
      @JvmName("setIsDnaEnabledMessage")
      set(value) {
        _builder.setIsDnaEnabledMessage(value)
      }
    public fun clearIsDnaEnabledMessage() {
      _builder.clearIsDnaEnabledMessage()
    }
    /**
     * @return Whether the isDnaEnabledMessage field is set.
     */
    public fun hasIsDnaEnabledMessage(): kotlin.Boolean {
      return _builder.hasIsDnaEnabledMessage()
    }

    /**
     * Reports which of the six fields is set, or the not-set case when none is. A receiver can
     * dispatch on it with a single when.
     */
    public val messageCase: com.peldenia.android_apps.keeper.wearapi.WearMessage.MessageCase
      @JvmName("getMessageCase")
      get() = _builder.getMessageCase()

    /**
     * Unsets whichever field is selected, so messageCase returns to the not-set case.
     */
    public fun clearMessage() {
      _builder.clearMessage()
    }
  }
}
