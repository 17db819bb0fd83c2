/*
 * Static entry point for account-summary password rules; the setRules body is empty.
 */
package com.peldenia.android_apps.keeper.common.password;

import com.veltalix.proto.AccountSummary;

import java.util.List;

public class PasswordRulesHelper {
    private static final String TAG = "PasswordRulesHelper";

    public static void setRules(List<AccountSummary.PasswordRule> rules){
    }
}
