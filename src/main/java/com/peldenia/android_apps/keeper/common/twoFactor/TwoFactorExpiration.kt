/*
 * Converts two-factor device-token expiration settings between plain day counts, the enum
 * constants below and the protobuf Authentication.TwoFactorExpiration values. Every lookup goes
 * through getTwoFactorExpirationForDays, which matches on deviceTokenExpireDays, so the number
 * stored with each constant is what callers must pass. A migration step copies a value from the
 * database setting into AppAuthenticationParams, and enforcedExpirations parses a comma-separated
 * enforcement string into the allowed constants.
 */
package com.peldenia.android_apps.keeper.common.twoFactor

import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.veltalix.proto.Authentication

/**
 * Lookups match on this number, so 24 selects ExpireIn24Hours and -1 selects Invalid.
 */
enum class TwoFactorExpiration(val deviceTokenExpireDays: Int) {
    ExpireForEveryLogin(0),
    ExpireIn24Hours(24),
    ExpireIn30Days(30),
    NeverExpire(9999),
    Invalid(-1);

    companion object {

        private val TAG = TwoFactorExpiration::class.java.simpleName

        /**
         * Exhaustive over the enum, so it never returns null.
         */
        fun getTwoFactorExpirationProtobuf(keeperTwoFactorExpiration: TwoFactorExpiration) = when (keeperTwoFactorExpiration) {
            ExpireForEveryLogin -> Authentication.TwoFactorExpiration.TWO_FA_EXP_IMMEDIATELY
            ExpireIn24Hours -> Authentication.TwoFactorExpiration.TWO_FA_EXP_24_HOURS
            ExpireIn30Days -> Authentication.TwoFactorExpiration.TWO_FA_EXP_30_DAYS
            NeverExpire -> Authentication.TwoFactorExpiration.TWO_FA_EXP_NEVER
            Invalid -> Authentication.TwoFactorExpiration.UNRECOGNIZED
        }

        /**
         * Returns null when no constant has this number; for example, 7 gives null and -1 gives
         * UNRECOGNIZED.
         */
        fun getTwoFactorExpirationProtobuf(days: Int): Authentication.TwoFactorExpiration? {
            val twoFactorExpiration = getTwoFactorExpirationForDays(days) ?: return null
            return when (twoFactorExpiration) {
                ExpireForEveryLogin -> Authentication.TwoFactorExpiration.TWO_FA_EXP_IMMEDIATELY
                ExpireIn24Hours -> Authentication.TwoFactorExpiration.TWO_FA_EXP_24_HOURS
                ExpireIn30Days -> Authentication.TwoFactorExpiration.TWO_FA_EXP_30_DAYS
                NeverExpire -> Authentication.TwoFactorExpiration.TWO_FA_EXP_NEVER
                Invalid -> Authentication.TwoFactorExpiration.UNRECOGNIZED
            }
        }

        @JvmStatic
        fun getTwoFactorExpirationForDays(days: Int): TwoFactorExpiration? {
            // Scans in declaration order and returns the first match; each stored number differs,
            // so at most one constant matches.
            TwoFactorExpiration.values().forEach {
                if (it.deviceTokenExpireDays == days) {
                    return it
                }
            }
            return null
        }

        @JvmStatic
        fun migrateDeviceTokenExpirationSetting() {
            val databaseValue = getTwoFactorExpirationForDays(Database.getIntSetting("wear_device_token_expire_days"))
            val appAuthenticationParamsValue = getTwoFactorExpirationForDays(AppAuthenticationParams.INSTANCE.getDeviceTokenExpireDays())
            // The copy happens only when the params value is -1 (Invalid) and the database value
            // is not Invalid; for example, params -1 with database 30 makes params 30.
            if (appAuthenticationParamsValue == Invalid && databaseValue != Invalid) {
                // Stores the raw database integer rather than the enum's number.
                AppAuthenticationParams.INSTANCE.setDeviceTokenExpireDays(Database.getIntSetting("wear_device_token_expire_days"))
            }
        }

        /**
         * True only for a matching constant other than Invalid; for example, 30 gives true, while
         * -1 and 7 give false.
         */
        fun isValidExpiration(deviceTokenExpireDays: Int): Boolean {
            values().forEach {
                if (it.deviceTokenExpireDays == deviceTokenExpireDays) {
                    return it != Invalid
                }
            }
            return false
        }

        @JvmStatic
        val enforcedExpirations: List<TwoFactorExpiration>
            get() {
                val enforcedExpirations = mutableListOf<TwoFactorExpiration>()
                val twoFactorExpirations = EnforcementUtil.getString(Enforcement.twoFactorExpiration)
                // A blank or empty setting means no enforced expirations, so an empty list is
                // returned.
                if (StringUtil.isBlank(twoFactorExpirations)) {
                    return enforcedExpirations
                }
                // Entries are not trimmed; for example, " 30" fails parseInt and is skipped. The
                // input "0,30,abc,-1,7" yields [ExpireForEveryLogin, ExpireIn30Days], and
                // duplicate entries are kept.
                for (expiration in twoFactorExpirations.split(",")) {
                    try {
                        val twoFactorExpiration = getTwoFactorExpirationForDays(Integer.parseInt(expiration))
                        if (twoFactorExpiration != null && twoFactorExpiration != Invalid) {
                            enforcedExpirations.add(twoFactorExpiration)
                        }
                    } catch (e: NumberFormatException) {
                        continue
                    }
                }
                return enforcedExpirations
            }
    }
}
