package com.peldenia.android_apps.keeper.keeperfill;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Locale;

/**
 * Helpers of the KeeperFill detectors and views: keyword matching on node texts, node recycling,
 * the themed context of the KeeperFill views and the window type of their dialogs.
 */
public final class FastFillUtil {

    private FastFillUtil() {
    }

    /** The context with the KeeperFill theme that its views are inflated with. */
    public static Context getThemedContext(Context context) {
        return new ContextThemeWrapper(context, KeeperFillTheme.INSTANCE.getStyleId());
    }

    /** Dialogs of the KeeperFill views attach to the window of the view that opens them. */
    public static int getAttachedDialogTypeForKeeperFill() {
        return WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
    }

    /** Recycles a node obtained from the accessibility framework; null is ignored. */
    public static void recycle(AccessibilityNodeInfo node) {
        if (node != null) {
            node.recycle();
        }
    }

    /** Whether the text contains one of the keywords, ignoring case. A null or empty text contains none. */
    public static boolean containsKeywords(String text, String... keywords) {
        if (text == null || text.isEmpty() || keywords == null) {
            return false;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String keyword : keywords) {
            if (keyword != null && !keyword.isEmpty() && lower.contains(keyword.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the text equals one of the keywords, ignoring case and surrounding blanks. */
    public static boolean equalsKeywords(String text, String... keywords) {
        if (text == null || keywords == null) {
            return false;
        }
        String trimmed = text.trim();
        for (String keyword : keywords) {
            if (keyword != null && trimmed.equalsIgnoreCase(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    /*
     * Hooks for sites and apps whose fields the detectors cannot recognise by the usual rules. The
     * first commit lists no such site or app, so none applies.
     */

    public static boolean isSpecialUrlScenario(String url) {
        return false;
    }

    public static boolean isSpecialPasswordScenario(String infoText) {
        return false;
    }

    public static boolean isSpecialUserScenario(String infoText) {
        return false;
    }

    public static boolean isSpecialFastFillExpandedViewRequired() {
        return false;
    }
}
