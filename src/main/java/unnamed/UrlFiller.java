/*
 * Detects and records the page URL during a fill session once a username or password hit exists.
 * check marks the field filled when the state's value or content description is a web URL or IP,
 * or the node is a short TextView. tryFillUrl stores the value with an https scheme added if it
 * has none, and on Lollipop or later also sets it as the state's query text. fillCount grows on
 * each fill or recorded URL.
 */
package unnamed;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

class UrlFiller implements FieldDetector {

    private static final String TAG = "bcq";
    private final FillSessionState state;
    private boolean filled;
    private Rect bounds = new Rect();
    private int fillCount;
    private String urlValue;

    UrlFiller(FillSessionState state) {
        this.state = state;
    }

    boolean isFilled() {
        return filled;
    }

    private void setFilled(boolean value) {
        if (value) {
            incrementFillCount();
        }
        filled = value;
    }

    public String getUrl() {
        return urlValue;
    }

    public void setUrl(String value) {
        urlValue = value;
    }

    private void incrementFillCount() {
        fillCount++;
    }

    int getFillCount() {
        return fillCount;
    }

    private boolean isUrlCandidate(AccessibilityNodeInfo node) {
        if (!state.getStateTracker().isUsernameHit() && !state.getStateTracker().isPasswordHit()) {
            return false;
        }
        return UrlValidator.isWebUrlOrIp(state.getValue()) || UrlValidator.isWebUrlOrIp(state.getContentDescriptionText()) || isSmallTextView(node);
    }

    private boolean isSmallTextView(AccessibilityNodeInfo node) {
        if(node == null){
            return false;
        }
        node.getBoundsInParent(bounds);
        // Height is measured in pixels within the parent; for example, a 48-pixel-high TextView
        // qualifies, while a 0- or 70-pixel one does not.
        return bounds.height() > 0 && bounds.height() < 70 && state.getClassName().equals("android.widget.TextView");
    }

    boolean tryFillUrl(AccessibilityNodeInfo node) {
        String url = withScheme(state.getValue());
        if (state.getValue() != null && UrlMatcher.isEspnOrSearsMobile(url)) {
            setUrl(url);
            if (AppHelper.isLollipopOrLater()) {
                state.setQueryText(url);
            }
            incrementFillCount();
            return true;
        }
        // The fallback may still record a URL and raise fillCount, but tryFillUrl returns true
        // only for the special-cased matcher hit.
        tryFillUrlFallback(node);
        return false;
    }

    private void tryFillUrlFallback(AccessibilityNodeInfo node) {
        String url = withScheme(state.getValue());
        if (state.getValue() != null && isUrlCandidate(node)) {
            setUrl(url);
            if (AppHelper.isLollipopOrLater()) {
                state.setQueryText(url);
            }
            incrementFillCount();
        }
    }

    private String withScheme(String value) {
        return value != null && !value.contains("://") ? "https://" + value : value;
    }

    @Override
    public void check(AccessibilityNodeInfo node) {
        if (isUrlCandidate(node)) {
            setFilled(true);
        }
    }
}
