/*
 * Wraps a map from view-node classification to the nodes with that classification, and answers
 * lookups by classification.
 */
package unnamed;

import android.app.assist.AssistStructure;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ViewNodeMap {

    // Classification -> ViewNode
    private final Map<ViewNodeClassification, List<AssistStructure.ViewNode>> viewNodesByClassification;

    public ViewNodeMap(Map<ViewNodeClassification, List<AssistStructure.ViewNode>> viewNodesByClassification) {
        // The map reference is kept as given, so later changes made by its owner show through.
        if (viewNodesByClassification == null) {
            throw new IllegalArgumentException("view node map may not be null");
        }
        this.viewNodesByClassification = viewNodesByClassification;
    }

    public List<AssistStructure.ViewNode> getViewNodes(ViewNodeClassification classification) {
        List<AssistStructure.ViewNode> viewNodes = viewNodesByClassification.get(classification);
        // An absent classification gives an immutable empty list instead of null; stored lists are
        // returned as they are, not copied.
        return (viewNodes == null) ? Collections.emptyList() : viewNodes;
    }
}
