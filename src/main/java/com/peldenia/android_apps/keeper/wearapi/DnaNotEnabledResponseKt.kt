/*
 * Wraps a DnaNotEnabledResponse builder in a Dsl for block-style building. The Dsl has no
 * properties, so a block cannot change any field through it. The file annotations merge this file
 * with its factory file into one Java class.
 */
@file:JvmName("DnaNotEnabledResponseKtKt")
@file:JvmMultifileClass

package com.peldenia.android_apps.keeper.wearapi

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object DnaNotEnabledResponseKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.DnaNotEnabledResponse.Builder,
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.DnaNotEnabledResponse.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.DnaNotEnabledResponse = _builder.build()
  }
}
/**
 * copy turns this message into a builder and builds it again, giving an equal new message.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.peldenia.android_apps.keeper.wearapi.DnaNotEnabledResponse.copy(block: com.peldenia.android_apps.keeper.wearapi.DnaNotEnabledResponseKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.DnaNotEnabledResponse =
  com.peldenia.android_apps.keeper.wearapi.DnaNotEnabledResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
