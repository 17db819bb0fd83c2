/*
 * Groups predicates used while walking accessibility nodes: whether a field looks like a browser
 * address or search bar, whether a package is allowed, and whether a node is excluded or the walk
 * should stop. It also holds a helper that clicks a matching radio button. Most checks read the
 * shared FillSessionState, and the URL checks apply only when active is true.
 */
package unnamed;

import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.peldenia.android_apps.keeper.fastfill.MainService;

public class FieldDetector2 {

    private static final String TAG = "bco";
    private final FillSessionState state;
    private final boolean active;
    private final String keyword;
    private final int limit;

    FieldDetector2(FillSessionState state, boolean active, String keyword) {
        this.state = state;
        this.active = active;
        this.keyword = keyword;
        // The cap is 1000 nodes on Lollipop or later and 500 before.
        this.limit = computeLimit();
    }

    public boolean matchesKnownLabel() {
        return !StringUtils.isBlank(state.getClassName()) &&
                    (state.getClassName().equals(state.getContext().getString(R.string.browser_label)) ||
                            state.getClassName().equals(state.getContext().getString(R.string.firefox_spinner))  ||
                            state.getClassName().equals(state.getContext().getString(R.string.km_user_browser_label)) ||
                            state.getClassName().equals(state.getContext().getString(R.string.ema_samsung_browser)));
    }

    boolean isHtcBrowserText() {
        return state.getClassName() != null && state.getPackageName() != null &&
                state.getClassName().equals("android.widget.TextView") &&
                state.getPackageName().equals("com.htc.sense.browser") && AppHelper.isMarshmallowOrLater();
    }

    boolean isUrlField() {
        return this.active && (isUrlLike(state.getValue()) || isUrlLike(state.getContentDescriptionText()));
    }

    private boolean isUrlLike(String candidate) {
        // The keyword test checks that keyword contains the candidate, so with keyword "login
        // page" the candidate "login" matches.
        return !StringUtils.isBlank(candidate) && (candidate.contains("URL") || UrlMatcher.containsAny(candidate, "compose", "compose email", "search", "http", "www", " edit.", " editing.") || (this.keyword != null && this.keyword.contains(candidate)));
    }

    public boolean isEmptyInputField(AccessibilityNodeInfo node) {
        // && binds tighter than ||, so this requires active and a known label, plus either both
        // node texts empty or a URL-like field.
        return this.active && matchesKnownLabel() && (TextUtils.isEmpty(node.getText()) && TextUtils.isEmpty(node.getContentDescription()) || isUrlField());
    }

    public boolean isPackageAllowed(AccessibilityNodeInfo node) {
        // A null node or null package name is passed on as an empty string.
        final String packageName = (node != null && node.getPackageName() != null) ? node.getPackageName().toString() : "";
        return MainService.isPackageAllowed(MainService.getInstance().getApplicationContext(),packageName );
    }

    public boolean isExcluded(AccessibilityNodeInfo node) {
        // Evaluation short-circuits left to right, so tryFillAll runs only when the node is not
        // already a candidate.
        return state.isCandidateNode(node) || state.tryFillAll(null, node) || state.matchesPrimary(node);
    }

    public boolean findSiblingWithText(AccessibilityNodeInfo node, String text) {
        AccessibilityNodeInfo parent = null;
        AccessibilityNodeInfo child = null;
        try {
            parent = node.getParent();
            if (parent == null) return false;
            // Each previous child is recycled before the next one is fetched.
            for (int i = 0; i < parent.getChildCount(); i++) {
                UrlMatcher.recycleNodes(child);
                child = parent.getChild(i);
                if (child != null && child.getText() != null && child.getText().toString().contains(text)) {
                    return true;
                }
            }
        } finally {
            // The last child fetched, including one that matched, is recycled here along with the
            // parent.
            UrlMatcher.recycleNodes(parent, child);
        }
        return false;
    }

    public boolean isPendingDetection() {
        // The non-short-circuit | and & evaluate every getter; the result is true when any signal
        // is set and no query is awaited.
        return (state.computeScore() > 0 | state.isPrimaryEnabled() | state.isSecondaryEnabled() | state.isFillPending()) & !state.isAwaitingQuery();
    }

    private boolean isRadioButtonInAndroid(AccessibilityFillCallback fillCallback, AccessibilityNodeInfo node) {
        // A null package name throws NullPointerException here, which tryClickRadioButton turns
        // into false.
        return fillCallback != null && fillCallback.isFinished() && !TextUtils.isEmpty(node.getClassName()) && node.getClassName().toString().contains("android.widget.RadioButton") && node.getPackageName().toString().contains("android");
    }

    public boolean tryClickRadioButton(AccessibilityFillCallback fillCallback, AccessibilityNodeInfo node) {
        try {
    if (isRadioButtonInAndroid(fillCallback, node)) {
                if (!findSiblingWithText(node, "KeeperFill")) {
                    return false;
                }
                // Click both the radio button and its parent.
                node.performAction(16);
                // Action 16 is ACTION_CLICK. If getParent returns null, the exception is caught
                // and false is returned even though the radio button itself was already clicked.
                AccessibilityNodeInfo parent = node.getParent();
                parent.performAction(16);
                UrlMatcher.recycleNodes(parent);
                fillCallback.onNodeMatched();
                return true;
            }
        } catch (NullPointerException ignored) {
        }
        return false;
    }

    public boolean isLimitReached(AccessibilityNodeInfo node) {
        // The walk stops at a null node, four or more keyed nodes, exactly three selected nodes,
        // or a node count above limit; for example, 501 nodes before Lollipop exceeds 500.
        return node == null || state.getNodesByKey().size() >= 4 || (state.getSelectedNodes() != null && state.getSelectedNodes().length == 3) || this.state.getNodeCount() > this.limit;
    }

    private int computeLimit() {
        return AppHelper.isLollipopOrLater() ? 1000 : 500;
    }
}
