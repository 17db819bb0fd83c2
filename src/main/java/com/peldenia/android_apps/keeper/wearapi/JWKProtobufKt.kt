/*
 * Kotlin DSL over JWKProtobuf, made of a repeated keyOps string list, the strings kty, crv, x, y
 * and d, and the Boolean ext. One builder backs each Dsl, and the scalar properties forward get,
 * set and clear to it. keyOps is exposed as a read view plus extension operators that mutate the
 * builder's list. KeyOpsProxy exists only as a type tag, so these extensions apply to this field's
 * list alone.
 */
package com.peldenia.android_apps.keeper.wearapi

/**
 * Protobuf type `JWKProtobuf`
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object JWKProtobufKt {
  /**
   * Each access goes straight to the builder, so order inside a block matters only when the same
   * field is written twice, and the last write wins.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.JWKProtobuf.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.JWKProtobuf.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.JWKProtobuf = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class KeyOpsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * Builds a new read-only DslList around the builder's list on every access. Changes go
      * through the extension functions below, which act on the builder rather than on the wrapper.
      */
     public val keyOps: com.google.protobuf.kotlin.DslList<kotlin.String, KeyOpsProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getKeyOpsList()
      )
    /**
     * @param value The keyOps to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addKeyOps")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, KeyOpsProxy>.add(value: kotlin.String) {
      _builder.addKeyOps(value)
    }
    /**
     * @param value The keyOps to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignKeyOps")
    public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, KeyOpsProxy>.plusAssign(value: kotlin.String) {
      // Lets keyOps += "a" append a single entry, in the same way as add.
      add(value)
    }
    /**
     * @param values The keyOps to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllKeyOps")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, KeyOpsProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
      _builder.addAllKeyOps(values)
    }
    /**
     * @param values The keyOps to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllKeyOps")
    public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, KeyOpsProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
      // Lets keyOps += listOf("a", "b") append every element in iteration order; an empty iterable
      // adds nothing.
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The keyOps to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setKeyOps")
    public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, KeyOpsProxy>.set(index: kotlin.Int, value: kotlin.String) {
      // Replaces an existing entry only. The index must lie in 0 until keyOps.size, so with two
      // entries, index 1 is the last valid position.
      _builder.setKeyOps(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setKeyOps")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, KeyOpsProxy>.clear() {
      // Removes every entry, leaving keyOps empty for later adds.
      _builder.clearKeyOps()
    }

     public var kty: kotlin.String
      @JvmName("getKty")
      get() = _builder.getKty()
      @JvmName("setKty")
      set(value) {
        _builder.setKty(value)
      }

     public fun clearKty() {
      _builder.clearKty()
     }

     public var crv: kotlin.String
      @JvmName("getCrv")
      get() = _builder.getCrv()
      @JvmName("setCrv")
      set(value) {
        _builder.setCrv(value)
      }

     public fun clearCrv() {
      _builder.clearCrv()
     }

     public var x: kotlin.String
      @JvmName("getX")
      get() = _builder.getX()
      @JvmName("setX")
      set(value) {
        _builder.setX(value)
      }

     public fun clearX() {
      _builder.clearX()
     }

     public var y: kotlin.String
      @JvmName("getY")
      get() = _builder.getY()
      @JvmName("setY")
      set(value) {
        _builder.setY(value)
      }

     public fun clearY() {
      _builder.clearY()
     }

     /**
      * Unlike the other scalar fields this is a Boolean, so after clearExt it reads false.
      */
     public var ext: kotlin.Boolean
      @JvmName("getExt")
      get() = _builder.getExt()
      @JvmName("setExt")
      set(value) {
        _builder.setExt(value)
      }

     public fun clearExt() {
      _builder.clearExt()
     }

    /**
     * Value for field `d`.
     */
     public var d: kotlin.String
      @JvmName("getD")
      get() = _builder.getD()
      @JvmName("setD")
      set(value) {
        _builder.setD(value)
      }
    /**
     * Value for field `d`.
     */
     public fun clearD() {
      _builder.clearD()
     }
  }
}
