/*
 * Holds one typed record as a bindable data object with plaintext and encrypted forms of its
 * title, type and notes, plus two lists of field data. Secondary constructors fill in empty
 * defaults and delegate down a chain that ends in the primary constructor. The seven-argument
 * constructor with encrypted parameter names sets only the encrypted side; the deserializer relies
 * on it. Equality, hashing, the blank check and the token search read only the plaintext side. The
 * companion serializer writes six elements, and when reading it takes the user id from
 * LoginStatus.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

import androidx.databinding.BaseObservable

import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonDataRemovedClassDiscriminatorSerializer
import com.peldenia.android_apps.keeper.utils.TokenAccumulator

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Serializer
import kotlinx.serialization.Transient
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(TypedRecord.Companion::class)
data class TypedRecord(
  val uid: String,
  @Transient var userId: Int = -1,
  var title: String = "",
  @Transient var encryptedTitle: String = "",
  var type: String = "",
  @Transient var encryptedType: String = "",
  var fields: MutableList<FieldTypeJsonData> = arrayListOf(),
  var custom: MutableList<FieldTypeJsonData> = arrayListOf(),
  var notes: String = "",
  @Transient var encryptedNotes: String = ""
) : BaseObservable() {

  /**
   * Like isDriveRecord below, this sits outside the constructor, so toString and the component
   * functions ignore it and copy() resets it to its default; equals and hashCode still include id.
   */
  @Transient
  var id: Int = 0

  /** Set for records that live in a drive folder (the TypedRecord column isDriveRecord). */
  @Transient
  var isDriveRecord: Boolean = false

  /**
   * A six-argument call resolves to the constructor taking title, encryptedTitle, type and
   * encryptedType. That chain then adds an empty list, another empty list and empty notes in turn.
   */
  constructor(uid: String) : this(uid, -1, "", "", "", "")

  constructor(uid: String, userId: Int) : this(uid, userId, "", "", "", "")

  /**
   * Every parameter after uid has a default. The text passed here lands only in the encrypted
   * properties, so title, type and notes stay empty. Both lists are copied, so later changes to
   * the caller's lists do not reach the record.
   */
  constructor(uid: String, userId: Int = -1, encryptedTitle: String = "", encryptedType: String = "", fields:List<FieldTypeJsonData> = arrayListOf(), custom: List<FieldTypeJsonData> = arrayListOf(),encryptedNotes: String = "") :
          this(uid, userId, "", encryptedTitle, "", encryptedType, fields.toMutableList(), custom.toMutableList(), "", encryptedNotes)

  constructor(uid: String, userId: Int, title: String) : this(uid, userId, title, "", "", "")

  constructor(uid: String, userId: Int, title: String, encryptedTitle: String) : this(uid, userId, title, encryptedTitle, "", "")

  constructor(uid: String, userId: Int, title: String, encryptedTitle: String, type: String) : this(uid, userId, title, encryptedTitle, type, "")

  constructor(uid: String, userId: Int, title: String, encryptedTitle: String, type: String, encryptedType: String) : this(uid, userId, title, encryptedTitle, type, encryptedType, arrayListOf())

  constructor(uid: String, userId: Int, title: String, encryptedTitle: String, type: String, encryptedType: String, fields: List<FieldTypeJsonData>) : this(uid, userId, title, encryptedTitle, type, encryptedType, fields, arrayListOf())

  constructor(uid: String, userId: Int, title: String, encryptedTitle: String, type: String, encryptedType: String, fields: List<FieldTypeJsonData>, custom: List<FieldTypeJsonData>) : this(uid, userId, title, encryptedTitle, type, encryptedType, fields, custom, "")

  /**
   * Last link of the chain: toMutableList copies both lists, and encryptedNotes is left empty.
   */
  constructor(uid: String, userId: Int, title: String, encryptedTitle: String, type: String, encryptedType: String, fields: List<FieldTypeJsonData>, custom: List<FieldTypeJsonData>, notes: String) : this(uid, userId, title, encryptedTitle, type, encryptedType, fields.toMutableList(), custom.toMutableList(), notes, "")

  // Encrypted values are not part of equality; the id is.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as TypedRecord

    // These are the same members that hashCode mixes, so equal records get equal hashes; encrypted
    // values and isDriveRecord affect neither.
    if (uid != other.uid) return false
    if (userId != other.userId) return false
    if (title != other.title) return false
    if (type != other.type) return false
    if (fields != other.fields) return false
    if (custom != other.custom) return false
    if (notes != other.notes) return false
    return id == other.id
  }

  override fun hashCode(): Int {
    // Because fields and custom are mutable lists, changing them changes the hash. A record should
    // not be changed while it is a key in a hash-based set or map.
    var result = uid.hashCode()
    result = 31 * result + userId
    result = 31 * result + title.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + fields.hashCode()
    result = 31 * result + custom.hashCode()
    result = 31 * result + notes.hashCode()
    result = 31 * result + id
    return result
  }

  /**
   * Type and the encrypted values are not checked. A record with only type set, empty lists, empty
   * notes and a whitespace-only title returns false.
   */
  fun hasValues(): Boolean {
    val fieldsHaveValues: Boolean = fields.any { it.hasValue() }
    val customHaveValues: Boolean = custom.any { it.hasValue() }
    return fieldsHaveValues || customHaveValues || notes.isNotBlank() || title.isNotBlank()
  }

  /**
   * Feeds the accumulator the title, then each searchable value of fields, then each of custom. It
   * checks isMutualSubset after every feed and returns true at the first success, so later values
   * are never fed.
   */
  fun containsSearch(accumulator: TokenAccumulator): Boolean {
    accumulator.accumulate(title)
    if(accumulator.isMutualSubset){
      return true
    }

    fields.forEach{
      it.searchableValues.forEach{data ->
        accumulator.accumulate(data)
        if(accumulator.isMutualSubset){
          return true
        }
      }
    }
    custom.forEach{
      it.searchableValues.forEach{data ->
        accumulator.accumulate(data)
        if(accumulator.isMutualSubset){
          return true
        }
      }
    }
    return false
  }

  @ExperimentalSerializationApi
  @Serializer(forClass = TypedRecord::class)
  companion object: KSerializer<TypedRecord> {

    /**
     * The element order fixes the indices 0 to 5 used by serialize and deserialize, so a new
     * element must get the same index in all three. userId, id, isDriveRecord and the encrypted
     * values have no element.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("TypedRecord") {
      element<String>("uid")
      element<String>("title")
      element<String>("type")
      element<List<FieldTypeJsonData>>("fields")
      element<List<FieldTypeJsonData>>("custom")
      element<String>("notes")
    }

    /**
     * Writes the plaintext title, type and notes, never the encrypted ones. Both lists go through
     * FieldTypeJsonDataRemovedClassDiscriminatorSerializer.
     */
    override fun serialize(encoder: Encoder, value: TypedRecord) {
      val compositeEncoder = encoder.beginStructure(descriptor)
      compositeEncoder.encodeStringElement(descriptor, 0, value.uid)
      compositeEncoder.encodeStringElement(descriptor, 1, value.title)
      compositeEncoder.encodeStringElement(descriptor, 2, value.type)
      compositeEncoder.encodeSerializableElement(descriptor, 3, ListSerializer(FieldTypeJsonDataRemovedClassDiscriminatorSerializer), value.fields)
      compositeEncoder.encodeSerializableElement(descriptor, 4, ListSerializer(FieldTypeJsonDataRemovedClassDiscriminatorSerializer), value.custom)
      compositeEncoder.encodeStringElement(descriptor, 5, value.notes)
      compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): TypedRecord {
      val structureDescriptor = descriptor
      val compositeDecoder = decoder.beginStructure(structureDescriptor)
      // The user id is read once per decode; with no logged-in local user, the record gets -1.
      val userId = LoginStatus.INSTANCE?.localUser?.id ?: -1
      // Elements missing from the input keep these empty defaults. Any other index returned by the
      // decoder is ignored by the else branch.
      var fields: List<FieldTypeJsonData> = arrayListOf()
      var custom: List<FieldTypeJsonData> = arrayListOf()
      var uid = ""
      var title = ""
      var type = ""
      var notes = ""
      while (true) {
        when (compositeDecoder.decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> {
            // Decoded title, type and notes populate the encrypted properties.
            val record = TypedRecord(uid, userId, title, type, fields, custom, notes)
            // endStructure runs after the record is built and before it is returned, closing the
            // structure opened above.
            compositeDecoder.endStructure(structureDescriptor)
            return record
          }
          0 -> uid = compositeDecoder.decodeStringElement(descriptor, 0)
          1 -> title = compositeDecoder.decodeStringElement(descriptor, 1)
          2 -> type = compositeDecoder.decodeStringElement(descriptor, 2)
          // The list is copied again by the constructor this result is passed to.
          3 -> fields = compositeDecoder.decodeSerializableElement(descriptor, 3, ListSerializer(FieldTypeJsonDataRemovedClassDiscriminatorSerializer)).toMutableList()
          4 -> custom = compositeDecoder.decodeSerializableElement(descriptor, 4, ListSerializer(FieldTypeJsonDataRemovedClassDiscriminatorSerializer)).toMutableList()
          5 -> notes = compositeDecoder.decodeStringElement(descriptor, 5)
          else -> {}
        }
      }
    }
  }
}
