/*
 * Kotlin DSL for IsDnaEnabledMessage, which exposes no fields, so the wrapped builder only passes
 * through _create and _build.
 */
package com.peldenia.android_apps.keeper.wearapi

/**
 * Protobuf type `IsDnaEnabledMessage`
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object IsDnaEnabledMessageKt {
  /**
   * With no properties to set, any block run against this Dsl produces a message equal to a
   * freshly built empty one.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.IsDnaEnabledMessage.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.IsDnaEnabledMessage.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.IsDnaEnabledMessage = _builder.build()
  }
}
