package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

/**
 * A ClassificationStrategy represents a specific strategy for classifying a [ViewNode] into a [ViewNodeClassification]
 * based on its properties and content.
 *
 * Each implementation of this interface defines the criteria under which a [ViewNode] is classified
 * into a particular [ViewNodeClassification].
 *
 * The strategy can also specify a priority, which can determine the order in which
 * strategies are applied.
 */
internal interface ClassificationStrategy {
    /**
     * The composite runs strategies in ascending priority order. Equal priorities keep their list
     * order.
     */
    val priority: Int

    /**
     * Returns null when the node does not fall into this strategy's classification.
     */
    fun classify(context: ClassificationContext): ViewNodeClassification?
}
