/*
 * Builds the list of two-factor expiration choices a menu may offer, capped either by a given
 * protobuf maximum or by enforcement settings. The format enum selects one of two item catalogues
 * on TwoFactorExpirationMenuItem and, in the enforced path, the wording of the fallback item.
 * Enforcement is read as a comma-separated day list, and is skipped when the setting is encrypted
 * and the key manager has no keys yet.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.utils

import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationMenuItem
import com.veltalix.proto.Authentication
import javax.inject.Inject

class TwoFactorExpirationMenuHelper @Inject constructor(
    private val settingsInterface: SettingsInterface,
    private val keyManager: KeyManager,
    private val enforcementHelper: EnforcementHelper
) {

    /**
     * Keeps items whose protobuf enum number does not exceed maxExpiration's number, so the cap
     * depends on the enum's numeric order, not on day counts; if no item passes, the result is
     * empty.
     */
    fun getTwoFactorExpirationMenuItems(
        maxExpiration: Authentication.TwoFactorExpiration,
        expirationDescriptionFormat: ExpirationDescriptionFormat
    ): List<TwoFactorExpirationMenuItem> {
        val allTwoFactorExpirationMenuItems = when (expirationDescriptionFormat) {
            ExpirationDescriptionFormat.Require2FaEveryXHourOrDays -> TwoFactorExpirationMenuItem.allTwoFactorExpirationMenuItems
            ExpirationDescriptionFormat.EveryXHoursOrDays -> TwoFactorExpirationMenuItem.allTwoFactorFrequencyMenuItems
        }
        return allTwoFactorExpirationMenuItems.filter { item ->
            TwoFactorExpiration.getTwoFactorExpirationProtobuf(item.twoFactorExpiration).number <=
                    maxExpiration.number
        }
    }

    fun getTwoFactorExpirationMenuItems(
        expirationDescriptionFormat: ExpirationDescriptionFormat
    ): List<TwoFactorExpirationMenuItem> {
        val enforcedExpirations = getEnforcedExpirations()
        val allTwoFactorExpirationMenuItems = when (expirationDescriptionFormat) {
            ExpirationDescriptionFormat.Require2FaEveryXHourOrDays -> TwoFactorExpirationMenuItem.allTwoFactorExpirationMenuItems
            ExpirationDescriptionFormat.EveryXHoursOrDays -> TwoFactorExpirationMenuItem.allTwoFactorFrequencyMenuItems
        }
        // No readable enforcement means no restriction: a copy of the whole catalogue is returned.
        return if (enforcedExpirations.isEmpty()) {
            allTwoFactorExpirationMenuItems.toList()
        } else {
            // The enforced expiration with the most deviceTokenExpireDays becomes the cap; if
            // enforcement maps to expirations of 1 and 30 token days, items up to 30 days remain.
            val maxExpiration = enforcedExpirations.maxByOrNull { it.deviceTokenExpireDays }
                ?: TwoFactorExpiration.ExpireForEveryLogin
            val filteredExpirationMenuItems = allTwoFactorExpirationMenuItems.filter { item ->
                item.twoFactorExpiration.deviceTokenExpireDays <= maxExpiration.deviceTokenExpireDays
            }
            // When every item exceeds the cap, a single every-login item is built, its label
            // worded to match the requested format.
            filteredExpirationMenuItems.ifEmpty {
                val resId = when (expirationDescriptionFormat) {
                    ExpirationDescriptionFormat.Require2FaEveryXHourOrDays -> R.string.Require_every_login
                    ExpirationDescriptionFormat.EveryXHoursOrDays -> R.string.every_login_lowercase
                }
                val defaultMenuItem = TwoFactorExpirationMenuItem(
                    resId,
                    TwoFactorExpiration.ExpireForEveryLogin
                )
                listOf(defaultMenuItem)
            }
        }
    }

    /**
     * Returns an empty list when the value is unreadable, blank or yields no valid entries; the
     * caller treats empty as unrestricted.
     */
    private fun getEnforcedExpirations(): List<TwoFactorExpiration> {
        // An encrypted enforcement value can't be read until the keys are available
        val sequence =
            if (isTwoFactorExpirationEncrypted() && !keyManager.haveKeys()) {
                null
            } else {
                enforcementHelper.getString(Enforcement.twoFactorExpiration)
            }
        return if (sequence.isNullOrBlank()) {
            emptyList()
        } else {
            // Each comma-separated piece must parse as a whole integer; pieces with spaces such as
            // " 7" or non-numeric text are dropped silently, as are day counts mapping to null or
            // Invalid.
            sequence.split(",".toRegex())
                .mapNotNull {
                    it.toIntOrNull()
                }.mapNotNull { days ->
                    val expiration = TwoFactorExpiration.getTwoFactorExpirationForDays(days)
                    expiration
                }.filter { twoFactorExpiration ->
                    twoFactorExpiration != TwoFactorExpiration.Invalid
                }
        }
    }

    /**
     * Checks encryption using the enforcement's name as the settings key.
     */
    private fun isTwoFactorExpirationEncrypted(): Boolean {
        val twoFactorExpiration = Enforcement.twoFactorExpiration.name
        return settingsInterface.isSettingEncrypted(twoFactorExpiration)
    }

    enum class ExpirationDescriptionFormat {
        Require2FaEveryXHourOrDays,
        EveryXHoursOrDays
    }

}
