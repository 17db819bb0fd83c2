/*
 * Builds ShareViewModel for one record, creating its dependencies from the activity's Application.
 * A single API with no progress indicator is shared by the public-keys and share-invite
 * processors, alongside an Android resource provider, the default coroutine context provider and
 * the LoginStatus singleton. Any other requested ViewModel class is rejected with
 * IllegalArgumentException.
 */
package com.peldenia.android_apps.keeper.sharing

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.domain.getpublickeys.GetPublicKeysProcessor
import com.peldenia.android_apps.keeper.common.sharing.SendShareInviteProcessor
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider

class ShareViewModelFactory(
    private val activity: FragmentActivity,
    private val record: Record,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Exact class equality, so a subclass of ShareViewModel is rejected too.
        if (modelClass == ShareViewModel::class.java) {
            val application = activity.application
            // A new API is made on each create call; the two processors below share this instance.
            val api = API(application, API.ProgressType.NONE)
            return ShareViewModel(
                application = application,
                contextProvider = defaultCoroutineContextProvider,
                shareRecord = record,
                publicKeysProcessor = GetPublicKeysProcessor(api),
                sendShareInviteProcessor =
                    SendShareInviteProcessor.newInstance(
                        api,
                    ),
                resourceProvider = AndroidResourceProvider(application),
                loginStatus = LoginStatus.INSTANCE,
            ) as T
        } else {
            throw IllegalArgumentException("invalid model class $modelClass")
        }
    }
}
