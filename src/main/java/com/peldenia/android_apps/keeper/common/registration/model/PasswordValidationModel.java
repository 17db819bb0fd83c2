/*
 * Holds a Context for running PasswordRuleValidator on master passwords.
 */
package com.peldenia.android_apps.keeper.common.registration.model;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.login.MasterPasswordValidationResult;
import com.peldenia.android_apps.keeper.common.login.PasswordRuleValidator;

public class PasswordValidationModel {

    private final Context context;

    public PasswordValidationModel(Context context) {
        this.context = context;
    }

    public MasterPasswordValidationResult validMasterPassword(String password) {
        // A new validator is built on each call, with the same string as both of the first two
        // arguments and the flag fixed at true.
        return new PasswordRuleValidator(context).validate(password, password, true);
    }

}
