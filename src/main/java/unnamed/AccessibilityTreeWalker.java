/*
 * Walks an accessibility node tree for one event and feeds each visited node into a shared session
 * state, so that a pending fill can be matched. processEvent first checks the event's source node,
 * then climbs to the topmost ancestor. If the state tracker finds that root relevant, it runs a
 * depth-first walk that stops once a node matches or the tracker reports the node finished. For
 * each node, processNode records a summary and tries a match through the callback; if there is no
 * match, it updates the current and root node and the field count, then reports the node.
 * loadFromJson seeds the same state and sets either the secondary or the primary flag.
 */
package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import org.json.JSONObject;

public class AccessibilityTreeWalker {
    private static final String TAG = "bbu";
    private boolean matched;
    private AccessibilityFillCallback callback;
    /**
     * The field is typed as FieldDetector, but the constructor always stores a FillSessionState,
     * which is what lets the cast in getState succeed.
     */
    private FieldDetector state; //doesn't need to be FillSessionState

    public AccessibilityTreeWalker(Context ctx, boolean primaryFilled,  String packageName, AccessibilityEvent event) {
        state = new FillSessionState(ctx, event, primaryFilled, packageName);
    }


    public FillSessionState getState(){
        return (FillSessionState) state;
    }

    /**
     * Checks the event's source node, walks the tree from its topmost ancestor
     * and recycles the nodes afterwards.
     */
    public void processEvent(AccessibilityEvent event) {
        // Reset for each event so that a match left over from an earlier event does not cut this
        // walk short.
        matched = false;
        AccessibilityNodeInfo node = null;
        try {
            node = event.getSource();
            if(node != null) {
                state.check(node); //check our current node
                // findTopAncestor recycles every node it climbs past, so from here on node refers
                // only to the root, and the original source is not touched again.
                node = findTopAncestor(node);
                if(getState().getStateTracker().isRelevant(node)){
                    traverseNode(node);
                }
            }
        } catch(NullPointerException npe){} //ensures cleanup in case we hit the npe
        finally {
            UrlMatcher.recycleNodes(node); //now clean up
        }
    }

    private void traverseNode(AccessibilityNodeInfo node) {
        // The matched flag is checked on entry and again before each child, so one match ends the
        // whole recursion, not just the current branch.
        if (matched) return;
        if (!getState().getStateTracker().isFinished(node)) {
            processNode(node);
            for (int i = 0; i < node.getChildCount(); i++) {
                if (matched || getState().getStateTracker().isFinished(node)) break;
                AccessibilityNodeInfo child = node.getChild(i);
                if (child != null) {
                    traverseNode(child);
                }
            }
        }
    }

    private void processNode(AccessibilityNodeInfo node) {
        getState().updateFromNode(node);
        if (!StringHelper.isBlank(getState().getClassName())) {
            getState().addNodeSummary(getState().getClassName(), node.isPassword(), node.getChildCount());
        }
        //test to see if this node completes the registered fill we are looking for
        if (getState().getStateTracker().tryMatch(callback, node)) {
            matched = true;
            return;
        }
        checkNode(node);
        getState().getReporter().report(node);
    }


    /**
     * Loads the session state from JSON.
     */
    public void loadFromJson(JSONObject session) {
        getState().updateFromJson(session);
        // A session whose "password" is true sets the secondary flag; a missing or false value
        // sets the primary flag.
        if(session.optBoolean("password", false)){
            getState().setSecondaryFlag(true);
        }else {
            getState().setPrimaryFlag(true);
        }
    }


    private boolean checkNode(AccessibilityNodeInfo node) {
        if (getState().getStateTracker().isActive()){
            if (node.isFocused()) {
                getState().setCurrentNode(node);
            }
            getState().setRootNode(node);
        }
        if (getState().getStateTracker().isTarget(node)) {
            getState().incrementFieldCount();
        }
        return getState().getStateTracker().matchesNode(node);
    }

    // Walks up at most 1000 parents, recycling each node left behind; stops early if getParent() throws.
    private static AccessibilityNodeInfo findTopAncestor(AccessibilityNodeInfo child) {
        int loopDepth = 0;
        // The climb is capped at 1000 parents, so a cyclic or very deep parent chain cannot loop
        // forever; in that case the node reached at the cap is returned.
        while (loopDepth < 1000) {
            if (child == null) return null;
            try {
                AccessibilityNodeInfo parent = child.getParent();
                if (parent == null) {
                    break;
                } else {
                    UrlMatcher.recycleNodes(child);
                    child = parent;
                    loopDepth++;
                }
            }catch(NullPointerException npe){break;}
        }
        return child;
    }


    public void setCallback(AccessibilityFillCallback callback) {
        this.callback = callback;
    }
}
