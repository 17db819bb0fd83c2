/*
 * Holds the record of one filled autofill partition (its filled, required and optional ids, the
 * classification of each id, the client info and the request ids) and carries it across a Parcel.
 * writeToParcel writes every field in a fixed order, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same order. readIdList and readIdMap rebuild the
 * collections. Any change to the fields must update both sides identically.
 */
package com.peldenia.android_apps.keeper.common.autofill.data

import android.annotation.TargetApi
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.autofill.AutofillId
import com.peldenia.android_apps.keeper.common.autofill.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.common.autofill.fill.classify.viewnode.ViewNodeClassification

@TargetApi(Build.VERSION_CODES.O)
data class FilledPartition(val requestClassificationId: String?,
                           val fillClassification: FillClassification,
                           val displayOrderOnScreen: Int,
                           val autofillClientInfo: AutofillClientInfo,
                           val datasetId: String? = null,
                           val autofillIdsFilledInRequest: List<AutofillId>,
                           val requiredIdsInCurrentRequest: List<AutofillId>,
                           val optionalIdsInCurrentRequest: List<AutofillId>,
                           val fillRequestId: Int,
                           val autofillIdViewNodeClassificationMap: Map<AutofillId, ViewNodeClassification>) : Parcelable {

  /**
   * Android finds the creator through the static field named CREATOR, so this companion's name
   * must stay as it is.
   */
  companion object CREATOR : Parcelable.Creator<FilledPartition> {

    override fun createFromParcel(parcel: Parcel) = FilledPartition(parcel)

    override fun newArray(size: Int): Array<FilledPartition?> {
      return arrayOfNulls(size)
    }

    /**
     * Reads a list written by writeList and returns a read-only copy; zero written elements give
     * an empty list.
     */
    private fun readIdList(parcel: Parcel): List<AutofillId> {
      val list: MutableList<AutofillId> = mutableListOf()
      parcel.readList(list, AutofillId::class.java.classLoader)
      return list.toList()
    }

    // Reads the size followed by that many id/classification pairs, as written by writeToParcel.
    private fun readIdMap(parcel: Parcel): Map<AutofillId, ViewNodeClassification> {

      val map: MutableMap<AutofillId, ViewNodeClassification> = mutableMapOf()
      val mapSize = parcel.readInt()
      (0 until mapSize).forEach {
        val key = parcel.readParcelable<AutofillId>(AutofillId::class.java.classLoader)
        // If the read order drifts from the write order, this cast throws ClassCastException.
        val classification = parcel.readSerializable() as ViewNodeClassification
        // A null id in the parcel makes this throw NullPointerException.
        map[key!!] = classification
      }
      return map.toMap()
    }
  }

  /**
   * The three readIdList calls map, in order, to the filled, required and optional id lists.
   */
  private constructor(parcel: Parcel) : this(
          parcel.readString(),
          parcel.readSerializable() as FillClassification,
          parcel.readInt(),
          parcel.readParcelable<Parcelable>(AutofillClientInfo::class.java.classLoader) as AutofillClientInfo,
          parcel.readString(),
          readIdList(parcel),
          readIdList(parcel),
          readIdList(parcel),
          parcel.readInt(),
          readIdMap(parcel)
  )

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {

    parcel.writeString(this.requestClassificationId)
    parcel.writeSerializable(this.fillClassification)
    parcel.writeInt(displayOrderOnScreen)
    parcel.writeParcelable(autofillClientInfo, flags)
    parcel.writeString(this.datasetId)
    parcel.writeList(this.autofillIdsFilledInRequest)
    parcel.writeList(this.requiredIdsInCurrentRequest)
    parcel.writeList(this.optionalIdsInCurrentRequest)
    parcel.writeInt(this.fillRequestId)
    // The size goes first; a map with two entries writes 2, then id1, class1, id2, class2.
    parcel.writeInt(autofillIdViewNodeClassificationMap.size)

    for (key in autofillIdViewNodeClassificationMap.keys) {
      parcel.writeParcelable(key, flags)
      // Each key comes from the map's own keys, so this lookup finds a value.
      parcel.writeSerializable(autofillIdViewNodeClassificationMap[key])
    }
  }
}
