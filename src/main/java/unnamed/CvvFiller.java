/*
 * Recognizes card security-code fields once a username or password hit has been recorded. check
 * marks the session as fill-pending, and fillCvv also registers the node with the text to enter.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;

public class CvvFiller implements FieldDetector {

    private static final String TAG = "bcp";
    private final FillSessionState state;
    private PaymentCard card;
    private static final String[] cvvHints = {"card-detailscvv", "payment-scode", "security code", "ccv", "cvv"};


    CvvFiller(FillSessionState state, PaymentCard card) {
        this.state = state;
        this.card = card;
    }

    private boolean isCvvField() {
        if (!state.getStateTracker().isUsernameHit() && !state.getStateTracker().isPasswordHit()) {
            return false;
        }
        // At least one of value or content description must be non-null. The hints are then
        // searched in the value, content description and view id, falling back to the card's own
        // ccv.
        return (state.getValue() != null || state
                .getContentDescriptionText() != null) && (UrlMatcher.containsAny(state.getValue(), cvvHints) || UrlMatcher
                .containsAny(state.getContentDescriptionText(), cvvHints) || UrlMatcher
                .containsAny(state.getViewId(), cvvHints) || matchesCardCvv());
    }

    private boolean matchesCardCvv() {
        return card != null && (UrlMatcher
                .containsAny(StringUtils.nullToEmpty(state.getValue()), card.ccv()) || UrlMatcher
                .containsAny(StringUtils.nullToEmpty(state.getContentDescriptionText()), card.ccv()));
    }

    @Override
    public void check(AccessibilityNodeInfo node) {
        if (isCvvField()) {
            state.setFillPending(true);
        }
    }

    public boolean fillCvv(String text, AccessibilityNodeInfo node) {
        check(node);
        // isCvvField runs again after check; with unchanged state both calls agree, so a match
        // both sets fillPending and stores the node.
        if (isCvvField()) {
            state.putNode(text, node);
            return true;
        }
        return false;
    }
}
