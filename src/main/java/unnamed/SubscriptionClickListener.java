/*
 * Forwards a click to the presenter's onFileRenewClick, passing the clicked view. Instances come
 * from create because the constructor is private.
 */
package unnamed;

import android.view.View;

public final class SubscriptionClickListener implements View.OnClickListener {
    private final AccountSummaryPresenter presenter;

    private SubscriptionClickListener(AccountSummaryPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(AccountSummaryPresenter presenter) {
        return new SubscriptionClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onFileRenewClick(v);
    }
}
