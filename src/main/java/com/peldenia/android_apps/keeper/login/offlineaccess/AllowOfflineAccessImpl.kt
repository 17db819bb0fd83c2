/*
 * Decides whether the signed-in account may use offline access, and keeps the offline access
 * duration and the last server authentication time in per-user settings. Every read and write goes
 * through getsettingsForUser, which caches one settings object per username and only creates one
 * for the signed-in email, so other usernames get fallback values and their writes are dropped.
 * isOfflineAccessAllowed checks the mobile and enforcement restrictions first. Then, under a lock
 * shared by all instances, it either writes a first-time default duration or compares the stored
 * duration with the time since the last recorded server authentication. Enterprise or emergency
 * users cannot hold the always-allowed duration.
 */
package com.peldenia.android_apps.keeper.login.offlineaccess

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementInterfaceProvider
import com.peldenia.android_apps.keeper.enforcementapi.MobileAccessRestriction
import com.peldenia.android_apps.keeper.accountlocal.AccountType
import com.peldenia.android_apps.keeper.loginapi.offlineaccess.AllowOfflineAccess
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.veltalix.proto.AccountSummary

import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

class AllowOfflineAccessImpl(
    private val dataCache: DataCache,
    private val loginStatus: LoginStatus,
    private val enforcementProvider: EnforcementInterfaceProvider,
    private val settingsProvider: SettingsProvider,
    private val mobileAccessRestriction: MobileAccessRestriction
) : AllowOfflineAccess {

    /**
     * Entries are only added, never removed, so once a username is cached its settings object is
     * still returned after the signed-in user changes.
     */
    private val settingsCache = ConcurrentHashMap<String, SettingsInterface>()

    /**
     * On a cache miss, settings are created and cached only when username equals the signed-in
     * user's primary email; any other username gets null, which each caller turns into a fallback
     * value.
     */
    private fun getsettingsForUser(username: String): SettingsInterface? {
        val settings = settingsCache.get(username)
        if (settings != null) {
            return settings
        }
        // Only the signed-in account's settings are at hand on this device.
        if (currentUser?.primaryEmail != username) return null
        val newSettings = settingsProvider.getSettings()
        settingsCache.put(username, newSettings)
        return newSettings
    }

    /**
     * Read fresh on each access, so a sign-out or account switch is seen at once; null means no
     * one is signed in.
     */
    private val currentUser: LocalUser?
        get() = loginStatus.getLocalUser()

    override fun isOfflineAccessAllowed(): Boolean {
        val currentUser = currentUser ?: return false
        return isOfflineAccessAllowed(currentUser.primaryEmail)
    }

    override fun updateLastSuccessfulServerAuthenticationTime() {
        val currentUser = currentUser ?: return
        recordServerAuthenticationTime(currentUser.primaryEmail)
    }

    override fun isOfflineAccessSettingRestricted(): Boolean {
        // Uses the default enforcement set, not one built from a user's settings as the username
        // overload does.
        return enforcementProvider.createDefault().getBooleanValue(Enforcement.restrictOfflineAccess)
    }

    override fun updateOfflineAccessDuration(setting: AllowOfflineAccess.OfflineAccessDuration): Boolean {
        // With no signed-in user, the elvis returns false before any rule is checked.
        return updateOfflineAccessDuration(setting, currentUser?.primaryEmail ?: return false)
    }

    override fun updateOfflineAccessDuration(
        setting: AllowOfflineAccess.OfflineAccessDuration,
        username: String
    ): Boolean {
        // Under an enforcement restriction, only OffDuration may be saved.
        if (isOfflineAccessSettingRestricted(username) &&
            setting != AllowOfflineAccess.OfflineAccessDuration.OffDuration) return false
        // Enterprise or emergency users cannot choose AlwaysAllowedDuration, matching the list
        // that getOfflineAccessDurations offers them.
        if (isOfflineAccessLicensed(username) &&
            setting == AllowOfflineAccess.OfflineAccessDuration.AlwaysAllowedDuration) return false
        // Returns the save result, or false when the user has no settings object.
        return getsettingsForUser(username)?.save(
            "offline_access_setting_millis",
            setting.duration
        ) ?: false
    }

    override fun isOfflineAccessSettingRestricted(username: String): Boolean {
        val settings = getsettingsForUser(username)
            ?: return Enforcement.restrictOfflineAccess.defaultValue as Boolean // No settings for a user, use the enforcement default
        return enforcementProvider.createWithSettings(settings).getBooleanValue(Enforcement.restrictOfflineAccess)
    }

    override fun getCurrentOfflineAccessDurationSetting(): AllowOfflineAccess.OfflineAccessDurationUiItem? {
        return getCurrentOfflineAccessDurationSetting(currentUser?.primaryEmail ?: return null)
    }

    override fun getOfflineAccessDurations(): List<AllowOfflineAccess.OfflineAccessDurationUiItem> {
            val user = currentUser ?: return emptyList()
            // Licensed users get the list without AlwaysAllowed, in line with the rule in
            // updateOfflineAccessDuration.
            return if (isOfflineAccessLicensed(user.primaryEmail)) {
                shortDurationItems
            } else {
                allDurationItems
            }
        }

    /**
     * False when nothing is stored, since the lookup then returns null, and also when the stored
     * duration is NotSet or Off.
     */
    override fun isOfflineAccessEnabled(): Boolean {
        return getCurrentOfflineAccessDurationSetting()
            ?.let {
                !it.offlineAccessDuration.isNotSet() && !it.offlineAccessDuration.isOff()
            } ?: false
    }

    /**
     * The mobile and enforcement restrictions are checked before any setting is written, so a
     * restricted user never gets a default duration.
     */
    override fun isOfflineAccessAllowed(username: String): Boolean {
        if (mobileAccessRestriction.isRestricted(username)) return false
        if (isOfflineAccessSettingRestricted(username)) return false
        // The lock lives in the companion object, so across all instances the read of the stored
        // duration and any default written in its place run one call at a time.
        synchronized(lock) {
            val duration = getCurrentOfflineAccessDurationSetting(username)
            // A missing, negative or unknown stored value comes back as null and is treated like
            // NotSet, so it gets replaced by a default.
            if (duration == null || duration.offlineAccessDuration.isNotSet()) {
                val isTwoFactorExpiring = isTwoFactorTokenExpiring(username)

                // The duration has not been set yet, so we need to set the correct default duration.

                // Evaluated for its settings lookup; the result is not used here.
                isOfflineAccessLicensed(username)
                // Saves the same flag that SetOfflineAccessOnLoginUseCaseImpl checks, so that use
                // case returns early afterwards.
                markUpgradeOfflineAccessPerformed(username)

                if (isTwoFactorExpiring) {
                    // Cannot use offline access if the user has a two factor token that expires.
                    // So set the offline access toggle to off.
                    updateOfflineAccessDuration(AllowOfflineAccess.OfflineAccessDuration.OffDuration, username)
                    return false
                } else {
                    // Recorded before the duration is saved, so a time-limited default counts from
                    // now rather than from an earlier or zero timestamp.
                    recordServerAuthenticationTime(username)
                    if (isOfflineAccessLicensed(username)) {
                        // Licensed users get thirty days because updateOfflineAccessDuration
                        // rejects AlwaysAllowedDuration for them.
                        updateOfflineAccessDuration(AllowOfflineAccess.OfflineAccessDuration.ThirtyDaysDuration, username)
                    } else {
                        updateOfflineAccessDuration(AllowOfflineAccess.OfflineAccessDuration.AlwaysAllowedDuration, username)
                    }
                    return true
                }
            } else if (duration.offlineAccessDuration.isOff()) {
                return false
            } else if (isAlwaysAllowedDuration(duration.offlineAccessDuration)) {
                return true
            } else {
                // Based on the last time the user did a server authentication, check to see if the user may
                // use offline access.
                val lastAuthTime = getLastServerAuthenticationMillis(username)
                        .let { Instant.ofEpochMilli(it) }
                // Example: with a stored duration of 86,400,000 ms, a server authentication two
                // hours ago falls after the cutoff of now minus one day, so the result is true. A
                // user with no settings reads 0, the epoch, which is before the cutoff, so the
                // result is false.
                val expTimeForLastAuth =
                        Instant.now().minusMillis(duration.offlineAccessDuration.duration)
                // An authentication exactly at the cutoff still counts.
                if (lastAuthTime >= expTimeForLastAuth) {
                    // User was last authenticated to the server within the duration configured.
                    return true
                } else {
                    // The user's last authentication time with the server was before the ${duration.duration}.
                    return false
                }
            }
        }
    }

    private fun isAlwaysAllowedDuration(duration: AllowOfflineAccess.OfflineAccessDuration): Boolean =
        duration == AllowOfflineAccess.OfflineAccessDuration.AlwaysAllowedDuration

    private fun recordServerAuthenticationTime(username: String) {
        getsettingsForUser(username)?.save(
            "last_successful_server_authentication_millis",
            System.currentTimeMillis()
        )
    }

    /**
     * Records that the offline access setting has been applied after an upgrade.
     */
    private fun markUpgradeOfflineAccessPerformed(username: String) {
        getsettingsForUser(username)?.save("offline_access_on_upgrade_performed", true)
    }

    override fun getCurrentOfflineAccessDurationSetting(
        username: String
    ): AllowOfflineAccess.OfflineAccessDurationUiItem? {
        // Falls back to NotSet's duration when the key or the user's settings are absent.
        val durationMilli = getsettingsForUser(username)
            ?.let { settings ->
                settings.getLong(
                    "offline_access_setting_millis",
                    AllowOfflineAccess.OfflineAccessDuration.NotSet.duration
                )
            } ?: AllowOfflineAccess.OfflineAccessDuration.NotSet.duration
        // Negative values and NotSet yield null rather than an item.
        if (durationMilli < 0L || durationMilli == AllowOfflineAccess.OfflineAccessDuration.NotSet.duration) {
            return null
        }
        // A value matching no known duration also yields null, which isOfflineAccessAllowed treats
        // as unset.
        val duration = AllowOfflineAccess.OfflineAccessDuration.findByDuration(durationMilli)
            ?: return null
        return AllowOfflineAccess.OfflineAccessDurationUiItem.findByDuration(duration)
    }

    /**
     * Offered to enterprise or emergency users; it leaves out AlwaysAllowed.
     */
    private val shortDurationItems = listOf(
        AllowOfflineAccess.OfflineAccessDurationUiItem.Off,
        AllowOfflineAccess.OfflineAccessDurationUiItem.ThirtyDays,
        AllowOfflineAccess.OfflineAccessDurationUiItem.FourteenDays,
        AllowOfflineAccess.OfflineAccessDurationUiItem.SevenDays,
        AllowOfflineAccess.OfflineAccessDurationUiItem.OneDay,
    )

    private val allDurationItems = listOf(
        AllowOfflineAccess.OfflineAccessDurationUiItem.Off,
        AllowOfflineAccess.OfflineAccessDurationUiItem.AlwaysAllowed,
        AllowOfflineAccess.OfflineAccessDurationUiItem.ThirtyDays,
        AllowOfflineAccess.OfflineAccessDurationUiItem.FourteenDays,
        AllowOfflineAccess.OfflineAccessDurationUiItem.SevenDays,
        AllowOfflineAccess.OfflineAccessDurationUiItem.OneDay,
    )

    /**
     * Uses the cached account summary when it lists the user; otherwise falls back to
     * the stored emergency check setting.
     */
    private fun isOfflineAccessLicensed(username: String): Boolean {
        // Only a cached AccountSummaryElements that lists this username decides the result; any
        // other cached item, or a summary without this username, falls through to the emergency
        // check.
        val resultItem = dataCache[DataCache.Key.AccountSummary]
        if (resultItem.item is AccountSummary.AccountSummaryElements) {
            val summaryElements =
                (resultItem.item as AccountSummary.AccountSummaryElements)
            if (summaryElements.usernamesList.contains(username)) {
                val accountType = (resultItem.item as
                        AccountSummary.AccountSummaryElements)
                        .license
                        .let {
                            // The license alone decides here: an enterprise license means
                            // licensed.
                            AccountType.isEnterpriseAccount(it)
                        }
                return accountType
            }
        }

        return isEmergencyUser(username)
    }

    private fun getLastServerAuthenticationMillis(username: String): Long {
        val settings = getsettingsForUser(username) ?: return 0L
        return settings.getLong("last_successful_server_authentication_millis")
    }

    private fun isEmergencyUser(username: String): Boolean {
        val settings = getsettingsForUser(username)
        // True only for a non-empty stored string; missing settings or a missing value gives
        // false.
        return settings?.getString("last_emergency_check").isNullOrEmpty().not()
    }

    /**
     * Maps the stored device token expiry days, which default to Invalid's days, to a
     * TwoFactorExpiration; a value with no mapping, or one mapping to Invalid, counts as not
     * expiring.
     */
    private fun isTwoFactorTokenExpiring(username: String): Boolean {
        val settings = getsettingsForUser(username) ?: return false
        val tokenExpirationStatus = TwoFactorExpiration
            .getTwoFactorExpirationForDays(settings.getInt(
                "device_token_expire_days",
                TwoFactorExpiration.Invalid.deviceTokenExpireDays))
        return tokenExpirationStatus != null && tokenExpirationStatus != TwoFactorExpiration.Invalid
    }

    companion object {
        /**
         * Shared by every instance, unlike the per-instance settings cache.
         */
        private val lock = Any()
    }
}
