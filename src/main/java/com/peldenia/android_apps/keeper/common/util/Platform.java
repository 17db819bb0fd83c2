/*
 * Classifies the device by its build brand. getPlatform lowercases Build.BRAND and each constant
 * name with the user locale, then returns the first constant whose name appears inside the brand,
 * trying BLACKBERRY, SONIM and HUAWEI in that order. Any other brand gives OTHER; for example, a
 * brand of "HUAWEI" lowercases to "huawei" and yields HUAWEI.
 */
package com.peldenia.android_apps.keeper.common.util;

import android.os.Build;

import com.peldenia.android_apps.keeper.utils.UserLocale;

public enum Platform {
    BLACKBERRY,
    SONIM,
    HUAWEI,
    OTHER;

    public static Platform getPlatform() {
        if (Build.BRAND.toLowerCase(UserLocale.INSTANCE.getLocale()).contains(BLACKBERRY.toString().toLowerCase(UserLocale.INSTANCE.getLocale()))) {
            return BLACKBERRY;
        }

        if (Build.BRAND.toLowerCase(UserLocale.INSTANCE.getLocale()).contains(SONIM.toString().toLowerCase(UserLocale.INSTANCE.getLocale()))) {
            return SONIM;
        }

        if (Build.BRAND.toLowerCase(UserLocale.INSTANCE.getLocale()).contains(HUAWEI.toString().toLowerCase(UserLocale.INSTANCE.getLocale()))) {
            return HUAWEI;
        }

        return OTHER;
    }
}
