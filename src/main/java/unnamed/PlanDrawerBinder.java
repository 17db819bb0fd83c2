/*
 * Binds one drawer row: family plans collapse it to a zero spacer, every other state shows an icon
 * and title.
 */
package unnamed;

import com.peldenia.android_apps.keeper.DrawerListAdapter;

public class PlanDrawerBinder {
    private final SubscriptionChecker planState;

    public PlanDrawerBinder(SubscriptionChecker planState) {
        this.planState = planState;
    }

    public void bindItem(DrawerListAdapter.ViewHolder holder) {
        if (planState.isFamilyPlan()) {
            holder.setSpacer(0);
        } else {
            holder.setIcon(2131230953);
            holder.setTitle(2131755401);
        }
    }
}
