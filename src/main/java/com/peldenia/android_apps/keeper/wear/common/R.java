package com.peldenia.android_apps.keeper.wear.common;

public final class R {
    private R() { /* do nothing */ }
}
