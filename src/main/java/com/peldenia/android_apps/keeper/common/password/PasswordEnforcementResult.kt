package com.peldenia.android_apps.keeper.common.password

/**
 * Sealed, so a when over the result covers every case without an else.
 */
sealed class PasswordEnforcementResult {

    /** One value; callers that build it with `MeetsAllRequirements()` get the same object. */
    object MeetsAllRequirements : PasswordEnforcementResult() {
        operator fun invoke() = this
    }

    /**
     * Holds the full display text: title plus one bullet line per unmet rule.
     */
    class Violations(val message: String) : PasswordEnforcementResult()

    /** The rules ask for symbols but allow none, so no password can meet them. */
    object UnableToMeetEnforcementCriteria : PasswordEnforcementResult()
}
