package com.peldenia.android_apps.keeper.concurrentapi;

public final class R {
    private R() {
    }
}
