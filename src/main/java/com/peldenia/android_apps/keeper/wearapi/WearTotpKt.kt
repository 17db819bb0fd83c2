/*
 * Supplies a Kotlin builder DSL for WearTotp messages, whose one field here is a repeated string
 * list. wearTotp starts from an empty builder, and copy starts from an existing message's
 * toBuilder(). Each wraps that builder in Dsl, runs the block, and builds the result. Every add,
 * set and clear writes to that same builder, so they apply in the order called.
 */
package com.peldenia.android_apps.keeper.wearapi

@kotlin.jvm.JvmName("-initializewearTotp")
inline fun wearTotp(block: com.peldenia.android_apps.keeper.wearapi.WearTotpKt.Dsl.() -> Unit): com.peldenia.android_apps.keeper.wearapi.WearTotp =
  com.peldenia.android_apps.keeper.wearapi.WearTotpKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.WearTotp.newBuilder()).apply { block() }._build()
object WearTotpKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.WearTotp.Builder
  ) {
    companion object {
      /**
       * Internal, yet reachable from the public inline wearTotp and copy because of PublishedApi.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.WearTotp.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds the message from the strings the block left in the builder.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.WearTotp = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    class TotpProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * Read-only view of the builder's current strings, rebuilt on each access; change the list
      * with the operators below.
      */
     val totp: com.google.protobuf.kotlin.DslList<kotlin.String, TotpProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getTotpList()
      )
    /**
     * @param value The totp to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addTotp")
    fun com.google.protobuf.kotlin.DslList<kotlin.String, TotpProxy>.add(value: kotlin.String) {
      // Appends one string at the end of the list.
      _builder.addTotp(value)
    }
    /**
     * @param value The totp to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignTotp")
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, TotpProxy>.plusAssign(value: kotlin.String) {
      // Lets `totp += "x"` append a single string.
      add(value)
    }
    /**
     * @param values The totp to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllTotp")
    fun com.google.protobuf.kotlin.DslList<kotlin.String, TotpProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
      // Appends every string in iteration order.
      _builder.addAllTotp(values)
    }
    /**
     * @param values The totp to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllTotp")
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, TotpProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
      addAll(values)
    }
    /**
     * @param index The index to set the totp.
     * @param value The totp to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setTotp")
    operator fun com.google.protobuf.kotlin.DslList<kotlin.String, TotpProxy>.set(index: kotlin.Int, value: kotlin.String) {
      // Overwrites the string at an existing index and does not extend the list.
      _builder.setTotp(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setTotp")
    fun com.google.protobuf.kotlin.DslList<kotlin.String, TotpProxy>.clear() {
      // Removes every string from the builder.
      _builder.clearTotp()
    }

  }
}
@kotlin.jvm.JvmSynthetic
inline fun com.peldenia.android_apps.keeper.wearapi.WearTotp.copy(block: com.peldenia.android_apps.keeper.wearapi.WearTotpKt.Dsl.() -> Unit): com.peldenia.android_apps.keeper.wearapi.WearTotp =
  com.peldenia.android_apps.keeper.wearapi.WearTotpKt.Dsl._create(this.toBuilder()).apply { block() }._build()
