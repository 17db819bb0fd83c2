/*
 * Creates the account screens' presenters: the manage-users presenter straight from its view and
 * context, and the recent-activity presenter wired to an AccountSummaryModel over a new API with
 * no progress display.
 */
package com.peldenia.android_apps.keeper.common.account;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.api.API;

public class PresenterFactory implements AbstractPresenterFactory {

    @Override
    public ManageUsersPresenter provideManageUsersPresenter(ManageUsersView view, Context context) {
        return new ManageUsersPresenter(view, context);
    }

    @Override
    public RecentActivityPresenter provideRecentActivityPresenter(Context context, RecentActivityContract.View view) {
        API api = new API(context, API.ProgressType.NONE);
        AccountSummaryModel model = new AccountSummaryModel(api);
        return new RecentActivityPresenter(context, view, model);
    }
}
