/*
 * Process-wide singleton holding four in-memory flags, all false at start, that ClientKeyManager
 * reads to decide whether the client key may be used.
 */
package unnamed;

public enum FeatureFlags {
    INSTANCE;

    private boolean blocked;
    private boolean throttled;
    private boolean suppressed;
    /**
     * Of the shown checks, only isFullyAvailable reads this flag.
     */
    private boolean disabled;

    public boolean isSuppressed() {
        return suppressed;
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isThrottled() {
        return throttled;
    }

    public void setThrottled(boolean throttled) {
        this.throttled = throttled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
