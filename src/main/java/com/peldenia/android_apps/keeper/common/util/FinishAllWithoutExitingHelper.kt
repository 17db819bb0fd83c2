/*
 * Restarts the activity class held by VaultActivityReference on top of a cleared task, carrying
 * over the calling activity's data URI and a fixed set of string and boolean extras. It first sets
 * LoginStatus.isExiting to false. It then copies only the keys listed in expectedExtrasMap,
 * reading each as the type the map gives, and launches with CLEAR_TOP and NEW_TASK.
 */
package com.peldenia.android_apps.keeper.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference

class FinishAllWithoutExitingHelper(private val context: Context) {
    fun finishAllWithoutExiting() {
        LoginStatus.isExiting = false
        val intent = Intent(context, VaultActivityReference.ACTIVITY_CLASS)
        // Extras and data are copied only when the context is an Activity with an intent; any
        // other Context launches the target bare.
        if (context is Activity && context.getIntent() != null) {
            val extras = context.getIntent().extras
            if (extras != null) {
                // Keys not in the map are dropped, and a listed key absent from the extras is left
                // unset rather than given a default.
                for (key in expectedExtrasMap.keys) {
                    if (extras.containsKey(key)) {
                        val expectedClass = expectedExtrasMap.get(key)
                        if (expectedClass == null) {
                            continue
                        } else if (expectedClass == String::class.java || expectedClass == String::class.java) {
                            intent.putExtra(key, extras.getString(key))
                        } else if (expectedClass == java.lang.Boolean.TYPE || expectedClass == java.lang.Boolean::class.java) {
                            intent.putExtra(key, extras.getBoolean(key))
                        }
                    }
                }
            }
            intent.data = context.getIntent().data
        }
        // NEW_TASK lets a non-Activity context start the activity; CLEAR_TOP finishes whatever
        // sits above an existing instance of the target.
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        private val expectedExtrasMap: Map<String, Class<out Any>> =  mapOf(
            "login_message" to String::class.java,
            "verification_code" to String::class.java,
            "email" to String::class.java,
            "require_biometric_confirmation" to Boolean::class.java,
            "invalid_client_version" to Boolean::class.java
        )
    }
}
