package com.peldenia.android_apps.keeper.deeplink

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.registration.ProcessKeeperTokenHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Routes the links that [ParseDeepLinkActivity] receives through [DeepLinkHandler], and follows
 * the server's process-token links.
 */
@HiltViewModel
class ParseDeepLinkViewModel @Inject constructor(
    private val processKeeperTokenHelper: ProcessKeeperTokenHelper,
) : ViewModel() {

    fun handleLink(context: Context, uri: Uri, callback: DeepLinkHandler.Callback) {
        val accountHelper = LocalAccountHelper(context.applicationContext, SharedDatabaseFacade.INSTANCE)
        DeepLinkHandler.create(context, uri, LoginStatus.INSTANCE, accountHelper, callback).handleLink()
    }

    /**
     * Fetches the process-token page. Its first link is where the server sends the user next; it
     * is routed like any other link, or [onDone] gets null when the page has none.
     */
    fun processKeeperAppToken(uri: Uri, onDone: (Uri?) -> Unit) {
        viewModelScope.launch {
            val html = processKeeperTokenHelper.processKeeperAppToken(uri)
            onDone(processKeeperTokenHelper.extractUrl(html)?.let { Uri.parse(it) })
        }
    }
}
