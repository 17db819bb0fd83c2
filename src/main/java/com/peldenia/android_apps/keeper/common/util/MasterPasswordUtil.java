/*
 * Validates a master password and its confirmation, and keeps the error text and the field at
 * fault for the UI. Static setters store password rules as a JSON array under the rules_preference
 * setting; the rules can come from account settings, recovery data or a settings JSON object. Each
 * verify call reads that setting back, parses it into Rule objects and applies every rule.
 * Validation can start with fixed checks: non-blank, confirmation matches, and at least 12
 * characters. Callers read getPasswordError and getOffendingField after verify returns false.
 */
package com.peldenia.android_apps.keeper.common.util;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.DatabaseFacade;
import com.peldenia.android_apps.keeper.common.rules.Rule;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.veltalix.proto.AccountSummary;
import com.veltalix.proto.Authentication;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterPasswordUtil {

    private static final String TAG = MasterPasswordUtil.class.getSimpleName();
    public static final String PASSWORD_RULES_PROPERTY = "password_rules";
    public static final int DEFAULT_MINIMUM_MASTER_PASSWORD_LENGTH = 12;
    private final Context context;
    private final DatabaseFacade databaseFacade;
    /**
     * Only changes the wording of the blank-password message during pre-validation.
     */
    private boolean inRegistration;
    /**
     * The error and field are set on failure and are not reset on success, so after a true result
     * they may still hold an earlier failure.
     */
    private String passwordError = "";
    private OffendingField offendingField = OffendingField.NONE;
    /**
     * Refilled from storage on each verify. It stays null if the stored JSON has never parsed.
     */
    private List<Rule> passwordRules;

    public MasterPasswordUtil(Context context, DatabaseFacade databaseFacade) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(databaseFacade);

        this.context = context;
        this.databaseFacade = databaseFacade;
    }

    public MasterPasswordUtil(Context context) {
        this(context, new DatabaseFacade());
    }

    /**
     * An empty list returns early and leaves the stored rules untouched rather than clearing them;
     * a null list throws.
     */
    public static void setRulesFromSettings(List<AccountSummary.PasswordRule> rules) {
        Objects.requireNonNull(rules);

        if (rules.isEmpty()) {
            return;
        }

        List<Rule> rules2Save = new ArrayList<>();
        for (AccountSummary.PasswordRule rule : rules) {
            rules2Save.add(Rule.fromPasswordRule(rule));
        }

        setRules(rules2Save);
    }

    /**
     * Same conversion and storage as setRulesFromSettings, but from the recovery message type.
     */
    public static void setRulesFromRecovery(List<Authentication.PasswordRules> rules) {
        Objects.requireNonNull(rules);

        if (rules.isEmpty()) {
            return;
        }

        List<Rule> rules2Save = new ArrayList<>();
        for (Authentication.PasswordRules rule : rules) {
            rules2Save.add(Rule.fromPasswordRule(rule));
        }

        setRules(rules2Save);
    }

    public static void setRulesFromSettings(JSONObject settings) {
        // Without a password_rules array, the stored rules stay as they were.
        JSONArray array = settings.optJSONArray(PASSWORD_RULES_PROPERTY);
        if (array != null)
            setRules(array);
    }

    /**
     * Written through Database's plaintext setter; populateRules reads it back through
     * DatabaseFacade under the same key.
     */
    private static void setRules(JSONArray array) {
        Database.setStringSettingPlaintext("rules_preference", array.toString());
    }

    /**
     * Entries that are not JSON objects are skipped, so [{...}, "x", 3] yields one Rule. A null or
     * empty array gives an empty list.
     */
    private List<Rule> parseRules(final JSONArray o) {
        final List<Rule> ret = new ArrayList<>();
        if (o != null && o.length() > 0) {
            for (int i = 0; i < o.length(); i++) {
                final Object o2 = o.opt(i);
                if (o2 instanceof JSONObject) {
                    ret.add(new Rule((JSONObject) o2));
                }

            }
        }

        return ret;
    }

    /**
     * An empty list is stored as "[]" and clears the rules, unlike the proto-based setters, which
     * return early on empty input.
     */
    public static void setRules(List<Rule> rules) {
        JSONArray array = new JSONArray();
        for (Rule rule : rules) {
            array.put(Rule.toJson(rule));
        }

        setRules(array);
    }

    public void setInRegistration(boolean inRegistration) {
        this.inRegistration = inRegistration;
    }

    public boolean verifyPassword(String password, String confirmPassword) {
        return verifyPassword(password, confirmPassword, ValidationOption.PerformPreValidation);
    }

    public boolean verifyPasswordByRules(String password, String confirmPassword) {
        return verifyPassword(password, confirmPassword, ValidationOption.SkipPreValidation);
    }

    /**
     * With pre-validation, a failed fixed check returns before any rules are read. A rule failure
     * always marks MASTER as the offending field. With no stored rules, or an empty list, the
     * password passes the rule stage.
     */
    private boolean verifyPassword(String password, String confirmPassword, ValidationOption option) {
        if (option == ValidationOption.PerformPreValidation) {
            if (!isPrevalidated(password, confirmPassword)) {
                return false;
            }
        }

        populateRules();
        if (passwordRules != null && !passwordRules.isEmpty()) {
            PasswordValidationResult validationResult = performValidation(password, passwordRules);
            if (validationResult instanceof PasswordValidationResult.Error) {
                PasswordValidationResult.Error failedResult = (PasswordValidationResult.Error) validationResult;

                offendingField = OffendingField.MASTER;
                passwordError = createErrorMessage(failedResult.failedRules);

                return false;
            }
        }

        return true;
    }

    /**
     * Applies every rule rather than stopping at the first failure, so the error message can list
     * all the rules that failed.
     */
    private PasswordValidationResult performValidation(String password, List<Rule> rules) {
        List<Rule> failedRules = new ArrayList<>();
        boolean hasFail = false;

        for (Rule rule : rules) {
            if (!rule.apply(password)) {
                failedRules.add(rule);
                hasFail = true;
            }
        }

        if (hasFail) {
            return PasswordValidationResult.error(failedRules);
        } else {
            return PasswordValidationResult.success();
        }
    }

    private String createErrorMessage(List<Rule> failedRules) {
        StringBuilder builder = new StringBuilder();

        Rule firstRule = failedRules.get(0);
        // A lone failed size rule that reports a match gets the short length message, with its
        // minimum put in place of XXX; for example, minimum "16" gives that message with 16. Any
        // other case, including a size rule failing together with others, gets the generic prompt
        // followed by one rule description per line.
        if (failedRules.size() == 1 && firstRule.isMatch() && firstRule.getRuleType() == Rule.RuleType.size) {
            builder.append(
                    getString(R.string.master_password_policy_custom1)
                            .replace("XXX", firstRule.getMinimum())
            );
        } else {
            builder.append(getString(R.string.kfg_password_rule_prompt)).append('\n');
            for (Rule failedRule : failedRules) {
                builder.append(failedRule.getDescription()).append('\n');
            }
        }

        return builder.toString();
    }

    /**
     * Checks run in order and stop at the first failure: blank password, blank confirmation,
     * mismatch, then length below 12. For example, "abc"/"abc" passes the first three checks and
     * fails on length, giving the message with 12.
     */
    private boolean isPrevalidated(String password, String confirmPassword) {
        if (StringUtil.isBlank(password)) {
            passwordError = (inRegistration) ? getString(R.string.Please_choose_master_password) :
                    getString(R.string.Please_enter_password);
            offendingField = OffendingField.MASTER;
            return false;
        }

        if (StringUtil.isBlank(confirmPassword)) {
            passwordError = getString(R.string.Please_reenter_password);
            offendingField = OffendingField.CONFIRM;
            return false;
        }

        if (!password.equals(confirmPassword)) {
            passwordError = getString(R.string.The_passwords_do_not_match);
            offendingField = OffendingField.CONFIRM;
            return false;
        }

        if (password.length() < DEFAULT_MINIMUM_MASTER_PASSWORD_LENGTH) {
            passwordError = getString(R.string.master_password_policy_custom1);
            passwordError = passwordError.replace("XXX", Integer.toString(DEFAULT_MINIMUM_MASTER_PASSWORD_LENGTH));
            offendingField = OffendingField.MASTER;
            return false;
        }

        return true;
    }

    private String getString(int resId) {
        return context.getString(resId);
    }

    public OffendingField getOffendingField() {
        return offendingField;
    }

    /**
     * A blank setting is treated as "[]". The parsed array is written back re-serialized, so the
     * stored text ends up in org.json's form. If parsing throws, passwordRules keeps its previous
     * value, which may be null.
     */
    private void populateRules() {
        String value = databaseFacade.getStringSetting("rules_preference");
        if (StringUtil.isBlank(value)) {
            value = "[]";
        }

        try {
            JSONArray jsonArray = new JSONArray(value);

            // Store the normalized value back
            databaseFacade.setStringSettingPlaintext("rules_preference", jsonArray.toString());
            passwordRules = parseRules(jsonArray);
        } catch (JSONException e) {
            // error parsing or building JSONArray
        }
    }

    public String getPasswordError() {
        return passwordError;
    }

    public enum OffendingField {
        CONFIRM, MASTER, CURRENT_PASSWORD, NONE
    }

    private enum ValidationOption {
        PerformPreValidation,
        SkipPreValidation
    }
}
