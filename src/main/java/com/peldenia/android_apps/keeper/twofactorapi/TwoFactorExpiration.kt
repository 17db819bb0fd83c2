/*
 * Each enum constant is paired with an integer, and the companion converts between those integers,
 * the constants and the protobuf Authentication.TwoFactorExpiration values. The integer lookup
 * needs an exact match, and an unknown integer gives null. An unknown protobuf value gives
 * Invalid.
 */
package com.peldenia.android_apps.keeper.twofactorapi

import com.veltalix.proto.Authentication

enum class TwoFactorExpiration(val deviceTokenExpireDays: Int) {

    ExpireForEveryLogin(0),
    ExpireIn12Hours(12),
    ExpireIn24Hours(24),
    ExpireIn30Days(30),
    NeverExpire(9999),
    Invalid(-1);

    companion object {

        @JvmStatic
        fun getTwoFactorExpirationForDays(deviceTokenExpireDays: Int): TwoFactorExpiration? {
            // This is a linear scan in declaration order; no two constants share an integer, so at
            // most one matches. For example, 30 returns ExpireIn30Days and 7 returns null.
            for (expiration in values()) {
                if (expiration.deviceTokenExpireDays == deviceTokenExpireDays) {
                    return expiration
                }
            }
            return null
        }

        // keeper to protobuf
        fun getTwoFactorExpirationProtobuf(keeperTwoFactorExpiration: TwoFactorExpiration) =
                when (keeperTwoFactorExpiration) {
                    // The when has no else branch and covers every constant, so a new constant
                    // won't compile until it is given a mapping here.
                    ExpireForEveryLogin -> Authentication.TwoFactorExpiration.TWO_FA_EXP_IMMEDIATELY
                    ExpireIn12Hours -> Authentication.TwoFactorExpiration.TWO_FA_EXP_12_HOURS
                    ExpireIn24Hours -> Authentication.TwoFactorExpiration.TWO_FA_EXP_24_HOURS
                    ExpireIn30Days -> Authentication.TwoFactorExpiration.TWO_FA_EXP_30_DAYS
                    NeverExpire -> Authentication.TwoFactorExpiration.TWO_FA_EXP_NEVER
                    // Invalid maps to UNRECOGNIZED, so converting it back with
                    // getTwoFactorExpiration gives Invalid again.
                    Invalid -> Authentication.TwoFactorExpiration.UNRECOGNIZED
                }

        fun getTwoFactorExpiration(expiration: Authentication.TwoFactorExpiration) =
                when (expiration) {
                    Authentication.TwoFactorExpiration.TWO_FA_EXP_IMMEDIATELY -> ExpireForEveryLogin
                    Authentication.TwoFactorExpiration.TWO_FA_EXP_12_HOURS -> ExpireIn12Hours
                    Authentication.TwoFactorExpiration.TWO_FA_EXP_24_HOURS -> ExpireIn24Hours
                    Authentication.TwoFactorExpiration.TWO_FA_EXP_30_DAYS -> ExpireIn30Days
                    Authentication.TwoFactorExpiration.TWO_FA_EXP_NEVER -> NeverExpire
                    else -> Invalid
                }

        /**
         * This chains the two lookups. For example, 12 gives ExpireIn12Hours and then
         * TWO_FA_EXP_12_HOURS, while -1 gives Invalid and then UNRECOGNIZED rather than null.
         */
        fun getTwoFactorExpirationProtobuf(deviceTokenExpireDays: Int): Authentication.TwoFactorExpiration? {
            return getTwoFactorExpirationForDays(deviceTokenExpireDays)?.run {            // null when the days don't map to an expiration
                getTwoFactorExpirationProtobuf(this)
            }
        }

    }
}
