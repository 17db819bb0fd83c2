/*
 * Polls the subclass's isSetupTaskComplete once a second on a background thread, for at most 300
 * checks (roughly five minutes), and records whether it succeeded. Afterwards, on the main thread,
 * if setup finished and the activity is still alive, it relaunches TourActivity with CLEAR_TOP. On
 * timeout nothing is shown.
 */
package com.peldenia.android_apps.keeper.fastfill

import android.content.Intent
import android.os.AsyncTask
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

/**
 * Base task that waits until the setup task is complete and then brings the tour back to the front.
 */
abstract class BaseWaitTask(appCompatActivity: AppCompatActivity) :
    AsyncTask<Void?, Void?, Void?>() {

    protected var success: Boolean = false
    /**
     * Held weakly so the running task does not keep the activity alive; if the activity has been
     * collected, no relaunch happens.
     */
    @JvmField
    var compatActivityWeakReference: WeakReference<AppCompatActivity> =
        WeakReference(appCompatActivity)

    override fun doInBackground(vararg params: Void?): Void? {
        for (x in 0..299) {
            if (isSetupTaskComplete()) {
                success = true
                break
            }
            try {
                Thread.sleep((1 * 1000).toLong())
            } catch (e: InterruptedException) {
            }
        }
        return null
    }

    override fun onPostExecute(aVoid: Void?) {
        super.onPostExecute(aVoid)
        if (success) {
            val activity = compatActivityWeakReference.get()
            if (activity != null) {
                val intent = Intent(activity, TourActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
            }
        }
    }

    abstract fun isSetupTaskComplete(): Boolean
    abstract fun tag(): String
}
