package com.peldenia.android_apps.keeper.json;

public final class R {
    private R() { }
}
