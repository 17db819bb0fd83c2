/*
 * Result of applying password rules: either Success, or Error holding the rules that failed. The
 * private constructor means only the nested classes can extend it. Callers tell the outcomes apart
 * with instanceof and read failedRules from an Error.
 */
package com.peldenia.android_apps.keeper.common.util;

import com.peldenia.android_apps.keeper.common.rules.Rule;

import java.util.List;
import java.util.Objects;

abstract class PasswordValidationResult {
    private PasswordValidationResult() {

    }

    static Success success() {
        return new Success();
    }

    static Error error(List<Rule> ruleList) {
        Objects.requireNonNull(ruleList);

        return new Error(ruleList);
    }

    public final static class Success extends PasswordValidationResult {

    }

    public final static class Error extends PasswordValidationResult {
        final List<Rule> failedRules;

        public Error(List<Rule> failedRules) {
            Objects.requireNonNull(failedRules);

            this.failedRules = failedRules;
        }
    }
}
