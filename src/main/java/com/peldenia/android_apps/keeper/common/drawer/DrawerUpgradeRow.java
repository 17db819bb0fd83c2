/*
 * Renders the optional upgrade section of the navigation drawer into a
 * DrawerListAdapter.ViewHolder, choosing each row's look from the AccountPlan given at
 * construction. Each row method either fills the holder with an icon and text or turns it into a
 * divider-free filler with argument 0.
 */
package com.peldenia.android_apps.keeper.common.drawer;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;

public class DrawerUpgradeRow {
    private final AccountPlan accountPlan;

    public DrawerUpgradeRow(AccountPlan accountPlan) {
        this.accountPlan = accountPlan;
    }

    /**
     * Enterprise plans hide the whole upgrade header: both the separator and the title become the
     * same filler used for hidden rows.
     */
    public void separatorAboveUpgrades(DrawerListAdapter.ViewHolder viewHolder) {
        if (accountPlan.isEnterprise()) {
            viewHolder.fillerNoDivider(0);
        } else {
            viewHolder.fillerWithDivider(16);
        }
    }

    public void upgradeTitleRow(DrawerListAdapter.ViewHolder viewHolder) {
        if (accountPlan.isEnterprise()) {
            viewHolder.fillerNoDivider(0);
        } else {
            // Non-enterprise plans always get the bold title, while each upgrade row below checks
            // its own AccountPlan flag, so the title can show even when no upgrade row does.
            viewHolder.setText(R.string.nav_drawer_upgrades_title);
            viewHolder.boldText();
        }
    }

    /**
     * The same pattern holds for the rows below: icon and text when the plan offers that upgrade,
     * otherwise the hidden-row filler.
     */
    public void getKeeperUnlimited(DrawerListAdapter.ViewHolder viewHolder) {
        if (accountPlan.showGetUnlimitedUpgrade()) {
            viewHolder.setIcon(R.drawable.ic_phonelink_black_24dp);
            viewHolder.setText(R.string.nav_drawer_upgrades_unlimited);
        } else {
            viewHolder.fillerNoDivider(0);
        }
    }

    public void addFamilyMembers(DrawerListAdapter.ViewHolder viewHolder) {
        if (accountPlan.showAddFamilyMembersUpgrade()) {
            viewHolder.setIcon(R.drawable.ic_group_black_24dp);
            viewHolder.setText(R.string.nav_drawer_upgrades_fp);
        } else {
            viewHolder.fillerNoDivider(0);
        }
    }

    public void secureFileStorage(DrawerListAdapter.ViewHolder viewHolder) {
        if (accountPlan.showAddSecureFileStorageUpgrade()) {
            viewHolder.setIcon(R.drawable.ic_storage_black_24dp);
            viewHolder.setText(R.string.nav_drawer_upgrades_storage);
        } else {
            viewHolder.fillerNoDivider(0);
        }
    }

    public void protectYourBusiness(DrawerListAdapter.ViewHolder viewHolder) {
        if (accountPlan.showProtectYourBusinessUpgrade()) {
            viewHolder.setIcon(R.drawable.ic_business_center_black_24dp);
            viewHolder.setText(R.string.nav_drawer_upgrades_business);
        } else {
            viewHolder.fillerNoDivider(0);
        }
    }
}
