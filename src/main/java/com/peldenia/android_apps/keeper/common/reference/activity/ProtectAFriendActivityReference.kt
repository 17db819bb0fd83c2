package com.peldenia.android_apps.keeper.common.reference.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.common.reference.Reference

class ProtectAFriendActivityReference : Reference() {
    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> = Class.forName("com.peldenia.android_apps.keeper.common.referral.ProtectAFriendActivity")

        @JvmStatic
        fun launch(context: Context?) {
            context ?: return
            val intent = Intent(context, ACTIVITY_CLASS)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
