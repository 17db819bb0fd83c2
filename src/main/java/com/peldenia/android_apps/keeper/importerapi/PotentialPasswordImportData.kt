/*
 * Holds a URI and MIME type as a hand-written Parcelable so they can travel in intents and
 * bundles. Equality and hashing use both fields.
 */
package com.peldenia.android_apps.keeper.importerapi

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class PotentialPasswordImportData(val uri: Uri,
                                       val mimeType: String) : Parcelable {

  /**
   * Field order here must match createFromParcel: uri first, then mimeType.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeParcelable(uri, flags)
      writeString(mimeType)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PotentialPasswordImportData) return false
    if (uri != other.uri) return false
    if (mimeType != other.mimeType) return false
    return true
  }

  override fun hashCode(): Int {
    var result = uri.hashCode()
    result = 31 * result + mimeType.hashCode()
    return result
  }

  override fun describeContents(): Int =
      0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PotentialPasswordImportData> {

      // The !! calls throw NullPointerException if either value reads back null, as with a parcel
      // not written by writeToParcel.
      override fun createFromParcel(parcel: Parcel): PotentialPasswordImportData {
        return PotentialPasswordImportData(
            parcel.readParcelable(PotentialPasswordImportData::class.java.classLoader)!!,
            parcel.readString()!!
        )
      }

      // Parcelable.Creator requires an array of nulls of the asked size.
      override fun newArray(size: Int): Array<PotentialPasswordImportData?> {
        return arrayOfNulls(size)
      }
    }
  }
}
