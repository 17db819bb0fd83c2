/*
 * Declares a purchase sync that runs with an activity, its lifecycle and an EmergencyCheckListener
 * and returns a Boolean, along with the session token types it allows.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.veltalix.proto.Authentication

interface PurchaseSyncInterface {
    val allowedSessionTokenTypes: List<Authentication.SessionTokenType>

    fun purchaseSync(activity: FragmentActivity, lifecycle: Lifecycle, emergencyCheckListener: EmergencyCheckListener,): Boolean
}
