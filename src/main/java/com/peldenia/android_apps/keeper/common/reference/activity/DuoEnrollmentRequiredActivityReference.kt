/*
 * Builds the intent that starts the Duo enrollment-required activity and reads its parameters
 * back. createDuoEnrollmentIntent stores a DuoEnrollmentParams under a private key, and
 * getDuoEnrollmentParams reads it from the receiving activity's extras under that same key.
 * DuoEnrollmentParams is parcelled by hand as three strings, so writeToParcel and createFromParcel
 * must keep the same field order.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.common.reference.Reference
import com.peldenia.android_apps.keeper.utils.CoreUtils

class DuoEnrollmentRequiredActivityReference : Reference() {
    companion object {
        private const val DUO_ENROLLMENT_PARAMS = "DuoEnrollmentParams"
        val ACTIVITY_CLASS = Class.forName("com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.DuoEnrollmentRequiredActivity")

        @JvmStatic
        fun createDuoEnrollmentIntent(context: Context, duoEnrollmentParams: DuoEnrollmentParams): Intent {
            val intent = Intent(context, ACTIVITY_CLASS)
            // setFlags replaces any existing flags. With SINGLE_TOP, an instance already at the
            // top of the task gets the intent through onNewIntent instead of a new instance being
            // created.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(DUO_ENROLLMENT_PARAMS, duoEnrollmentParams)
            return intent
        }

        /**
         * The result is nullable, so the caller must handle a bundle that lacks the params.
         */
        fun getDuoEnrollmentParams(extras: Bundle): DuoEnrollmentParams? {
            return CoreUtils.getParcelable(extras, DUO_ENROLLMENT_PARAMS, DuoEnrollmentParams::class.java)
        }
    }

    enum class DuoEnrollmentUseCase {
        Registration,
        Login,
        TwoFactorSetup
    }

    data class DuoEnrollmentParams(val enrollUrl: String, val message: String, val duoEnrollmentUseCase: DuoEnrollmentUseCase) :
        Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(enrollUrl)
            out.writeString(message)
            // The use case is written by enum name. createFromParcel turns it back with valueOf,
            // which throws IllegalArgumentException for a name that no constant has.
            out.writeString(duoEnrollmentUseCase.name)
        }

        class Creator : Parcelable.Creator<DuoEnrollmentParams> {
            override fun createFromParcel(parcel: Parcel): DuoEnrollmentParams {
                // Reads in the same order as writeToParcel. The !! checks hold because all three
                // fields are non-null String values when written.
                return DuoEnrollmentParams(parcel.readString()!!, parcel.readString()!!, DuoEnrollmentUseCase.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<DuoEnrollmentParams?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DuoEnrollmentParams> = Creator()
        }
    }
}
