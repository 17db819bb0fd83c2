/*
 * Fills drawer list rows from the current subscription state: each bind method asks one
 * SubscriptionChecker predicate and either shows an icon and title or collapses the row into a
 * zero spacer. The checker is given at construction and shared by all bind methods, so each call
 * reflects the plan state at bind time.
 */
package unnamed;

import com.peldenia.android_apps.keeper.DrawerListAdapter;

public class DrawerItemBinders {
    private final SubscriptionChecker planState;

    public DrawerItemBinders(SubscriptionChecker planState) {
        this.planState = planState;
    }


    /**
     * Family plans get a zero spacer; every other state turns the row into a spacer of 16 with a
     * divider.
     */
    public void bindPlanItem(DrawerListAdapter.ViewHolder holder) {
        if (planState.isFamilyPlan()) {
            holder.setSpacer(0);
        } else {
            holder.setSpacerWithDivider(16);
        }
    }

    /**
     * Unlike the other items this row sets no icon; non-family plans get a bold title only.
     */
    public void bindTrialItem(DrawerListAdapter.ViewHolder holder) {
        if (planState.isFamilyPlan()) {
            holder.setSpacer(0);
        } else {
            holder.setTitle(2131755882);
            holder.setBoldTitle();
        }
    }

    public void bindUpsellItem(DrawerListAdapter.ViewHolder holder) {
        if (planState.canShowTrialUpsell()) {
            holder.setIcon(2131231006);
            holder.setTitle(2131755883);
        } else {
            holder.setSpacer(0);
        }
    }

    public void bindFileItem(DrawerListAdapter.ViewHolder holder) {
        if (planState.canShowUpgradeFlow()) {
            holder.setIcon(2131230983);
            holder.setTitle(2131755880);
        } else {
            holder.setSpacer(0);
        }
    }

    public void bindFileUpgradeItem(DrawerListAdapter.ViewHolder holder) {
        if (planState.canShowFileUpgrade()) {
            holder.setIcon(2131231016);
            holder.setTitle(2131755881);
        } else {
            holder.setSpacer(0);
        }
    }

    public void bindRenewItem(DrawerListAdapter.ViewHolder holder) {
        if (planState.canShowRenewPrompt()) {
            holder.setIcon(2131230951);
            holder.setTitle(2131755879);
        } else {
            holder.setSpacer(0);
        }
    }
}
