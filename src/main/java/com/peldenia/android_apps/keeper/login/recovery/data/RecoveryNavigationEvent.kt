/*
 * Describes where the app goes after account recovery. Each subclass stands for one outcome: a
 * plain token, a token with its encrypted form, a required two-factor step, a required device
 * approval, a failure message or a success. Consumers tell the outcomes apart by subclass type.
 */
package com.peldenia.android_apps.keeper.login.recovery.data

import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityParams
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalActivityParams

/**
 * This open base has no members. Its nested data classes are its only subclasses here.
 */
open class RecoveryNavigationEvent {

    data class PostRecovery(
        val loginToken: LoginToken,
        val encryptedLoginToken: ByteArray
    ) : RecoveryNavigationEvent() {
        /**
         * The generated data class equality would compare the ByteArray by reference. So the token
         * is compared normally and the bytes by content.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PostRecovery

            if (loginToken != other.loginToken) return false
            if (!encryptedLoginToken.contentEquals(other.encryptedLoginToken)) return false

            return true
        }

        /**
         * The hash matches equals because it uses the array's content hash. Two events with equal
         * tokens and equal bytes therefore get the same hash.
         */
        override fun hashCode(): Int {
            var result = loginToken.hashCode()
            result = 31 * result + encryptedLoginToken.contentHashCode()
            return result
        }
    }

    data class PostRecoveryTwoFactorRequired(
        val twoFactorActivityParams: TwoFactorActivityParams.TwoFactorAuth
    ) : RecoveryNavigationEvent()

    data class PostRecoveryDeviceApprovalRequired(
        val deviceApprovalActivityParams: DeviceApprovalActivityParams
    ) : RecoveryNavigationEvent()

    data class PostRecoveryLoginFail(
        val errorM: String
    ) : RecoveryNavigationEvent()

    data class PostRecoveryLoginSuccess(
        val loginToken: LoginToken,
    ) : RecoveryNavigationEvent()
}
