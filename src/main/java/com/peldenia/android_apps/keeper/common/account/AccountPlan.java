/*
 * Answers plan and licence questions for the UI from two shared sources: the global EmergencyCheck
 * (base plan, file plan, subscription and trial flags) and the AccountSummary licence cached in
 * DataCache. Most plan checks first confirm that EmergencyCheck is downloaded and has a base plan,
 * then compare the plan id with the PRODUCT_TYPE constants. The upgrade-prompt methods combine
 * these checks, and each of them returns false for Amazon Appstore builds. The licence methods
 * turn seconds into whole hours or days rounded up, and fall back to fixed answers when no summary
 * is cached.
 */
package com.peldenia.android_apps.keeper.common.account;

import android.content.Context;

import com.peldenia.android_apps.keeper.accountlocal.AccountType;
import com.peldenia.android_apps.keeper.cache.DataCache;
import com.peldenia.android_apps.keeper.common.BuildConfigDecor;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck;
import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;
import com.veltalix.proto.AccountSummary;

import java.util.HashMap;
import java.util.Objects;

import javax.inject.Inject;

public class AccountPlan {
    private final static String TAG = "AccountPlan";
    /**
     * Read once at construction; the Amazon Appstore flag in it switches off the upgrade prompts.
     */
    private final BuildConfigDecor buildConfig;
    public static final String FAMILY_PLAN = "family_plan";
    public static final int PRODUCT_TYPE_BUSINESS = 3;
    public static final int PRODUCT_TYPE_TRIAL = 1;
    public static final int PRODUCT_TYPE_BACKUP = 2;
    public static final int PRODUCT_TYPE_FAMILY = 7;

    public static final int PRODUCT_TYPE_UNLIMITED = 4;
    public static final int PRODUCT_TYPE_UNLIMITED_7DAY = 6;


    public static final String UNLIMITED ="unlimited";

    /**
     * A byte count compared with the file plan's max_bytes: a file plan at or above it is never
     * offered a storage upgrade.
     */
    private static final long MAX_ALLOWED_STORAGE_SIZE = 100000000000L;

    @Inject
    public AccountPlan() {
        this.buildConfig = BuildConfigDecor.fromConfig();
    }

    /**
     * Each plan-id check calls this first, because getBasePlan().id would throw a
     * NullPointerException when no base plan exists.
     */
    private boolean basePlanFound() {
        return emergencyCheck().isDownloaded() && emergencyCheck().getBasePlan() != null;
    }

    public EmergencyCheck emergencyCheck() {
        return Global.emergencyCheck;
    }

    /**
     * Example: a non-enterprise backup plan (id 2) returns true. An active unlimited plan (id 4)
     * returns false until expiredUnlimited becomes true.
     */
    public boolean showGetUnlimitedUpgrade() {
        if (buildConfig.amazonAppstore())
            return false;

        return basePlanFound() && !isEnterprise() && !family() &&
                (!anyUnlimited() || expiredUnlimited()) &&
                (backup() || trial() || emergencyCheck().isFreeTrial() || expiredPaid());
    }

    /**
     * expiredPaid already excludes free trials, so here "expired" means the subscription is
     * inactive on a device that is not flagged unauthorized.
     */
    public boolean expiredUnlimited() {
        return basePlanFound() && !isEnterprise() && !emergencyCheck().isFreeTrial() && expiredPaid() && anyUnlimited();
    }

    public boolean expiredFreeTrial() {
        return basePlanFound() && emergencyCheck().isFreeTrial() && !emergencyCheck().isSubscriptionActive();
    }

    public boolean expiredFamily() {
        return family() && !emergencyCheck().isSubscriptionActive();
    }

    private boolean anyUnlimited() {
        return unlimited() || unlimited7Day();
    }

    private boolean unlimited() {
        return basePlanFound() && emergencyCheck().getBasePlan().id == PRODUCT_TYPE_UNLIMITED;
    }

    private boolean unlimited7Day() {
        return basePlanFound() && emergencyCheck().getBasePlan().id == PRODUCT_TYPE_UNLIMITED_7DAY;
    }

    public boolean family() {
        return basePlanFound() && emergencyCheck().getBasePlan().id == PRODUCT_TYPE_FAMILY;
    }

    private boolean backup() {
        return basePlanFound() && emergencyCheck().getBasePlan().id == PRODUCT_TYPE_BACKUP;
    }

    private boolean trial() {
        return basePlanFound() && emergencyCheck().getBasePlan().id == PRODUCT_TYPE_TRIAL;
    }

    /**
     * Does not check basePlanFound, so callers pair it with that check. A device flagged
     * unauthorized never counts as expired.
     */
    private boolean expiredPaid() {
        return !emergencyCheck().isUnauthorizedDevice() && !emergencyCheck().isSubscriptionActive() && !emergencyCheck().isFreeTrial();
    }

    public boolean isKeeperFreePlan() {
        return emergencyCheck().isKeeperFreePlan();
    }

    /*
     *
     * Account Licensing - start
     *
     * */
    public boolean expiredStorage() {
        // Zero or fewer hours means storage has expired, while a missing summary counts as not
        // expired. Example: -3599 s gives ceil(-0.9997) = 0, so it is expired; 1 s gives 1, so it
        // is not.
        AccountSummary.License license = getAccountSummaryLicense();

        if(license == null) {
            return false;
        }

        return getHoursRemainingRoundedUp(license.getSecondsUntilStorageExpiration()) <= 0;
    }

    public boolean storageExpiresWithinOneDay() {
        AccountSummary.License license = getAccountSummaryLicense();

        if(license == null) {
            return false;
        }

        // Example: 86400 s gives 24 hours, so true; 86401 s gives 25, so false; 0 s gives 0, which
        // expiredStorage covers instead.
        int hours = getHoursRemainingRoundedUp(license.getSecondsUntilStorageExpiration());
        return hours > 0 && hours <=24;
    }

    public boolean accountExpiredPastOneDay() {
        AccountSummary.License license = getAccountSummaryLicense();

        if(license == null) {
            return false;
        }

        // Example: -86400 s gives -24, so true; -86399 s gives ceil(-23.9997) = -23, so false.
        return getHoursRemainingRoundedUp(license.getSecondsUntilExpiration()) <= -24;
    }

    public String getTrialHoursRemaining() {
        AccountSummary.License license = getAccountSummaryLicense();

        if(license == null) {
            // With no cached summary the trial is reported as having 24 hours left.
            return "24";
        }

        return String.valueOf(getHoursRemainingRoundedUp(license.getSecondsUntilExpiration()));
    }

    public Integer getLicenseDaysRemaining() {
        AccountSummary.License license = getAccountSummaryLicense();

        if(license == null) {
            return null;
        }

        // Null only when no summary is cached. Example: 90000 s gives ceil(1.04) = 2 days.
        return getDaysRemainingRoundedUp(license.getSecondsUntilExpiration());
    }

    public String getStorageHoursRemaining() {
        AccountSummary.License license = getAccountSummaryLicense();

        if(license == null) {
            return "24";
        }

        return String.valueOf(getHoursRemainingRoundedUp(license.getSecondsUntilStorageExpiration()));
    }

    private int getHoursRemainingRoundedUp(long totalSeconds) {
        // Math.ceil counts any part of an hour as a whole hour: 5400 s gives 1.5, then 2.
        // toIntExact throws ArithmeticException if the hour count is outside int range.
        return Math.toIntExact(Math.round(Math.ceil(totalSeconds / 3600.0))); // 3600 seconds in an hour
    }

    private int getDaysRemainingRoundedUp(long totalSeconds) {
        // 86400 is the number of seconds in a day; 1 s still counts as 1 day, and -1 s as 0.
        return Math.toIntExact(Math.round(Math.ceil(totalSeconds / 86400.0))); // 3600 seconds in an hour, 24 hours in  a day
    }

    /**
     * Returns null only when nothing is cached. Otherwise the cached item is used as
     * AccountSummaryElements.
     */
    private AccountSummary.License getAccountSummaryLicense() {
        DataCache.CacheItem cacheItem = DataCache.Instance.get(DataCache.Key.AccountSummary);

        if(!cacheItem.isPresent()) {
            return null;
        }

        AccountSummary.AccountSummaryElements accountSummary = (AccountSummary.AccountSummaryElements) cacheItem.getItem();
        return accountSummary.getLicense();
    }


    /*
     * Account Licensing - end
     * */

    public boolean isActivePaid() {
        // Free trials are excluded even when their subscription flag is active.
        return basePlanFound() && !emergencyCheck().isFreeTrial() &&  emergencyCheck().isSubscriptionActive();
    }

    public boolean isEnterprise() {
        return AccountType.isEnterpriseAccount();
    }

    public boolean isSubscriptionActive() {
        return emergencyCheck().isSubscriptionActive();
    }

    public boolean isFreeTrial() {
        return basePlanFound() && emergencyCheck().isFreeTrial();
    }

    /**
     * Offered to accounts not on the family plan, or on an expired family plan, whose base plan is
     * backup, unlimited or trial, or that are in a free trial or on an expired paid plan.
     */
    public boolean showAddFamilyMembersUpgrade() {
        if (buildConfig.amazonAppstore())
            return false;

        return basePlanFound() && !isEnterprise() &&
                (!family() || expiredFamily()) &&
                (backup() || anyUnlimited() || trial() || emergencyCheck().isFreeTrial() || expiredPaid());
    }

    public boolean showAddSecureFileStorageUpgrade() {
        if (buildConfig.amazonAppstore())
            return false;

        // Requires an active subscription, either an active file plan or none, a storage upgrade
        // worth offering, and a backup, unlimited or family base plan.
        if (basePlanFound()) {
            return !isEnterprise() && emergencyCheck().isSubscriptionActive() &&
                    (emergencyCheck().isFilePlanActive() || hasNoFilePlan()) &&
                    shouldUpgradeStorage() && (backup() || anyUnlimited() || family());
        } else {
            expiredPaid();
            return false;
        }
    }

    /**
     * Needs a current file plan and a non-empty file plan list. The file plan type must be 2 or 0
     * (has10Gb or hasNoFilePlan), and the plan must be smaller than MAX_ALLOWED_STORAGE_SIZE.
     */
    private boolean shouldUpgradeStorage() {
        return emergencyCheck().getFilePlan() != null && emergencyCheck().getFilePlans() != null && emergencyCheck().getFilePlans().length > 0 &&
                (has10Gb() || hasNoFilePlan()) && (emergencyCheck().getFilePlan().max_bytes < MAX_ALLOWED_STORAGE_SIZE);
    }

    public boolean hasNoFilePlan() {
        return emergencyCheck().getFilePlanType() == 0;
    }

    public boolean has10Gb() {
        return emergencyCheck().getFilePlanType() == 2;
    }

    /**
     * Both prices stay empty strings until EmergencyCheck is downloaded and has a first base plan;
     * that plan's price is used as the unlimited price. The map always holds both keys.
     */
    public HashMap<String, String> getUnlimitedAndFamilyPlanPrice() {
        String unlimitedPlanPrice = "";
        String familyPlanPrice = "";
        if (emergencyCheck().isDownloaded() && (emergencyCheck().getBasePlans().length > 0) &&
                emergencyCheck().getBasePlans()[0] != null) {

            unlimitedPlanPrice = emergencyCheck().getBasePlans()[0].price;
            familyPlanPrice = emergencyCheck().getFamilyPlanPrice();
        }

        HashMap<String, String> planPrices = new HashMap<>();
        planPrices.put(UNLIMITED, unlimitedPlanPrice);
        planPrices.put(FAMILY_PLAN, familyPlanPrice);
        return planPrices;
    }

    /**
     * Allowed for every non-enterprise account. An enterprise account needs breach_watch_enabled
     * true and breach_watch_feature_disable false, so with no cached summary it is refused.
     */
    public boolean isBreachWatchAllowed() {
        return !isEnterpriseBreachWatchDisabled();
    }

    private boolean isEnterpriseBreachWatchDisabled() {
        return isEnterprise() && (!businessFeatureEnabled("breach_watch_enabled") || businessFeatureEnabled("breach_watch_feature_disable"));
    }

    /**
     * Matches the key by string; an unknown key or a missing summary gives false.
     */
    private boolean businessFeatureEnabled(String key) {
        AccountSummary.License license = getAccountSummaryLicense();

        if(license == null) {
            return false;
        }

        switch(key) {
            case "breach_watch_enabled":
                return license.getBreachWatchEnabled();
            case "breach_watch_feature_disable":
                return license.getBreachWatchFeatureDisable();
            case "chat_enabled":
                return license.getChatEnabled();
            default:
                return false;
        }
    }

    public boolean subfoldersAvailable() {
        return emergencyCheck().isSubscriptionActive();
    }

    /**
     * Checks run in order: no summary gives false, then the enforcement restricting uploads gives
     * false. A free trial then depends on remaining uploads, then EmergencyCheck can refuse
     * uploads, and last the used bytes must be below the total (5 of 10 bytes gives true). A null
     * context throws NullPointerException.
     */
    public boolean canUploadFiles(Context context) {
        Objects.requireNonNull(context);
        DataCache.CacheItem cacheItem = DataCache.Instance.get(DataCache.Key.AccountSummary);

        if (!cacheItem.isPresent()) {
            return false;
        }

        AccountSummary.AccountSummaryElements accountSummary = (AccountSummary.AccountSummaryElements) cacheItem.getItem();
        AccountSummary.License license = accountSummary.getLicense();

        if (EnforcementHelper.newInstance(context).getBoolean(Enforcement.restrictFileUpload)) {
            return false;
        }

        if (Global.emergencyCheck.isFreeTrial() && cacheItem.isPresent()) {
            return license.getUploadsRemaining() > 0;
        }

        if (!Global.emergencyCheck.canUploadFiles()) {
            return false;
        }

        if (cacheItem.isPresent()) {
            return license.getBytesUsed() < license.getBytesTotal();
        }

        return true;

    }

    /**
     * Both this check and the next compare the file plan id (3 here, 4 below) and return false
     * when there is no file plan.
     */
    public boolean has50GbPlan() {
        return emergencyCheck().getFilePlan() != null && emergencyCheck().getFilePlan().id == 3;
    }

    public boolean has100GbPlan() {
        return emergencyCheck().getFilePlan() != null && emergencyCheck().getFilePlan().id == 4;
    }

    /**
     * Returns false in every case.
     */
    public boolean showProtectYourBusinessUpgrade() {
        return false;
    }
}
