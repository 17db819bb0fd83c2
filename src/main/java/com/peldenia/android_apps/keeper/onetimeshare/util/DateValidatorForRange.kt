/*
 * Limits a Material date picker to dates within a fixed span of epoch milliseconds. It can also be
 * written to a Parcel and rebuilt from one, so the limit survives when the picker's state is saved
 * and restored.
 */
package com.peldenia.android_apps.keeper.onetimeshare.util

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints

class DateValidatorForRange private constructor(
    private val pastPoint: Long,
    private val futurePoint: Long
) : CalendarConstraints.DateValidator {

    override fun isValid(date: Long): Boolean {
        // Both ends are inclusive, and if pastPoint is greater than futurePoint no date passes.
        return pastPoint <= date && date <= futurePoint
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the start and then the end, and createFromParcel must read them back in this same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(pastPoint)
        out.writeLong(futurePoint)
    }

    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateValidatorForRange> =
            object : Parcelable.Creator<DateValidatorForRange> {
                override fun createFromParcel(parcel: Parcel): DateValidatorForRange {
                    val start = parcel.readLong()
                    val end = parcel.readLong()
                    return DateValidatorForRange(start, end)
                }

                override fun newArray(size: Int): Array<DateValidatorForRange?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * This is the only way for callers to build an instance, because the constructor is
         * private.
         */
        fun between(
            pastPoint: Long,
            futurePoint: Long
        ): DateValidatorForRange {
            return DateValidatorForRange(
                pastPoint,
                futurePoint
            )
        }
    }
}
