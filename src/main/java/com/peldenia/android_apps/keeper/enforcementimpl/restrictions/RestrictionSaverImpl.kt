/*
 * Copies managed app restrictions into app settings as enforcement values, given the account
 * summary's enforcements and settings and the two-factor channel list. save reads the restrictions
 * Bundle once, then walks the boolean saver table and the long saver table, handing each saver its
 * enforcement, the value read for its restriction key, or null when the key is absent, and a
 * Persister that writes into SettingsInterface. Long values pass through toLongValue before
 * reaching their saver.
 */
package com.peldenia.android_apps.keeper.enforcementimpl.restrictions

import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle
import android.text.TextUtils

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.restrictions.RestrictionSaver
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication.TwoFactorChannelInfo

class RestrictionSaverImpl(
    private val restrictionsManager: RestrictionsManager,
    private val settings: SettingsInterface
) : RestrictionSaver {

    interface RestrictionSaverBoolean {
        fun apply(
            enforcement: Enforcement,
            value: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        )
    }

    interface RestrictionSaverLong {
        fun apply(
            enforcement: Enforcement,
            value: Long?,
            persister: RestrictionPersister
        )
    }

    interface RestrictionPersister {
        fun saveBoolean(enforcement: Enforcement, value: Boolean)
        fun saveLong(enforcement: Enforcement, value: Long)
    }

    /**
     * Writes enforcement values straight into the settings.
     */
    class Persister(private val settings: SettingsInterface) : RestrictionPersister {
        /**
         * Values are keyed by enforcement.name, not by the restriction key used to read the
         * Bundle.
         */
        override fun saveBoolean(enforcement: Enforcement, value: Boolean) {
            settings.save(enforcement.name, value)
        }

        override fun saveLong(enforcement: Enforcement, value: Long) {
            settings.save(enforcement.name, value)
        }
    }

    override fun save(
        enforcements: AccountSummary.Enforcements?,
        settings: AccountSummary.Settings?,
        twoFactorChannelInfo: List<*>
    ) {
        // Returns without writing anything when either proto part is null or the platform returns
        // no restrictions Bundle.
        if (settings == null || enforcements == null) return
        val appRestrictions = restrictionsManager.applicationRestrictions ?: return
        val persister = Persister(this.settings)

        // filterIsInstance drops list elements that are not TwoFactorChannelInfo, so an untyped
        // list is accepted.
        saveBooleanRestrictions(appRestrictions, settings, persister, twoFactorChannelInfo.filterIsInstance<TwoFactorChannelInfo>())
        saveLongRestrictions(appRestrictions, persister)
    }

    private fun saveBooleanRestrictions(
        appRestrictions: Bundle,
        settings: AccountSummary.Settings,
        persister: RestrictionPersister,
        twoFactorChannelInfo: List<TwoFactorChannelInfo>
    ) {
        booleanRestrictionSavers.forEach { (enforcement, saver) ->
            val hasValue = appRestrictions.containsKey(enforcement.restrictionKey())
            // Bundle.getBoolean returns false when the key holds a non-Boolean value, so a
            // mistyped restriction reads as false rather than null.
            val value: Boolean? = if (hasValue) appRestrictions.getBoolean(enforcement.restrictionKey()) else null
            // A pair whose saver is null is skipped.
            saver?.apply(enforcement, value, settings, persister, twoFactorChannelInfo)
        }
    }

    /**
     * The restriction value may be stored as a [Long], an [Int] or a [String].
     * Numeric strings are parsed as [Long]; anything else falls back to the
     * enforcement's default value.
     */
    private fun saveLongRestrictions(appRestrictions: Bundle, persister: RestrictionPersister) {
        longRestrictionSavers.forEach { (enforcement, saver) ->
            val hasValue = appRestrictions.containsKey(enforcement.restrictionKey())
            val value: Long? = if (hasValue) {
                toLongValue(enforcement, appRestrictions.get(enforcement.restrictionKey()))
            } else null
            saver?.apply(enforcement, value, persister)
        }
    }

    /**
     * For example an Int 30 gives 30L and the String "15" gives 15L, while "-5", a Boolean or a
     * null entry all give the enforcement default.
     */
    private fun toLongValue(enforcement: Enforcement, value: Any?): Long = when (value) {
        is Long -> value
        is Int -> value.toLong()
        is String -> parseLongOrDefault(enforcement, value)
        else -> parseEnforcementValue(enforcement)
    }

    private fun parseLongOrDefault(enforcement: Enforcement, value: String): Long =
        if (TextUtils.isDigitsOnly(value)) {
            // runCatching covers digit strings too long for a Long, such as twenty nines, which
            // fall back to the default instead of throwing.
            runCatching { java.lang.Long.parseLong(value) }
                .getOrElse { parseEnforcementValue(enforcement) }
        } else {
            parseEnforcementValue(enforcement)
        }

    /**
     * The default is turned into text and parsed, so a default whose text is not a plain integer
     * throws NumberFormatException here.
     */
    private fun parseEnforcementValue(enforcement: Enforcement): Long =
        java.lang.Long.parseLong(enforcement.defaultValue().toString())

    companion object {
        // Returns null when the restrictions service is unavailable, so callers can skip saving
        // instead of failing.
        fun create(context: Context): RestrictionSaver? {
            val rm = getRestrictionsManager(context)
                ?: return null
            val settings = SettingsProvider(context).getSettings()
            return RestrictionSaverImpl(rm, settings)
        }

        fun getRestrictionsManager(context: Context): RestrictionsManager? =
            context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager?
    }
}
