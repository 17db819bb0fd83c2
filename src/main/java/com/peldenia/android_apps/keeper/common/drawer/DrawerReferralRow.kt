/*
 * Fills a navigation drawer row with one of two referral entries, chosen by EmergencyCheck flags,
 * or turns the row into a filler.
 */
package com.peldenia.android_apps.keeper.common.drawer

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck

class DrawerReferralRow(accountPlan: AccountPlan) {
    private val emergencyCheck: EmergencyCheck = accountPlan.emergencyCheck()
    /**
     * Keeps the last holder that received a referral entry. Filler calls leave the earlier value
     * in place.
     */
    private var viewHolder: DrawerListAdapter.ViewHolder? = null

    fun referralV1(viewHolder: DrawerListAdapter.ViewHolder) {
        // V1 shows only where the country is not referral-supported and V2 only where it is. Both
        // also require isDownloaded, so for any given state at most one of the two fills the row.
        if (!emergencyCheck.isReferralSupportedCountry && emergencyCheck.isDownloaded) {
            this.viewHolder = viewHolder
            viewHolder.setIcon(R.drawable.ic_protect_a_friend_black_24dp)
            viewHolder.setText(R.string.inapp_upsell_protect_friend)
        } else {
            viewHolder.fillerNoDivider(0)
        }
    }

    fun referralV2(viewHolder: DrawerListAdapter.ViewHolder) {
        if (emergencyCheck.isReferralSupportedCountry && emergencyCheck.isDownloaded) {
            this.viewHolder = viewHolder
            viewHolder.setIcon(R.drawable.ic_refer)
            viewHolder.setText(R.string.referral_program_title)
        } else {
            viewHolder.fillerNoDivider(0)
        }
    }

}
