/*
 * Works out the title, message, buy and cancel texts and a payment mode for a purchase prompt, all
 * from one EmergencyCheck. Each text getter tries its sources in a fixed order. When
 * defaultToUpsale is set, a sync or in-app value is tried first and returned if it is not blank.
 * Otherwise the getter falls back through after-login, upsell and create-lockout values.
 * allTextFieldsExist runs all four getters so a caller can tell whether every text is present. The
 * payment mode, the custom-button test and the dire flag read the popup id and event id from the
 * same check.
 */
package com.peldenia.android_apps.keeper.common.dialogs;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PayNowInputProvider {
    private static final String TAG = PayNowInputProvider.class.getSimpleName();
    private final EmergencyCheck emergencyCheck;
    private final boolean defaultToUpsale;
    /**
     * Event ids for which shouldUseCustomButtons returns true. Matching is by exact string
     * equality, so a null or unlisted id gives false.
     */
    private Set<String> customButtonECDialogIds = new HashSet<>(Arrays.asList("files_upsell", "storage_warning", "file_plan_expired", "expired_warning",
                                                                             "expired_paid", "active_trial", "trial_warning", "expired_trial"));

    /**
     * A null check throws NullPointerException here, so every getter can use emergencyCheck
     * without testing it.
     */
    public PayNowInputProvider(EmergencyCheck emergencyCheck, boolean defaultToUpsale) {
        checkNotNull(emergencyCheck, "emergencyCheck");
        this.emergencyCheck = emergencyCheck;
        this.defaultToUpsale = defaultToUpsale;
    }

    /**
     * True only when all four getters return non-blank text. It stops at the first blank result,
     * so later getters are not called. Any getter may return null when no source applies.
     */
    public boolean allTextFieldsExist() {
        return !StringUtil.isBlank(getAlertTitle()) &&
                !StringUtil.isBlank(getAlertMessage()) &&
                !StringUtil.isBlank(getAlertBuy()) &&
                !StringUtil.isBlank(getAlertCancel()) ;
    }

    public String getAlertTitle() {
        String message = null;

        // If the sync title is blank and no branch below matches, that blank value is returned as
        // it is, not null.
        if (defaultToUpsale) {
            message = emergencyCheck.getSyncAlertTitle();
            if (!StringUtil.isBlank(message)) {
                return message;
            }
        }

        // The after-login title wins, then the upsell title. The lockout title is used only when
        // isCreateLockout is true, and it is taken without a blank check.
        if (!StringUtil.isBlank(emergencyCheck.getAfterLoginTitle()))
            message = emergencyCheck.getAfterLoginTitle();
        else if (!StringUtil.isBlank(emergencyCheck.getUpsellTitle()))
            message = emergencyCheck.getUpsellTitle();
        else if (emergencyCheck.isCreateLockout())
            message = emergencyCheck.getCreateLockoutPopupTitle();

        return message;
    }

    public String getAlertMessage() {
        String message = null;

        // Same upsale-first rule as the title: a non-blank sync message is returned at once.
        if (defaultToUpsale) {
            message = emergencyCheck.getSyncAlertMessage();
            if (!StringUtil.isBlank(message)) {
                return message;
            }
        }

        // The fallback order matches getAlertTitle: after-login, upsell, then lockout.
        if (!StringUtil.isBlank(emergencyCheck.getAfterLoginMessage()))
            message = emergencyCheck.getAfterLoginMessage();
        else if (!StringUtil.isBlank(emergencyCheck.getUpsellMessage()))
            message = emergencyCheck.getUpsellMessage();
        else if (emergencyCheck.isCreateLockout())
            message = emergencyCheck.getCreateLockoutPopupMessage();

        return message;
    }

    public String getAlertBuy() {
        String message = null;

        // With upsale on, the in-app buy text is tried first. It is tried again below as the third
        // fallback, so it is still reached when upsale is off.
        if (defaultToUpsale) {
            message = emergencyCheck.getInAppBuyButton();
            if (!StringUtil.isBlank(message)) {
                return message;
            }
        }

        // Order is after-login, upsell, in-app, then the lockout buy text, which is only used when
        // isCreateLockout is true.
        if (!StringUtil.isBlank(emergencyCheck.getAfterLoginBuyButtonText()))
            message = emergencyCheck.getAfterLoginBuyButtonText();
        else if (!StringUtil.isBlank(emergencyCheck.getUpsellButton()))
            message = emergencyCheck.getUpsellButton();
        else if (!StringUtil.isBlank(emergencyCheck.getInAppBuyButton()))
            message = emergencyCheck.getInAppBuyButton();
        else if (emergencyCheck.isCreateLockout())
            message = emergencyCheck.getCreateLockoutPoupBuy();

        return message;
    }

    public String getAlertCancel() {
        String message = null;

        if (defaultToUpsale) {
            message = emergencyCheck.getInAppCancelButton();
            if (!StringUtil.isBlank(message)) {
                return message;
            }
        }

        // Unlike the other chains, cancel has no upsell step: after-login, in-app, then lockout.
        if (!StringUtil.isBlank(emergencyCheck.getAfterLoginCancelButtonText()))
            message = emergencyCheck.getAfterLoginCancelButtonText();
        else if (!StringUtil.isBlank(emergencyCheck.getInAppCancelButton()))
            message = emergencyCheck.getInAppCancelButton();
        else if (emergencyCheck.isCreateLockout())
            message = emergencyCheck.getCreateLockoutPopupCancel();

        return message;
    }

    /**
     * Returns 3 when the popup id equals "files_limit" and at least one file plan exists, 5 when
     * it equals "files_plan_expired", and 1 otherwise. For example, "files_limit" with an empty
     * plan array fails the first test, misses the second and gives 1.
     */
    public int getPaymentMode() {
        return StringUtil.notBlank(emergencyCheck.getCommercePopupID())
                && emergencyCheck.getCommercePopupID().equals("files_limit")
                && emergencyCheck.getFilePlans().length > 0 ? 3 :
            StringUtil.notBlank(emergencyCheck.getCommercePopupID())
                    && emergencyCheck.getCommercePopupID().equals("files_plan_expired") ?
            5 : 1;
    }

    boolean shouldUseCustomButtons() {
        return customButtonECDialogIds.contains(emergencyCheck.getEventId());
    }

    /**
     * Fixed style resource that does not depend on the check's state.
     */
    public int getTheme() {
        return R.style.Theme_Keeper_TM3_DayNight_Dialog;
    }

    /**
     * The match is a substring test, so an id such as "trial_warning_2" also counts. A
     * create-lockout state makes the alert dire whatever the popup id is.
     */
    public boolean isDireAlert() {
        String commercePopupID = emergencyCheck.getCommercePopupID();
        return (StringUtil.notBlank(commercePopupID) && commercePopupID.contains("trial_warning"))
                || emergencyCheck.isCreateLockout();
    }

    /**
     * Throws with the given name in the message, for example "emergencyCheck may not be null".
     */
    private void checkNotNull(Object object, String name) {
        if (object == null) {
            throw new NullPointerException(name + " may not be null");
        }
    }

}
