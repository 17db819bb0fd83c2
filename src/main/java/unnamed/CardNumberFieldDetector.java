/*
 * Decides whether the node currently loaded into the shared FillSessionState is a card-number
 * field. check raises the session's fill-pending flag on a match, and tryFill also stores the node
 * in the session under the caller's key. Both calls read the session's current field attributes,
 * so the session must hold the node being tested.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;

public class CardNumberFieldDetector implements FieldDetector {
    private final static String TAG = "bci";

    private final static String[] NUMBER_HINTS = new String[]{
            "creditcard", "card number", "credit card number", "XXXX"
    };

    private final FillSessionState owner;
    private PaymentCard card;

    CardNumberFieldDetector(FillSessionState owner, PaymentCard card) {
        this.owner = owner;
        this.card = card;
    }

    /**
     * This uses the same gate as the name detector: the state tracker must accept the node and it
     * must have text or a description. After that, number hints are searched in the text, the
     * description and the view id before the stored number is tried.
     */
    private boolean matchesNumberHints() {
        if (!owner.getStateTracker().matchesKnownLabel() && !owner.getStateTracker().isHtcBrowserText()) {
            return false;
        }
        if (owner.getValue() == null && owner.getContentDescriptionText() == null) {
            return false;
        }
        return StringMatch.containsAny(owner.getValue(), NUMBER_HINTS) ||
                StringMatch.containsAny(owner.getContentDescriptionText(), NUMBER_HINTS) ||
                StringMatch.containsAny(owner.getViewId(), NUMBER_HINTS) ||
                matchesCardNumber();
    }

    /**
     * Only the field side is stripped of whitespace; the card number is compared as stored. For
     * example, a field showing "1234 5678" is compared as "12345678". With no card there is never
     * a match.
     */
    private boolean matchesCardNumber() {
        return card != null && (StringMatch.containsAny(StringUtil.removeWhitespace(owner.getValue()), new String[]{card.number()}) ||
                StringMatch.containsAny(StringUtil.removeWhitespace(owner.getContentDescriptionText()), new String[]{card.number()}));
    }

    @Override
    public void check(AccessibilityNodeInfo node) {
        if (matchesNumberHints()) {
            owner.setFillPending(true);
        }
    }

    /**
     * A match both flags a pending fill and stores the node under data; otherwise nothing is
     * stored and false is returned.
     */
    public boolean tryFill(String data, AccessibilityNodeInfo node) {
        check(node);
        if (matchesNumberHints()) {
            owner.putNode(data, node);
            return true;
        } else {
            return false;
        }
    }
}
