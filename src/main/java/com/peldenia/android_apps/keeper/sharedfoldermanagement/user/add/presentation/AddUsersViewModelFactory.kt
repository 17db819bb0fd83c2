/*
 * Builds AddUsersViewModel from the application context. It creates the account plan, contacts
 * retriever and resource provider, plus one API with no progress display that backs both the
 * public-key lookup and the share-invite processor. A request for any other ViewModel class fails.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.recordtype.domain.getpublickeys.GetPublicKeysProcessor
import com.peldenia.android_apps.keeper.common.sharing.SendShareInviteProcessor
import com.peldenia.android_apps.keeper.sharing.users.ContactsRetriever

class AddUsersViewModelFactory(
    private val application: Application
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only AddUsersViewModel is supported, and any other class throws IllegalStateException
        // through error. That check is what makes the unchecked cast to T below hold.
        if (modelClass != AddUsersViewModel::class.java) {
            error("unexpected view model type $modelClass")
        }

        // Each create call builds fresh dependencies, so nothing here is shared with other view
        // model instances.
        val accountPlan = AccountPlan()
        val contactsRetriever = ContactsRetriever(application)
        val resourceProvider: ResourceProvider = AndroidResourceProvider(application)
        // One API instance is shared by both processors
        val api = API(application, API.ProgressType.NONE)
        return AddUsersViewModel(
            accountPlan,
            contactsRetriever,
            resourceProvider,
            GetPublicKeysProcessor(api),
            SendShareInviteProcessor.newInstance(api)
        ) as T
    }

}
