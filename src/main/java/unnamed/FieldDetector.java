package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Implemented by each field detector and by FillSessionState, which passes check on to its own
 * detectors.
 */
public interface FieldDetector {
    /**
     * Checks the given node against this type of field.
     *
     * @param node the node to check, may be null.
     */
    void check(AccessibilityNodeInfo node);

}
