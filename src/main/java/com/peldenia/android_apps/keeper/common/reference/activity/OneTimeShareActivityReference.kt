package com.peldenia.android_apps.keeper.common.reference.activity

import com.peldenia.android_apps.keeper.common.reference.Reference

class OneTimeShareActivityReference : Reference() {
    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> = Class.forName("com.peldenia.android_apps.keeper.onetimeshare.main.OneTimeShareActivity")

        @JvmField
        val CLASS: Class<*> = ACTIVITY_CLASS
    }
}
