/*
 * Parcelable result of a two-factor expiration choice, which is either no result or a device token
 * expiration given as a number of days.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.presentation

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class TwoFactorExpirationResult : Parcelable {
  /**
   * Parceling is written by hand here: writeToParcel writes one int and createFromParcel reads it
   * back and discards it, so both sides must stay in step; the same singleton is always returned.
   */
  object NoResult : TwoFactorExpirationResult() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
      parcel: Parcel,
      flags: Int,
    ) {
      parcel.writeInt(1)
    }

    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<NoResult> =
      object : Parcelable.Creator<NoResult> {
        override fun createFromParcel(parcel: Parcel): NoResult {
          parcel.readInt()
          return NoResult
        }

        override fun newArray(size: Int): Array<NoResult?> = arrayOfNulls(size)
      }
  }

  /**
   * Parcelize generates the parceling for the single day count.
   */
  @Parcelize
  data class DeviceTokenExpiration(
    val deviceTokenExpireDays: Int,
  ) : TwoFactorExpirationResult()
}
