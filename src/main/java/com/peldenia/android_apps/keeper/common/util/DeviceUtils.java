/*
 * Reads device facts from Android system services: carrier name, SIM operator code, country ISO
 * code, model, and whether the screen counts as a tablet. The tablet check takes a smallest-width
 * threshold from resources and compares it with the device's full screen size. That size comes
 * from the display for a plain Context or from window metrics for an Activity. The shorter side is
 * tested against the width limit and the longer side against the height limit, so orientation does
 * not change the answer.
 */
package com.peldenia.android_apps.keeper.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.orange.android.brand.Brand;

public class DeviceUtils {

    private static final String TAG = DeviceUtils.class.getSimpleName();

    /**
     * A branded-ROM check returns a fixed carrier name; otherwise the network operator name comes
     * from the telephony service.
     */
    public static String getCarrierName(Context context) {
        if (Brand.isOrangeRom(context)) {
            return "Orange";
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }

    /**
     * Returns the SIM operator code, or an empty string when the telephony service is not
     * available.
     */
    public static String getSimOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            return telephonyManager.getSimOperator();
        }

        return "";
    }


    /**
     * Prefers the SIM's country ISO code. It falls back to the user locale's country when the
     * telephony service is missing or the SIM code is blank.
     */
    public static String getCountryIso(Context context) {
        String locale = UserLocale.INSTANCE.getLocale().getCountry();
        TelephonyManager manager = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return locale;
        }

        String networkCountryIso = manager.getSimCountryIso();
        return !StringUtil.isBlank(networkCountryIso) ? networkCountryIso : locale;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    @Deprecated
    public static boolean isTablet(Context context) {
        float tabletSmallestWidth = getTabletSmallestWidth(context);

        return isRealScreenSizeAtLeast(context, tabletSmallestWidth, tabletSmallestWidth);
    }

    public static boolean isTablet(Activity activity) {
        float tabletSmallestWidth = getTabletSmallestWidth(activity);

        return isRealScreenSizeAtLeast(activity, tabletSmallestWidth, tabletSmallestWidth);
    }

    /**
     * getDimension returns the resource already converted to pixels, so the threshold is in the
     * same unit as the real screen sizes it is compared with.
     */
    private static float getTabletSmallestWidth(Context context) {
        return context.getResources().getDimension(R.dimen.tablet_smallest_width);
    }

    public static boolean isRealScreenSizeAtLeast(Activity activity, float minimalWidthInDp, float minimalHeightInDp) {
        return isRealScreenSizeAtLeast(getRealSize(activity), minimalWidthInDp, minimalHeightInDp);
    }

    @Deprecated
    public static boolean isRealScreenSizeAtLeast(Context context, float minimalWidthInDp, float minimalHeightInDp) {
        return isRealScreenSizeAtLeast(getRealSize(context), minimalWidthInDp, minimalHeightInDp);
    }

    /**
     * Sorting the two sides makes the test orientation-independent. A 2560x1600 screen gives width
     * 1600 and height 2560 either way, so with a threshold of 1200 both checks pass.
     */
    private static boolean isRealScreenSizeAtLeast(Point realScreenSize, float minimalWidthInDp, float minimalHeightInDp) {
        int width = Math.min(realScreenSize.x, realScreenSize.y);
        int height = Math.max(realScreenSize.x, realScreenSize.y);
        return width >= minimalWidthInDp && height >= minimalHeightInDp;
    }

    /**
     * Fills a Point with the default display's real size, which includes system decorations,
     * through the WindowManager service.
     */
    @Deprecated
    private static Point getRealSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point realSize = new Point();

        windowManager.getDefaultDisplay().getRealSize(realSize);

        return realSize;
    }

    /**
     * Uses the largest bounds the system could give this activity's window and returns them as a
     * width/height point.
     */
    private static Point getRealSize(Activity activity) {
        WindowMetrics metrics = WindowMetricsCalculator
                .getOrCreate()
                .computeMaximumWindowMetrics(activity);
        Rect realSize = metrics.getBounds();

        return new Point(realSize.width(), realSize.height());
    }
}
