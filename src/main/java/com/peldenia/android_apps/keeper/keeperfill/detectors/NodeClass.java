/*
 * Holds one scanned node's class name, password flag and child count for NodeDetector's class
 * summary; toString ends each entry with CRLF so entries can be joined.
 */
package com.peldenia.android_apps.keeper.keeperfill.detectors;

class NodeClass {
    private String className;
    private boolean password;
    private int childCount;

    NodeClass(String className, boolean password, int childCount) {
        this.className = className;
        this.password = password;
        this.childCount = childCount;
    }

    @Override
    public String toString() {
        return "ClassName: " + className + " isPassword: " + password + " Child Count: " + childCount + "\r\n";
    }
}
