package unnamed;

/**
 * A {@link StateNode} that tracks a progress value.
 */
public class ProgressState extends StateNode {

    float progress = 0f;

    @Override
    public void clearChildren() {
        super.clearChildren();
        progress = 0f;
    }

    /**
     * Reactivates when inactive or when the value changed, and an active node is deactivated
     * first. The int is stored as a float.
     */
    public void setProgress(int newProgress) {
        // state 0 is inactive, 1 is active
        if (state == 0 || progress != newProgress) {
            progress = newProgress;
            if (state == 1)
                deactivate();
            activate();
        }
    }

    public void markComplete() {
        // Sets state 2 directly, without calling deactivate or activate.
        state = 2;
    }
}
