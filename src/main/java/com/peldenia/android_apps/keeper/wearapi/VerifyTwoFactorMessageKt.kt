/*
 * Builds and edits VerifyTwoFactorMessage values, which hold a TwoFactorScenario plus two strings,
 * handheldNodeId and requestor, through a Kotlin builder block. verifyTwoFactorMessage wraps an
 * empty builder and copy wraps toBuilder of an existing message, so only the fields the block
 * assigns or clears change. The Dsl forwards every read and write to that one builder, and build
 * runs once when the block ends.
 */
package com.peldenia.android_apps.keeper.wearapi

@kotlin.jvm.JvmName("-initializeverifyTwoFactorMessage")
public inline fun verifyTwoFactorMessage(block: com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorMessageKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorMessage =
  com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorMessageKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorMessage.newBuilder()).apply { block() }._build()
/**
 * Protobuf type `VerifyTwoFactorMessage`
 */
public object VerifyTwoFactorMessageKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorMessage.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorMessage.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorMessage = _builder.build()

    /**
     * scenario and scenarioValue are two views of one field, so whichever is assigned last decides
     * the value that is built.
     */
    public var scenario: com.peldenia.android_apps.keeper.wearapi.TwoFactorScenario
      @JvmName("getScenario")
      get() = _builder.getScenario()
      
      @JvmName("setScenario")
      set(value) {
        _builder.setScenario(value)
      }
    /**
     * Raw enum number of the scenario field.
     */
    public var scenarioValue: kotlin.Int
      @JvmName("getScenarioValue")
      get() = _builder.getScenarioValue()
      
      /**
       * Accepts any Int, including numbers with no TwoFactorScenario constant; such a number
       * survives in scenarioValue even though scenario cannot name it.
       */
      @JvmName("setScenarioValue")
      set(value) {
        _builder.setScenarioValue(value)
      }
    /**
     * Resets both views at once, back to the field's default.
     */
    public fun clearScenario() {
      _builder.clearScenario()
    }
    public var handheldNodeId: kotlin.String
      @JvmName("getHandheldNodeId")
      get() = _builder.getHandheldNodeId()
      
      @JvmName("setHandheldNodeId")
      set(value) {
        _builder.setHandheldNodeId(value)
      }
    /**
     * Strings reset to their default, so after clearing, handheldNodeId reads the same as one
     * never set.
     */
    public fun clearHandheldNodeId() {
      _builder.clearHandheldNodeId()
    }
    public var requestor: kotlin.String
      @JvmName("getRequestor")
      get() = _builder.getRequestor()
      
      @JvmName("setRequestor")
      set(value) {
        _builder.setRequestor(value)
      }
    public fun clearRequestor() {
      _builder.clearRequestor()
    }
  }
}
@kotlin.jvm.JvmSynthetic
public inline fun com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorMessage.copy(block: com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorMessageKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorMessage =
  com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorMessageKt.Dsl._create(this.toBuilder()).apply { block() }._build()
