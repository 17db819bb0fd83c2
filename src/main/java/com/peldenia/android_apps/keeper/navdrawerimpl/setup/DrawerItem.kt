/*
 * Defines the fixed set of navigation drawer entries, each pairing a string resource for its label
 * and a drawable resource for its icon with two flags and an optional activity class. Most entries
 * set only the fields that differ from the constructor defaults, so an entry not marked otherwise
 * is usable offline, is not destructive and has no activity. DrawerSection groups these constants
 * into ordered lists.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.setup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.common.reference.activity.AccountActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.DeletedRecordsActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.HelpActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.IdentityAndPaymentsActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.ImportPasswordsActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.ProtectAFriendActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.SettingsActivityReference
import com.peldenia.android_apps.keeper.navdrawerimpl.R
import com.peldenia.android_apps.keeper.securityauditapi.SecurityAuditActivityReference

/**
 * The title and icon resource annotations target the constructor parameters. The provider is a
 * function rather than a Class, so each reference's ACTIVITY_CLASS is read only when the provider
 * is invoked, not when the enum is initialized. A null provider means the entry has no activity
 * class to open.
 */
enum class DrawerItem constructor(
    @param:StringRes val title: Int,
    @param:DrawableRes val icon: Int,
    val destructiveAction: Boolean = false,
    val isOnlineOnly: Boolean = false,
    val activityClassProvider: (() -> Class<*>)? = null
) {
    /**
     * No isOnlineOnly argument is passed, so this entry keeps the default false and needs no
     * connection; SECURITY_AUDIT, SETTINGS and HELP below are the same.
     */
    IDENTITY_AND_PAYMENTS(
        title = R.string.identity_and_payments_title,
        icon = R.drawable.ic_card_black,
        activityClassProvider = { IdentityAndPaymentsActivityReference.ACTIVITY_CLASS }
    ),

    SECURITY_AUDIT(
        title = R.string.sidebar_shortcut_security_audit,
        icon = R.drawable.ic_security_black_48dp,
        activityClassProvider = { SecurityAuditActivityReference.ACTIVITY_CLASS }
    ),

    SETTINGS(
        title = R.string.fastfill_action_settings,
        icon = R.drawable.ic_settings_black_24dp,
        activityClassProvider = { SettingsActivityReference.ACTIVITY_CLASS }
    ),

    /**
     * ACCOUNT, DELETED and IMPORT_PASSWORDS are online-only but still carry an activity, unlike
     * the upgrade entries below.
     */
    ACCOUNT(
        title = R.string.Account,
        icon = R.drawable.ic_account_box_black_24dp,
        isOnlineOnly = true,
        activityClassProvider = { AccountActivityReference.ACTIVITY_CLASS }
    ),

    DELETED(
        title = R.string.deleted_items,
        icon = R.drawable.ic_delete_outline_black_24dp,
        isOnlineOnly = true,
        activityClassProvider = { DeletedRecordsActivityReference.ACTIVITY_CLASS }
    ),

    HELP(
        title = R.string.Help,
        icon = R.drawable.ic_help_black_24dp,
        activityClassProvider = { HelpActivityReference.ACTIVITY_CLASS }
    ),

    IMPORT_PASSWORDS(
        title = R.string.import_passwords,
        icon = R.drawable.ic_move_to_inbox_black_24dp,
        isOnlineOnly = true,
        activityClassProvider = { ImportPasswordsActivityReference.ACTIVITY_CLASS }
    ),

    /**
     * The four upgrade entries from here to PROTECT_YOUR_BUSINESS are all online-only and pass no
     * provider, so their activityClassProvider stays null.
     */
    UNLIMITED_PLAN(
        title = R.string.nav_drawer_upgrades_unlimited,
        icon = R.drawable.ic_phonelink_black_24dp,
        isOnlineOnly = true
    ),
    FAMILY_PLAN(
        title = R.string.nav_drawer_upgrades_fp,
        icon = R.drawable.ic_person_add_white_24dp,
        isOnlineOnly = true
    ),
    STORAGE_PLAN(
        title = R.string.nav_drawer_upgrades_storage,
        icon = R.drawable.secure_file_storage,
        isOnlineOnly = true
    ),
    PROTECT_YOUR_BUSINESS(
        title = R.string.nav_drawer_upgrades_business,
        icon = R.drawable.protect_your_business,
        isOnlineOnly = true
    ),

    /**
     * Of the two referral variants, only this one has an activity to open;
     * REFERRAL_SUPPORTED_COUNTRY below leaves its provider null.
     */
    REFERRAL_UNSUPPORTED_COUNTRY(
        title = R.string.inapp_upsell_protect_friend,
        icon = R.drawable.ic_protect_a_friend_black_24dp,
        isOnlineOnly = true,
        activityClassProvider = { ProtectAFriendActivityReference.ACTIVITY_CLASS }

    ),
    REFERRAL_SUPPORTED_COUNTRY(
        title = R.string.referral_program_title,
        icon = R.drawable.ic_refer,
        isOnlineOnly = true
    ),

    /**
     * LOGOUT is the only entry with destructiveAction set to true. It keeps isOnlineOnly false and
     * has no provider.
     */
    LOGOUT(
        title = R.string.log_out,
        icon = R.drawable.ic_logout_white_24dp,
        destructiveAction = true
    )
}
