/*
 * Wraps a WearRecordProtobuf builder, so a watch record can be filled in by assigning properties
 * inside a block. Scalar properties read and write the builder directly. The passkeyField message
 * has a presence check. customFields is a read view, and changes to it go through extension
 * functions that resolve only inside this scope. Instances come from _create, and _build must run
 * last to produce the immutable record.
 */
package com.peldenia.android_apps.keeper.wearapi

public object WearRecordProtobufKt {
  /**
   * The DSL marker stops a nested block from writing to an outer scope's fields by accident.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.ExperimentalGeneratedApi::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets the public inline functions wearRecordProtobuf and copy call this
       * internal factory after inlining.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf = _builder.build()

    /**
     * The string fields have no presence check. Reading an unset one returns an empty string, and
     * clearUid resets it to that same empty value.
     */
    public var uid: kotlin.String
      @JvmName("getUid")
      get() = _builder.getUid()
      @JvmName("setUid")
      set(value) {
        _builder.setUid(value)
      }
    public fun clearUid() {
      _builder.clearUid()
    }

    public var link: kotlin.String
      @JvmName("getLink")
      get() = _builder.getLink()
      @JvmName("setLink")
      set(value) {
        _builder.setLink(value)
      }
    public fun clearLink() {
      _builder.clearLink()
    }

    public var title: kotlin.String
      @JvmName("getTitle")
      get() = _builder.getTitle()
      @JvmName("setTitle")
      set(value) {
        _builder.setTitle(value)
      }
    public fun clearTitle() {
      _builder.clearTitle()
    }

    public var password: kotlin.String
      @JvmName("getPassword")
      get() = _builder.getPassword()
      @JvmName("setPassword")
      set(value) {
        _builder.setPassword(value)
      }
    public fun clearPassword() {
      _builder.clearPassword()
    }

    /**
     * this is the user login name (identifier)
     */
    public var login: kotlin.String
      @JvmName("getLogin")
      get() = _builder.getLogin()
      @JvmName("setLogin")
      set(value) {
        _builder.setLogin(value)
      }
    /**
     * this is the user login name (identifier)
     */
    public fun clearLogin() {
      _builder.clearLogin()
    }

    public var notes: kotlin.String
      @JvmName("getNotes")
      get() = _builder.getNotes()
      @JvmName("setNotes")
      set(value) {
        _builder.setNotes(value)
      }
    public fun clearNotes() {
      _builder.clearNotes()
    }

    /**
     * An unset userId reads as 0, so a stored 0 cannot be told apart from a missing value.
     */
    public var userId: kotlin.Int
      @JvmName("getUserId")
      get() = _builder.getUserId()
      @JvmName("setUserId")
      set(value) {
        _builder.setUserId(value)
      }
    public fun clearUserId() {
      _builder.clearUserId()
    }

    /**
     * this is the passkey details
     */
    public var passkeyField: com.peldenia.android_apps.keeper.wearapi.PasskeyProtobuf
      /**
       * Reading an unset passkeyField gives the default PasskeyProtobuf, not null. Use
       * hasPasskeyField or passkeyFieldOrNull to tell the two apart.
       */
      @JvmName("getPasskeyField")
      get() = _builder.getPasskeyField()
      @JvmName("setPasskeyField")
      set(value) {
        _builder.setPasskeyField(value)
      }
    /**
     * this is the passkey details
     */
    public fun clearPasskeyField() {
      _builder.clearPasskeyField()
    }
    /**
     * this is the passkey details
     *
     * @return Whether the passkeyField field is set.
     */
    public fun hasPasskeyField(): kotlin.Boolean {
      return _builder.hasPasskeyField()
    }
    /**
     * Forwards to the top-level passkeyFieldOrNull in this package. That property works on the
     * builder because the builder is a WearRecordProtobufOrBuilder, and it returns null when
     * hasPasskeyField is false.
     */
    public val WearRecordProtobufKt.Dsl.passkeyFieldOrNull: com.peldenia.android_apps.keeper.wearapi.PasskeyProtobuf?
      get() = _builder.passkeyFieldOrNull

    /**
     * Whether this record is marked as a favorite
     */
    public var watchFavorite: kotlin.Boolean
      /**
       * An unset watchFavorite reads as false, the same as an explicit false.
       */
      @JvmName("getWatchFavorite")
      get() = _builder.getWatchFavorite()
      @JvmName("setWatchFavorite")
      set(value) {
        _builder.setWatchFavorite(value)
      }
    /**
     * Whether this record is marked as a favorite
     */
    public fun clearWatchFavorite() {
      _builder.clearWatchFavorite()
    }

     /**
      * Wraps the builder's current list in a DslList. The proxy type parameter ties the add, set
      * and clear extensions below to this field, so they resolve only on this list.
      */
     public val customFields: com.google.protobuf.kotlin.DslList<com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf, CustomFieldsProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getCustomFieldsList()
      )
    /**
     * @param value The customFields to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addCustomFields")
    public fun com.google.protobuf.kotlin.DslList<com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf, CustomFieldsProxy>.add(value: com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf) {
      // Appends after the existing entries. Duplicates are kept, because a repeated field does no
      // de-duplication.
      _builder.addCustomFields(value)
    }
    /**
     * @param value The custom_fields to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignCustomFields")
    public operator fun com.google.protobuf.kotlin.DslList<com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf, CustomFieldsProxy>.plusAssign(value: com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf) {
      // Lets a block write customFields += field, which forwards to add.
      add(value)
    }
    /**
     * @param values The customFields to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllCustomFields")
    public fun com.google.protobuf.kotlin.DslList<com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf, CustomFieldsProxy>.addAll(values: kotlin.collections.Iterable<com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf>) {
      // Appends the values in iteration order after any existing entries.
      _builder.addAllCustomFields(values)
    }
    /**
     * @param values The custom_fields to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllCustomFields")
    public operator fun com.google.protobuf.kotlin.DslList<com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf, CustomFieldsProxy>.plusAssign(values: kotlin.collections.Iterable<com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf>) {
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The customFields to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setCustomFields")
    public operator fun com.google.protobuf.kotlin.DslList<com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf, CustomFieldsProxy>.set(index: kotlin.Int, value: com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf) {
      // Replaces the entry at index. An index outside the current list size throws
      // IndexOutOfBoundsException.
      _builder.setCustomFields(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearCustomFields")
    public fun com.google.protobuf.kotlin.DslList<com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf, CustomFieldsProxy>.clear() {
      // Removes every custom field from the builder and leaves an empty list.
      _builder.clearCustomFields()
    }
    /**
     * Serves only as a type tag for the DslList. Its private constructor keeps it from being
     * created outside this class.
     */
    public class CustomFieldsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}
