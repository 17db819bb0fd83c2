/*
 * Turns an AssistStructure for a given activity into a list of ClassifiedViewNode.
 * getClassifiedViewNodes loads the override and ignore configurations, and processAssistStructure
 * applies them in order. An ignored component yields an empty list, and a component with an
 * override classification is handled by OverrideClassifiedViewNodeCreator. Any other component
 * goes through ClassifiedViewNodeCreator and then a second username-detection pass. The only state
 * shared across calls is the application Context given to the heuristic creators.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify

import android.app.assist.AssistStructure
import android.content.ComponentName
import android.content.Context

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.ClassifiedViewNodeCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.SecondAttemptUsernameIdentifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.ignore.getAutofillIgnoreConfiguration
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.ignore.IgnoredActivityConfiguration
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override.getAutofillOverrideConfig
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override.OverrideClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override.OverrideClassifiedViewNodeCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override.OverrideConfig

import java.util.Locale
import java.util.Optional

class AssistStructureClassifier(context: Context) {

    /**
     * The application context is stored instead of the one passed in, so this instance does not
     * hold on to an activity or service context.
     */
    private val context = context.applicationContext

    /**
     * Both configurations are fetched again on each call and passed down, rather than cached in
     * fields.
     */
    fun getClassifiedViewNodes(
        structure: AssistStructure,
        componentName: ComponentName,
        locale: Locale
    ): List<ClassifiedViewNode> =
        processAssistStructure(
            structure,
            componentName,
            getAutofillOverrideConfig(),
            getAutofillIgnoreConfiguration(),
            locale
        )

    private fun processAssistStructure(
        assistStructure: AssistStructure,
        componentName: ComponentName,
        overrideConfig: OverrideConfig,
        ignoreConfig: IgnoredActivityConfiguration,
        locale: Locale,
    ): List<ClassifiedViewNode> {
        // The ignore check runs before the override lookup, so a component listed in both
        // configurations still yields an empty list.
        if (shouldIgnoreRequest(ignoreConfig, componentName)) {
            return emptyList()
        }

        val optional: Optional<OverrideClassification> = findMatchingOverrideClassification(
            overrideConfig,
            componentName
        )

        // An override replaces heuristic parsing completely: its nodes skip the second username
        // attempt, and the locale goes unused on that path.
        val classifiedViewNodes = if (optional.isPresent) {
            createWithOverrides(optional.get(), assistStructure)
        } else {
            parseAssistStructure(assistStructure, locale)
        }
        return classifiedViewNodes
    }

    private fun createWithOverrides(
        overrideClassification: OverrideClassification,
        assistStructure: AssistStructure
    ): List<ClassifiedViewNode> =
        OverrideClassifiedViewNodeCreator(
            overrideClassification,
            assistStructure
        )
            .getClassifiedViewNodes()

    private fun parseAssistStructure(
        startStructure: AssistStructure,
        locale: Locale,
    ): List<ClassifiedViewNode> {
        // First pass: heuristic classification of the whole structure using the application
        // context and locale.
        val classifiedViewNodes =
            ClassifiedViewNodeCreator(context, locale)
                .getClassifiedViewNodes(startStructure)

        val optionalSecondAttempt = performSecondAttemptToClassifyUsernameNodes(
            classifiedViewNodes, locale
        )

        // When the second attempt returns a list, that list replaces the first-pass list as a
        // whole instead of being merged with it.
        return if (optionalSecondAttempt.isPresent) {
            optionalSecondAttempt.get()
        } else {
            classifiedViewNodes
        }
    }

    /**
     * Maps the identifier's result to an Optional. Only UsernameFound carries a list, and every
     * other result type becomes empty, which keeps the first-pass nodes.
     */
    private fun performSecondAttemptToClassifyUsernameNodes(
        originalViewNodes: List<ClassifiedViewNode>,
        locale: Locale,
    ): Optional<List<ClassifiedViewNode>> =
        when (val result =
            SecondAttemptUsernameIdentifier.create(context, locale)
                .attemptToIdentifyUsernameNode(
                    originalViewNodes
                )) {
            is SecondAttemptUsernameIdentifier.UsernameIdentificationResult.UsernameFound ->
                Optional.of(result.classifiedViewNodes)
            else ->
                Optional.empty()
        }

    private fun findMatchingOverrideClassification(
        overrideConfig: OverrideConfig,
        componentName: ComponentName
    ): Optional<OverrideClassification> {
        // The lookup keys on a ComponentName built from the package and class names; a missing
        // entry becomes Optional.empty through ofNullable.
        val componentName =
            ComponentName(componentName.packageName, componentName.className)
        val matchingOverrideClassification =
            overrideConfig.overrideClassifications[componentName]
        return Optional.ofNullable(matchingOverrideClassification)
    }

    private fun shouldIgnoreRequest(
        ignoreConfig: IgnoredActivityConfiguration,
        componentName: ComponentName
    ): Boolean {
        // Membership relies on ComponentName equality, which compares the package and class names.
        val name =
            ComponentName(componentName.packageName, componentName.className)
        return ignoreConfig.ignoredComponents.contains(name)
    }

    companion object {
        private const val TAG = "AssistStructureClassifier"
    }
}
