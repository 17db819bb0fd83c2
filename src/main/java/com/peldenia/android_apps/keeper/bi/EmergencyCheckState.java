/*
 * Maps a processed EmergencyCheck, together with login, key-derivation and record-count state, to
 * one State by testing cases in a fixed order and returning the first that holds. The order is a
 * null check, failed auth, the after-login message group, a simple alert, an expired new install,
 * an after-login URL and a referral invite, otherwise NOTHING_REQUIRED.
 */
package com.peldenia.android_apps.keeper.bi;

import java.util.Objects;

import unnamed.KeyDerivation;
import unnamed.LoginState;
import unnamed.RecordCounter;

public class EmergencyCheckState {
    private static final String TAG = "EmergencyCheckState";

    /**
     * The three collaborators must be non-null even when check is null.
     */
    public static State getState(EmergencyCheck check, LoginState loginState, KeyDerivation keyDerivation, RecordCounter recordCounter) {
        Objects.requireNonNull(loginState);
        Objects.requireNonNull(keyDerivation);
        Objects.requireNonNull(recordCounter);

        if (check == null) {
            return State.INVALID;
        }

        if (!check.isAuthSuccess()) {
            return State.AUTH_FAILED;
        }

        // Within the after-login group an unauthorized device outranks the upsell event, which
        // outranks PAY_NOW.
        if (check.isAfterLoginMessage()) {
            if (check.isUnauthorizedDevice()) {
                return State.UNAUTHORIZED;
            }
            if (isBreachWatchUpsell(check)) {
                return State.BREACH_WATCH_UPSELL;
            }

            return State.PAY_NOW;
        }
        if (check.isSimpleAlert()) {
            // A simple alert while logged out yields INVALID instead of falling through to later
            // cases.
            if (loginState.isLoggedIn()) {
                if (check.isLockedOutLoginAfter()) {
                    return State.LOCKED_OUT_ALERT;
                }
                return State.ALERT;
            }
            return State.INVALID;
        }

        if(isExpiredNewInstall(check, keyDerivation, recordCounter)) {
            return State.EXPIRED_NEW_INSTALL;
        }

        if (check.isAfterLoginURL()) {
            return State.HAS_URL;
        }

        if (check.isReferralInvite()) {
            return State.REFERRAL;
        }

        return State.NOTHING_REQUIRED;
    }

    private static boolean isExpiredNewInstall(EmergencyCheck check, KeyDerivation keyDerivation, RecordCounter recordCounter) {
        // All five conditions must hold, checked left to right: subscription inactive, free trial,
        // keys not ready, server reports for example 12 records and the device counts 0 gives
        // true; a local count of 1 gives false.
        return (!check.isSubscriptionActive()
                && check.isFreeTrial()
                && !keyDerivation.isReady()
                && Integer.valueOf(check.getRecordCount()) > 0
                && recordCounter.getCount() <= 0);
    }

    private static boolean isBreachWatchUpsell(EmergencyCheck check) {
        // Calling equals on the constant lets a null event_id yield false.
        return EmergencyCheck.EventId.BREACH_WATCH_UPSELL.equals(check.getEventId());
    }

    public enum State {
        UNAUTHORIZED, PAY_NOW, LOCKED_OUT_ALERT, EXPIRED_NEW_INSTALL, ALERT,
        HAS_URL, REFERRAL, INVALID, NOTHING_REQUIRED, AUTH_FAILED, BREACH_WATCH_UPSELL
    }
}
