/*
 * Loads the signed-in user's account summary off the main thread and turns its license data into
 * view calls for the plan, expiration and file storage sections. bind must run first: it reads the
 * current user, shows the local account list and starts the request, while unBind disposes both
 * background subscriptions. The plan and storage button choices combine license fields with flags
 * from the injected EmergencyCheck. fpMaxUsersCount is set by a successful response and later
 * handed to the manage-users screen. Click handlers start purchases, registration of a new
 * account, or removal of a local account.
 */
package com.peldenia.android_apps.keeper.common.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.common.BuildConfigDecor;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.analytics.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck;
import com.peldenia.android_apps.keeper.common.billing.PaymentHelper;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade;
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper;
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference;
import com.peldenia.android_apps.keeper.cache.DataCache;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey;
import com.veltalix.proto.AccountSummary;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AccountSummaryPresenter {

    private static final String TAG = "AccountSummaryPresenter";
    /**
     * Upper bound on bytesTotal for offering a storage upgrade; totals of 100,000,000,000 bytes or
     * more never get the upgrade button.
     */
    private static final long MAX_ALLOWED_STORAGE_SIZE = 100000000000L;
    public static final int ACCOUNT_TYPE_ENTERPRISE = 2;

    /**
     * Action offered next to the product type; each value carries the string resource for its
     * label, and NONE carries 0 instead of a resource.
     */
    public enum ButtonType {
        NONE (0),
        UPGRADE (R.string.kfg_upgrade),
        ADD (R.string.buy_add_users),
        MANAGE_USERS (R.string.fp_manage_users);

        public final int stringId;

        ButtonType(int stringId) {
            this.stringId = stringId;
        }
    }

    /**
     * Subscription for the summary request started by bind; disposed in unBind.
     */
    private Disposable accountSubs;

    private AccountSummaryContract.View view;
    private EmergencyCheck emergencyCheck;
    private BuildConfigDecor buildConfig;
    private Context context;

    /**
     * Group user limit from the last successful response that had a group; it keeps its earlier
     * value (0 at first) when a response has none.
     */
    private int fpMaxUsersCount;
    private String currentUser;
    /**
     * Subscription for the removal started by processRemoveAccount; disposed in unBind.
     */
    private Disposable subscription;

    public AccountSummaryPresenter(BuildConfigDecor buildConfig, EmergencyCheck emergencyCheck, Context context, AccountSummaryContract.View view) {

        this.context = context;
        this.buildConfig = buildConfig;
        this.emergencyCheck = emergencyCheck;
        this.view = view;
    }

    /**
     * The current user is read before displayAccounts because that list puts this user first. The
     * request runs on the IO scheduler and its result is handled on the main thread; any error
     * thrown by the request shows a request-failed toast instead.
     */
    public void bind() {
        currentUser = Database.getStringSetting("email_address");
        displayAccounts();
        accountSubs = Observable.fromCallable(
                () ->
                        new AccountSummaryModel(new API(context, API.ProgressType.NONE)).requestAccountSummary(1, false)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> handleResponse(result),
                        e -> Utils.makeSecureToast(context, R.string.request_failed, Toast.LENGTH_LONG).show()
                );
    }

    /**
     * The current user goes at index 0, then every other local account in the order
     * getLocalAccounts returns them, skipping the current user so it appears once. Example:
     * current a with locals [b, a, c] gives [a, b, c].
     */
    private void displayAccounts() {
        List<String> usernames = new ArrayList<>();
        usernames.add(currentUser);
        for (LocalAccountInfo account : getLocalAccounts()) {
            if (!account.getUsername().equals(currentUser)) {
                usernames.add(account.getUsername());
            }
        }
        view.showAccounts(usernames);
    }

    /**
     * A Success updates the plan and storage sections from the license; a Failure shows its error
     * JSON. Without a group, isAdmin stays false and the current user count stays 0.
     */
    private void handleResponse(AccountSummaryResult result){
        if (result instanceof AccountSummaryResult.Success) {
            AccountSummary.AccountSummaryElements asResponse = ((AccountSummaryResult.Success)result).getAccountSummaryElements();
            boolean isAdmin = false;
            int currentNumberOfUsers = 0;
            if (asResponse.hasGroup()) {
                isAdmin = asResponse.getGroup().getAdmin();
                currentNumberOfUsers = asResponse.getGroup().getAdministrator().getCurrentNumberOfUsers();
                fpMaxUsersCount = asResponse.getGroup().getAdministrator().getNumberOfUsers();
            }
            handlePlanType(asResponse.getLicense(), isAdmin, currentNumberOfUsers, fpMaxUsersCount);
            handleFilePlanType(asResponse.getLicense(), isAdmin);

        } else if (result instanceof AccountSummaryResult.Failure) {
           view.showErrorDialog(((AccountSummaryResult.Failure)result).getErrorJson());
        }
    }

    /**
     * Chooses at most one action per product type id: ids 1 and 2 may get UPGRADE, id 4 may get a
     * renew link, id 7 may get MANAGE_USERS, and any other id gets neither. Enterprise licenses
     * hide both sections whatever was chosen.
     */
    private void handlePlanType(AccountSummary.License license, boolean isAdmin, int currentNumberOfUsers, int totalNumberOfUsers) {
        boolean hasAutoRenewableAppStoreSubscription = license.getHasAutoRenewableAppstoreSubscription();
        int productTypeId = license.getProductTypeId();
        long secondsUntilExpiration = license.getSecondsUntilExpiration();
        String expirationDate = license.getExpirationDate();
        String productType = license.getProductTypeName();

        ButtonType buttonType = ButtonType.NONE;
        boolean showRenew = false;
        if(productTypeId == 2){
            buttonType = (showUpgrade(hasAutoRenewableAppStoreSubscription))?ButtonType.UPGRADE:ButtonType.NONE;
        } else if (productTypeId == 1){
            buttonType = (showUpgrade(hasAutoRenewableAppStoreSubscription)) ? ButtonType.UPGRADE : ButtonType.NONE;
        } else if (productTypeId == 4){
            showRenew = showRenew(hasAutoRenewableAppStoreSubscription, secondsUntilExpiration);
        }else if (productTypeId == 7){
            buttonType = (showManageUsers(isAdmin))?ButtonType.MANAGE_USERS:ButtonType.NONE;
        }

        if (AccountType.isEnterpriseAccount(license)) {
            view.hideProductType();
            view.hideExpirationInfo();
        } else {
            view.showProductType(productType, buttonType, currentNumberOfUsers, totalNumberOfUsers);
            view.showExpirationInfo(expirationDate, showRenew);
        }
    }

    /**
     * True only when at least one base plan exists and the device is unauthorized, the
     * subscription is active, or a free trial is running.
     */
    private boolean showUpgrade(boolean hasAutoRenewableAppStoreSubscription){
        boolean showUpgrade = false;
        boolean basePlansPresent = (emergencyCheck.getBasePlans() != null && emergencyCheck.getBasePlans().length >0);
        if (emergencyCheck.isUnauthorizedDevice() || emergencyCheck.isSubscriptionActive() || emergencyCheck.isFreeTrial()){
            if(basePlansPresent) {
                showUpgrade = true;
            }
        }
        return showUpgrade;
    }

    /**
     * Needs an admin and one of the unauthorized, active or trial flags, plus either a paid active
     * subscription or a non-empty base plan list. Example: active subscription, no trial, admin
     * true gives true even with no base plans.
     */
    private boolean showManageUsers(boolean isAdmin){
        boolean show = false;
        boolean plans = (emergencyCheck.isSubscriptionActive() && !emergencyCheck.isFreeTrial()) || (emergencyCheck.getBasePlans() != null && emergencyCheck.getBasePlans().length >0);

        if(emergencyCheck.isUnauthorizedDevice() || emergencyCheck.isSubscriptionActive() || emergencyCheck.isFreeTrial()) {
            if (plans && isAdmin) {
                show = true;
            }
        }

        return show;
    }




    /**
     * Renew shows only on an authorized device without an auto-renewing app store subscription,
     * when the subscription is inactive or 0 or fewer seconds remain. Example: active
     * subscription, 0 seconds left, no auto-renew gives true.
     */
    private boolean showRenew(boolean hasAutoRenewableAppStoreSubscription, long secondsUntilExpiration){
        return !emergencyCheck.isUnauthorizedDevice() &&
                ((!emergencyCheck.isSubscriptionActive() || secondsUntilExpiration <= 0) && (!hasAutoRenewableAppStoreSubscription));
    }

    private void handleFilePlanType(AccountSummary.License license, boolean isAdmin) {
        int filePlanType = license.getFilePlanType();
        String storageExpirationDate = license.getStorageExpirationDate();
        boolean hasAutoRenewableAppStoreSubscription = license.getHasAutoRenewableAppstoreSubscription();
        int productTypeId = license.getProductTypeId();
        long secondsUntilExpiration = license.getSecondsUntilStorageExpiration();

        // File plan type 0 means no file storage plan
        if (filePlanType == 0) {
            int remaining = license.getUploadsRemaining();
            view.showRemaining(remaining);
            // With no storage plan, the secure file row with its upgrade option shows only outside
            // a free trial, when the base plan id is not 3, and when both the file plan and the
            // subscription are active; otherwise only the uploads remaining count shows.
            if (!emergencyCheck.isFreeTrial() && emergencyCheck.getBasePlan().id != 3 )
                if (emergencyCheck.isFilePlanActive() && emergencyCheck.isSubscriptionActive())
                    view.showSecureFile(null, true);

        } else {

            long bytesUsed = license.getBytesUsed();
            long bytesTotal = license.getBytesTotal();
            // Usage is the used fraction of total bytes, falling back to 0 when the total is 0 or
            // less so there is no division by zero. Example: 250 used of 1000 gives 0.25.
            float fileStorageUsage = (bytesTotal>0L)?((float) bytesUsed / bytesTotal):0f;
            boolean upgrade = showFileUpgrade(productTypeId, isAdmin, hasAutoRenewableAppStoreSubscription, bytesTotal);
            boolean renew = showFileRenew(productTypeId, isAdmin, secondsUntilExpiration);

            view.showStorageUsage(fileStorageUsage);
            view.showSecureFile(Utils.getFilePlanSizeStringFromType(filePlanType), upgrade);
            view.showStorageRenewal(storageExpirationDate, renew);

        }
    }


    /**
     * Needs a product type id other than 3 or an admin, downloaded check data, at least one file
     * plan, and an active non-trial subscription; then it shows when the file plan is inactive or
     * the storage expiry seconds are negative. Unlike plan renewal, exactly 0 seconds does not
     * count as expired.
     */
    private boolean showFileRenew(int productTypeId, boolean isAdmin, long secondsUntilExpiration){
        boolean showFileRenew = false;
        if((productTypeId != 3 || isAdmin) && emergencyCheck.isDownloaded()) {
            if(emergencyCheck.getFilePlans().length > 0 && emergencyCheck.isSubscriptionActive() && !emergencyCheck.isFreeTrial()) {
                if (!emergencyCheck.isFilePlanActive() || secondsUntilExpiration < 0L)
                    showFileRenew = true;
            }
        }
        return showFileRenew;
    }

    /**
     * Same gate as showFileRenew, plus bytesTotal below MAX_ALLOWED_STORAGE_SIZE and an active
     * file plan.
     */
    private boolean showFileUpgrade(int productTypeId, boolean isAdmin, boolean hasAutoRenewableAppStoreSubscription, long bytesTotal) {
        boolean showFileUpgrade = false;
        if((productTypeId != 3 || isAdmin) && emergencyCheck.isDownloaded()){
            if((emergencyCheck.getFilePlans().length > 0 && emergencyCheck.isSubscriptionActive() && !emergencyCheck.isFreeTrial()) && bytesTotal < MAX_ALLOWED_STORAGE_SIZE){
                if(emergencyCheck.isFilePlanActive())
                    showFileUpgrade = true;
            }
        }
        return showFileUpgrade;
    }

    /**
     * The null checks let this run before bind or when no removal was ever started.
     */
    public void unBind() {
        if(accountSubs != null && !accountSubs.isDisposed()){
            accountSubs.dispose();
        }
        if(subscription != null && !subscription.isDisposed()){
            subscription.dispose();
        }
    }

    /**
     * Reads the trial flag from Global.emergencyCheck rather than the injected instance; trial
     * users get the upgrade dialog instead of registration.
     */
    public void onAddAccountClick(final View view){
        if (Global.emergencyCheck.isFreeTrial())
            this.view.showUpgradeDialog();
        else
            createNewAccountClicked();
    }

    /**
     * Passes the limit from the last successful response with a group, or 0 if none has arrived.
     */
    public void onManageUsersClick(final View view){
        this.view.goToManageUsers(fpMaxUsersCount);
    }

    /**
     * Each purchase click starts an analytics session for its purchase id before launching
     * PaymentHelper with that purchase's numeric type.
     */
    public void onUpgradeClick(final View view){
        AppInitiatedPurchase.Id accountUpgradeId = AppInitiatedPurchase.Id.account_unlimited;
        AppInitiatedPurchase.automateAnalyticsSession(context, accountUpgradeId);
        new PaymentHelper(context, 2, accountUpgradeId).launchPayment();
    }

    public void onRenewClick(final View view){
        AppInitiatedPurchase.Id accountRenewId = AppInitiatedPurchase.Id.account_renew;
        AppInitiatedPurchase.automateAnalyticsSession(context, accountRenewId);
        new PaymentHelper(context,4, accountRenewId).launchPayment();
    }

    public void onFileUpgradeClick(final View view){
        AppInitiatedPurchase.Id storageUpgradeId = AppInitiatedPurchase.Id.account_storage;
        AppInitiatedPurchase.automateAnalyticsSession(context, storageUpgradeId);
        new PaymentHelper(context,3, storageUpgradeId).launchPayment();
    }

    /**
     * Shares the account_renew analytics id with onRenewClick but passes a different PaymentHelper
     * type.
     */
    public void onFileRenewClick(final View view){
        AppInitiatedPurchase.Id storageRenewId = AppInitiatedPurchase.Id.account_renew;
        AppInitiatedPurchase.automateAnalyticsSession(context, storageRenewId);
        new PaymentHelper(context,5, storageRenewId).launchPayment();
    }


    public void processRemoveAccount(final Context context, String accountUser){
        // The current user is read when the removal starts, so the completion check compares
        // against that user. Removing that user finishes every activity. Removing any other user
        // only reloads the list. An error shows a toast and reloads the list.
        String currentUserName = Database.getStringSetting("email_address");

        // Removal runs on the IO scheduler; the callbacks below run on the main thread.
        subscription  = Observable.fromCallable(
                        () ->
                                cleanupUserData(context, accountUser, currentUserName)

                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if(accountUser.equals(currentUserName)){
                                Utils.finishAllWithoutExiting(context.getApplicationContext());
                            } else {
                                view.reloadView();
                            }

                            },
                        e -> {
                            Utils.makeSecureToast(context, R.string.request_failed, Toast.LENGTH_LONG).show();
                            view.reloadView();
                        }
                );
    }

    /**
     * Returns false without removing anything when newInstance gives null; otherwise it returns
     * the helper's own result.
     */
    private boolean cleanupUserData(final Context context, String accountUser, String currentUserName){
        RemoveUserFromDeviceHelper removeUserFromDeviceHelper = RemoveUserFromDeviceHelper.newInstance(context);
        boolean result;
        if(removeUserFromDeviceHelper == null){
            result = false;
        } else {
            result = removeUserFromDeviceHelper.removeUserFromDevice(accountUser, currentUserName);
        }
        return result;
    }

    /**
     * Builds a new helper over the shared database facade on every call.
     */
    public List<LocalAccountInfo> getLocalAccounts() {
        LocalAccountHelper localAccountHelper = new LocalAccountHelper(context, SharedDatabaseFacade.INSTANCE);
        return localAccountHelper.getLocalAccounts();
    }

    public void createNewAccountClicked() {
        launchRegistration();
    }

    /**
     * The session is cleared before registration starts, and the current activity is finished only
     * after the registration intent has been started.
     */
    private void launchRegistration() {
        clearCurrentSession();
        Intent intent = new RegistrationActivityReference.Companion.IntentBuilder(context).build();
        view.getActivity().startActivity(intent);
        view.getActivity().finish();
    }

    /**
     * Blanks the stored account name, then empties the data cache, the client key and the
     * authentication parameters.
     */
    private void clearCurrentSession() {
        LoginStatus.INSTANCE.setAccountName(context, "");
        DataCache.Instance.clearAll();
        AppClientKey.getInstance().clear();
        AppAuthenticationParams.INSTANCE.selfDestruct();
    }

}
