/*
 * Declares the callbacks through which the account-summary presenter pushes results into its
 * screen: plan, expiration, storage, upload and user figures, the account list, and load, switch
 * and upgrade-prompt events. getActivity lets the presenter start and finish screens.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.peldenia.android_apps.keeper.account.AccountSummaryFragment;

import java.util.List;

import org.json.JSONObject;

public interface AccountSummaryContract {

    interface AccountSummaryView {

        /**
         * Receives the ratio of used to total bytes computed by the presenter; 25 of 100 bytes
         * arrives as 0.25.
         */
        void showStorageUsage(float used);
        void showExpiration(String expirationDate, boolean renew);
        void showPlanInfo(String planTitle, AccountSummaryFragment.ActionType actionType, int numUsers, int maxUsers);
        void showUploadsRemaining(int uploadsRemaining);
        void showTotalUsers(int totalUsers);
        void showFilePlan(String filePlanType, boolean upgrade);
        void showStorageExpiration(String storageExpiration, boolean renew);
        void showAccountList(List<String> emails, String email);
        void onSummaryLoaded(JSONObject summary);
        void onAccountSwitched();
        void showUpgradePrompt();

        FragmentActivity getActivity();
    }

}
