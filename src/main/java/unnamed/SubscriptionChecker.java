/*
 * Decides which upgrade, renew and trial prompts may be shown, from the shared EmergencyCheck and
 * the PlanManager suppression flags. hasActivePlan gates every plan-id test, and each can-show
 * method combines the suppression flags, exclusions and an allowed set of plans or states. The
 * emergency check is read from EmergencyCheckHolder on every call, so results follow whatever it
 * holds at that moment.
 */
package unnamed;

import com.peldenia.android_apps.keeper.EmergencyCheck;

import java.util.HashMap;

public class SubscriptionChecker {

    private static final String TAG = "azi";

    private final PlanManager planManager = PlanManager.getInstance();

    boolean hasActivePlan() {
        // Guards getBasePlan().id in the plan tests below; before the check is downloaded every
        // plan test is false.
        return getEmergencyCheck().isDownloaded() && getEmergencyCheck().getBasePlan() != null;
    }

    public EmergencyCheck getEmergencyCheck() {
        return EmergencyCheckHolder.emergencyCheck;
    }

    /**
     * Example: plan id 2 with no suppression passes; plan id 4 fails on its exclusion even if
     * lapsed.
     */
    public boolean canShowTrialUpsell() {
        return !planManager.isUpsellSuppressed() && !planManager.isPurchaseSuppressed() && hasActivePlan() &&
                !isFamilyPlan() && !isPersonalPlan() && !isBusinessPlan() && !isFileStoragePlan() &&
                (isPremiumPlan() || isPlusPlan() || getEmergencyCheck().isFreeTrial() || isLapsed());
    }

    public boolean isFamilyPlan() {
        return hasActivePlan() && getEmergencyCheck().getBasePlan().id == 3;
    }

    private boolean isPersonalPlan() {
        return hasActivePlan() && getEmergencyCheck().getBasePlan().id == 4;
    }

    private boolean isBusinessPlan() {
        return hasActivePlan() && getEmergencyCheck().getBasePlan().id == 6;
    }

    public boolean isFileStoragePlan() {
        return hasActivePlan() && getEmergencyCheck().getBasePlan().id == 7;
    }

    private boolean isPremiumPlan() {
        return hasActivePlan() && getEmergencyCheck().getBasePlan().id == 2;
    }

    private boolean isPlusPlan() {
        return hasActivePlan() && getEmergencyCheck().getBasePlan().id == 1;
    }

    /**
     * Needs no active plan: true whenever the device is authorized, the subscription is inactive
     * and no free trial runs.
     */
    private boolean isLapsed() {
        return !getEmergencyCheck().isUnauthorizedDevice() && !getEmergencyCheck().isSubscriptionActive() && !getEmergencyCheck().isFreeTrial();
    }

    protected boolean canShowUpgradeFlow() {
        return !planManager.isUpsellSuppressed() && !planManager.isPurchaseSuppressed() && hasActivePlan() &&
            !isFamilyPlan() && !isFileStoragePlan() &&
            (isPremiumPlan() || isPersonalPlan() || isBusinessPlan() || isPlusPlan() || getEmergencyCheck().isFreeTrial() || isLapsed());
    }

    /**
     * Requires an active subscription and file plan, a file-plan size below the limit, and one of
     * plan ids 2, 4, 6 or 7.
     */
    protected boolean canShowFileUpgrade() {
        boolean eligibleForFileUpgrade =
            !planManager.isUpsellSuppressed() && !planManager.isPurchaseSuppressed() && hasActivePlan() && !isFamilyPlan() &&
            getEmergencyCheck().isSubscriptionActive() && getEmergencyCheck().isFilePlanActive() && hasFilePlanUnderLimit() &&
            (isPremiumPlan() || isPersonalPlan() || isBusinessPlan() || isFileStoragePlan());

        return !isLapsed() && eligibleForFileUpgrade;
    }

    /**
     * Example: max_bytes 10000000000 passes; 100000000000 or more fails, as does a null file plan
     * or a null or empty plan list.
     */
    private boolean hasFilePlanUnderLimit() {
        EmergencyCheck.FilesPlan filePlan = getEmergencyCheck().getFilePlan();

        return filePlan != null && (getEmergencyCheck().getFilePlans() != null && getEmergencyCheck().getFilePlans().length > 0) &&
            getEmergencyCheck().getFilePlan().max_bytes < 100000000000L;
    }

    /**
     * Free trials never get this prompt; lapsed accounts can, provided an active base plan still
     * exists.
     */
    protected boolean canShowRenewPrompt() {
        return !planManager.isUpsellSuppressed() && !planManager.isPurchaseSuppressed() && hasActivePlan() &&
            !isFamilyPlan() && !getEmergencyCheck().isFreeTrial() &&
            (isPremiumPlan() || isPersonalPlan() || isBusinessPlan() || isFileStoragePlan() || isLapsed());
    }

    /**
     * Both keys are always present; they hold empty strings unless the check is downloaded with a
     * non-null first base plan.
     */
    public HashMap<String, String> getPlanPrices() {
        String unlimitedPlanPrice = "";
        String familyPlanPrice = "";

        if (getEmergencyCheck().isDownloaded() && getEmergencyCheck().getBasePlans().length > 0 &&
            getEmergencyCheck().getBasePlans()[0] != null) {

            unlimitedPlanPrice = getEmergencyCheck().getBasePlans()[0].price;
            familyPlanPrice = getEmergencyCheck().getFamilyPlanPrice();
        }

        HashMap<String, String> prices = new HashMap<>();
        prices.put("unlimited", unlimitedPlanPrice);
        prices.put("family_plan", familyPlanPrice);

        return prices;
    }
}
