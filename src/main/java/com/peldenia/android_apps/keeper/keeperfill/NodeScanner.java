/*
 * Contract for scanning a screen for fillable fields, either from an accessibility event or from a
 * JSON description of a single node.
 */
package com.peldenia.android_apps.keeper.keeperfill;

import android.view.accessibility.AccessibilityEvent;

import org.json.JSONObject;

interface NodeScanner {
    void scanAccessibilityNodes(AccessibilityEvent event);

    void scanJSONEvent(JSONObject jsonNode);
}
