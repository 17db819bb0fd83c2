/*
 * Turns an autofill save request into one event for the UI to observe. handleSaveRequest checks
 * block and login status and the request's contents, parses the request into credential save
 * requests, and then either asks for re-authorization or saves them on a background context.
 * Results, errors and login prompts all go through postEvent into one state flow, so a new event
 * replaces the previous one. The enforcedAuthorized flag, set by enforcedAuthorizationProvided,
 * lets later handleSaveRequest calls skip the re-authorization check.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.autofill.KeeperAutoFillService
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.SaveCredentialFacade
import com.peldenia.android_apps.keeper.autofill_impl.clientstate.ClientStateParser
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperReAuth
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class SaveRequestViewModel @Inject constructor(
    private val userLocale: UserLocale,
    private val autofillLoginStatus: AutofillLoginStatus,
    private val saveRequestParserAdapter: SaveRequestParserAdapter,
    private val saveMessageHelper: SaveMessageHelper,
    private val resourceProvider: ResourceProvider,
    private val saveCredentialFacade: SaveCredentialFacade,
    contextProvider: CoroutineContextProvider,
    private val clientStateParser: ClientStateParser,
    private val granularEnforcementsHelper: GranularEnforcementsHelperReAuth,
    private val localAccountHelper: LocalAccountHelper,
    private val settings: SettingsInterface
) : ViewModel() {

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Holds only the latest event. Null means nothing has been posted yet, and postEvent(null)
     * clears it.
     */
    private val mutableEvents: MutableStateFlow<AutofillSaveEvent?> = MutableStateFlow(null)
    val eventStateFlow: StateFlow<AutofillSaveEvent?> = mutableEvents.asStateFlow()

    /**
     * Once set to true, nothing in this class sets it back to false for the life of the view
     * model.
     */
    private var enforcedAuthorized = false

    private fun noChangesSavedMessage() = resourceProvider.getString(R.string.autofill_no_changes_saved)

    private fun isReauthorizationRequired() = granularEnforcementsHelper.shouldReauthorize()

    /**
     * The flag is set before the background call is launched, so a handleSaveRequest that follows
     * at once already skips the re-authorization check.
     */
    fun enforcedAuthorizationProvided() {
        enforcedAuthorized = true
        coroutineHelper.launch {
            coroutineHelper.withBackgroundContext {
                granularEnforcementsHelper.onAuthorizationProvided()
            }
        }
    }

    fun postEvent(event: AutofillSaveEvent?) {
        mutableEvents.value = event
    }

    fun prepareSaveRequest(saveRequest: KeeperAutofillSaveRequest) {}

    fun parseSaveRequests(
        saveRequest: KeeperAutofillSaveRequest
    ): SaveRequestParserAdapter.ParsedAutofillSaveRequests {
        val saveContext = saveRequest.fillContexts

        // The bundle's class loader is set before it is parsed so that parcelable values stored by
        // the autofill service can be unpacked from the client state. A null client state reaches
        // the parser as null.
        val bundle = saveRequest.clientState?.also {
            it.apply {
                classLoader = KeeperAutoFillService::class.java.classLoader
            }
        }
        val clientState = clientStateParser.parse(
            bundle,
            saveRequest.webScrapedViewData(),
            saveRequest.launchPackageName()
        )

        return saveRequestParserAdapter.parse(
            userLocale.currentLocale(), clientState, saveContext)
    }

    fun handleSaveRequest(saveRequest: KeeperAutofillSaveRequest) {
        // This sets the class loader only when client state is present. A missing client state
        // still falls through to the error branch below.
        saveRequest.clientState?.apply {
            classLoader = KeeperAutoFillService::class.java.classLoader
        }

        when {
            // The order of these checks matters: a blocked user gets an error, not a login prompt.
            // A logged-out user gets a login event that carries the original request. Empty fill
            // contexts or a missing client state give an error with no message.
            autofillLoginStatus.isBlocked() -> postErrorEvent()

            !autofillLoginStatus.isLoggedIn() -> postLoginEvent(saveRequest)

            saveRequest.fillContexts.size == 0 -> postErrorEvent()

            saveRequest.clientState == null -> postErrorEvent()

            else -> {
                prepareSaveRequest(saveRequest)

                val parsedSaveRequests = parseSaveRequests(saveRequest)

                val requestsToSave = parsedSaveRequests.saveRequests()
                // Requests carrying a password need re-authorization unless it was already provided
                if (!requestsToSave.isNullOrEmpty()
                    && requestsToSave.any { !it.password().isNullOrBlank() }
                    && !enforcedAuthorized
                    && isReauthorizationRequired()
                ) {
                    // Example: the parsed requests are one with only a username and one with
                    // password "pw", no authorization was provided, and the helper requires it.
                    // The result is this event, and nothing is saved. If every password were
                    // blank, the requests would be saved directly.
                    postEvent(AutofillSaveEvent.EnforcedReauthorizationRequiredEvent)
                } else {
                    save(parsedSaveRequests.saveRequests())
                }
            }
        }
    }

    fun postLoginEvent(saveRequest: KeeperAutofillSaveRequest) {
        postEvent(AutofillSaveEvent.AutofillSaveLoginEvent(saveRequest))
    }

    /**
     * The save runs on the background context and its result is handled back in the launching
     * coroutine. An error posts the facade's message, an update posts a message built from the
     * requests, and any other result posts the "no changes saved" text as a success event.
     */
    fun save(saveRequests: List<KeeperSaveRequest>) {
        coroutineHelper.launch {
            when (val result = coroutineHelper.withBackgroundContext {
                saveCredentialFacade.saveCredentials(saveRequests, Global.emergencyCheck)
            }) {
                is SaveResult.Error -> {
                    postErrorEvent(result.errorMessage)
                }
                is SaveResult.UpdateSuccessful -> {
                    postSuccessEvent(saveMessageHelper.successMessage(saveRequests))
                }
                else -> {
                    postSuccessEvent(noChangesSavedMessage())
                }
            }
        }
    }

    private fun postErrorEvent(error: String? = null) {
        postEvent(AutofillSaveEvent.AutofillSaveErrorEvent(error))
    }

    private fun postSuccessEvent(message: String?) {
        postEvent(AutofillSaveEvent.AutofillSaveSuccessEvent(message))
    }

    /**
     * The account is looked up by the stored "email_address" setting. When no account info is
     * found, the result is false.
     */
    fun isLocalAccountVerified(): Boolean {
        return localAccountHelper.getLocalAccountInfo(settings.getString("email_address"))
            ?.isVerified() == true
    }

    companion object {
        private val TAG: String = SaveRequestViewModel::class.java.simpleName
    }
}
