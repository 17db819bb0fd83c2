/*
 * Lets Kotlin code edit a DnaDeniedResponse inside a block. Dsl wraps the message builder, and its
 * scenario and requestor properties read and write that builder directly, with a clear function
 * for each. copy builds a changed message from a builder of an existing one and leaves that one as
 * it was. The file annotations join this file with its companion factory file in one Java class.
 */
@file:JvmName("DnaDeniedResponseKtKt")
@file:JvmMultifileClass

package com.peldenia.android_apps.keeper.wearapi

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object DnaDeniedResponseKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.DnaDeniedResponse.Builder,
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.DnaDeniedResponse.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.DnaDeniedResponse = _builder.build()

    /**
     * scenarioValue and scenario are two views of one enum field: the raw number and the
     * TwoFactorScenario. Setting either changes the other, and clearScenario resets both.
     */
    public var scenarioValue: kotlin.Int
      @JvmName("getScenarioValue")
      get() = _builder.getScenarioValue()
      @JvmName("setScenarioValue")
      set(value) {
        _builder.setScenarioValue(value)
      }
    public var scenario: com.peldenia.android_apps.keeper.wearapi.TwoFactorScenario
      @JvmName("getScenario")
      get() = _builder.getScenario()
      @JvmName("setScenario")
      set(value) {
        _builder.setScenario(value)
      }
    public fun clearScenario() {
      _builder.clearScenario()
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
public inline fun com.peldenia.android_apps.keeper.wearapi.DnaDeniedResponse.copy(block: com.peldenia.android_apps.keeper.wearapi.DnaDeniedResponseKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.DnaDeniedResponse =
  com.peldenia.android_apps.keeper.wearapi.DnaDeniedResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
