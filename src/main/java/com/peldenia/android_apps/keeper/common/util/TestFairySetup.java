/*
 * Holds a key prefix, a public email key name and a static init hook that takes a context and runs
 * no code.
 */
package com.peldenia.android_apps.keeper.common.util;

import android.content.Context;

public class TestFairySetup {

    private static final String PREFIX = "keeper_";
    public static final String EMAIL = "email";


    public static void init(Context context) {
    }
}
