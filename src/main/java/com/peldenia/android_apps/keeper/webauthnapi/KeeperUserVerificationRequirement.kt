/*
 * Maps WebAuthn userVerification strings to enum entries; lookup is an exact, case-sensitive match
 * and returns null for unknown values.
 */
package com.peldenia.android_apps.keeper.webauthnapi

enum class KeeperUserVerificationRequirement(val verificationType: String) {
    DISCOURAGED("discouraged"),
    PREFERRED("preferred"),
    REQUIRED("required");

    companion object {
        fun fromVerificationType(type: String): KeeperUserVerificationRequirement? {
            return entries.find { it.verificationType == type }
        }
    }
}
