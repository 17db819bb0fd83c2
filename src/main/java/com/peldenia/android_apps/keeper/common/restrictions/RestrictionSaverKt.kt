/*
 * Maps restriction keys to small saver objects that write a received value through a
 * RestrictionSaver.RestrictionPersister. A caller looks up an Enforcement in AppRestrictionsLong
 * or AppRestrictionsBoolean and calls saveEnforcement with the raw value, which may be null, and
 * the persister. Long savers write only non-null values. Boolean savers replace null with that
 * key's own defaultValue before writing. The requireTwoFactor saver also computes and writes
 * twoFactorRequiredSetting from the account's two-factor channel, so the saver registered for that
 * key writes nothing itself.
 */
@file:JvmName("RestrictionSaverKt")

package com.peldenia.android_apps.keeper.common.restrictions

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorAuthenticationType
import com.veltalix.proto.AccountSummary

@JvmField
internal val AppRestrictionsLong = mapOf<Enforcement, RestrictionSaver.RestrictionSaverLong>(
    Enforcement.logoutTimerMax to object : RestrictionSaver.RestrictionSaverLong {
        // Unlike the Boolean savers, the Long savers take no AccountSummary.Settings, so none of
        // these values can be derived from account data.
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Long?,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            // A null value makes no persister call at all, so nothing is written for this key.
            // There is no fallback to defaultValue as there is in the Boolean map.
            if (restrictionValue != null)
                persister.save(enforcement, restrictionValue)
        }
    },

    Enforcement.minPBKDF2Iterations to object : RestrictionSaver.RestrictionSaverLong {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Long?,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            // Same null rule as logoutTimerMax. A non-null value is passed through unchanged, with
            // no range check at this point.
            if (restrictionValue != null)
                persister.save(enforcement, restrictionValue)
        }
    },

    Enforcement.daysBeforeDeletedRecordsClearedPerm to object : RestrictionSaver.RestrictionSaverLong {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Long?,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            // Same null rule again: only a present value reaches the persister.
            if (restrictionValue != null)
                persister.save(enforcement, restrictionValue)
        }
    }
)

/**
 * Every saver here receives the account settings, but only requireTwoFactor reads them.
 * Declaration order is kept, so iteration reaches requireTwoFactor before
 * twoFactorRequiredSetting.
 */
@JvmField
internal val AppRestrictionsBoolean = mapOf<Enforcement, RestrictionSaver.RestrictionSaverBoolean>(
    Enforcement.restrictOfflineAccess to object : RestrictionSaver.RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            // `as` binds tighter than ?:, so the fallback is defaultValue cast to Boolean. The
            // cast runs only when restrictionValue is null, and it throws if that defaultValue is
            // null or not a Boolean.
            persister.save(enforcement, restrictionValue ?: Enforcement.restrictOfflineAccess.defaultValue as Boolean)
        }
    },

    Enforcement.restrictSharingAll to object : RestrictionSaver.RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            persister.save(enforcement, restrictionValue ?: Enforcement.restrictSharingAll.defaultValue as Boolean)
        }
    },

    Enforcement.requireTwoFactor to object : RestrictionSaver.RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            // Null falls back to the key's default. The resolved flag, not the raw value, drives
            // both writes below.
            val enabled = restrictionValue ?: Enforcement.requireTwoFactor.defaultValue as Boolean
            persister.save(enforcement, enabled)

            // Derives the two-factor type from the account's channel in AccountSummary.Settings;
            // only the NONE case matters for the check below.
            val authType = TwoFactorAuthenticationType.getAuthenticationType(settings.channel)
            // True only when two-factor is required and the channel maps to NONE. Example: enabled
            // true with a channel mapping to NONE gives true; enabled true with any other type
            // gives false; enabled false gives false whatever the channel.
            val isTwoFactorSettingRequired = enabled &&  TwoFactorAuthenticationType.NONE == authType
            // This write uses the fixed twoFactorRequiredSetting key, not the enforcement
            // parameter, so each call to this saver writes two keys.
            persister.save(Enforcement.twoFactorRequiredSetting, isTwoFactorSettingRequired)
        }
    },

    Enforcement.twoFactorRequiredSetting to object : RestrictionSaver.RestrictionSaverBoolean {
        // Any value passed for this key is dropped. If this saver wrote restrictionValue, it could
        // overwrite the flag that requireTwoFactor computes, depending on which saver a caller
        // runs last.
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            // no restriction data to save here, this is computed from requireTwoFactor and AccountSummary.Settings.channel data
        }
    },

    Enforcement.restrictFileUpload to object : RestrictionSaver.RestrictionSaverBoolean {
        // Same pattern as restrictOfflineAccess. The key written is the enforcement argument,
        // while the default is read from this entry's own key, so the two only match when callers
        // pass the map key.
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            persister.save(enforcement, restrictionValue ?: Enforcement.restrictFileUpload.defaultValue as Boolean)
        }
    },

    Enforcement.restrictSharingEnterprise to object : RestrictionSaver.RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            persister.save(enforcement, restrictionValue ?: Enforcement.restrictSharingEnterprise.defaultValue as Boolean)
        }
    },

    Enforcement.restrictMobileAccess to object : RestrictionSaver.RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            persister.save(enforcement, restrictionValue ?: Enforcement.restrictMobileAccess.defaultValue as Boolean)
        }
    },

    Enforcement.restrictFingerprint to object : RestrictionSaver.RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            persister.save(enforcement, restrictionValue ?: Enforcement.restrictFingerprint.defaultValue as Boolean)
        }
    },

    Enforcement.restrictEmailChange to object : RestrictionSaver.RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            persister.save(enforcement, restrictionValue ?: Enforcement.restrictEmailChange.defaultValue as Boolean)
        }
    },

    Enforcement.sendBreachWatchEvents to object : RestrictionSaver.RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            persister.save(enforcement, restrictionValue ?: Enforcement.sendBreachWatchEvents.defaultValue as Boolean)
        }
    },

    Enforcement.restrictTwoFactorChannelPush to object : RestrictionSaver.RestrictionSaverBoolean {
        // The per-channel two-factor flags are saved independently. None of them feeds
        // twoFactorRequiredSetting, which depends only on requireTwoFactor and the account
        // channel.
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            persister.save(enforcement, restrictionValue ?: Enforcement.restrictTwoFactorChannelPush.defaultValue as Boolean)
        }
    },

    Enforcement.restrictTwoFactorChannelText to object : RestrictionSaver.RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            persister.save(enforcement, restrictionValue ?: Enforcement.restrictTwoFactorChannelText.defaultValue as Boolean)
        }
    },

    Enforcement.restrictTwoFactorChannelDuo to object : RestrictionSaver.RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            persister.save(enforcement, restrictionValue ?: Enforcement.restrictTwoFactorChannelDuo.defaultValue as Boolean)
        }
    },

    Enforcement.restrictTwoFactorChannelRsa to object : RestrictionSaver.RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            persister.save(enforcement, restrictionValue ?: Enforcement.restrictTwoFactorChannelRsa.defaultValue as Boolean)
        }
    },

    Enforcement.restrictTwoFactorChannelGoogle to object : RestrictionSaver.RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            persister.save(enforcement, restrictionValue ?: Enforcement.restrictTwoFactorChannelGoogle.defaultValue as Boolean)
        }
    },

    Enforcement.restrictCreateIdentityPaymentRecords to object : RestrictionSaver.RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            persister.save(enforcement, restrictionValue ?: Enforcement.restrictCreateIdentityPaymentRecords.defaultValue as Boolean)
        }
    },

    Enforcement.maskNotes to object : RestrictionSaver.RestrictionSaverBoolean {
        override fun saveEnforcement(
                enforcement: Enforcement,
                restrictionValue: Boolean?,
                settings: AccountSummary.Settings,
                persister: RestrictionSaver.RestrictionPersister
        ) {
            // The mask savers resolve the value into a local first but behave like the other
            // Boolean savers: null becomes this key's Boolean defaultValue.
            val value = restrictionValue ?: Enforcement.maskNotes.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },

    Enforcement.maskCustomFields to object : RestrictionSaver.RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            val value = restrictionValue ?: Enforcement.maskCustomFields.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    },

    Enforcement.maskPasswords to object : RestrictionSaver.RestrictionSaverBoolean {
        override fun saveEnforcement(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaver.RestrictionPersister
        ) {
            // Last entry of the map. A Boolean key not listed here has no saver, and Map.get
            // returns null for it, so callers must handle the missing case.
            val value = restrictionValue ?: Enforcement.maskPasswords.defaultValue as Boolean
            persister.save(enforcement, value)
        }
    }
)
