/*
 * Forwards a click to the presenter's onRenewClick, passing the clicked view. Instances come from
 * create because the constructor is private.
 */
package unnamed;

import android.view.View;

public final class RenewClickListener implements View.OnClickListener {
    private final AccountSummaryPresenter presenter;

    private RenewClickListener(AccountSummaryPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(AccountSummaryPresenter presenter) {
        return new RenewClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onRenewClick(v);
    }
}
