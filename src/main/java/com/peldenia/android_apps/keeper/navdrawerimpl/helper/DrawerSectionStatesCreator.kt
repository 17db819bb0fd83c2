/*
 * Builds the drawer's section list from the DrawerSection enum in declaration order. Each item is
 * filtered by plan and referral checks. Surviving items are mapped to row states marked selected
 * against the current activity. Sections left with no visible rows are dropped, and
 * createInitialStates gives an empty list.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.helper

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.referral.ReferralHelper
import com.peldenia.android_apps.keeper.navdrawerimpl.compose.DrawerSectionState
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerSection
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade

import javax.inject.Inject

class DrawerSectionStatesCreator @Inject constructor(
    private val coreUtilsFacade: CoreUtilsFacade,
    private val accountPlan: AccountPlan,
    private val drawerItemMapper: DrawerItemMapper,
    private val referralHelper: ReferralHelper
) {
    fun createInitialStates(): List<DrawerSectionState> = emptyList()

    fun createStates(currentActivityClass: Class<*>?): List<DrawerSectionState> {
        // Plan and referral checks may block, so this throws IllegalArgumentException on the UI
        // thread.
        require(!coreUtilsFacade.isUiThread())
        return DrawerSection.values().mapNotNull { section ->
            val visibleRows = section.items.filter { drawerItem ->
                shouldShow(drawerItem)
            }
            // This drops a section whose items were all hidden, so no empty heading appears.
            if (visibleRows.isEmpty()) {
                null
            } else {
                DrawerSectionState(
                    section.name,
                    section.title,
                    visibleRows.map { drawerItemMapper.drawerItemToDrawerRowState(it, currentActivityClass) }
                )
            }
        }
    }

    /**
     * Upgrade items appear only when AccountPlan says the offer applies. At most one referral item
     * shows, matching the current ReferralType. Any other item is always shown.
     */
    private fun shouldShow(drawerItem: DrawerItem): Boolean = when (drawerItem) {
        DrawerItem.UNLIMITED_PLAN -> accountPlan.showGetUnlimitedUpgrade()
        DrawerItem.FAMILY_PLAN -> accountPlan.showAddFamilyMembersUpgrade()
        DrawerItem.STORAGE_PLAN -> accountPlan.showAddSecureFileStorageUpgrade()
        DrawerItem.PROTECT_YOUR_BUSINESS -> accountPlan.showProtectYourBusinessUpgrade()
        DrawerItem.REFERRAL_UNSUPPORTED_COUNTRY -> referralHelper.getReferralType() == ReferralHelper.ReferralType.REFERRAL_UNSUPPORTED_COUNTRY
        DrawerItem.REFERRAL_SUPPORTED_COUNTRY -> referralHelper.getReferralType() == ReferralHelper.ReferralType.REFERRAL_SUPPORTED_COUNTRY
        else -> true
    }
}
