/*
 * Maps each Enforcement key to a small saver object that takes a policy value and hands it to a
 * RestrictionPersister, so a caller can look up the saver for an Enforcement and call apply
 * without branching per key. Two tables are built: longRestrictionSavers with three numeric
 * entries and booleanRestrictionSavers with twenty-nine flag entries. Numeric savers write only
 * when a value is present. Every flag saver writes on each call, using the enforcement's own
 * default when the value is null. Both maps are read-only and are built once when this top-level
 * code is first initialized, and an Enforcement absent from a map has no saver here.
 */
package com.peldenia.android_apps.keeper.enforcementimpl.restrictions

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication.TwoFactorChannelInfo

/**
 * Keys are distinct, so mapOf keeps all three entries in declaration order; a repeated key would
 * keep only the last saver. A lookup for any other Enforcement returns null from this map.
 */
val longRestrictionSavers: Map<Enforcement, RestrictionSaverImpl.RestrictionSaverLong> = mapOf(
    Enforcement.logoutTimerMax to object : RestrictionSaverImpl.RestrictionSaverLong {
        // The value is saved under the enforcement passed in, not under the map key, so the caller
        // is expected to pass the same enforcement it used for the lookup.
        override fun apply(enforcement: Enforcement, value: Long?, persister: RestrictionSaverImpl.RestrictionPersister) {
            // A null value makes no persister call at all, so nothing is written for this key on
            // that call; unlike the flag savers, no default is substituted.
            value?.let {
                // No range check is made, so 0, negative numbers and Long.MAX_VALUE all go
                // straight to saveLong. For example, a value of 900 applied with this key leads to
                // saveLong(logoutTimerMax, 900).
                persister.saveLong(enforcement,it)
            }
        }
    },
    Enforcement.minPBKDF2Iterations to object : RestrictionSaverImpl.RestrictionSaverLong {
        // The null-skip rule is the same as above: a null iteration count makes no call, and a
        // supplied value such as 100000 is passed through unchanged.
        override fun apply(enforcement: Enforcement, value: Long?, persister: RestrictionSaverImpl.RestrictionPersister) {
            value?.let {
                persister.saveLong(enforcement,it)
            }
        }
    },
    Enforcement.daysBeforeDeletedRecordsClearedPerm to object : RestrictionSaverImpl.RestrictionSaverLong {
        // This is the third and last numeric saver, and it behaves like the two above: a non-null
        // value passes through unchanged, and null makes no call.
        override fun apply(enforcement: Enforcement, value: Long?, persister: RestrictionSaverImpl.RestrictionPersister) {
            value?.let {
                persister.saveLong(enforcement,it)
            }
        }
    }
)

// A missing value falls back to the enforcement's default.
val booleanRestrictionSavers: Map<Enforcement, RestrictionSaverImpl.RestrictionSaverBoolean> = mapOf(
    Enforcement.restrictOfflineAccess to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        // The stored flag depends only on restrictionValue and, when that is null, on the default
        // of restrictOfflineAccess.
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // The elvis operator evaluates its right side only when restrictionValue is null, so
            // defaultValue() and the cast run only then. A default that is not a non-null Boolean
            // throws here, and only on null input. For example, null with a Boolean default of
            // false yields false, while true yields true whatever the default is.
            val booleanValue = restrictionValue ?: Enforcement.restrictOfflineAccess.defaultValue() as Boolean
            // This line is always reached, so each call stores a non-null Boolean. The default is
            // read from the restrictOfflineAccess constant while the write uses the enforcement
            // parameter, and the two agree only when the caller passes the key it looked up.
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.requireTwoFactor to object: RestrictionSaverImpl.RestrictionSaverBoolean {
    // A supplied Boolean wins here, and only a null falls back to requireTwoFactor's default.
    override fun apply(
        enforcement: Enforcement,
        restrictionValue: Boolean?,
        settings: AccountSummary.Settings,
        persister: RestrictionSaverImpl.RestrictionPersister,
        twoFactorChannelInfo: List<TwoFactorChannelInfo>
    ) {
        // If restrictionValue is false, false is stored even when the default is true, because ?:
        // replaces only null, not false.
        val booleanValue = restrictionValue ?: Enforcement.requireTwoFactor.defaultValue() as Boolean
        persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictFileUpload to object : RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // The default is named through the restrictFileUpload constant inside the body rather
            // than read from enforcement. Copying this entry for a new key therefore needs both
            // the map key and this line changed.
            val booleanValue = restrictionValue ?: Enforcement.restrictFileUpload.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictMobileAccess to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val booleanValue = restrictionValue ?: Enforcement.restrictMobileAccess.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictFingerprint to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // A missing fingerprint value and an explicit value equal to the default produce
            // identical saveBoolean arguments, so the two cases look the same to the persister.
            val booleanValue = restrictionValue ?: Enforcement.restrictFingerprint.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictEmailChange to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val booleanValue = restrictionValue ?: Enforcement.restrictEmailChange.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.sendBreachWatchEvents to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // sendBreachWatchEvents sits in the same table as the restriction flags and is saved
            // the same way; nothing here inverts or interprets the flag.
            val booleanValue = restrictionValue ?: Enforcement.sendBreachWatchEvents.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictTwoFactorChannelPush to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // Each of the six two-factor channel entries from here on saves its own flag
            // independently, and no entry reads or changes another channel's value.
            val booleanValue = restrictionValue ?: Enforcement.restrictTwoFactorChannelPush.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictTwoFactorChannelText to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val booleanValue = restrictionValue ?: Enforcement.restrictTwoFactorChannelText.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictTwoFactorChannelDuo to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val booleanValue = restrictionValue ?: Enforcement.restrictTwoFactorChannelDuo.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictTwoFactorChannelRsa to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // A null becomes the Rsa default through the cast, and any other Boolean is saved as
            // given.
            val booleanValue = restrictionValue ?: Enforcement.restrictTwoFactorChannelRsa.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictTwoFactorChannelGoogle to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val booleanValue = restrictionValue ?: Enforcement.restrictTwoFactorChannelGoogle.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictTwoFactorChannelSecurityKeys to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // This is the last of the two-factor channel entries. Like the others it writes on
            // every call, so applying it with null still sends the default to the persister.
            val booleanValue = restrictionValue ?: Enforcement.restrictTwoFactorChannelSecurityKeys.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictCreateIdentityPaymentRecords to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // Both arguments to saveBoolean are fixed by the time this line runs, and no check
            // compares enforcement with restrictCreateIdentityPaymentRecords.
            val booleanValue = restrictionValue ?: Enforcement.restrictCreateIdentityPaymentRecords.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.maskNotes to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val booleanValue = restrictionValue ?: Enforcement.maskNotes.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.maskCustomFields to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // The fallback for maskCustomFields is resolved separately from maskNotes above, so
            // the two mask flags can end up with different saved values when both inputs are null.
            val booleanValue = restrictionValue ?: Enforcement.maskCustomFields.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictAccountRecovery to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // A null value for restrictAccountRecovery is not treated as unrestricted by this
            // code; it becomes whatever that enforcement's default is.
            val booleanValue = restrictionValue ?: Enforcement.restrictAccountRecovery.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictOneTimeShare to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val booleanValue = restrictionValue ?: Enforcement.restrictOneTimeShare.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictCreateRecord to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // restrictCreateRecord and restrictCreateRecordToSFs below are separate keys with
            // separate defaults, each saved on its own; this map does not derive one from the
            // other.
            val booleanValue = restrictionValue ?: Enforcement.restrictCreateRecord.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictCreateRecordToSFs to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val booleanValue = restrictionValue ?: Enforcement.restrictCreateRecordToSFs.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictCreateFolder to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val booleanValue = restrictionValue ?: Enforcement.restrictCreateFolder.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictCreateFolderToSFs to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val booleanValue = restrictionValue ?: Enforcement.restrictCreateFolderToSFs.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictCreateSharedFolder to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // restrictCreateSharedFolder is saved independently of the two folder entries above,
            // so a caller applying all three makes three saveBoolean calls.
            val booleanValue = restrictionValue ?: Enforcement.restrictCreateSharedFolder.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictSharingAllOutgoing to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val booleanValue = restrictionValue ?: Enforcement.restrictSharingAllOutgoing.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictSharingRecordToSharedFolders to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // Defaults are resolved per key, so two sharing flags that both arrive as null may be
            // saved with different Booleans if their defaults differ.
            val booleanValue = restrictionValue ?: Enforcement.restrictSharingRecordToSharedFolders.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictSharingRecordWithAttachments to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            val booleanValue = restrictionValue ?: Enforcement.restrictSharingRecordWithAttachments.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictSharingEnterpriseOutgoing to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // Only this entry's own value or default reaches the persister;
            // restrictSharingAllOutgoing above has no effect on what is saved here.
            val booleanValue = restrictionValue ?: Enforcement.restrictSharingEnterpriseOutgoing.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictImport to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // The cast uses Kotlin's as, not as?, so an unexpected default type surfaces as an
            // exception from apply rather than a skipped save.
            val booleanValue = restrictionValue ?: Enforcement.restrictImport.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
    Enforcement.restrictIpAutoApproval to object: RestrictionSaverImpl.RestrictionSaverBoolean {
        override fun apply(
            enforcement: Enforcement,
            restrictionValue: Boolean?,
            settings: AccountSummary.Settings,
            persister: RestrictionSaverImpl.RestrictionPersister,
            twoFactorChannelInfo: List<TwoFactorChannelInfo>
        ) {
            // Because ?: is evaluated lazily, a non-null value here never touches
            // restrictIpAutoApproval.defaultValue(). The trailing comma after this final object
            // lets another entry be added below without changing this one.
            val booleanValue = restrictionValue ?: Enforcement.restrictIpAutoApproval.defaultValue() as Boolean
            persister.saveBoolean(enforcement, booleanValue)
        }
    },
)
