/*
 * Classifies the focused accessibility field as a username or password input from the shared
 * FillSessionState and counts the results. Username hits open a new group and reset the slot
 * index, while password hits raise the match count. handleNode also stores password nodes in three
 * slots, which getNodes exposes only once all three are filled. Apart from early URL and
 * password-flag shortcuts, both classifiers need the state tracker to show a username hit that is
 * not complete, and both treat a NullPointerException as no match.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public class CredentialFieldTracker implements FieldDetector {

    private static final String TAG = "bcr";
    private final FillSessionState state;
    private boolean usernameHit;
    private boolean passwordHit;
    private int groupCount;
    private int matchCount;
    /**
     * Once slotsFull is set, addNode stops writing for good, because startNewGroup resets
     * slotIndex but never clears slotsFull.
     */
    private AccessibilityNodeInfo nodes[] = new AccessibilityNodeInfo[3];
    private int slotIndex;
    private boolean slotsFull;
    private Context context;
    private AccessibilityEvent event;

    CredentialFieldTracker(FillSessionState state, Context context, AccessibilityEvent event) {
        this.state = state;
        this.context = context;
        this.event = event;
    }

    /**
     * Each true call opens another group, so repeated calls keep raising groupCount.
     */
    void setUsernameHit(boolean value) {
        if (value) {
            startNewGroup();
        }
        usernameHit = value;
    }

    boolean isUsernameHit() {
        return usernameHit;
    }

    boolean isPasswordHit() {
        return passwordHit;
    }

    void setPasswordHit(boolean value) {
        if (value) {
            incrementMatchCount();
        }
        passwordHit = value;
    }

    private void startNewGroup() {
        groupCount++;
        slotIndex = 0;
    }

    private void incrementMatchCount() {
        matchCount++;
    }

    int getMatchCount() {
        return matchCount;
    }

    int getGroupCount() {
        return groupCount;
    }

    boolean isSlotsFull() {
        return slotsFull;
    }

    AccessibilityNodeInfo[] getNodes() {
        // Callers get either all three stored nodes or null, never a partial array.
        return slotsFull ? nodes : null;
    }

    private void addNode(AccessibilityNodeInfo node) {
        if (slotsFull) {
            return;
        }
        nodes[slotIndex] = node;
        ++slotIndex;
        if (slotIndex == 3) {
            slotsFull = true;
        }
    }

    /**
     * After the shortcuts, the content description is searched before the value for "password",
     * "passcode" or the localized password hint.
     */
    private boolean isPasswordField() {
        String str = "password";
        try {
            if (UrlMatcher.isBankSitekeyPage(state.getValue())) {
                return true;
            }
            if (state.isPassword()) {
                return true;
            }
            if (!state.getStateTracker().isUsernameHit()) {
                return false;
            }
            if (state.getStateTracker().isComplete()) {
                return false;
            }
            if (TextUtils.isEmpty(state.getValue()) && TextUtils.isEmpty(state.getContentDescriptionText())) {
                return false;
            }
            if (UrlMatcher.containsAny(state.getContentDescriptionText(), str, "passcode", context
                    .getString(R.string.hint_password))) {
                return true;
            }
            if (UrlMatcher.containsAny(state.getValue(), str, "passcode", context
                    .getString(R.string.hint_password))) {
                return true;
            }
        } catch (NullPointerException ignored) {
        }
        return false;
    }

    @Override
    public void check(AccessibilityNodeInfo node) {
        // A field that matches both classifiers only sets the password flag.
        if (event.isPassword() || isPasswordField()) {
            setPasswordHit(true);
        } else if (isUsernameField()) {
            setUsernameHit(true);
        }
    }

    /**
     * Unlike check, this path leaves passwordHit unset; it counts the match and stores the node
     * directly.
     */
    boolean handleNode(AccessibilityNodeInfo node) {
        if (isUsernameField()) {
            startNewGroup();
            return true;
        } else if (isPasswordField()) {
            // A password field met first while the root node is focused and no group exists gets a
            // synthetic username hit. That hit opens group 1 and resets slotIndex to 0 before the
            // node is stored.
            if (state.getRootNode() != null && state.getRootNode().isFocused() && getGroupCount() == 0) {
                setUsernameHit(true);
            }
            incrementMatchCount();
            addNode(node);
            return true;
        }
        return false;
    }

    /**
     * Any NullPointerException yields false.
     */
    private boolean isUsernameField() {
        try {
            if (UrlMatcher.isBankOrSearsHome(state.getValue())) {
                return true;
            }
            if (!state.getStateTracker().isUsernameHit()) {
                return false;
            }
            if (state.getStateTracker().isComplete()) {
                return false;
            }
            if (StringUtils.isBlank(state.getValue()) && StringUtils.isBlank(state.getContentDescriptionText())) {
                return false;
            }
            // The current record's trimmed title counts as a username match in the value or
            // content description, unless the value mentions "search".
            if (FastFillSession.getCurrentRecord() != null) {
                String[] searchFor = new String[]{FastFillSession.getCurrentRecord().getTitle().trim()};
                if ((UrlMatcher.containsAny(state.getValue(), searchFor) || UrlMatcher.containsAny(state
                        .getContentDescriptionText(), searchFor)) && (state.getValue() == null || !state.getValue().toLowerCase().contains("search"))) {
                    return true;
                }
            }
            // Login and payment-card labels are mixed here, so card fields are also classified as
            // username-like.
            String[] strArr = new String[]{"username", "email", "login", "online id", "servicelogin", "create account", "add your account", "user id", context
                    .getString(R.string.hint_username), "name on card", "card number", "cardholder name", "security code", "ccv", context
                    .getString(R.string.secure_payment_code), context
                    .getString(R.string.card_records_name), context
                    .getString(R.string.hint_card_expiry), context
                    .getString(R.string.edit_text_card_hint)};
            if (UrlMatcher.containsAny(state.getContentDescriptionText(), strArr)) {
                // A content-description match is vetoed when the class name contains "compose",
                // and a value match when the value itself does; for example, a value of "Enter
                // email" without "compose" returns true.
                return !state.getClassName().toLowerCase().contains("compose");
            }
            if (UrlMatcher.containsAny(state.getValue(), strArr)) {
                return !state.getValue().toLowerCase().contains("compose");
            }
        } catch (NullPointerException ignored) {
        }
        return false;
    }
}
