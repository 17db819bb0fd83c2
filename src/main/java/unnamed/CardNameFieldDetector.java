/*
 * Decides whether the node currently loaded into the shared FillSessionState is a cardholder-name
 * field. Both entry points run the same test: check only raises the session's fill-pending flag,
 * while tryFill also records the node in the session under the caller's key. The test reads the
 * session's current text, content description and view id, so the session must be updated with a
 * node before either call.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;

public class CardNameFieldDetector implements FieldDetector {
    private final static String TAG = "bch";

    private final static String[] NAME_HINTS = new String[]{
            "billing-name", "cardholder name", "name on card"
    };

    private final FillSessionState owner;
    private PaymentCard card;

    CardNameFieldDetector(FillSessionState owner, PaymentCard card) {
        this.owner = owner;
        this.card = card;
    }

    /**
     * A node qualifies only when the state tracker accepts it. After that, a name hint in the
     * text, the content description or the view id counts as a match, and so does the stored card
     * name itself.
     */
    private boolean matchesNameHints() {
        if (!owner.getStateTracker().matchesKnownLabel() && !owner.getStateTracker().isHtcBrowserText()) {
            return false;
        }
        // A view id alone is never enough: when the field has neither text nor a description, the
        // method stops here.
        if (owner.getValue() == null && owner.getContentDescriptionText() == null) {
            return false;
        }
        return StringMatch.containsAny(owner.getValue(), NAME_HINTS) ||
                StringMatch.containsAny(owner.getContentDescriptionText(), NAME_HINTS) ||
                StringMatch.containsAny(owner.getViewId(), NAME_HINTS) ||
                matchesCardName();
    }

    private boolean matchesCardName() {
        // Whitespace is stripped from the field text and the stored name before comparing. A null
        // card or name never matches.
        if (card == null || card.nameOnCard() == null) return false;
        String[] name = new String[]{StringUtil.removeWhitespace(card.nameOnCard())};
        return StringMatch.containsAny(StringUtil.removeWhitespace(owner.getValue()), name)
                || StringMatch.containsAny(StringUtil.removeWhitespace(owner.getContentDescriptionText()), name);
    }

    @Override
    public void check(AccessibilityNodeInfo node) {
        if (matchesNameHints()) {
            owner.setFillPending(true);
        }
    }

    /**
     * check runs first, so a match both raises the fill-pending flag and stores the node under the
     * key given in data. The result is true only when the same test matches.
     */
    public boolean tryFill(String data, AccessibilityNodeInfo node) {
        check(node);
        if (matchesNameHints()) {
            owner.putNode(data, node);
            return true;
        } else {
            return false;
        }
    }
}
