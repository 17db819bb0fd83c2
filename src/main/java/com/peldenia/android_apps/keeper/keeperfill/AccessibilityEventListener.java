/*
 * Single-method callback through which implementers receive Android accessibility events.
 */
package com.peldenia.android_apps.keeper.keeperfill;

import android.view.accessibility.AccessibilityEvent;

public interface AccessibilityEventListener
{
    public void onAccessibilityEvent(AccessibilityEvent event);
}
