/*
 * Groups every DrawerItem into three ordered sections, each with an optional heading string and a
 * list of items. The order the sections are declared in and the order of each list together give
 * one fixed sequence. The lists hold 7, 4 and 3 items, so all 14 DrawerItem constants appear, each
 * in exactly one section.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.setup

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.navdrawerimpl.R
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem.ACCOUNT
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem.DELETED
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem.FAMILY_PLAN
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem.HELP
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem.IDENTITY_AND_PAYMENTS
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem.IMPORT_PASSWORDS
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem.LOGOUT
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem.PROTECT_YOUR_BUSINESS
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem.REFERRAL_SUPPORTED_COUNTRY
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem.REFERRAL_UNSUPPORTED_COUNTRY
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem.SECURITY_AUDIT
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem.SETTINGS
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem.STORAGE_PLAN
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem.UNLIMITED_PLAN

/**
 * A title of null, which is also the default, means the section has no heading resource. Items
 * come from listOf, so the list is read-only through this type.
 */
enum class DrawerSection(
    @param:StringRes val title: Int? = null,
    val items: List<DrawerItem>
) {
    /**
     * Holds no heading. Three of its seven items, namely ACCOUNT, DELETED and IMPORT_PASSWORDS,
     * are online-only.
     */
    DEFAULT(
        title = null,
        items = listOf(
            IDENTITY_AND_PAYMENTS,
            SECURITY_AUDIT,
            SETTINGS,
            ACCOUNT,
            DELETED,
            HELP,
            IMPORT_PASSWORDS
        )
    ),

    /**
     * UPGRADES is the only section with a heading. Every item in it is online-only and has a null
     * activity provider.
     */
    UPGRADES(
        title = R.string.nav_drawer_upgrades_title,
        items = listOf(
            UNLIMITED_PLAN,
            FAMILY_PLAN,
            STORAGE_PLAN,
            PROTECT_YOUR_BUSINESS
        )
    ),

    /**
     * Both referral variants are listed here side by side, and nothing in this list picks between
     * them. LOGOUT closes the list.
     */
    MORE(
        title = null,
        items = listOf(
            REFERRAL_UNSUPPORTED_COUNTRY,
            REFERRAL_SUPPORTED_COUNTRY,
            LOGOUT
        )
    )
}
