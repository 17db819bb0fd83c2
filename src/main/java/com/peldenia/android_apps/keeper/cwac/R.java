package com.peldenia.android_apps.keeper.cwac;

public final class R {
    private R() {
    }
}
