/*
 * Supplies a Kotlin builder DSL for WearRecordProtobufList messages. wearRecordProtobufList starts
 * from an empty builder, and copy starts from an existing message's toBuilder(). Each wraps that
 * builder in Dsl, runs the caller's block on it, and then calls _build. Every list operation
 * inside the block writes to that single builder, so edits take effect in the order the block
 * makes them. WearRecordProtobufProxy exists only to tell this list's extension functions apart
 * from those of other DslList fields in generics.
 */
package com.peldenia.android_apps.keeper.wearapi

@kotlin.jvm.JvmName("-initializewearRecordProtobufList")
inline fun wearRecordProtobufList(block: com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufListKt.Dsl.() -> Unit): com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufList =
  com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufListKt.Dsl._create(com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufList.newBuilder()).apply { block() }._build()
object WearRecordProtobufListKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufList.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline functions wearRecordProtobufList and copy call this
       * internal factory from callers' inlined code.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufList.Builder): Dsl = Dsl(builder)
    }

    /**
     * Turns whatever the block put into the shared builder into the finished message; it runs
     * once, after the block returns.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufList = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    class WearRecordProtobufProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * Each read wraps the builder's current list in a read-only DslList. Changes must go through
      * the extension functions below, which act on the builder rather than on the wrapper.
      */
     val wearRecordProtobuf: com.google.protobuf.kotlin.DslList<com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf, WearRecordProtobufProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getWearRecordProtobufList()
      )
    /**
     * @param value The wearRecordProtobuf to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addWearRecordProtobuf")
    fun com.google.protobuf.kotlin.DslList<com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf, WearRecordProtobufProxy>.add(value: com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf) {
      // Appends to the end, so after two adds the second record is at index 1.
      _builder.addWearRecordProtobuf(value)
    }
    /**
     * @param value The wearRecordProtobuf to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignWearRecordProtobuf")
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun com.google.protobuf.kotlin.DslList<com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf, WearRecordProtobufProxy>.plusAssign(value: com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf) {
      // Enables the `wearRecordProtobuf += record` syntax and simply forwards to add.
      add(value)
    }
    /**
     * @param values The wearRecordProtobuf to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllWearRecordProtobuf")
    fun com.google.protobuf.kotlin.DslList<com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf, WearRecordProtobufProxy>.addAll(values: kotlin.collections.Iterable<com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf>) {
      // Appends the values in their iteration order after the existing elements; an empty iterable
      // leaves the list as it was.
      _builder.addAllWearRecordProtobuf(values)
    }
    /**
     * @param values The wearRecordProtobuf to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllWearRecordProtobuf")
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun com.google.protobuf.kotlin.DslList<com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf, WearRecordProtobufProxy>.plusAssign(values: kotlin.collections.Iterable<com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf>) {
      addAll(values)
    }
    /**
     * @param index The index to set the wearRecordProtobuf.
     * @param value The wearRecordProtobuf to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setWearRecordProtobuf")
    operator fun com.google.protobuf.kotlin.DslList<com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf, WearRecordProtobufProxy>.set(index: kotlin.Int, value: com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf) {
      // Replaces an existing element; the index must already be in range, since set never grows
      // the list.
      _builder.setWearRecordProtobuf(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearWearRecordProtobuf")
    fun com.google.protobuf.kotlin.DslList<com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf, WearRecordProtobufProxy>.clear() {
      // Empties the list, so the next add lands at index 0.
      _builder.clearWearRecordProtobuf()
    }

  }
}
/**
 * Edits a builder copy of this message, so the receiver stays as it was and the result carries
 * only the block's changes on top of it.
 */
@kotlin.jvm.JvmSynthetic
inline fun com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufList.copy(block: com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufListKt.Dsl.() -> Unit): com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufList =
  com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufListKt.Dsl._create(this.toBuilder()).apply { block() }._build()
