/*
 * Works out which password generator options a record's password field may offer, and whether the
 * current password passes enforcement, both from the record's URL values. resolveFieldOptions
 * starts from both password and passphrase and lets allowedTypeLogic narrow that for the URLs.
 * evaluateEnforcement asks configRetriever for a strict config for the same URLs and validates
 * only when one exists. The two methods share no state, so they can be called in any order.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.common.password.PasswordEnforcementResult
import com.peldenia.android_apps.keeper.common.password.PasswordEnforcementValidator
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.passwordgeneratorapi.AllowedPasswordGeneratorTypeLogic
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorType

class PasswordFieldTypeValidationHelper(
    private val configRetriever: PasswordConfigRetriever,
    private val enforcementValidator: PasswordEnforcementValidator,
    private val allowedTypeLogic: AllowedPasswordGeneratorTypeLogic
) {
    fun resolveFieldOptions(allUrlValuesFromUi: Collection<String>): PasswordGeneratorType.PasswordFieldOptions? {
        // With no URLs the type logic is skipped and both password and passphrase stay allowed.
        if (allUrlValuesFromUi.isEmpty()) return PasswordGeneratorType.PasswordFieldOptions.PasswordAndPassphrase

        val initialType = PasswordGeneratorType.PasswordField(PasswordGeneratorType.PasswordFieldOptions.PasswordAndPassphrase)
        // The logic may return any PasswordGeneratorType, not only a PasswordField, so its result
        // is checked before options are read.
        val logicResultType = allowedTypeLogic.determineAllowedTypeForUrls(initialType, allUrlValuesFromUi)
        return if (logicResultType is PasswordGeneratorType.PasswordField) {
            logicResultType.options
        } else {
            // Null means the logic chose a type that is not a password field, so there are no
            // field options to offer.
            null
        }
    }

    fun evaluateEnforcement(
        currentPasswordValue: String,
        allUrlValuesFromUi: Collection<String>
    ): PasswordEnforcementResult {
        // No strict config for these URLs means nothing to enforce, so the validator is never
        // called.
        val config = configRetriever.fetchStrictConfig(allUrlValuesFromUi)
            ?: return PasswordEnforcementResult.MeetsAllRequirements

        return enforcementValidator.validate(currentPasswordValue, config)
    }
}
