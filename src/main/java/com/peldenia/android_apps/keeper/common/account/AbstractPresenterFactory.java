/*
 * Declares a factory that builds the manage-users and recent-activity presenters, each bound to a
 * given view and Android context.
 */
package com.peldenia.android_apps.keeper.common.account;

import android.content.Context;

public interface AbstractPresenterFactory {
	ManageUsersPresenter provideManageUsersPresenter(ManageUsersView view, Context context);
	RecentActivityPresenter provideRecentActivityPresenter(Context context, RecentActivityContract.View view);
}
