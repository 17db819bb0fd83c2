/*
 * Serializable value holder pairing a Profile, a display name and a ProfilePicture, with equality
 * over all three fields. EMPTY and INVALID_SESSION are shared marker instances that callers can
 * compare against. newFullProfile builds a fresh one with a revision-0 profile, an empty name and
 * a picture with no bytes.
 */
package com.peldenia.android_apps.keeper.common.account.personalinfo

import com.peldenia.android_apps.keeper.common.payment.ProfilePicture
import java.io.Serializable

class FullProfile(
    private val profile: Profile,
    private val profileName: String,
    private val profilePicture: ProfilePicture
    ) : Serializable {

    fun profile(): Profile = profile

    fun fullName(): String = profileName

    fun picture(): ProfilePicture = profilePicture

    override fun equals(o: Any?): Boolean {
        if (o === this) {
            return true
        }
        return if (o is FullProfile) {
            profile == o.profile && profileName == o.profileName && profilePicture == o.profilePicture
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Mixes the three field hashes by alternately multiplying by 1000003 and xoring, so field
        // order matters. Objects that are equal under equals produce equal hashes.
        var h = 1
        h *= 1000003
        h = h xor profile.hashCode()
        h *= 1000003
        h = h xor profileName.hashCode()
        h *= 1000003
        h = h xor profilePicture.hashCode()
        return h
    }

    override fun toString(): String {
        // trimIndent removes the shared indentation, but the result still has a line break after
        // each comma.
        return """
            FullProfile{profile=$profile, 
            profileName=$profileName, 
            profilePicture=$profilePicture}
            """.trimIndent()
    }

    companion object {
        @JvmField
        val EMPTY = FullProfile(Profile.EMPTY, "", ProfilePicture.EMPTY)
        @JvmField
        val INVALID_SESSION = FullProfile(Profile.INVALID_SESSION, "INVALID", ProfilePicture.INVALID_SESSION)

        fun newFullProfile(): FullProfile {
            val profile: Profile = Profile.builder().revision(0).build()
            val profilePicture = ProfilePicture(ByteArray(0), -1)
            val fName = ""
            return FullProfile(profile, fName, profilePicture)
        }
    }
}
