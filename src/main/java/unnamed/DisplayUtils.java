/*
 * Converts dp to pixels and answers layout questions about screen width and text direction.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

public class DisplayUtils {
    private static final String TAG = "cfw";

    private DisplayUtils() {}

    public static int dpToPx(Context context, int dp) {
        if (context != null) {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75
            // gives 27.5 + 0.5, truncated to 28. A null context returns dp unchanged.
            return (int) (dp * scale + 0.5f);
        } else {
            return dp;
        }
    }

    public static boolean isLargeScreen(Context context) {
        // The current configuration width in dp is converted to pixels and compared with the
        // tablet width dimension, which getDimension already returns in pixels.
        return dpToPx(context, context.getResources().getConfiguration().screenWidthDp)
                >= context.getResources().getDimension(R.dimen.keeper_dialog_min_tab_width);
    }

    public static boolean isRtlLocale() {
        return DisplayUtils.isRtl(Locale.getDefault());
    }

    public static boolean isRtl(Locale locale) {
        // Direction is judged from the first character of the locale's display name, rendered in
        // the default locale, so the result is right-to-left only when that name starts with a
        // right-to-left letter.
        byte dir = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }
}
