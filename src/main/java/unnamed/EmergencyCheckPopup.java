/*
 * Builds the texts, theme and highlighted message of a popup from an EmergencyCheck. Each text
 * getter follows a priority chain: when sync is enabled a non-blank sync or in-app value wins
 * outright, then after-login values, then upsell or in-app values, then the create-lockout value,
 * otherwise null. The theme id chosen by getPopupThemeRes decides the color returned by
 * getThemeColor. highlightMarkers expects the single pair of markers that hasBoldMarkers checks
 * for.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.peldenia.android_apps.keeper.EmergencyCheck;

public class EmergencyCheckPopup {
    private static final String TAG = "ayx";
    /**
     * Two asterisks; hasBoldMarkers splits on the escaped regex form of the same marker.
     */
    private static final String BOLD_MARKER = "**";

    private final EmergencyCheck emergencyCheck;
    private final ResourceProvider resourceProvider;
    /**
     * The accent color is used for the star image, the highlighted text and the first theme;
     * textColorRes only for the other theme.
     */
    private final int accentColorRes = 2131099756;
    private final int textColorRes = 2131099755;

    /**
     * When true, sync-alert and in-app values are tried first in every text getter.
     */
    private final boolean syncEnabled;

    public EmergencyCheckPopup(EmergencyCheck emergencyCheck, ResourceProvider resourceProvider, boolean syncEnabled) {
        requireNonNull(emergencyCheck, "emergencyCheck");
        requireNonNull(resourceProvider, "resourceProvider");

        this.emergencyCheck = emergencyCheck;
        this.syncEnabled = syncEnabled;
        this.resourceProvider = resourceProvider;
    }

    /**
     * Returns true only when all four popup texts are non-blank; any null or blank text makes it
     * false.
     */
    public boolean hasNoPopupText() {
        return !StringUtils.isBlank(getPopupTitle()) && !StringUtils.isBlank(getPopupMessage()) &&
            !StringUtils.isBlank(getBuyButtonText()) && !StringUtils.isBlank(getCancelButtonText());
    }

    /**
     * Example: sync enabled with a blank sync title, blank after-login title and upsell title
     * "Upgrade" returns "Upgrade". Returns null when no branch applies, including when lockout is
     * off.
     */
    public String getPopupTitle() {
        String title = null;

        if (syncEnabled) {
            title = emergencyCheck.getSyncAlertTitle();
            if (!StringUtils.isBlank(title)) { return title; }
        }

        if (!StringUtils.isBlank(emergencyCheck.getAfterLoginTitle())) {
            title = emergencyCheck.getAfterLoginTitle();

        } else if (!StringUtils.isBlank(emergencyCheck.getUpsellTitle())) {
            title = emergencyCheck.getUpsellTitle();

        } else if (emergencyCheck.isCreateLockout()) {
            title = emergencyCheck.getCreateLockoutPopupTitle();
        }

        return title;
    }

    public String getPopupMessage() {
        String message = null;

        if (syncEnabled) {
            message = emergencyCheck.getSyncAlertMessage();
            if (!StringUtils.isBlank(message)) { return message; }
        }

        if (!StringUtils.isBlank(emergencyCheck.getAfterLoginMessage())) {
            message = emergencyCheck.getAfterLoginMessage();

        } else if (!StringUtils.isBlank(emergencyCheck.getUpsellMessage())) {
            message = emergencyCheck.getUpsellMessage();

        } else if (emergencyCheck.isCreateLockout()) {
            message = emergencyCheck.getCreateLockoutPopupMessage();
        }

        return message;
    }

    /**
     * The in-app buy text is checked twice: first only when sync is enabled, then again after the
     * after-login and upsell texts, so without sync it still comes before the lockout text.
     */
    public String getBuyButtonText() {
        String buyButtonText = null;

        if (syncEnabled) {
            buyButtonText = emergencyCheck.getInAppBuyButton();

            if (!StringUtils.isBlank(buyButtonText)) { return buyButtonText; }
        }

        if (!StringUtils.isBlank(emergencyCheck.getAfterLoginBuyButtonText())) {
            buyButtonText = emergencyCheck.getAfterLoginBuyButtonText();

        } else if (!StringUtils.isBlank(emergencyCheck.getUpsellButton())) {
            buyButtonText = emergencyCheck.getUpsellButton();

        } else if (!StringUtils.isBlank(emergencyCheck.getInAppBuyButton())) {
            buyButtonText = emergencyCheck.getInAppBuyButton();

        } else if (emergencyCheck.isCreateLockout()) {
            buyButtonText = emergencyCheck.getCreateLockoutPoupBuy();
        }

        return buyButtonText;
    }

    /**
     * The cancel text has no upsell step; the in-app cancel text is checked both under sync and as
     * a fallback after the after-login text.
     */
    public String getCancelButtonText() {
        String cancelButtonText = null;

        if (syncEnabled) {
            cancelButtonText = emergencyCheck.getInAppCancelButton();
            if (!StringUtils.isBlank(cancelButtonText)) { return cancelButtonText; }
        }

        if (!StringUtils.isBlank(emergencyCheck.getAfterLoginCancelButtonText())) {
            cancelButtonText = emergencyCheck.getAfterLoginCancelButtonText();

        } else if (!StringUtils.isBlank(emergencyCheck.getInAppCancelButton())) {
            cancelButtonText = emergencyCheck.getInAppCancelButton();

        } else if (emergencyCheck.isCreateLockout()) {
            cancelButtonText = emergencyCheck.getCreateLockoutPopupCancel();
        }

        return cancelButtonText;
    }

    public boolean isUnauthorizedDevice() {
        return emergencyCheck.isUnauthorizedDevice();
    }

    /**
     * Returns 3 only for files_limit with at least one file plan, 5 for files_plan_expired, and 1
     * otherwise. Example: files_limit with an empty plan array falls through to 1.
     */
    public int getCommercePopupType() {
        if (StringUtils.isNotBlank(emergencyCheck.getCommercePopupID())) {
            if (emergencyCheck.getCommercePopupID().equals("files_limit")) {
                if (emergencyCheck.getFilePlans().length > 0) { return 3; }
            } else if (emergencyCheck.getCommercePopupID().equals("files_plan_expired")) {
                return 5;
            }
        }

        return 1;
    }

    /**
     * A commerce id containing trial_warning, or a create lockout, selects the first theme id;
     * everything else gets the second.
     */
    public int getPopupThemeRes() {
        String commercePopupID = emergencyCheck.getCommercePopupID();

        return (StringUtils.isNotBlank(commercePopupID) && commercePopupID.contains("trial_warning")) ?
            2131820783 :
            emergencyCheck.isCreateLockout() ? 2131820783 : 2131820782;
    }

    /**
     * Compares against the id that getPopupThemeRes returns for trial warnings and lockout, so the
     * accent color goes with that theme.
     */
    public int getThemeColor(int popupThemeRes) {
        return popupThemeRes == 2131820783 ?
            resourceProvider.getColor(accentColorRes) :
            resourceProvider.getColor(textColorRes);
    }

    /**
     * Exactly three pieces means one pair of markers: "Get **50%** off" splits into "Get ", "50%",
     * " off". split drops trailing empty pieces, so "Get **50%**" gives 2 and returns false.
     */
    public boolean hasBoldMarkers(String message) {
        return StringUtils.isNotBlank(message) && message.split("\\*\\*").length == 3;
    }

    /**
     * Call hasBoldMarkers first; with no markers both indexes are -1. Example "Get **50%** off":
     * start 4, end 9, the stars cover 4–6 and 9–11, and the color covers 6–9, the text "50%".
     */
    public SpannableStringBuilder highlightMarkers(String message) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);

        int startTokenIndex = message.indexOf(BOLD_MARKER);
        int endTokenIndex = message.lastIndexOf(BOLD_MARKER);

        int markerSpanBehavior = Spanned.SPAN_INCLUSIVE_INCLUSIVE;

        Drawable starDrawable = resourceProvider.getDrawable(2131230809, accentColorRes);
        // ImageSpan draws with the drawable's bounds; intrinsic size shows the star at its natural
        // size in place of each pair of asterisks.
        starDrawable.setBounds(0, 0, starDrawable.getIntrinsicWidth(), starDrawable.getIntrinsicHeight());

        // Both markers are drawn as images, the text between them is colored
        spannableStringBuilder.setSpan(new ImageSpan(starDrawable), startTokenIndex, startTokenIndex + BOLD_MARKER.length(), markerSpanBehavior);
        spannableStringBuilder.setSpan(new ImageSpan(starDrawable), endTokenIndex, endTokenIndex + BOLD_MARKER.length(), markerSpanBehavior);


        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(resourceProvider.getColor(accentColorRes));
        spannableStringBuilder.setSpan(foregroundColorSpan, startTokenIndex + BOLD_MARKER.length(), endTokenIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    /**
     * Used by the constructor, so a missing dependency fails at construction rather than on first
     * use.
     */
    private void requireNonNull(Object object, String err) {
        if (object == null) {
            throw new NullPointerException(err + " may not be null");
        }
    }
}
