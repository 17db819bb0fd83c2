/*
 * Callbacks the account summary presenter drives: it pushes plan, storage and account data into
 * the view, asks for dialogs or a reload, and uses the hosting activity to start and finish
 * screens.
 */
package com.peldenia.android_apps.keeper.common.account;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.json.JSONObject;

public interface AccountSummaryContract {

    interface View {
        void showErrorDialog(JSONObject errorJson);
        void showStorageUsage(float usage);
        void showStorageRenewal(String date, boolean showRenew);
        void showSecureFile(String storageType, boolean showUpgrade);
        void showRemaining(int count);
        /**
         * buttonType picks which action label, if any, appears beside the product type; the two
         * counts are shown with it.
         */
        void showProductType(String type, AccountSummaryPresenter.ButtonType buttonType, int currentNumberOfUsers, int numberOfUsers);
        void hideProductType();
        void showExpirationInfo(String date, boolean showRenew);
        void hideExpirationInfo();
        void showUpgradeDialog();
        void reloadView();
        FragmentActivity getActivity();
        void goToManageUsers(int numberOfUsers);
        void showAccounts(List<String> usernames);
    }
}
