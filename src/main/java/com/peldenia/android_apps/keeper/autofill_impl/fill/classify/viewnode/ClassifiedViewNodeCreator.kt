/*
 * Converts an AssistStructure into classified view nodes. The tokenizer flattens the structure
 * into view nodes, and ClassificationContextCreator wraps each node with its web domain. The
 * classification facade, using the classifiers from the factory, assigns each context a
 * classification. Each context then becomes a ClassifiedViewNodeImpl, in context order.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode

import android.app.assist.AssistStructure
import android.content.Context

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedViewNodeImpl
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.AssistStructureTokenizer
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationContext

import java.util.Locale

class ClassifiedViewNodeCreator(private val context: Context, private val locale: Locale) {

    companion object {
        private const val TAG = "ClassifiedViewNodeCreator"
    }

    /**
     * Parse the assist structure, converts it to a [ClassifiedViewNode] list and returns it.
     *
     * @param assistStructure The input structure
     * @return The classified view nodes generated from the input structure
     */
    fun getClassifiedViewNodes (assistStructure: AssistStructure) : List<ClassifiedViewNode> {
        return parseAssistStructure(assistStructure)
    }

    private fun parseAssistStructure(assistStructure: AssistStructure) : List<ClassifiedViewNode> {
        // The classifiers and the facade are built anew on each parse, so nothing carries over
        // between structures.
        val viewNodeClassifiers = ViewNodeClassifierFactory.getClassifiers(context, locale)
        val facade = ViewNodeClassificationFacade()
        // Each context yields exactly one ClassifiedViewNode, so the output has the same length
        // and order as the contexts.
        return loadClassificationContexts(assistStructure)
            // map to the classification
            .map { context -> context to facade.getClassification(viewNodeClassifiers, context) }
            // map to the view node, now with its classification
            .map { (context, classification) ->
                ClassifiedViewNodeImpl(context.viewNode, classification, context.webDomain)
            }
    }

    private fun loadClassificationContexts(assistStructure: AssistStructure): List<ClassificationContext> {
        val viewNodes = getViewNodesFromAssistStructure(assistStructure)
        // A new creator is needed for each structure, because the creator keeps the nodes it has
        // added and would skip nodes it has already seen.
        val classificationContextCreator = ClassificationContextCreator(viewNodes)
        return classificationContextCreator.getClassificationContexts()
    }

    private fun getViewNodesFromAssistStructure(assistStructure: AssistStructure): List<AssistStructure.ViewNode> {
        // The tokenizer supplies the flat node list that the context creator walks.
        return AssistStructureTokenizer(assistStructure).getViewNodes()
    }
}
