/*
 * Builds a save validator that checks each autofill id classified as a password field against a
 * minimum-length pattern, classifying ids through the given nodes.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo

import android.service.autofill.RegexValidator
import android.service.autofill.Validator
import android.service.autofill.Validators
import android.view.autofill.AutofillId
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import java.util.regex.Pattern

class ValidatorCreator {

    fun createPasswordValidator(autofillIds: Collection<AutofillId>, classifiedViewNodes: List<ClassifiedViewNode>): Validator {
        // When several nodes share an autofill id, the first one in list order decides its
        // classification.
        val mapped = classifiedViewNodes.groupBy { it.viewNode.autofillId }
        val firstNodeForAutofillId = mapped.mapValues { it.value.first() }

        val passwordValidators = autofillIds
            .filter {
                val viewNode = firstNodeForAutofillId[it]
                viewNode?.classification == ViewNodeClassification.Password
            }
            .map { RegexValidator(it, minLengthPattern) }

        // Validators are combined with and, so saving requires every password field to pass.
        return Validators.and(*passwordValidators.toTypedArray())
    }

    companion object {
        // Passwords must have at least 4 characters to be offered for saving
        val minLengthPattern: Pattern = Pattern.compile("^.{4,}$")
    }
}
