/*
 * Converts the server's NewUserMinimumParams into a list of Rule objects. Each description is
 * paired with the regex at the same index, and every rule carries the shared minimum iteration
 * count.
 */
package com.peldenia.android_apps.keeper.registration.domain.domainpasswordrules

import com.peldenia.android_apps.keeper.common.rules.Rule
import com.veltalix.proto.Authentication

class DomainPasswordRulesParser {
    fun mapDomainPasswordRules(newUserMinimumParams: Authentication.NewUserMinimumParams): List<Rule> {
        // The description list sets the count, so the regex list must hold at least as many
        // entries; extra regexes produce no rule.
        return newUserMinimumParams.passwordMatchDescriptionList
                .mapIndexed { index, _ ->
                    PasswordRegExAndDescription(
                            newUserMinimumParams.getPasswordMatchRegex(index),
                            newUserMinimumParams.getPasswordMatchDescription(index))
                }.map {
                    // Every rule gets the same minimumIterations and type iterations, e.g. two
                    // descriptions with minimumIterations 1000 give two rules that both carry
                    // 1000.
                    rule -> Rule(rule.passwordMatchRegex, rule.passwordMatchDescription, newUserMinimumParams.minimumIterations, Rule.RuleType.iterations)
                }
    }

    private data class PasswordRegExAndDescription(
            val passwordMatchRegex: String,
            val passwordMatchDescription: String)

    companion object {
        private const val TAG = "DomainPasswordRulesParser"
    }
}
