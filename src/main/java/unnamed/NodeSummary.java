/*
 * Value holder for one node's class name, password flag and child count. toString formats them as
 * a single line ending in CRLF. FillSessionState collects these in its nodeSummaries list.
 */
package unnamed;

class NodeSummary {
    private String className;
    private boolean isPassword;
    private int childCount;

    NodeSummary(String className, boolean isPassword, int childCount) {
        this.className = className;
        this.isPassword = isPassword;
        this.childCount = childCount;
        this.isPassword = isPassword;
    }

    @Override
    public String toString() {
        return "ClassName: " + className + " isPassword: " + isPassword + " Child Count: " + childCount + "\r\n";
    }
}
