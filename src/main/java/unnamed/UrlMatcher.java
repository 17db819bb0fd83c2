package unnamed;

import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.peldenia.android_apps.keeper.fastfill.MainService;

import java.util.Locale;

public class UrlMatcher {

    private static String TAG = UrlMatcher.class.getSimpleName();

    /**
     * Returns true if the string contains all substrings, ignoring case
     */
    public static boolean containsAll(String mainString, String... substrings)
    {
        // A blank mainString is false even with no substrings. A non-blank one with no substrings
        // is true. Both sides are lower-cased in the default locale.
        if (StringUtils.isBlank(mainString)) { return false; }

        mainString = mainString.toLowerCase(Locale.getDefault());

        for (String substring : substrings)
        {
            if (!mainString.contains(substring.toLowerCase(Locale.getDefault())))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Retrieves the window type for use on this device
     */
    public static int getWindowType()
    {
        int result;

        // From Oreo on, overlays must use TYPE_APPLICATION_OVERLAY; TYPE_SYSTEM_ALERT is only for
        // earlier versions.
        if (DeviceUtils.isOreoOrLater())
        {
            result = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        else
        {
            result = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        return result;
    }

    /**
     * Returns true if the string contains any of the substrings, ignoring case
     */
    public static boolean containsAny(String mainString, String... substrings)
    {
        // With no substrings, the result is false.
        if (StringUtils.isBlank(mainString)) { return false; }
        mainString = mainString.toLowerCase(Locale.getDefault());

        result: {
            for (String substring : substrings)
            {
                if (mainString.contains(substring.toLowerCase(Locale.getDefault())))
                {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Whole-string match ignoring case, not a substring test.
     */
    public static boolean equalsAny(String mainString, String... strings)
    {
        if (StringUtils.isBlank(mainString)) {return false;}
        mainString = mainString.toLowerCase(Locale.getDefault());

        result: {
            for (String string : strings)
            {
                if (mainString.equals(string.toLowerCase(Locale.getDefault())))
                {
                    return true;
                }
            }
            return false;
        }
    }
    /**
     * Checks for the Bank of America home page unless the field is an edit box
     */
    public static boolean isBankHomeUrl(boolean isEditBoxId, String systemUrl)
    {
        if (isEditBoxId)
        {
            return false;
        }
        return containsAll(systemUrl, "bankofamerica.com", "#home");
    }

    public static boolean isBankSitekeyUrl(boolean isEditBox, String systemUrl)
    {
        if (isEditBox)
        {
            return false;
        }

        return containsAll(systemUrl, "bankofamerica.com", "#sitekey");
    }

    public static boolean isBankOrSearsHome(String systemUrl)
    {
        // Any sears.com URL counts, home page or not.
        return (containsAll( systemUrl, "bankofamerica.com", "#home" ) || containsAny( systemUrl, "sears.com" ));
    }

    public static boolean isEspnOrSearsMobile(String systemUrl)
    {
        return containsAny( systemUrl, "espn.go.com", "m.sears.com" );
    }

    public static boolean isBankSitekeyPage(String systemUrl)
    {
        return containsAll( systemUrl, "bankofamerica.com", "#sitekey" );
    }

    public static boolean isCapitalOneMobile()
    {
        // Case-sensitive, unlike the helpers above.
        if (MainService.isBrowser() &&
                !StringUtils.isBlank(MainService.getBrowserUrl()) &&
                MainService.getBrowserUrl().contains("m.capitalone.com")) {
            return true;
        }
        return false;
    }

    /**
     * AccessibilityNodeInfo objects must be recycled by the caller or hell breaks loose. Since
     * it's up to us as a client to obtain them from our source, we're responsible for
     * recycling our own copy as well.
     *
     * @param nodes var args for the nodes to iterate and recycle.
     */
    public static void recycleNodes(AccessibilityNodeInfo... nodes)
    {
        // Null entries are skipped. recycle() throws IllegalStateException on a node that is
        // already recycled, and that is swallowed.
        try
        {
            for (AccessibilityNodeInfo node : nodes) {
                if (node != null)
                {
                    node.recycle();
                }
            }
        }
        catch (IllegalStateException ignored)
        {
        }
    }
}
