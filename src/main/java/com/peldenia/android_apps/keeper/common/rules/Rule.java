/*
 * Holds one password rule: a regex, a description, a minimum, a type (size or iterations) and a
 * flag saying whether the password should match the regex or not. Rules are built from either of
 * two protobuf rule messages through fromPasswordRule, or from JSON through the JSONObject
 * constructor. toJson writes a rule back to JSON. apply tests a password against the whole regex
 * and compares the outcome with the flag.
 */
package com.peldenia.android_apps.keeper.common.rules;

import com.veltalix.proto.AccountSummary;
import com.veltalix.proto.Authentication;

import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Rule {
    private static final String TAG = Rule.class.getSimpleName();
    private String description;
    private String pattern;
    private String minimum;
    /**
     * Stays true for the int constructor and both proto factories. The JSON constructor overwrites
     * it with optBoolean, which gives false when "match" is absent.
     */
    private boolean match = true;
    private RuleType ruleType;

    public Rule(String pattern, String description, int minimum, RuleType ruleType) {
        this.pattern = pattern;
        this.description = description;
        // Stored as text, so 8 becomes "8". The JSON constructor reads the same field with
        // optString, which gives an empty string when the key is absent.
        this.minimum = String.valueOf(minimum);
        this.ruleType = ruleType;
    }

    public Rule(JSONObject rule) {
        this.match = rule.optBoolean("match");
        // A missing pattern falls back to ".*", which fits any password without line breaks, so
        // the result of apply then depends only on match.
        this.pattern = rule.optString("pattern", ".*");
        this.description = rule.optString("description", ".*");
        this.minimum = rule.optString("minimum");
        // Any rule_type other than "size" or "iterations" leaves this null, unlike fromPasswordRule,
        // which maps it to iterations.
        this.ruleType = "size".equals(rule.optString("rule_type")) ? RuleType.size
                : "iterations".equals(rule.optString("rule_type")) ? RuleType.iterations : null;
    }

    public static JSONObject toJson(Rule rule) {
        JSONObject ruleJson = new JSONObject();
        try {
            ruleJson.putOpt("description", rule.getDescription());
            ruleJson.putOpt("pattern", rule.getPattern());
            ruleJson.putOpt("minimum", rule.getMinimum());
            ruleJson.putOpt("rule_type", rule.getRuleType());
            // Written as isMatch() returns. putOpt skips null values, so a
            // null ruleType leaves out rule_type.
            ruleJson.putOpt("match", rule.isMatch());
        } catch (JSONException ignored) {}
        return ruleJson;
    }

    public static Rule fromPasswordRule(AccountSummary.PasswordRule rule) {
        // Any rule type other than "size", including an empty one, becomes iterations.
        // requireNonNull throws on a null message before anything is read.
        RuleType ruleType = "size".equals(Objects.requireNonNull(rule).getRuleType()) ? RuleType.size : RuleType.iterations;
        return new Rule(rule.getPattern(), rule.getDescription(), rule.getMinimum(), ruleType);
    }

    public static Rule fromPasswordRule(Authentication.PasswordRules rule) {
        RuleType ruleType = "size".equals(Objects.requireNonNull(rule).getRuleType()) ? RuleType.size : RuleType.iterations;
        return new Rule(rule.getPattern(), rule.getDescription(), rule.getMinimum(), ruleType);
    }

    public boolean apply(String password) {
        // Pattern.matches needs the whole password to fit the regex and compiles the pattern on
        // every call. Example: with pattern "\\d+" and match false, "abc" gives rulePassed false,
        // and false == false, so the rule passes.
        boolean rulePassed = Pattern.matches(pattern, password);
        return rulePassed == match;
    }

    public String getDescription() {
        return description;
    }

    public String getMinimum() {
        return minimum;
    }

    public boolean isMatch() {
        return match;
    }

    public RuleType getRuleType() {
        return ruleType;
    }

    public String getPattern() {
        return pattern;
    }

    @Override
    public String toString() {
        return "Rule{" +
                "description='" + description + '\'' +
                ", match=" + match +
                ", pattern='" + pattern + '\'' +
                ", minimum='" + minimum + '\'' +
                ", ruleType=" + ruleType +
                '}';
    }

    public enum RuleType {
        size,
        iterations
    }
}
