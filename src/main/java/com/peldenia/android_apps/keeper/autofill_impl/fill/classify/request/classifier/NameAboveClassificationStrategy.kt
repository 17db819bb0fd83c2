/*
 * Picks out the name-type nodes that belong to a requested fill classification by working on
 * positions in the node list. For every fillable classification present, it records a span from
 * the first to the last node carrying one of that classification's view-node types. It then finds
 * the span that precedes the requested one. The search window runs from just after that span (or
 * from index 0) to the end of the requested span, and the matching name nodes are returned in list
 * order.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier

import android.util.Pair
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.ViewNodeClassificationMapper
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

/**
 * Finds the name [ClassifiedViewNode] instances that sit above the view nodes of the
 * requested [FillClassification], after the range of the preceding classification.
 */
internal class NameAboveClassificationStrategy : NameViewNodeLocatorStrategy {

    /**
     * Example: a credential span of 1..2 and an address span of 4..6 give an address window of
     * 3..6. A classification with no nodes yields an empty list.
     */
    override fun getNameViewNodes(
        classifiedViewNodes: List<ClassifiedViewNode>,
        validNameClassifications: List<ViewNodeClassification>,
        classificationType: FillClassification
    ): List<ClassifiedViewNode> {
        val range = getRangeForNameViewNodeClassifications(classifiedViewNodes, classificationType)

        return if (range == null) emptyList() else {
            filterByViewNodeClassificationWithinRange(
                classifiedViewNodes, validNameClassifications, range.first, range.second)
        }
    }

    private fun getFillableClassificationTypes(): List<FillClassification> =
        FillClassification.values().filter { it != FillClassification.None }

    private fun filterByViewNodeClassificationWithinRange(
        classifiedViewNodes: List<ClassifiedViewNode>,
        validNameClassifications: List<ViewNodeClassification>,
        startIndex: Int,
        endIndex: Int
    ): List<ClassifiedViewNode> {
        val list = mutableListOf<ClassifiedViewNode>()
        // Both ends are inclusive, so name nodes inside the requested span count, as well as those
        // in the gap before it.
        for (i in startIndex..endIndex) {
            val classifiedViewNode = classifiedViewNodes[i]
            if (validNameClassifications.contains(classifiedViewNode.classification)) {
                list.add(classifiedViewNode)
            }
        }

        return list
    }

    private fun getRangeForNameViewNodeClassifications(
        classifiedViewNodes: List<ClassifiedViewNode>,
        classificationType: FillClassification
    ): Pair<Int, Int>? {
        val classificationRangeMap =
            getRangesForByFillClassificationType(classifiedViewNodes)

        // A classification missing from the map had no matching nodes, so null is returned and the
        // caller returns no name nodes.
        if (classificationType in classificationRangeMap) {
            val targetNodeRange = classificationRangeMap[classificationType]
                ?: return null

            val immediatelyPrecedingViewNodeRange =
                getImmediatelyPrecedingViewNodeRange(classificationRangeMap, targetNodeRange)

            // Starting just past the preceding span keeps out names that belong to an earlier
            // section. With no preceding span, the window opens at the top of the list.
            val startIndex = immediatelyPrecedingViewNodeRange
                ?.end?.plus(1)
                ?: 0

            return Pair(startIndex, targetNodeRange.end)
        }

        return null
    }

    private fun getImmediatelyPrecedingViewNodeRange(
        classificationRangeMap: Map<FillClassification, ViewNodeRange>,
        targetNodeRange: ViewNodeRange
    ): ViewNodeRange? {
        // Ranges are checked from the largest end downwards, so the range returned is the one
        // ending closest to the target among those that end before it or strictly enclose it.
        val precedingRanges = classificationRangeMap
            .map { it.value }
            .sortedByDescending { it.end }
        // The requested span is in this list too. Compared with itself it gives 0 and cannot
        // strictly enclose itself, so it is skipped. Overlapping spans that do not enclose it also
        // compare as 0 and are passed over.
        for (r in precedingRanges) {
            val compareTo = r.compareTo(targetNodeRange)
            val isBefore = compareTo < 0
            val isEnclosing = targetNodeRange.start > r.start
                    && targetNodeRange.end < r.end

            if (isBefore || isEnclosing) {
                return r
            }
        }

        return null
    }

    private fun getRangesForByFillClassificationType(
        classifiedViewNodes: List<ClassifiedViewNode>,
    ): Map<FillClassification, ViewNodeRange> {
        // Each fillable classification is paired with its span, and those without matching nodes
        // are dropped, so the map holds only classifications present on screen.
        val pairs = getFillableClassificationTypes()
            .map { Pair(getRangeForFillClassificationType(classifiedViewNodes, it), it) }

        val map = mutableMapOf<FillClassification, ViewNodeRange>()
        for (pair in pairs) {
            val range = pair.first
            if (range != null) {
                map[pair.second] = range
            }
        }

        return map
    }

    private fun getRangeForFillClassificationType(
        classifiedViewNodes: List<ClassifiedViewNode>,
        fillClassification: FillClassification
    ): ViewNodeRange? {
        val viewNodesByFillClassificationType =
            getViewNodesByFillClassificationType(classifiedViewNodes, fillClassification)

        return if (viewNodesByFillClassificationType.isEmpty()) {
            null
        } else {
            getNodeRangeOfClassifiedViewNodes(
                classifiedViewNodes = classifiedViewNodes,
                subRange = getClassifications(viewNodesByFillClassificationType))
        }
    }

    private fun getViewNodesByFillClassificationType(
        classifiedViewNodes: List<ClassifiedViewNode>,
        classificationType: FillClassification
    ): List<ClassifiedViewNode> {
        val viewNodeClassifications =
            getViewNodeClassifications(classificationType)

        return getViewNodesByViewNodeClassification(classifiedViewNodes, viewNodeClassifications)
    }

    /**
     * Records the first and last index whose classification appears in subRange, so the span may
     * include nodes of other types between them. Example: matches at indices 2, 3 and 5 give 2..5.
     * With no match, both ends stay -1.
     */
    internal fun getNodeRangeOfClassifiedViewNodes(
        classifiedViewNodes: List<ClassifiedViewNode>,
        subRange: List<ViewNodeClassification>
    ): ViewNodeRange {
        var startIndex = INIT_RANGE_START
        var endIndex = INIT_RANGE_END

        classifiedViewNodes.forEachIndexed { i, classifiedViewNode ->
            subRange.forEach {
                if (it == classifiedViewNode.classification) {
                    if (startIndex == INIT_RANGE_START) startIndex = i
                    endIndex = i
                }
            }
        }

        return ViewNodeRange(startIndex, endIndex)
    }

    private fun getViewNodeClassifications(classificationType: FillClassification): List<ViewNodeClassification> =
        ViewNodeClassificationMapper.getViewNodeClassifications(classificationType)

    private fun getViewNodesByViewNodeClassification(
        viewNodes: List<ClassifiedViewNode>,
        filterList: List<ViewNodeClassification>
    ): List<ClassifiedViewNode> = ViewNodeFilter(viewNodes).filter(filterList)

    private fun getClassifications(viewNodes: List<ClassifiedViewNode>): List<ViewNodeClassification> =
        viewNodes.map { it.classification }

    private fun asString(pair: Pair<*, *>?) =
        if (pair == null) {
            "null"
        } else {
            val first = pair.first
            val second = pair.second
            "Pair{$first, $second}"
        }

    class ViewNodeRange(val start: Int, val end: Int) : Comparable<ViewNodeRange> {
        override fun toString(): String {
            return "ViewNodeRange{" +
                    "start=" + start +
                    ", end=" + end +
                    '}'
        }

        /**
         * Returns -1 only when this span ends before the other starts, and 1 when it starts after
         * the other ends. The first check is reference equality, since the class does not override
         * equals. Example: 0..2 against 4..6 gives -1, and 3..5 against 4..6 gives 0.
         */
        override fun compareTo(other: ViewNodeRange) =
            if (this == other) {
                0
            } else {
                when {
                    this.end < other.start -> {
                        -1
                    }
                    this.start > other.end -> {
                        1
                    }
                    else -> {
                        // Overlapping
                        0
                    }
                }
            }
    }

    companion object {
        private const val TAG = "NameAboveClassificationStrategy"
        /**
         * -1 marks that no matching node has been seen yet.
         */
        private const val INIT_RANGE_START = -1
        private const val INIT_RANGE_END = -1
    }
}
