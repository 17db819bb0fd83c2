/*
 * Flattens every window of an assist structure into one list of view nodes in depth-first
 * pre-order. Windows are visited in index order, and within each, the root comes first, then its
 * children and their descendants in child order. Collection runs once, in the constructor; a null
 * structure leaves the list empty.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class ViewNodeCollector {

    private static final String TAG = ViewNodeCollector.class.getSimpleName();

    private final AssistStructure structure;
    private final List<AssistStructure.ViewNode> nodes;

    public ViewNodeCollector(AssistStructure structure) {
        this.structure = structure;
        this.nodes = new ArrayList<>();

        collectWindows();
    }

    public List<AssistStructure.ViewNode> getNodes() {
        return nodes;
    }

    private void collectWindows() {
        if (structure == null) {
            return;
        }

        // This local count shadows the nodes field; collectNode still fills the field.
        int nodes = structure.getWindowNodeCount();
        for (int i = 0; i < nodes; i++) {
            AssistStructure.WindowNode windowNode = structure.getWindowNodeAt(i);
            AssistStructure.ViewNode rootNode = windowNode.getRootViewNode();
            collectNode(rootNode);
        }
    }

    private void collectNode(AssistStructure.ViewNode node) {
        // The parent is added before its children. For example, a root with children A and B,
        // where A has child C, gives root, A, C, B.
        nodes.add(node);

        int childCount = node.getChildCount();
        if (childCount <= 0) {
            return;
        }

        for (int i = 0, size = childCount; i < size; i++) {
            AssistStructure.ViewNode child = node.getChildAt(i);
            collectNode(child);
        }
    }
}
