// Stand-in for Orange's device-brand library, which no registry serves: tells whether the device
// runs an Orange-branded ROM, from the brand that the build reports.
package com.orange.android.brand;

import android.content.Context;
import android.os.Build;

public final class Brand {
    private Brand() {
    }

    public static boolean isOrangeRom(Context context) {
        return "orange".equalsIgnoreCase(Build.BRAND);
    }
}
