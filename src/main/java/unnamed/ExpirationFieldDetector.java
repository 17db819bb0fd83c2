/*
 * Recognises expiry-date inputs for the session's payment card. Text fields are matched against
 * expiry hints or against the stored expiration string, as the other card detectors do.
 * Picker-style inputs take a separate path: a Spinner is remembered as the month or year spinner
 * so the session can click it later through clickMonthNode or clickYearNode. A CheckedTextView
 * showing the stored month or year may be clicked at once. These picker nodes never count as a
 * fill match.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;
import com.peldenia.android_apps.keeper.fastfill.layouts.FastFillPayment;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class ExpirationFieldDetector implements FieldDetector {
    private final static String TAG = "bcj";

    private final static String[] EXPIRY_HINTS = new String[]{
            "mm/yy", "expiration date", "expires on", "expiry date"
    };

    private final static String[] MONTH_HINTS = new String[]{
            "mm", "month", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"
    };

    private final FillSessionState owner;
    /**
     * This is captured once at construction; the year hints are built from it.
     */
    private int currentYear;
    private Set<String> yearHints;
    /**
     * This holds the latest month spinner seen; each later match replaces it.
     */
    private AccessibilityNodeInfo monthNode;
    private AccessibilityNodeInfo yearNode;
    private PaymentCard card;

    ExpirationFieldDetector(FillSessionState owner, PaymentCard card) {
        this.owner = owner;
        this.currentYear = Calendar.getInstance().get(Calendar.YEAR);
        this.yearHints = new HashSet<>();
        this.card = card;
    }

    private void setMonthNode(AccessibilityNodeInfo monthNode) {
        this.monthNode = monthNode;
    }

    /**
     * The result is false when no month spinner has been seen or when the click action is not
     * performed.
     */
    boolean clickMonthNode() {
        return monthNode != null && monthNode.performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    private void setYearNode(AccessibilityNodeInfo yearNode) {
        this.yearNode = yearNode;
    }

    boolean clickYearNode() {
        return yearNode != null && yearNode.performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    /**
     * Spinner and checked-item nodes are handled here and return false, so they never set fill
     * pending and are never stored in the session. Only the text path below can return true.
     */
    private boolean matchesExpiryNode(AccessibilityNodeInfo node) {
        if (isMonthSpinner()) {
            setMonthNode(node);
            return false;
        } else if (matchesYearSpinner()) {
            setYearNode(node);
            return false;
        } else if (isExpiryLabelField()) {
            selectCheckedMonth(node);
            return false;
        }

        if (!owner.getStateTracker().matchesKnownLabel() && !owner.getStateTracker().isHtcBrowserText()) {
            return false;
        }
        if (owner.getValue() == null && owner.getContentDescriptionText() == null) {
            return false;
        }
        return StringMatch.containsAny(owner.getValue(), EXPIRY_HINTS) ||
                StringMatch.containsAny(owner.getContentDescriptionText(), EXPIRY_HINTS) ||
                matchesExpiryValue();
    }

    /**
     * Field text is stripped of whitespace, but the card's expiration string is used as stored.
     * With no card there is never a match.
     */
    private boolean matchesExpiryValue() {
        return card != null && (StringMatch.containsAny(StringUtil.removeWhitespace(owner.getValue()), new String[]{card.expiration()}) ||
                StringMatch.containsAny(StringUtil.removeWhitespace(owner.getContentDescriptionText()), new String[]{card.expiration()}));

    }

    @Override
    public void check(AccessibilityNodeInfo node) {
        if (matchesExpiryNode(node)) {
            owner.setFillPending(true);
        }
    }

    /**
     * On a text-field match the node is stored under the data key and true is returned.
     */
    public boolean tryFill(String data, AccessibilityNodeInfo node) {
        check(node);
        if (matchesExpiryNode(node)) {
            owner.putNode(data, node);
            return true;
        } else {
            return false;
        }
    }

    private boolean isMonthSpinner() {
        // equalsAny is used rather than containsAny, so the whole description must be a hint such
        // as "mm" or "07".
        return isSpinnerField() && StringMatch.equalsAny(owner.getContentDescriptionText(), MONTH_HINTS);
    }

    private boolean matchesYearSpinner() {
        // the current year and the nine following ones
        for (int x = 0; x < 10; x++) {
            // For a current year Y this adds Y through Y+9 plus "year" and "yy". Because yearHints
            // is a set, repeated calls add no duplicates.
            int yearLabel = (currentYear + x);
            yearHints.add(yearLabel + "");
        }
        yearHints.add("year");
        yearHints.add("yy");
        return isSpinnerField() && StringMatch.equalsAny(owner.getContentDescriptionText(), yearHints.toArray(new String[yearHints.size()]));
    }

    private boolean isExpiryLabelField() {
        // The CheckedTextView's text must equal the stored expiration month exactly, but it only
        // has to contain the stored year, so a longer label that includes the year still
        // qualifies.
        return isCheckedTextField() && owner.getValue() != null && (owner.getValue().equals(PaymentCardStore.INSTANCE.getExpirationMonth())
                || owner.getValue().contains(PaymentCardStore.INSTANCE.getExpirationYear()));
    }

    private void selectCheckedMonth(AccessibilityNodeInfo node) {
        // The item is clicked only while FastFillPayment.onEnter() returns true, and each click is
        // followed by setInfoFilled(false).
        if (isCheckedTextField() && FastFillPayment.onEnter()) {
            node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            FastFillPayment.setInfoFilled(false);
        }
    }

    private boolean isSpinnerField() {
        // A blank class name never qualifies. The comparison is against the exact class name
        // string, so views reporting a different class name do not count.
        if (StringUtil.isBlank(owner.getClassName())) {
            return false;
        } else if (owner.getClassName().equals("android.widget.Spinner")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isCheckedTextField() {
        if (StringUtil.isBlank(owner.getClassName())) {
            return false;
        } else if (owner.getClassName().equals("android.widget.CheckedTextView")) {
            return true;
        } else {
            return false;
        }
    }
}
