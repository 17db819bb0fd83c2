/*
 * Holds one mutable FullProfile in a ViewModel, starting from FullProfile.newFullProfile() until
 * reassigned.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl

import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile

class IdentityAndPaymentsSharedViewModel : ViewModel() {
    var fullProfile: FullProfile = FullProfile.newFullProfile()
}
