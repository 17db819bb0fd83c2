/*
 * Bundles a Profile, a name string and a ProfilePicture into one Serializable value. The companion
 * supplies the shared EMPTY and INVALID_SESSION instances and factory methods for new ones. The
 * three accessors return the fields exactly as they were passed in. equals and hashCode both cover
 * all three fields, so instances built from equal parts match.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi

import java.io.Serializable

/**
 * Wrapper around a [Profile] together with its full name and [ProfilePicture].
 */
class FullProfile constructor(private val profile: Profile,
                                        private val profileName: String,
                                        private val profilePicture: ProfilePicture) : Serializable {

    companion object {
        /**
         * Built from the EMPTY constants of Profile and ProfilePicture, with an empty name.
         */
        @JvmField val EMPTY = FullProfile(Profile.EMPTY, "", ProfilePicture.EMPTY)

        /**
         * Its name is "INVALID" rather than empty, so equals never treats it as EMPTY.
         */
        @JvmField val INVALID_SESSION = FullProfile(Profile.INVALID_SESSION, "INVALID", ProfilePicture.INVALID_SESSION)

        /**
         * The Profile comes from the builder with revision 0, the name is empty, and the picture
         * holds zero bytes with -1 as its second argument.
         */
        fun newFullProfile() : FullProfile {
            return FullProfile(Profile.builder().revision(0).build(), "", ProfilePicture(ByteArray(0), -1))
        }

        fun newFullProfile(profile: Profile, profileName: String, profilePicture: ProfilePicture): FullProfile =
            FullProfile(profile, profileName, profilePicture)
    }

    fun profile(): Profile {
        return profile
    }

    fun fullName(): String {
        return profileName
    }

    fun picture(): ProfilePicture {
        return profilePicture
    }

    override fun toString(): String {
        return """
            FullProfile{profile=$profile, 
            profileName=$profileName, 
            profilePicture=$profilePicture}
            """.trimIndent()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true

        if (other is FullProfile) {
            return profile == other.profile
                    && profileName == other.profileName
                    && profilePicture == other.profilePicture
        }

        return false
    }

    /**
     * Folds the fields in the same order equals compares them, multiplying by a fixed constant
     * before each xor, so field order affects the result.
     */
    override fun hashCode(): Int {
        var h = 1
        h *= 1000003
        h = h xor profile.hashCode()
        h *= 1000003
        h = h xor profileName.hashCode()
        h *= 1000003
        h = h xor profilePicture.hashCode()
        return h
    }
}
