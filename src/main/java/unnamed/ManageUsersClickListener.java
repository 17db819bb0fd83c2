/*
 * Forwards a click to the presenter's onManageUsersClick, passing the clicked view. Instances come
 * from create because the constructor is private.
 */
package unnamed;

import android.view.View;

public final class ManageUsersClickListener implements View.OnClickListener {
    private final AccountSummaryPresenter presenter;

    private ManageUsersClickListener(AccountSummaryPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(AccountSummaryPresenter presenter) {
        return new ManageUsersClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onManageUsersClick(v);
    }
}
