/*
 * A password rule parsed from JSON: a regex that must match the whole password (or must not, when
 * match is false), plus a description, a minimum and an optional size type.
 */
package unnamed;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class PatternRule {
    private String pattern;
    private String description;
    private String minimum;
    private boolean match = true;
    private RuleType ruleType;

    public PatternRule(JSONObject rule) {
        // optBoolean gives false when match is absent, overriding the field's initial true.
        match = rule.optBoolean("match");
        pattern =  rule.optString("pattern", ".*");
        description = rule.optString("description", ".*");
        minimum =  rule.optString("minimum");
        String ruleTypeString = rule.optString("rule_type");
        ruleType = null;
        if ("size".equals(ruleTypeString)) {
            ruleType = RuleType.size;
        }
    }

    public boolean matches(String password) {
        // For example, pattern \d+ with match false accepts abc: the full match fails, and false
        // equals false.
        return Pattern.matches(pattern, password) == match;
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

    public enum RuleType {size}
}
