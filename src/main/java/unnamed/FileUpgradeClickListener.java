/*
 * Forwards a click to the presenter's onFileUpgradeClick, passing the clicked view. Instances come
 * from create because the constructor is private.
 */
package unnamed;

import android.view.View;

public final class FileUpgradeClickListener implements View.OnClickListener {
    private final AccountSummaryPresenter presenter;

    private FileUpgradeClickListener(AccountSummaryPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(AccountSummaryPresenter presenter) {
        return new FileUpgradeClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onFileUpgradeClick(v);
    }
}
