// Stand-in for CustomTabsHelper of the Chromium Custom Tabs sample code, never published to any
// registry: picks the browser package that serves Custom Tabs, handed on to androidx.browser.
package org.chromium.customtabsclient.shared;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;

public final class CustomTabsHelper {
    private CustomTabsHelper() {
    }

    /** The package of the default browser if it serves Custom Tabs, else of another that does, or null. */
    public static String getPackageNameToUse(Context context) {
        return CustomTabsClient.getPackageName(context, null);
    }
}
