/*
 * Forwards a click to the presenter's onUpgradeClick, passing the clicked view. Instances come
 * from create because the constructor is private.
 */
package unnamed;

import android.view.View;

public final class UpgradeClickListener implements View.OnClickListener {
    private final AccountSummaryPresenter presenter;

    private UpgradeClickListener(AccountSummaryPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(AccountSummaryPresenter presenter) {
        return new UpgradeClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onUpgradeClick(v);
    }
}
