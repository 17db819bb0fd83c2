package com.peldenia.android_apps.keeper.loginapi;

public final class R {
    private R() {
    }
}
