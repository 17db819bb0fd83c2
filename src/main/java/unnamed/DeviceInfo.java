/*
 * Reads device facts from Android system services: carrier name, SIM operator and country codes,
 * model, and screen size. The telephony methods look services up through the application context,
 * while the screen methods use the caller's context. Screen checks go through getRealScreenSize,
 * which reads the full physical display size. hasMinScreenSize then compares its short and long
 * edges to thresholds, so orientation does not matter. isSimOperatorAllowed matches the SIM
 * operator code against a list of integers read from a raw JSON resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.peldenia.android_apps.keeper.KeeperApp;

import org.json.JSONArray;
import org.json.JSONObject;

/*
    Methods in DeviceInfo should be for device specific information such as model-number, carrier, etc...
 */
public class DeviceInfo {

    private static final String TAG = "cfi";

    public static String getCarrierName() {
        // When the carrier override is active for the app context, a fixed carrier name is
        // returned instead of querying the telephony service.
        return (CarrierOverride.isActive(KeeperApp.getAppContext()) ?
                "Orange" : ((TelephonyManager) KeeperApp.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());
    }

    public static String getSimOperatorCode() {
        TelephonyManager tm = (TelephonyManager) KeeperApp.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Stays null when the telephony service is unavailable, so callers must handle a null
        // code.
        String simOpStr = null;
        if (tm != null) {
            simOpStr = tm.getSimOperator();
        }
        return simOpStr;
    }

    public static String getSimCountryCode() {
        // The locale's country is the fallback when there is no telephony service or the SIM
        // reports a blank country.
        String countryCode = LocaleHolder.INSTANCE.getLocale().getCountry();
        TelephonyManager tm = (TelephonyManager) KeeperApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return countryCode;
        }
        String tmCountry = tm.getSimCountryIso();
        if (StringUtils.isBlank(tmCountry)) {
            return countryCode;
        }
        return tmCountry;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isTablet(Context context) {
        // The same dimension is used for both edges, so a device counts as a tablet only when its
        // shorter screen edge reaches it.
        float minScreenTabWidth = context.getResources().getDimension(R.dimen.keeper_dialog_min_tab_width);
        return DeviceInfo.hasMinScreenSize(context, minScreenTabWidth, minScreenTabWidth);

    }

    public static boolean hasMinScreenSize(Context context, float minWidth, float minHeight) {
        Point realSize =  DeviceInfo.getRealScreenSize(context);
        // Taking min and max makes the check independent of orientation: a 1080x1920 screen and a
        // 1920x1080 screen both give width 1080 and height 1920.
        int realWidth = Math.min(realSize.x, realSize.y);
        int realHeight = Math.max(realSize.x, realSize.y);

        return realWidth >= minWidth && realHeight >= minHeight;
    }

    public static Point getRealScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);
        return realSize;
    }

    public static boolean isSimOperatorAllowed(Context context) {
        // The config JSON is read from the raw resource again on every call.
        JSONObject config = FileIdUtils.readJson(context.getResources().openRawResource(R.raw.trustdevice_config));
        String simOperator = DeviceInfo.getSimOperatorCode();
        if (StringUtils.isBlank(simOperator)) {
            return false;
        }

        // The operator string is compared as an integer, so "12345" becomes 12345, and a
        // non-numeric string throws NumberFormatException. The stream below keeps only equal codes
        // and stops at the first match. blockingGet evaluates it synchronously, and a non-empty
        // result means allowed.
        int allowedSimOp = Integer.valueOf(simOperator);

        // true when the SIM operator is listed in the config
        return !FileIdUtils.mapToStream(config.optJSONArray("simOperators"), JSONArray::optInt)
                .filter(simOperatorCode -> simOperatorCode == allowedSimOp)
                .take(1L).isEmpty().blockingGet();
    }
}
