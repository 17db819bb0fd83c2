/*
 * Holds a reference to the FillSessionState that creates it, and accepts lists of NodeSummary
 * entries or single accessibility nodes for reporting.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

public class FillReporter {

    public static final String TAG = "bcm";
    private final FillSessionState owner;

    FillReporter(FillSessionState owner) {
        this.owner = owner;
    }

    public void logNodes(List<NodeSummary> nodeSummaries) {
        for (NodeSummary nodeSummary : nodeSummaries) {
        }
    }

    public void logNode(AccessibilityNodeInfo source) {
    }
}
