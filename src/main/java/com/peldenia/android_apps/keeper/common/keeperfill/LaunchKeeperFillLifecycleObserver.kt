/*
 * Starts a tour activity for the fill feature and, once the tour returns, opens a stored follow-up
 * intent. The observer must be attached to a lifecycle so that onCreate registers the result
 * launcher before launchKeeperFillTour runs; otherwise reading the lateinit launcher throws.
 * launchKeeperFillTour stores the follow-up intent, starts the accessibility service, turns on the
 * enabled setting, then launches the tour intent with FLAG_ACTIVITY_NEW_TASK cleared.
 */
package com.peldenia.android_apps.keeper.common.keeperfill

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LaunchKeeperFillLifecycleObserver @JvmOverloads constructor(
        private val activity: FragmentActivity,
        private val registry: ActivityResultRegistry,
        private val registerKey: String = LAUNCH_KEEPER_FILL_TOUR_KEY) : DefaultLifecycleObserver
{
    private lateinit var keeperFillTourLauncher: ActivityResultLauncher<Intent>
    // Kept until the tour returns; the callback ignores the result code and starts this intent
    // whenever it is non-null.
    private var postTourWebIntent: Intent? = null

    override fun onCreate(owner: LifecycleOwner)
    {
        super.onCreate(owner)
        keeperFillTourLauncher = registry.register(
                registerKey,
                owner,
                ActivityResultContracts.StartActivityForResult())
        {
            postTourWebIntent?.let {
                activity.startActivity(it)
            }
        }
    }

    fun launchKeeperFillTour(postTourWebIntent: Intent) {
        this.postTourWebIntent = postTourWebIntent

        //start keeper fill accessibility service and set to enabled without prompt
        performActivateFastFillTasks()

        keeperFillTourLauncher.launch(createKeeperFillTourIntent())
    }

    fun performActivateFastFillTasks() {
        InstallationHelper.startKeeperFillAccessibilityService(activity.applicationContext)
        InstallationHelper.setKeeperFillEnabled(activity.applicationContext, true)
    }

    private fun createKeeperFillTourIntent() : Intent {
        return InstallationHelper
                .createKeeperFillTourIntent(activity.applicationContext, true)
                .also { removeNewTaskFlagIfSet(it) }
    }

    private fun removeNewTaskFlagIfSet(intent: Intent)
    {
        // An activity started for a result with FLAG_ACTIVITY_NEW_TASK gets an immediate cancel
        // result, so the flag is cleared before launching.
        if(intent.isFlagSet(Intent.FLAG_ACTIVITY_NEW_TASK)) {
            intent.unsetFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    private fun Intent.isFlagSet(flag: Int): Boolean{
        return(this.flags and flag) == flag
    }

    private fun Intent.unsetFlag(flag: Int) {
        // Clears only these bits, so flags 0x10004000 with NEW_TASK (0x10000000) become 0x4000.
        this.flags = this.flags and flag.inv()
    }
    companion object{
        const val LAUNCH_KEEPER_FILL_TOUR_KEY = "LAUNCH_KEEPER_FILL_TOUR"
    }
}
