/*
 * Loads the account summary for the stored email and turns its license and group sections into
 * plan, expiration and storage figures for the view. It also handles the summary screen's clicks.
 * loadSummary shows the local account list, then runs the request through the cua chain; a
 * successful response goes through processSummary, which calls showLicense and then
 * processStorage. Each action gate consults EmergencyCheck and PlanManager. totalUsers is set by
 * processSummary and read later by onManageUsersClick. Account switching and registration replace
 * session state, and the handles of both chains are kept for cancelLoads.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.peldenia.android_apps.keeper.EmergencyCheck;
import com.peldenia.android_apps.keeper.account.AccountSummaryFragment;
import com.peldenia.android_apps.keeper.login.LoginToken;
import com.peldenia.android_apps.keeper.registration.NewRegistrationActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AccountSummaryPresenter {

    private static final String TAG = "abb";

    private Context context;
    private PlanManager userState;
    private EmergencyCheck emergencyCheck;
    private AccountSummaryContract.AccountSummaryView view;

    /**
     * Handles returned by the summary-load chain and the account-switch chain; cancelLoads acts on
     * them.
     */
    private cup loadDisposable;
    private cup checkDisposable;

    /**
     * Group's number_of_users from the last summary that had a group section; it stays 0 until
     * then.
     */
    private int totalUsers;
    /**
     * Email read at load time; showUsers lists it first.
     */
    private String email;

    public AccountSummaryPresenter(PlanManager userState, EmergencyCheck emergencyCheck, Context context, AccountSummaryContract.AccountSummaryView view) {
        this.context = context;
        this.userState = userState;
        this.emergencyCheck = emergencyCheck;
        this.view = view;
    }

    /**
     * Reads the stored email before showUsers, because showUsers lists it first and filters it out
     * of the rest. The request asks for the license, group and settings sections. A response that
     * ApiResults rejects is handed to onSummaryLoaded as is, and an error in the chain hands it
     * null. Both failure kinds therefore reach the view through the same callback.
     */
    public void loadSummary() {
        email = DatabaseManager.getString("email_address");

        showUsers();

        JSONObject request = AccountRequests.buildAccountSummaryRequest(email, new String[] {
                "license", "group", "settings"
        });

        loadDisposable = cua.b(() -> {
            return new LoginTask(context, LoginTask.DialogStyle.NONE)
                    .executeSync(request);
        }).b(dao.b()).a(cum.a()).a((cve<JSONObject>) response -> {
            if (ApiResults.isSuccess(response)) {
                processSummary(response);
            } else {
                view.onSummaryLoaded(response);
            }
        }, (cve<Throwable>) throwable -> {
            view.onSummaryLoaded(null);
        });
    }

    /**
     * Puts the current email first, then every other stored account in store order, skipping exact
     * case-sensitive matches so the current email appears once. The second argument is
     * SessionManager's original account, not the current one.
     */
    private void showUsers() {
        List<String> emails = new ArrayList<>();

        // current user email first
        emails.add(email);

        for (LocalAccountInfo user : getUsers()) {
            if (!user.getUsername().equals(email)) {
                emails.add(user.getUsername());
            }
        }

        view.showAccountList(emails, SessionManager.INSTANCE.getOriginalAccount());
    }

    /**
     * If the response has no group section, manageUsers stays false, numUsers stays 0 and
     * totalUsers keeps its earlier value.
     */
    private void processSummary(JSONObject response) {
        int numUsers = 0;
        boolean manageUsers = false;

        if (response.has("group")) {
            JSONObject group = response.optJSONObject("group");

            manageUsers = group.optBoolean("admin", false);
            numUsers = group.optInt("current_number_of_users", 0);
            totalUsers = group.optInt("number_of_users", 0);
        }

        // The showLicense and processStorage calls both read from this same license object.
        JSONObject license = response.optJSONObject("license");

        showLicense(license, manageUsers, numUsers, totalUsers);
        processStorage(license);
    }

    /**
     * Picks one action from product_type_id. Ids 1 and 2 offer UPGRADE when canUpgradeAccount
     * allows it. Id 4 never sets an action but may set the renew flag. Id 7 offers MANAGE_USERS.
     * Any other id shows NONE. The expiration_date string is what goes to showExpiration.
     */
    private void showLicense(JSONObject license, boolean manageUsers, int numUsers, int maxUsers) {
        boolean useLocalSubscription = license.optBoolean("has_auto_renewable_appstore_subscriptions");
        int planType = license.optInt("product_type_id");
        long renewsIn = license.optInt("seconds_until_expiration");
        String planTitle = license.optString("expiration_date");
        String planName = license.optString("product_type_name");

        boolean renew = false;
        AccountSummaryFragment.ActionType actionType = AccountSummaryFragment.ActionType.NONE;

        if (planType == 2) {
            actionType = canUpgradeAccount(useLocalSubscription) ? AccountSummaryFragment.ActionType.UPGRADE : AccountSummaryFragment.ActionType.NONE;
        } else if (planType == 1) {
            actionType = canUpgradeAccount(useLocalSubscription) ? AccountSummaryFragment.ActionType.UPGRADE : AccountSummaryFragment.ActionType.NONE;
        } else if (planType == 4) {
            renew = canRenewAccount(useLocalSubscription, renewsIn);
        } else if (planType == 7) {
            actionType = canManageUsers(manageUsers) ? AccountSummaryFragment.ActionType.MANAGE_USERS : AccountSummaryFragment.ActionType.NONE;
        }

        view.showPlanInfo(planName, actionType, numUsers, maxUsers);
        view.showExpiration(planTitle, renew);
    }

    /**
     * An upgrade needs an unrestricted user, downloaded plan data, at least one base plan, and
     * either no app-store subscription or an inactive or free-trial one. The result also counts
     * only for an unauthorized device, an active subscription or a free trial; otherwise the
     * method returns false. Example: an active paid app-store subscription gives (!true || !true
     * || false) = false, so no upgrade.
     */
    private boolean canUpgradeAccount(boolean appStoreSubs) {
        boolean upgrade = !userState.isRestricted() &&
                emergencyCheck.isDownloaded() &&
                (!appStoreSubs || !emergencyCheck.isSubscriptionActive() || emergencyCheck.isFreeTrial()) &&
                emergencyCheck.getBasePlans() != null &&
                emergencyCheck.getBasePlans().length > 0;

        return emergencyCheck.isUnauthorizedDevice() || emergencyCheck.isSubscriptionActive() || emergencyCheck.isFreeTrial() ? upgrade : false;
    }

    /**
     * Because && binds tighter than ||, the inner test is (active && not trial) OR (base plans
     * non-null and non-empty). Managing also needs downloaded data, the group's admin flag, and
     * one of: unauthorized device, active subscription or free trial.
     */
    private boolean canManageUsers(boolean manageUsers) {
        boolean manage = emergencyCheck.isDownloaded() &&
                (emergencyCheck.isSubscriptionActive() && !emergencyCheck.isFreeTrial() ||
                emergencyCheck.getBasePlans() != null &&
                emergencyCheck.getBasePlans().length > 0);

        return (emergencyCheck.isUnauthorizedDevice() || emergencyCheck.isSubscriptionActive() || emergencyCheck.isFreeTrial()) && manage && manageUsers;
    }

    /**
     * Renew is offered on an authorized device, for an unrestricted user, when the license is not
     * an app-store subscription, and when the subscription is inactive or has 0 or fewer seconds
     * left. Example: an active subscription with 3600 seconds left gives false.
     */
    private boolean canRenewAccount(boolean appStore, long timeLeft) {
        return !emergencyCheck.isUnauthorizedDevice() && (!emergencyCheck.isSubscriptionActive() || timeLeft <= 0) && !userState.isRestricted() && !appStore;
    }

    /**
     * Storage type 0 shows uploads remaining instead of a byte gauge. It then shows the file-plan
     * row, unlabelled and with the upgrade flag on, only for a non-trial active subscription with
     * an active file plan whose base plan id is not 3. Any other type shows the ratio, label and
     * upgrade and renew flags. Here admin comes from a "group" inside license, not from the
     * response's group section.
     */
    private void processStorage(JSONObject license) {
        int storageType = license.optInt("file_plan_type");
        String storageExpiration = license.optString("storage_expiration_date");
        boolean appStoreSubs = license.optBoolean("has_auto_renewable_appstore_subscriptions");
        int planType = license.optInt("product_type_id");
        long timeLeft = license.optInt("seconds_until_storage_expiration");
        boolean admin = license.has("group") ? license.optJSONObject("group").optBoolean("admin") : false;

        if (storageType == 0) {
            int uploadsLeft = license.optInt("uploads_remaining");

            view.showUploadsRemaining(uploadsLeft);

            if (!emergencyCheck.isFreeTrial() &&
                    emergencyCheck.getBasePlan().id != 3 &&
                    emergencyCheck.isFilePlanActive() &&
                    emergencyCheck.isSubscriptionActive()) {
                view.showFilePlan(null, true);
            }
        } else {
            long used = license.optLong("bytes_used");
            long total = license.optLong("bytes_total");

            // Dividing as doubles avoids integer division: 25,000,000,000 used of 100,000,000,000
            // gives 0.25.
            float percentage = (float) ((double) used / (double) total);
            boolean canUpgrade = canUpgradeStorage(planType, admin, appStoreSubs, total);
            boolean canRenew = canRenewStorage(planType, admin, timeLeft);

            view.showStorageUsage(percentage);
            view.showFilePlan(AppHelper.getStorageLabel(storageType), canUpgrade);
            view.showStorageExpiration(storageExpiration, canRenew);
        }
    }

    /**
     * Uses the same gates as canUpgradeStorage, without the size limit. Renewal instead needs the
     * file plan to be inactive or timeLeft to be below 0; a value of exactly 0 does not qualify.
     * Plan type 3 needs admin.
     */
    private boolean canRenewStorage(int planType, boolean admin, long timeLeft) {
        return !userState.isRestricted() && (planType != 3 || admin) && emergencyCheck.isDownloaded() &&
                emergencyCheck.getFilePlans().length > 0 && emergencyCheck.isSubscriptionActive() &&
                !emergencyCheck.isFreeTrial() && (!emergencyCheck.isFilePlanActive() || timeLeft < 0);
    }

    /**
     * The total must be below 100,000,000,000 bytes, so a quota of exactly that size or larger
     * gets no upgrade. Plan type 3 needs admin, and the file plan must be active.
     */
    private boolean canUpgradeStorage(int type, boolean admin, boolean appStorePlan, long total) {
        return !userState.isRestricted() && (type != 3 || admin) && emergencyCheck.isDownloaded() &&
                emergencyCheck.getFilePlans().length > 0 && emergencyCheck.isSubscriptionActive() &&
                !emergencyCheck.isFreeTrial() && (total < 100000000000L) && emergencyCheck.isFilePlanActive();
    }

    /**
     * Each handle is null-checked because either chain may never have started. a() is called only
     * when b() returns false.
     */
    public void cancelLoads() {
        if (loadDisposable != null && !loadDisposable.b()) {
            loadDisposable.a();
        }

        if (checkDisposable != null && !checkDisposable.b()) {
            checkDisposable.a();
        }
    }

    /**
     * Reads the shared EmergencyCheckHolder instance, not the injected emergencyCheck. Free-trial
     * users get the upgrade prompt instead of registration.
     */
    public void onAddAccountClick(View view) {
        if (EmergencyCheckHolder.instance.isFreeTrial()) {
            this.view.showUpgradePrompt();
        } else {
            startRegistration();
        }
    }

    /**
     * Shows the value stored by the last processSummary, or 0 if no summary has set it.
     */
    public void onManageUsersClick(View view) {
        this.view.showTotalUsers(totalUsers);
    }

    /**
     * Each payment click records the event first, then launches payment with a fixed code: 2 here,
     * 4 for renew, 3 for storage upgrade and 5 for storage renew.
     */
    public void onUpgradeClick(View view) {
        AuthEvents.AuthFailure interval = AuthEvents.AuthFailure.account_unlimited;

        AuthEvents.record(context, interval);
        PaymentLauncher.launchPayment(context, 2, interval);
    }

    public void onRenewClick(View view) {
        AuthEvents.AuthFailure interval = AuthEvents.AuthFailure.account_renew;

        AuthEvents.record(context, interval);
        PaymentLauncher.launchPayment(context, 4, interval);
    }

    public void onFileUpgradeClick(View view) {
        AuthEvents.AuthFailure failure = AuthEvents.AuthFailure.account_storage;

        AuthEvents.record(context, failure);
        PaymentLauncher.launchPayment(context, 3, failure);
    }

    /**
     * Records the same account_renew event as onRenewClick; only the payment code 5 differs.
     */
    public void onFileRenewClick(View view) {
        AuthEvents.AuthFailure failure = AuthEvents.AuthFailure.account_renew;

        AuthEvents.record(context, failure);
        PaymentLauncher.launchPayment(context, 5, failure);
    }

    /**
     * currentEmail is read before the switch. The view is told only if the target differs, and
     * errors are logged.
     */
    public void switchToAccount(Context context, String email) {
        String currentEmail = DatabaseManager.getString("email_address");

        // Runs switchAccountData inside the cua chain. The Boolean result is not examined; only
        // the email comparison decides whether the view is told.
        checkDisposable = cua.b(() -> {
            return switchAccountData(context, email, currentEmail);
        }).b(dao.b())
                .a(cum.a()).a((cve<Boolean>) result -> {
            if (!email.equals(currentEmail)) { // only update UI if different
                view.onAccountSwitched();
            }
        }, (cve<Throwable>) throwable -> {
            Log.e(TAG, "Account switch failed", throwable);
        });
    }

    /**
     * Prepares storage for the target email, then restores from that email's database file. When
     * the target equals the current email, local state is cleared before the restore and the
     * results screen is started after it. Returns the restore result.
     */
    public boolean switchAccountData(Context context, String email, String currentEmail) {
        StorageUtils.prepareAccount(context, email);
        boolean restored = false;
        boolean emailMatches = currentEmail.equals(email);

        String filename = DatabaseManager.getDatabaseFileName(email);

        if (emailMatches) {
            StorageUtils.clearLocalState();
            restored = StorageUtils.restoreAccount(context, filename);
            AppHelper.startResultsActivity(context);
        } else {
            restored = StorageUtils.restoreAccount(context, filename);
        }

        return restored;
    }

    /**
     * Builds a new AccountStore on each call.
     */
    public List<LocalAccountInfo> getUsers() {
        return new AccountStore(context, SharedSettings.INSTANCE).getAccounts();
    }

    public void startRegistration() {
        launchRegistration(null, null, null);
    }

    /**
     * clearSession runs before the intent is built. The current activity is finished after
     * registration starts, so the summary screen leaves the back stack.
     */
    private void launchRegistration(LoginToken token, String email, String ssoUrl) {
        clearSession();
        Intent intent = NewRegistrationActivity.createIntent(context, token, email, ssoUrl);
        view.getActivity().startActivity(intent);
        view.getActivity().finish();
    }

    /**
     * Resets session-wide singletons: switches to an empty account name and marks the session
     * logged out. It then clears the settings cache, client keys, encryption state and its
     * password, two-factor state and the save callback.
     */
    private void clearSession() {
        SessionManager.INSTANCE.switchAccount("");

        SessionManager.INSTANCE.setLoggedIn(false);
        SettingsCache.INSTANCE.clear();
        ClientKeyManager.instance.clearKeys();
        EncryptionManager.instance.clear();
        EncryptionManager.instance.setPassword(null);
        TwoFactorState.INSTANCE.clearAll();
        SaveCallbackHolder.getInstance().setSaveCallback(null);
    }

}
