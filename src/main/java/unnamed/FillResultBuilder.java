/*
 * Turns unordered node classifications into FillRequest2 results ordered by where their nodes
 * first appear in the screen's node list. Each result is emitted once, at the position of its
 * earliest node, with a fresh random id and a display order counting up from 0. Later results with
 * the same classification, component and nodes are dropped. A result none of whose nodes appear in
 * viewNodes is never emitted.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import com.peldenia.android_apps.keeper.autofill.data.AutofillClientInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@TargetApi(Build.VERSION_CODES.O)
class FillResultBuilder {

    private final List<ClassifiedViewNode> viewNodes;
    private final AutofillClientInfo clientInfo;

    FillResultBuilder(List<ClassifiedViewNode> viewNodes, AutofillClientInfo clientInfo) {
        this.viewNodes = viewNodes;
        this.clientInfo = clientInfo;
    }

    List<FillRequest2> buildResults(List<NodeClassification> unorderedResults) {

        if (unorderedResults.isEmpty()) {
            return Collections.emptyList();
        }

        List<FillRequest2> orderedResults = new ArrayList<>();

        // Keys of results already emitted. A result found again through a later node of the same
        // partition is skipped here.
        Set<String> cache = new HashSet<>();

        // Counts only emitted results, so skipped nodes leave no gaps. Example: results first
        // reached at nodes 2 and 5 get orders 0 and 1.
        int order = 0;
        for (int i = 0, size = viewNodes.size(); i < size; i++) {
            ClassifiedViewNode viewNode = viewNodes.get(i);
            NodeClassification result = findClassification(unorderedResults, viewNode);
            if (result == null) {
                continue;
            }

            String key = partitionKey(result);
            if (cache.contains(key)) {
                continue;
            }

            cache.add(key);

            OrderedRequestClassification orderedResult = new OrderedRequestClassification(
                    new RandomId().toString(),
                    result.getFillClassification(),
                    result.getViewNodes(),
                    order,
                    clientInfo,
                    result.getRequestId());

            orderedResults.add(orderedResult);

            order += 1;
        }

        unorderedResults.size();
        orderedResults.size();

        return orderedResults;
    }

    private String partitionKey(NodeClassification result) {
        // The key joins the classification, the client component, and each node's classification
        // and autofill id in list order, so the same nodes in a different order give a different
        // key.
        return result.getFillClassification() + "-" + result.getClientInfo().getComponent() + "-" + nodesKey(result.getViewNodes());
    }

    private String nodesKey(List<ClassifiedViewNode> nodes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = nodes.size(); i < size; i++) {
            sb.append(nodeKey(nodes.get(i)));
        }
        return sb.toString();
    }

    private String nodeKey(ClassifiedViewNode node) {
        return node.getClassification() + "-" + node.getViewNode().getAutofillId();
    }

    /**
     * Returns the first result whose node list contains the node, using ClassifiedViewNode
     * equality. Later results holding the same node are never chosen for it.
     */
    private NodeClassification findClassification(List<NodeClassification> results, ClassifiedViewNode node) {
        for (int i = 0, size = results.size(); i < size; i++) {
            if (results.get(i).getViewNodes().contains(node)) {
                return results.get(i);
            }
        }

        return null;
    }

}
