/*
 * Walks the accessibility node tree behind an event and feeds each node to a NodeDetector. The
 * detector records class names, the focused and last editable nodes, invalid browser inputs and
 * debug values. scanAccessibilityNodes shows the event's source node to the detector, climbs to
 * its topmost ancestor, and scans depth-first from there if the validator accepts the package. The
 * walk ends early when a node is the Keeper radio button or shouldStopScanning says so.
 * scanJSONEvent instead marks one described node as a password or a user field.
 */
package com.peldenia.android_apps.keeper.keeperfill;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.peldenia.android_apps.keeper.keeperfill.detectors.NodeDetector;
import com.peldenia.android_apps.keeper.keeperfill.detectors.NodeScannerDetector;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import org.json.JSONObject;

public class NodeScannerImpl implements NodeScanner {
    private static final String TAG = NodeScannerImpl.class.getSimpleName();

    private NodeScannerDetector nodeDetector;
    /**
     * Reset to false at the start of each accessibility scan and set to true in analyzeNode; while
     * it is true, no further node is analyzed in that scan.
     */
    private boolean foundKeeperRadioButton;
    private OnKeeperRadioButtonListener keeperRadioButtonFoundListener;

    /**
     * Caps the upward walk, so a parent chain that never reaches null still ends.
     */
    private static final int MAX_SEARCH_PARENT_NODE_ATTEMPT = 1000;

    NodeScannerImpl(Context context, boolean isBrowserUsed, String eventPackageName, AccessibilityEvent event) {
        nodeDetector = new NodeDetector(context, event, isBrowserUsed, eventPackageName);
    }

    /**
     * The field is declared as NodeScannerDetector, but the constructor always assigns a
     * NodeDetector, so this cast holds.
     */
    public NodeDetector getNodeDetector() {
        return (NodeDetector) nodeDetector;
    }

    @Override
    public void scanAccessibilityNodes(AccessibilityEvent event) {
        foundKeeperRadioButton = false;
        AccessibilityNodeInfo info = null;
        try {
            info = event.getSource();
            if (info != null) {
                // detect sees the source node itself before the climb below recycles it.
                nodeDetector.detect(info);
                // Scanning starts from the topmost ancestor reached. The walk up recycles each node
                // it leaves; the last one is recycled in the finally block.
                info = getRootParentInfo(info);
                // If the package is not valid for scanning, the root is recycled in the finally
                // block without its tree being visited.
                if (getNodeDetector().validator().validPackageForScan(info)) {
                    scanAccessibilityNodeTree(info);
                }
            }
        } catch (NullPointerException npe) {
            // The accessibility framework can throw while the node tree is walked; the scan is simply abandoned.
        } finally {
            FastFillUtil.recycle(info);
        }
    }

    private void scanAccessibilityNodeTree(AccessibilityNodeInfo nodeInfo) {
        // The same two checks sit in the loop condition, so remaining siblings are skipped as soon
        // as a descendant finds the radio button or the validator asks to stop.
        if (!foundKeeperRadioButton && !getNodeDetector().validator().shouldStopScanning(nodeInfo)) {
            analyzeNode(nodeInfo);

            for (int i = 0; i < nodeInfo.getChildCount() && !foundKeeperRadioButton && !getNodeDetector().validator().shouldStopScanning(nodeInfo); i++) {
                AccessibilityNodeInfo childNode = nodeInfo.getChild(i);
                // Null children are skipped; the recursion goes as deep as the tree does.
                if (childNode != null) {
                    scanAccessibilityNodeTree(childNode);
                }
            }
        }
    }

    private void analyzeNode(AccessibilityNodeInfo node) {
        getNodeDetector().populateNodeFields(node);

        // Only nodes with a non-blank class name are added, together with their password flag and
        // child count.
        if (!StringUtil.isBlank(getNodeDetector().getClassName())) {
            getNodeDetector().addClass(getNodeDetector().getClassName(), node.isPassword(), node.getChildCount());
        }

        // Returning here skips the field checks and debug logging for the radio button node
        // itself.
        if (getNodeDetector().validator().isKeeperRadioButton(keeperRadioButtonFoundListener, node)) {
            foundKeeperRadioButton = true;
            return;
        }

        // Called for its effect on the detector: the focused editable node, the last edit text and
        // the invalid text count.
        hasValidInputField(node);
        getNodeDetector().logger().addDebugValues(node);
    }

    @Override
    public void scanJSONEvent(JSONObject jsonNode) {
        getNodeDetector().populateNodeFields(jsonNode);

        // A node with no "password" key counts as not a password and is marked as the user field.
        if (jsonNode.optBoolean("password", false)) {
            getNodeDetector().setEventNodeIsPassword(true);
        } else {
            getNodeDetector().setEventNodeIsUser(true);
        }
    }

    private boolean hasValidInputField(AccessibilityNodeInfo nodeInfo) {
        // A focused node of a validated class becomes the focused editable node. Every validated
        // node overwrites the last edit text, so after the scan it holds the last one in
        // depth-first order.
        if (getNodeDetector().validator().nodeInfoClassNameValidated()) {
            if (nodeInfo.isFocused()) {
                getNodeDetector().setEditableFocusedNode(nodeInfo);
            }
            getNodeDetector().setLastEditText(nodeInfo);
        }

        if (getNodeDetector().validator().isInvalidBrowserInputNode(nodeInfo)) {
            getNodeDetector().addInvalidTextCount();
        }

        return getNodeDetector().validator().hasValidField(nodeInfo);
    }

    /**
     * Returns the highest ancestor reached and recycles each node left behind. If getParent throws,
     * or after 1000 hops, the last node reached is returned.
     */
    private static AccessibilityNodeInfo getRootParentInfo(AccessibilityNodeInfo info) {
        int count = 0;
        // Example: for a source three levels below the root, the loop makes three hops, recycles
        // the three lower nodes and returns the root.
        while (count < MAX_SEARCH_PARENT_NODE_ATTEMPT && info != null) {
            try {
                AccessibilityNodeInfo parent = info.getParent();
                if (parent == null) {
                    break;
                }
                FastFillUtil.recycle(info);
                info = parent;
            } catch (NullPointerException e) {
                break;
            }
            count++;
        }
        return info;
    }

    void setOnKeeperRadioButtonListener(OnKeeperRadioButtonListener listener) {
        this.keeperRadioButtonFoundListener = listener;
    }
}
