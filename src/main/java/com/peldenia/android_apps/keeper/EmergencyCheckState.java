package com.peldenia.android_apps.keeper;

import unnamed.SessionManager;

public class EmergencyCheckState {
    @SuppressWarnings("unused")
    private static final String TAG = "EmergencyCheckState";


    public enum State {
        UNAUTHORIZED,
        PAY_NOW,
        LOCKED_OUT_ALERT,
        ALERT,
        HAS_URL,
        REFERRAL,
        INVALID,
        NOTHING_REQUIRED
    }

    /**
     * Checks run in priority order and the first match wins: after-login message, then simple
     * alert, URL, referral. A simple alert while logged out, or a null check, yields INVALID.
     */
    public static State getState(EmergencyCheck check, SessionManager session) {
        State state = State.INVALID;

        if (check != null) {
            if (check.isAfterLoginMessage()) {
                // unauthorized_device only counts when the after-login message is complete.
                if (check.isUnauthorizedDevice()) {
                    state = State.UNAUTHORIZED;
                } else {
                    state = State.PAY_NOW;
                }
            } else if (check.isSimpleAlert()) {
                if (session.isLoggedIn()) {
                    if (check.isLockedOutLoginAfter()) {
                        state = State.LOCKED_OUT_ALERT;
                    } else {
                        state = State.ALERT;
                    }
                }
            } else if (check.isAfterLoginURL()) {
                state = State.HAS_URL;
            } else if (check.isReferralInvite()) {
                state = State.REFERRAL;
            } else {
                state = State.NOTHING_REQUIRED;
            }
        }

        return state;
    }
}
