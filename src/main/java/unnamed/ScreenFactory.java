/*
 * Creates the account-summary presenter, the plan card view and the account header view, each from
 * a context and its view, listener or presenter.
 */
package unnamed;

import android.content.Context;

public interface ScreenFactory {

    AccountSummaryPresenter createAccountSummaryPresenter(Context context, AccountSummaryContract.AccountSummaryView view);
    PlanCardView createPlanCardView(Context context, PlanCardContract.Listener listener);
    AccountHeaderView createAccountHeaderView(AccountHeaderPresenter presenter, Context context);

}
