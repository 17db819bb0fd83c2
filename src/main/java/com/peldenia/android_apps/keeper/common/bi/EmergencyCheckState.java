/*
 * Reduces an EmergencyCheck result, the login status and the local record store to one State by
 * testing conditions in a fixed priority order, where the first match wins. The order is:
 * enterprise opt-out, then auth failures, then event-id-driven trial and promo offers, then
 * after-login messages, then simple alerts. After those come the expired-new-install test, an
 * after-login URL, a referral, and finally NOTHING_REQUIRED. The private helpers each test a
 * single event id or a combination of fields.
 */
package com.peldenia.android_apps.keeper.common.bi;

import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;

import java.util.Objects;

public class EmergencyCheckState {

    /**
     * loginStatus and recordDaoFacade must be non-null even when emergencyCheck is null, because
     * the null checks run before the INVALID return.
     */
    public static State getState(EmergencyCheck emergencyCheck, LoginStatus loginStatus, RecordDaoFacade recordDaoFacade) {
        Objects.requireNonNull(loginStatus);
        Objects.requireNonNull(recordDaoFacade);

        if (emergencyCheck == null) {
            return State.INVALID;
        }

        if (emergencyCheck.getNotRunningForEnterprise()) {
            return State.NOT_RUNNING_FOR_ENTERPRISE;
        }

        // An auth status that is neither SUCCESS nor one of the two handled failures does not
        // return here, so evaluation continues to the event-id checks.
        if (emergencyCheck.isAuthSuccess() != EmergencyCheck.AuthStatus.SUCCESS) {
            if (emergencyCheck.isAuthSuccess() == EmergencyCheck.AuthStatus.INVALID_SESSION_TOKEN) {
                return State.INVALID_SESSION_TOKEN_TYPE;
            }
            if (emergencyCheck.isAuthSuccess() == EmergencyCheck.AuthStatus.SERVER_AUTH_FAILED) {
                return State.SERVER_AUTH_FAILED;
            }
        }

        if (isFreeVsUnlimited(emergencyCheck)) {
            return State.ACTIVE_TRIAL;
        }

        if (isPromo(emergencyCheck)) {
            return State.PROMO_FLASH_OFFER;
        }

        if (isTrialExpiring(emergencyCheck)) {
            return State.TRIAL_24H_EXPIRATION;
        }

        // This check sits before the after-login branch, so "early_renew" yields PAY_NOW whether
        // or not isAfterLoginMessage is set.
        if ("early_renew".equals(emergencyCheck.getEventId()))
            return State.PAY_NOW;

        // An after-login message becomes PAY_NOW unless its event id is "breachwatch_upsell".
        if (emergencyCheck.isAfterLoginMessage()) {
            if (isBreachWatchUpsell(emergencyCheck)) {return State.BREACH_WATCH_UPSELL;}
            else return State.PAY_NOW;
        }

        if (emergencyCheck.isSimpleAlert()) {
            // A simple alert for a logged-out user yields INVALID, so no alert is produced for it.
            if (loginStatus.isLoggedIn()) {
                if (emergencyCheck.isLockedOutLoginAfter()) {
                    return State.LOCKED_OUT_ALERT;
                }
                return State.ALERT;
            } else {
                return State.INVALID;
            }
        }

        if (isExpiredNewInstall(emergencyCheck, loginStatus, recordDaoFacade))
            return State.EXPIRED_NEW_INSTALL;

        if (emergencyCheck.isAfterLoginURL())
            return State.HAS_URL;

        if (emergencyCheck.isReferralInvite())
            return State.REFERRAL;

        return State.NOTHING_REQUIRED;
    }

    private static boolean isExpiredNewInstall(EmergencyCheck emergencyCheck, LoginStatus loginStatus,
                                               RecordDaoFacade recordDaoFacade) {

        // True only for an inactive free-trial account that is not a new user, whose server-side
        // record count is positive while the local store holds none; for example, a count of "12"
        // with 0 local records gives true. Integer.valueOf parses the count string and throws
        // NumberFormatException if it is not numeric. The conditions short-circuit, so the local
        // store is queried only when the earlier ones hold.
        return !emergencyCheck.isSubscriptionActive()
                && emergencyCheck.isFreeTrial()
                && !loginStatus.isNewUser()
                && Integer.valueOf(emergencyCheck.getRecordCount()) > 0
                && recordDaoFacade.getNumRecords() <= 0;
    }

    private static boolean isBreachWatchUpsell(EmergencyCheck emergencyCheck) {
        return "breachwatch_upsell".equals(emergencyCheck.getEventId());
    }

    private static boolean isPromo(EmergencyCheck emergencyCheck) {
        return "in_app_promo".equals(emergencyCheck.getEventId());
    }
    private static boolean isFreeVsUnlimited(EmergencyCheck emergencyCheck) {
        return "active_trial".equals(emergencyCheck.getEventId());
    }

    private static boolean isTrialExpiring(EmergencyCheck emergencyCheck) {
        return "trial_warning".equals(emergencyCheck.getEventId());
    }

    public enum State {
        UNAUTHORIZED,
        PAY_NOW,
        LOCKED_OUT_ALERT,
        EXPIRED_NEW_INSTALL,
        ALERT,
        HAS_URL,
        REFERRAL,
        INVALID,
        NOTHING_REQUIRED,
        SERVER_AUTH_FAILED,
        BREACH_WATCH_UPSELL,
        PROMO_FLASH_OFFER,
        INVALID_SESSION_TOKEN_TYPE,
        NOT_RUNNING_FOR_ENTERPRISE,
        ACTIVE_TRIAL,
        TRIAL_24H_EXPIRATION
    }
}
