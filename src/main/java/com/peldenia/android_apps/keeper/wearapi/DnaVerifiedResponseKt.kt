/*
 * Lets Kotlin code change a DnaVerifiedResponse in a block. Dsl holds the message builder, and its
 * scenario and requestor properties pass reads and writes to it, with a clear function for each.
 * copy starts from a builder of an existing message and returns a new one, leaving the source
 * message unchanged. The file annotations join this file with its factory file in one Java class.
 */
@file:JvmName("DnaVerifiedResponseKtKt")
@file:JvmMultifileClass

package com.peldenia.android_apps.keeper.wearapi

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object DnaVerifiedResponseKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.DnaVerifiedResponse.Builder,
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.DnaVerifiedResponse.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.DnaVerifiedResponse = _builder.build()

    /**
     * scenarioValue is the raw number of the same enum field that scenario reads as a
     * TwoFactorScenario. Setting one shows through the other, and clearScenario resets both, since
     * scenarioValue has no clear function of its own.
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
public inline fun com.peldenia.android_apps.keeper.wearapi.DnaVerifiedResponse.copy(block: com.peldenia.android_apps.keeper.wearapi.DnaVerifiedResponseKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.DnaVerifiedResponse =
  com.peldenia.android_apps.keeper.wearapi.DnaVerifiedResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
