package com.peldenia.android_apps.keeper.common.account;

import android.view.View;

import java.util.Map;
import java.util.Set;

/**
 * Callbacks that ManageUsersPresenter uses to update the screen. Every callback except
 * onInvalidEmail arrives from reply handlers on the main thread.
 */
public interface ManageUsersView {

    void showInvitedAndMemberUsers(Map<String, Integer> userStatus, final String primaryMail);

    void onInvitationSent(Set<String> sharees, int status);

    void onInvalidEmail();

    void onRemoveUserRow(View row);

    void showErrorMessage(String message, boolean finishActivity, boolean closeActivity);

    void showSnackBar(View view);

}
