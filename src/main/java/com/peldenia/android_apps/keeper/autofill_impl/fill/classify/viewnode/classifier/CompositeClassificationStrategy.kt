/*
 * Runs its strategies in ascending priority, keeping list order among equal priorities. Returns
 * the first non-null classification, or null when none match.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

internal class CompositeClassificationStrategy(
    private val strategies: List<ClassificationStrategy>
) : ClassificationStrategy {
    override var priority: Int = 0

    override fun classify(context: ClassificationContext): ViewNodeClassification? {
        return strategies.sortedBy { it.priority }.firstNotNullOfOrNull { it.classify(context) }
    }
}
