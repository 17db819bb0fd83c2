package com.peldenia.android_apps.keeper.registration

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.peldenia.android_apps.keeper.common.boot.ComebackNotification
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference

/**
 * Leaving registration unfinished posts the comeback notification, unless a step has set
 * RegistrationActivityReference.skipComebackNotification; coming back clears it.
 */
class RegistrationLifecycleObserver(private val activity: RegistrationActivity) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        ComebackNotification.clearComebackNotification(activity)
    }

    override fun onPause(owner: LifecycleOwner) {
        if (!RegistrationActivityReference.skipComebackNotification) {
            ComebackNotification.showCustomComebackNotificationIfNeeded(activity)
        }
    }
}
