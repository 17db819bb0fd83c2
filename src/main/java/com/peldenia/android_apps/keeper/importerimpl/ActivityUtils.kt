/*
 * Wraps registerForActivityResult: the caller passes an activity, a contract and a callback, and
 * gets a launcher whose input type matches the contract.
 */
package com.peldenia.android_apps.keeper.importerimpl

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

class ActivityUtils {

    fun <I, O> registerImportLauncher(activity: ComponentActivity, getContent: ActivityResultContract<I, O>,
                                      function: ActivityResultCallback<O>): ActivityResultLauncher<I> {
        // AndroidX requires this registration to happen before the activity is started.
        return activity.registerForActivityResult(getContent, function)
    }
}
