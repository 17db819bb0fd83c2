/*
 * Gives username detection a second pass over an already classified list of view nodes. When the
 * list has password nodes but no username node and no node carries HTML info, ViewNodeGatherer
 * finds each run of Unknown nodes that sits right before a password node. Within each run,
 * UsernameLabelIdentifier looks for a non-input node whose identifiers qualify it as a username
 * label, and each text-fillable node after that label is cloned with the Username classification.
 * The clones replace the originals by autofill id in the full list, which is returned as
 * UsernameFound, or NoChange when nothing was remapped.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode

import android.content.Context
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedViewNodeImpl
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationHelper
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassifierUtils
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.UsernameIdentifiers
import java.util.Locale

class SecondAttemptUsernameIdentifier(private val identifiers: ClassificationIdentifier,
                                      private val locale: Locale) {

    /**
     * Must stay declared before usernameLabelIdentifier: property initializers run in order, so
     * the label identifier would otherwise receive a helper that is not yet set.
     */
    private val classificationHelper: ClassificationHelper = createClassificationHelper()
    private val usernameLabelIdentifier = UsernameLabelIdentifier(classificationHelper)

    fun attemptToIdentifyUsernameNode(originalClassifiedViewNodes: List<ClassifiedViewNode>): UsernameIdentificationResult {
        // The purpose of this code is to identify username
        // nodes that weren't originally labeled by the
        // first initial attempt.
        if (isNonCompatModeBrowserRequest(originalClassifiedViewNodes)) {
            return UsernameIdentificationResult.NoChange
        }

        // groupBy only creates keys for classifications that occur, so a present key always maps
        // to a non-empty list, which the two contains checks below rely on.
        val classificationToClassifiedViewNodesMap = originalClassifiedViewNodes.groupBy {
            it.classification
        }

        val usernameNodesExist = containsUsername(classificationToClassifiedViewNodesMap)
        if (usernameNodesExist) {
            return UsernameIdentificationResult.NoChange
        }

        val passwordsExist = containsPassword(classificationToClassifiedViewNodesMap)
        if (!passwordsExist) {
            return UsernameIdentificationResult.NoChange
        }

        // Ranges are inclusive index pairs, each covering a run of Unknown nodes just before a
        // password node.
        val ranges = getRangesOfViewNodesToAnalyze(originalClassifiedViewNodes)
        if (ranges.isEmpty()) {
            return UsernameIdentificationResult.NoChange
        }

        val viewNodesToAnalyze = getViewNodesInRanges(originalClassifiedViewNodes, ranges)
        validateViewNodesToAnalyze(viewNodesToAnalyze)

        // Ranges where no node was remapped are dropped, so only clones from changed ranges reach
        // the merge.
        val analyzeSingleRangeResults = viewNodesToAnalyze.map {
            analyzeAndReMapPotentialUsernameNodes(it)
        }.filter {
            it.modified
        }

        val clonedViewNodes = analyzeSingleRangeResults.flatMap {
            it.classifiedViewNodes
        }

        // Example: for [label, EditText, Password] the Username clone of the EditText replaces the
        // original at index 1, while the label and password stay as they were.
        val outputList = merge(originalClassifiedViewNodes, clonedViewNodes)
        if (originalClassifiedViewNodes == outputList) {
            // The elements may not be identical, but nothing changed or moved in the elements nested in the list.
            return UsernameIdentificationResult.NoChange
        }

        validateInputAndOutputLists(originalClassifiedViewNodes, outputList)
        return UsernameIdentificationResult.UsernameFound(outputList)
    }

    /**
     * Builds a new list in the original order; an original is swapped for every remapped node
     * sharing its autofillId, and kept as is when none does.
     */
    private fun merge(originalClassifiedViewNodes: List<ClassifiedViewNode>,
                      remappedViewNodes: List<ClassifiedViewNode>): List<ClassifiedViewNode> {

        val map = remappedViewNodes.groupBy {
            it.viewNode.autofillId
        }

        // Each original node is replaced by its remapped nodes, if there are any.
        val result = arrayListOf<ClassifiedViewNode>()
        for (item in originalClassifiedViewNodes) {
            val modifiedItems = map[item.viewNode.autofillId]

            if (modifiedItems.isNullOrEmpty()) {
                result.add(item)
            } else {
                result.addAll(modifiedItems)
            }
        }
        return result
    }

    /**
     * True as soon as one node has HTML info; such requests are not reworked by this pass.
     */
    private fun isNonCompatModeBrowserRequest(classifiedViewNodes: List<ClassifiedViewNode>) =
        classifiedViewNodes.any {
            it.viewNode.htmlInfo != null
        }

    private fun containsUsername(classificationToClassifiedViewNodesMap: Map<ViewNodeClassification, List<ClassifiedViewNode>>) =
        classificationToClassifiedViewNodesMap[ViewNodeClassification.Username] != null

    private fun containsPassword(classificationToClassifiedViewNodesMap: Map<ViewNodeClassification, List<ClassifiedViewNode>>) =
       classificationToClassifiedViewNodesMap[ViewNodeClassification.Password] != null

    /**
     * Walks one range in order: once a possible username label has been seen, each later
     * text-fillable node is replaced by a Username clone, while other nodes, and any text-fillable
     * node before the label, are kept. A node that is cloned is not itself tested as a label.
     * Example: [EditText, label, EditText, EditText] yields [EditText, label, Username, Username].
     */
    private fun analyzeAndReMapPotentialUsernameNodes(viewNodesToAnalyze: List<ClassifiedViewNode>): AnalyzeSingleRangeResult {
        var encounteredPossibleUsernameLabel = false
        var modified = false
        val remappedViewNodes = arrayListOf<ClassifiedViewNode>()

        for (classifiedViewNode in viewNodesToAnalyze) {
            if (encounteredPossibleUsernameLabel && classifiedViewNode.isTextFillable) {
                remappedViewNodes += classifiedViewNode.toUsernameViewNode()
                modified = true
            } else {
                if (classifiedViewNode.isPossibleUsernameLabel) {
                    encounteredPossibleUsernameLabel = true
                }
                remappedViewNodes += classifiedViewNode
            }
        }

        // When nothing changed, the original sublist is returned rather than the copy.
        if (!modified) {
            return AnalyzeSingleRangeResult(modified, viewNodesToAnalyze)
        }

        return AnalyzeSingleRangeResult(modified, remappedViewNodes)
    }

    /**
     * Makes a new node carrying the same view node and web domain; the original node keeps its
     * classification.
     */
    private fun ClassifiedViewNode.toUsernameViewNode() = ClassifiedViewNodeImpl(
        viewNode,
        ViewNodeClassification.Username,
        webDomain
    )

    private val ClassifiedViewNode.isTextFillable: Boolean get() = ClassifierUtils.isTextFillable(viewNode.className)

    /**
     * Delegates to isPossibleNativeUiMatch, which throws for nodes that are not Unknown; the
     * ranges from ViewNodeGatherer hold only Unknown nodes, so that precondition holds here.
     */
    private val ClassifiedViewNode.isPossibleUsernameLabel: Boolean get() {
        // Only native UI nodes are checked for a username label.
        if (viewNode.htmlInfo != null) {
            return false
        }

        return usernameLabelIdentifier.isPossibleNativeUiMatch(this)
    }

    /**
     * Pairs whose start is negative or whose end is past the list are skipped; each sublist is
     * backed by the input list rather than copied.
     */
    private fun getViewNodesInRanges(classifiedViewNodes: List<ClassifiedViewNode>,
                                     ranges: List<Pair<Int, Int>>): List<List<ClassifiedViewNode>> {
        val result = arrayListOf<List<ClassifiedViewNode>>()
        for (range in ranges) {
            val startIndex = range.first
            val endIndexInclusive = range.second
            if (startIndex >= 0 && endIndexInclusive < classifiedViewNodes.size) {
                // The subList endIndex is exclusive, while
                // our range's endIndex is inclusive. So,
                // we need to add 1.
                result += classifiedViewNodes.subList(startIndex, endIndexInclusive + 1)
            }
        }
        return result
    }

    private fun getRangesOfViewNodesToAnalyze(passwordClassifiedViewNodes: List<ClassifiedViewNode>)
            = ViewNodeGatherer().getRangesOfViewNodesToAnalyze(passwordClassifiedViewNodes)

    /**
     * Uses the constructor's identifiers and locale, which are set before property initializers
     * run; one matcher qualifies nodes and the other disqualifies them.
     */
    private fun createClassificationHelper(): ClassificationHelper {
        val qualifyingMatcher = ContainsIdMatcher(locale, identifiers.matchingIdentifiers)
        val disqualifyingMatcher = ContainsIdMatcher(locale, identifiers.identifiersToDisqualifyClassification)
        return ClassificationHelper(identifiers, qualifyingMatcher, disqualifyingMatcher)
    }

    private fun validateViewNodesToAnalyze(viewNodesToAnalyze: List<List<ClassifiedViewNode>>) {
        // no-op
    }

    private fun validateInputAndOutputLists(originalClassifiedViewNodes: List<ClassifiedViewNode>,
                                    outputList: List<ClassifiedViewNode>) {
        // no-op
    }

    companion object {
        /**
         * Builds the identifier with UsernameIdentifiers for the given context.
         */
        fun create(context: Context, locale: Locale) = SecondAttemptUsernameIdentifier(UsernameIdentifiers(context), locale)
    }

    /**
     * UsernameFound carries the whole merged list, not only the remapped nodes.
     */
    sealed class UsernameIdentificationResult {
        object NoChange: UsernameIdentificationResult()
        data class UsernameFound(val classifiedViewNodes: List<ClassifiedViewNode>): UsernameIdentificationResult()
    }

    class UsernameLabelIdentifier(private val classificationHelper: ClassificationHelper) {

        /**
         * Accepts only Unknown nodes and throws IllegalArgumentException otherwise. A
         * disqualifying identifier rules the node out first, then any text-fillable node is
         * rejected because a label is not an input; what remains counts as a label only if it has
         * a qualifying identifier.
         */
        fun isPossibleNativeUiMatch(classifiedViewNode: ClassifiedViewNode): Boolean {
            if (classifiedViewNode.classification != ViewNodeClassification.Unknown) {
                throw IllegalArgumentException("this method is only for 'Unknown' view nodes")
            }

            val viewNode = classifiedViewNode.viewNode
            if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) {
                return false
            }

            if (classificationHelper.isTextFillable(viewNode.className)) {
                return false
            }

            return classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
        }
    }

    class ViewNodeGatherer {

        /**
         * Returns inclusive index pairs for each run of consecutive Unknown nodes that ends right
         * before a password node. The start index moves to just after every non-Unknown node, so a
         * node of another classification between Unknowns and a password cuts the run. Example:
         * [Unknown, X, Unknown, Unknown, Password], where X is any other classification, gives (2,
         * 3); a run followed by a non-password node gives nothing.
         */
        fun getRangesOfViewNodesToAnalyze(passwordClassifiedViewNodes: List<ClassifiedViewNode>): List<Pair<Int, Int>> {
            // return List<range of nodes to re-classify>
            val result = arrayListOf<Pair<Int, Int>>()
            var encounteredUnknownSinceLastPassword = false
            // Both start at 0, so a run at the very beginning of the list starts at index 0.
            var lastUnknownIndex: Int = 0
            var lastPasswordIndex: Int = 0

            for ((index, classifiedViewNode) in passwordClassifiedViewNodes.withIndex()) {
                if (classifiedViewNode.isUnknown) {
                    lastUnknownIndex = index
                    encounteredUnknownSinceLastPassword = true
                    continue
                }

                if (classifiedViewNode.isPassword && encounteredUnknownSinceLastPassword) {
                    result += Pair(lastPasswordIndex, lastUnknownIndex)
                }

                encounteredUnknownSinceLastPassword = false
                lastPasswordIndex = index + 1 // +1 because the next range starts after this node.
                lastUnknownIndex = lastPasswordIndex
            }

            return result
        }

        private val ClassifiedViewNode.isUnknown get() = classification == ViewNodeClassification.Unknown

        private val ClassifiedViewNode.isPassword get() = classification == ViewNodeClassification.Password
    }

    /**
     * modified tells the caller whether classifiedViewNodes differs from the range it was built
     * from.
     */
    private data class AnalyzeSingleRangeResult(
        val modified: Boolean,
        val classifiedViewNodes: List<ClassifiedViewNode>
    )
}
