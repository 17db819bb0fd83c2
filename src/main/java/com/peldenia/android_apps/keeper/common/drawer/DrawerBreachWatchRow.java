/*
 * Draws the drawer's breach-watch row from the account plan and later switches its notification
 * dot. A holder is kept only when the plan allows the feature, so any dot update before that, or
 * on a plan without it, does nothing.
 */
package com.peldenia.android_apps.keeper.common.drawer;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;

public class DrawerBreachWatchRow {
    private final AccountPlan accountPlan;
    private DrawerListAdapter.ViewHolder viewHolder = null;

    public DrawerBreachWatchRow(AccountPlan accountPlan) {
        this.accountPlan = accountPlan;
    }

    public void breachWatchRow(DrawerListAdapter.ViewHolder viewHolder) {
        if (accountPlan.isBreachWatchAllowed()) {
            this.viewHolder = viewHolder;
            viewHolder.setIcon(R.drawable.ic_breachwatch_black_24dp);
            viewHolder.setText(R.string.breach_watch);
        } else {
            // A zero-height filler with no divider hides the row completely when the plan does not
            // allow it.
            viewHolder.fillerNoDivider(0);
        }
    }

    public void showRiskDot(Boolean show) {
        if (viewHolder != null) {
            viewHolder.showNotificationDot(show);
        }
    }

}
