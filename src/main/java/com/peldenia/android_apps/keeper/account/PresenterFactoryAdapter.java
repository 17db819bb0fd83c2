/*
 * Implements the presenter factory with both methods throwing IllegalStateException, so any screen
 * that gets its presenter from this implementation fails while it is being created.
 */
package com.peldenia.android_apps.keeper.account;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.account.AbstractPresenterFactory;
import com.peldenia.android_apps.keeper.common.account.ManageUsersPresenter;
import com.peldenia.android_apps.keeper.common.account.ManageUsersView;
import com.peldenia.android_apps.keeper.common.account.RecentActivityContract;
import com.peldenia.android_apps.keeper.common.account.RecentActivityPresenter;

public class PresenterFactoryAdapter implements AbstractPresenterFactory {

    @Override public ManageUsersPresenter provideManageUsersPresenter(ManageUsersView view, Context context) {
        throw new IllegalStateException("Not implemented.");
    }

    @Override public RecentActivityPresenter provideRecentActivityPresenter(Context context, RecentActivityContract.View view) {
        throw new IllegalStateException("Not implemented.");
    }
}
