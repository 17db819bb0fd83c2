/*
 * Shows the share payment prompt when the add-person email field gains focus, but only while the
 * global emergency check reports that a base plan payment prompt is due. Losing focus does
 * nothing, and the prompt itself is left to whatever implements PromptForSharePayment.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.view.View;

import com.peldenia.android_apps.keeper.common.Global;

import java.util.Objects;

class AddPersonEmailFocusChangedListener implements View.OnFocusChangeListener {

    private static final String TAG = "AddPersonEmailFocusChangedListener";

    private final PromptForSharePayment promptForSharePayment;

    /**
     * The callback is required up front and fails fast with a NullPointerException, so
     * onFocusChange never needs a null check.
     */
    AddPersonEmailFocusChangedListener(PromptForSharePayment promptForSharePayment) {
        Objects.requireNonNull(promptForSharePayment);
        this.promptForSharePayment = promptForSharePayment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (Global.emergencyCheck.shouldPromptForBasePlanPayment()) {
                promptForSharePayment.showPromptForSharePayment();
            }
        }
    }

    /**
     * Implemented by the screen that owns the email field.
     */
    interface PromptForSharePayment {
        void showPromptForSharePayment();
    }
}
