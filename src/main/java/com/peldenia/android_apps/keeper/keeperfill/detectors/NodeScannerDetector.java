/*
 * Contract shared by the detectors: detect flags the current node; addNodeReference also reports
 * whether it claimed it.
 */
package com.peldenia.android_apps.keeper.keeperfill.detectors;

import android.view.accessibility.AccessibilityNodeInfo;

public interface NodeScannerDetector {
   void detect(AccessibilityNodeInfo nodeInfo);
   boolean addNodeReference(String focusedEventNodeViewId, AccessibilityNodeInfo nodeInfo);
}
