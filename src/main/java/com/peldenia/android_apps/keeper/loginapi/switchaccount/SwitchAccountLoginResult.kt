/*
 * Describes the outcome of an account-switch login as a parcelable sealed class with five
 * variants: invalid input, a failure with a JSON error string, a successful login with raw
 * response bytes, a not-logged-in response, and a post-login processing failure with an optional
 * message. Each variant writes its fields in a fixed order, and its CREATOR reads them in the same
 * order. None of the writeToParcel methods writes a variant tag of its own. The variants holding
 * byte arrays override equals and hashCode to compare array contents.
 */
package com.peldenia.android_apps.keeper.loginapi.switchaccount

import android.os.Parcel
import android.os.Parcelable

sealed class SwitchAccountLoginResult : Parcelable {
    data object InvalidInput : SwitchAccountLoginResult() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The object has no fields, so it writes a single marker int, which its CREATOR
            // consumes to keep the read position in step.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<InvalidInput> {
            override fun createFromParcel(parcel: Parcel): InvalidInput {
                // Consume the marker written by writeToParcel
                parcel.readInt()
                // Returns the singleton, so an unparceled value is identical to InvalidInput and
                // matches in when branches.
                return InvalidInput
            }

            override fun newArray(size: Int): Array<InvalidInput?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Failure(
        val username: String,
        val errorJsonString: String
    ) : SwitchAccountLoginResult() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(username)
            dest.writeString(errorJsonString)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Failure> {
                // Both strings use non-null assertions, so a parcel with a null username or error
                // string throws here.
                override fun createFromParcel(parcel: Parcel) =
                    Failure(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<Failure?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class LoggedIn(
        val loginResponseBytes: ByteArray,
        val switchToUsername: String
    ) : SwitchAccountLoginResult() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the bytes before the username, the reverse of NotLoggedIn's order; the
            // CREATOR below reads in this same order.
            dest.writeByteArray(loginResponseBytes)
            dest.writeString(switchToUsername)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as LoggedIn

            if (!loginResponseBytes.contentEquals(other.loginResponseBytes)) return false
            if (switchToUsername != other.switchToUsername) return false

            return true
        }

        override fun hashCode(): Int {
            // With a bytes hash of 5 and a username hash of 2, the result is 31*5+2 = 157.
            var result = loginResponseBytes.contentHashCode()
            result = 31 * result + switchToUsername.hashCode()
            return result
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LoggedIn> {
                override fun createFromParcel(parcel: Parcel) =
                    LoggedIn(
                        parcel.createByteArray()!!,
                        parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<LoggedIn?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class NotLoggedIn(
        val username: String,
        val loginResponseBytes: ByteArray
    ) : SwitchAccountLoginResult() {

        override fun describeContents() = 0

        /**
         * Writes the username first, then the bytes, which is the order createFromParcel reads
         * back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(username)
            dest.writeByteArray(loginResponseBytes)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as NotLoggedIn

            if (username != other.username) return false
            if (!loginResponseBytes.contentEquals(other.loginResponseBytes)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = username.hashCode()
            result = 31 * result + loginResponseBytes.contentHashCode()
            return result
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NotLoggedIn> {
                override fun createFromParcel(parcel: Parcel) =
                    NotLoggedIn(
                        parcel.readString()!!,
                        parcel.createByteArray()!!
                    )

                override fun newArray(size: Int): Array<NotLoggedIn?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class PostLoginProcessingFailure(
        val username: String,
        val loginResponseBytes: ByteArray,
        val errorMessage: String?
    ) : SwitchAccountLoginResult() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(username)
            dest.writeByteArray(loginResponseBytes)
            // errorMessage may be null. writeString stores a null and readString returns it, so
            // this is the only field read without a non-null assertion.
            dest.writeString(errorMessage)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PostLoginProcessingFailure

            if (username != other.username) return false
            if (!loginResponseBytes.contentEquals(other.loginResponseBytes)) return false
            if (errorMessage != other.errorMessage) return false

            return true
        }

        override fun hashCode(): Int {
            var result = username.hashCode()
            result = 31 * result + loginResponseBytes.contentHashCode()
            // A null message adds 0 to the hash, which keeps hashCode consistent with equals
            // treating two null messages as equal.
            result = 31 * result + (errorMessage?.hashCode() ?: 0)
            return result
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PostLoginProcessingFailure> {
                override fun createFromParcel(parcel: Parcel) =
                    PostLoginProcessingFailure(
                        parcel.readString()!!,
                        parcel.createByteArray()!!,
                        parcel.readString()
                    )

                override fun newArray(size: Int): Array<PostLoginProcessingFailure?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
