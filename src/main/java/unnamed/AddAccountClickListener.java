/*
 * Forwards a click to the presenter's onAddAccountClick, passing the clicked view. Instances come
 * from create because the constructor is private.
 */
package unnamed;

import android.view.View;

public final class AddAccountClickListener implements View.OnClickListener {
    private final AccountSummaryPresenter presenter;

    private AddAccountClickListener(AccountSummaryPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(AccountSummaryPresenter presenter) {
        return new AddAccountClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onAddAccountClick(v);
    }
}
