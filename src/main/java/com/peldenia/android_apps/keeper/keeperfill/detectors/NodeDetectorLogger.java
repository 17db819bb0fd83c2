/*
 * Builds a plain-text report of a scan from NodeDetector's counters, the validator's result checks
 * and the change-password flag. Each line is a "label: value" pair ended by CRLF. Values are read
 * at call time, so calling it before the scan completes gives partial counts.
 */
package com.peldenia.android_apps.keeper.keeperfill.detectors;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

public class NodeDetectorLogger {
    public static final String TAG = "NodeDetectorLogger";
    private final NodeDetector nodeDetector;

    NodeDetectorLogger(NodeDetector nodeDetector) {
        this.nodeDetector = nodeDetector;
    }

    public void printResultsExtended(List<NodeClass> nodeClassSummary) {
        for (NodeClass nodeClass : nodeClassSummary) {
        }
    }

    public void addDebugValues(AccessibilityNodeInfo source) {
    }

    public String logInfo() {
        // Calls into the validator and the user and URL detectors, so it needs a fully constructed
        // NodeDetector and must not run from its constructor.
        return "Node scan result:\r\n" +
               "usernameCount: " + nodeDetector.getUserNameCount() + "\r\n" +
               "passwordCount: " + nodeDetector.getPasswordCount() + "\r\n" +
               "urlCount: " + nodeDetector.getUrlCount() + "\r\n" +
               "invalidTextCount: " + nodeDetector.getInvalidTextCount() + "\r\n" +
               "isResultValid(): " + nodeDetector.validator().isResultValid() + "\r\n" +
               "isResultInvalid(): " + nodeDetector.validator().isResultInvalid() + "\r\n" +
               "hasEmptyWebContainer: " + nodeDetector.hasEmptyWebContainer() + "\r\n" +
               "potentialWebContainerCount: " + nodeDetector.getPotentialWebContainerCount() + "\r\n" +
               "hasPotentialWebContainer(): " + nodeDetector.validator().hasPotentialWebContainer() + "\r\n" +
               "changePasswordForm: " + nodeDetector.isChangePasswordForm() + "\r\n";
    }
}
