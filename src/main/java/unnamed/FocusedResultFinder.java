/*
 * Finds, in list order, the first fill result holding a view node with input focus, or returns
 * null if none does. PartitionResolver uses it to choose which partition to serve.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
class FocusedResultFinder {

    private static final String TAG = FocusedResultFinder.class.getSimpleName();

    FillRequest2 findFocused(List<FillRequest2> results) {
        for (int i = 0, size = results.size(); i < size; i++) {
            FillRequest2 current = results.get(i);
            if (hasFocusedNode(current.getClassifiedViewNodes())) {
                return current;
            }
        }
        return null;
    }

    private boolean hasFocusedNode(List<ClassifiedViewNode> classifiedViewNodes) {
        for (int i = 0, size = classifiedViewNodes.size(); i < size; i++) {
            if (classifiedViewNodes.get(i).getViewNode().isFocused()) {
                return true;
            }
        }
        return false;
    }
}
