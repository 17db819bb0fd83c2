/*
 * Maps an action name to a screen launch, carrying a WearMessageData2 payload. A caller turns a
 * name into a constant with fromName and then calls perform with a Context and the payload. Each
 * constant builds an Intent, usually through newTaskIntent, adds its own extras and flags, and
 * starts the activity.
 */
package com.peldenia.android_apps.keeper.service;

import android.content.Context;
import android.content.Intent;

import com.peldenia.android_apps.keeper.activity.FavoritesActivity;
import com.peldenia.android_apps.keeper.activity.LoginFailedActivity;
import com.peldenia.android_apps.keeper.activity.LoginSuccessfulActivity;
import com.peldenia.android_apps.keeper.activity.PasscodeActivity;
import com.peldenia.android_apps.keeper.activity.VerifyTotpActivity;
import com.peldenia.android_apps.keeper.wear.WearMessageData2;

public enum WearMessageAction {
    /**
     * The helper already adds NEW_TASK, which CLEAR_TASK needs in order to take effect. The
     * existing task is wiped first, and NO_HISTORY keeps this screen out of the back stack once
     * the user leaves it.
     */
    verify_two_factor {
        @Override
        public void perform(Context context, WearMessageData2 data) {
            Intent intent = newTaskIntent(context, VerifyTotpActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("WEAR_MESSAGE_DATA", data);
            context.startActivity(intent);
        }
    },
    /**
     * Builds its Intent directly rather than through newTaskIntent, so it gets CLEAR_TOP but not
     * SINGLE_TOP.
     */
    dna_not_enabled {
        @Override
        public void perform(Context context, WearMessageData2 data) {
            Intent intent = new Intent(context.getApplicationContext(), FavoritesActivity.class);
            intent.putExtra("WEAR_MESSAGE_DATA", data);
            // The same extra key that dna_enabled sets to true, so the target can branch on one
            // boolean.
            intent.putExtra("dna_two_factor_enabled", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    },
    passcode {
        @Override
        public void perform(Context context, WearMessageData2 data) {
            Intent intent = newTaskIntent(context, PasscodeActivity.class);
            intent.putExtra("WEAR_MESSAGE_DATA", data);
            // Together with the helper's SINGLE_TOP, an existing instance is brought forward and
            // given the new Intent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    },
    /**
     * The data argument is ignored here, and no extra is attached.
     */
    login_successful {
        @Override
        public void perform(Context context, WearMessageData2 data) {
            context.startActivity(newTaskIntent(context, LoginSuccessfulActivity.class));
        }
    },
    login_failed {
        @Override
        public void perform(Context context, WearMessageData2 data) {
            context.startActivity(newTaskIntent(context, LoginFailedActivity.class));
        }
    },
    dna_enabled {
        @Override
        public void perform(Context context, WearMessageData2 data) {
            Intent intent = newTaskIntent(context, FavoritesActivity.class);
            intent.putExtra("WEAR_MESSAGE_DATA", data);
            intent.putExtra("dna_two_factor_enabled", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    };

    private final static String TAG = WearMessageAction.class.getSimpleName();

    /**
     * Each constant supplies its own launch logic. The caller must pass a Context that can start
     * activities.
     */
    public abstract void perform(Context context, WearMessageData2 data);

    /**
     * Matches exactly and case-sensitively: "login_failed" returns login_failed, while
     * "LOGIN_FAILED" makes valueOf throw and yields null. A null name makes valueOf throw
     * NullPointerException, which is not caught.
     */
    public static WearMessageAction fromName(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    private static Intent newTaskIntent(Context context, Class<?> activityClass) {
        // Uses the application context so the Intent does not reference the caller's Context.
        // NEW_TASK is required when starting an activity from a non-Activity context.
        Intent intent = new Intent(context.getApplicationContext(), activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
