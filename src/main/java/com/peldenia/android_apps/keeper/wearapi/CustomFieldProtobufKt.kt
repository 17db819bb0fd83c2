/*
 * Lets Kotlin code edit a CustomFieldProtobuf in a builder-style block. Dsl wraps a message
 * builder and exposes key, name and value as properties that read and write straight through it,
 * each with a clear function. copy starts from a builder of the existing message, runs the block
 * and builds a new message, so the original stays as it was. The file annotations merge these
 * functions with the factory in the companion file into one Java class.
 */
@file:JvmName("CustomFieldProtobufKtKt")
@file:JvmMultifileClass

package com.peldenia.android_apps.keeper.wearapi

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object CustomFieldProtobufKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf.Builder,
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf = _builder.build()

    public var key: kotlin.String
      @JvmName("getKey")
      get() = _builder.getKey()
      @JvmName("setKey")
      set(value) {
        _builder.setKey(value)
      }
    public fun clearKey() {
      _builder.clearKey()
    }

    public var name: kotlin.String
      @JvmName("getName")
      get() = _builder.getName()
      @JvmName("setName")
      set(value) {
        _builder.setName(value)
      }
    public fun clearName() {
      _builder.clearName()
    }

    public var value: kotlin.String
      @JvmName("getValue")
      get() = _builder.getValue()
      @JvmName("setValue")
      set(value) {
        _builder.setValue(value)
      }
    public fun clearValue() {
      _builder.clearValue()
    }
  }
}
@kotlin.jvm.JvmSynthetic
public inline fun com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf.copy(block: com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobufKt.Dsl.() -> kotlin.Unit): com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf =
  com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobufKt.Dsl._create(this.toBuilder()).apply { block() }._build()
