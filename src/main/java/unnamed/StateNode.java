/*
 * A tree of nodes with a 0/1 state: deactivate clears the whole subtree, while activate sets only
 * this node and calls onStateChanged on direct children, which does nothing unless a subclass
 * overrides it.
 */
package unnamed;

import java.util.HashSet;

public class StateNode {
    HashSet<StateNode> children = new HashSet<>(2);

    int state = 0;

    public void addChild(StateNode child) {
        children.add(child);
    }

    public void clearChildren() {
        state = 0;
        children.clear();
    }

    public void deactivate() {
        state = 0;

        for (StateNode child : children)
            child.deactivate();
    }

    public void activate() {
        state = 1;

        for (StateNode child : children)
            child.onStateChanged();
    }

    public boolean isActive() {
        return state == 1;
    }

    public void onStateChanged() { }
}
