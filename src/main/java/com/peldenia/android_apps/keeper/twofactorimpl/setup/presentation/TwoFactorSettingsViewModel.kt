package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.accountlocal.AccountType
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorduostatus.TwoFactorDuoStatusApi
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.ContactSalesEmailHelper
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.SmsDialCodeHelper
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsOtpAuthHelper
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataHelper
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataParser
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataResult
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSmsInfoParser
import com.veltalix.proto.Authentication
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.Job

class TwoFactorSettingsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val networkStatus: NetworkStatus,
    private val enforcementHelper: EnforcementHelper,
    private val resourceProvider: ResourceProvider,
    private val serverDataParser: TwoFactorSettingsServerDataParser,
    private val twoFactorSmsInfoParser: TwoFactorSmsInfoParser,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val contactSalesEmailHelper: ContactSalesEmailHelper,
    private val twoFactorSettingsOtpAuthHelper: TwoFactorSettingsOtpAuthHelper,
    private val accountPlan: AccountPlan,
    private val settings: SettingsInterface,
    private val smsDialCodeHelper: SmsDialCodeHelper,
    contextProvider: CoroutineContextProvider,
    private val twoFactorAddApi: TwoFactorAddApi,
    private val twoFactorAddValidateApi: TwoFactorAddValidateApi,
    private val twoFactorDuoStatusApi: TwoFactorDuoStatusApi,
    private val twoFactorDeleteApi: TwoFactorDeleteApi,
    private val twoFactorSettingsServerDataHelper: TwoFactorSettingsServerDataHelper,
) : AndroidViewModel(context.applicationContext as Application) {

    private val viewStateSubject = PublishSubject.create<TwoFactorSettingsViewStateChange>()
    private val disposables = CompositeDisposable()
    private val initialViewState = TwoFactorSettingsViewState()

    private val _viewStateLiveData: MutableLiveData<TwoFactorSettingsViewState> = MutableLiveData()
    val viewState: LiveData<TwoFactorSettingsViewState>
        get() = _viewStateLiveData

    private val _viewEvent: MutableLiveData<ViewEvent<TwoFactorSettingsViewEvent>> = MutableLiveData()
    val viewEvents: LiveData<ViewEvent<TwoFactorSettingsViewEvent>>
        get() = _viewEvent

    private val _navEvents: MutableLiveData<ViewEvent<TwoFactorSettingsNavigationEvent>> = MutableLiveData()
    val navigationEvents: LiveData<ViewEvent<TwoFactorSettingsNavigationEvent>>
        get() = _navEvents

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Placeholder until the first successful download: no channels, no saved method, zero security
     * keys.
     */
    private var latestTwoFactorServerData = TwoFactorSettingsServerDataParser.LatestTwoFactorServerData(
        emptyList(),
        TwoFactorStatus.twoFactorStatusNone,
        false,
        AccountType.Consumer,
        false,
        0
    )
    private var downloadAccountSummaryJob: Job? = null
    private var primaryMethodFromLastSaveAttempt: Authentication.TwoFactorChannelType? = null
    private var reloadAccountSummaryAndFinishJob: Job? = null
    private var setTwoFactorAuthJob: Job? = null
    private var channelUid: ByteArray? = null
    /**
     * Keeps the required toast to once per ViewModel, although resume can run on every return to
     * the screen.
     */
    private var twoFactorRequiredMessageDisplayed = false

    /**
     * Set by the caller; preSelectedChannel and twoFactorSetupCompleted are read each time a
     * download succeeds.
     */
    var twoFactorSettingsViewModelArgs = TwoFactorSettingsViewModelArgs()

    init {
        setupViewStateReducer()
    }

    private fun updateViewState(update: TwoFactorSettingsViewStateChange) {
        viewStateSubject.onNext(update)
    }

    private fun setupViewStateReducer() {
        // Seeded scan emits initialViewState on subscribe and then folds each change into the
        // previous state. LiveData.value must be set on the main thread, so changes must be pushed
        // from there.
        disposables.add(viewStateSubject
            .scan(initialViewState) { state, newState -> stateReducer(state, newState) as TwoFactorSettingsViewState }
            .subscribe(Consumer { viewState -> _viewStateLiveData.value = viewState }, Consumer { throwable -> errorHandler(throwable) })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the reducer subscription, so later updateViewState calls no longer reach the
        // LiveData.
        disposables.clear()
    }

    fun resume() {
        // Nothing is fetched while two-factor registration is in progress or the device is
        // offline; the last shown state stays.
        if (!appAuthenticationParams.isTwoFactorRegistrationInProgress && networkStatus.isOnline) {
            // Copied to a local so the null and isActive checks see the same job. A resume while a
            // download is still active starts no second one.
            val authJob = downloadAccountSummaryJob

            if (authJob == null || !authJob.isActive) {
                downloadAccountSummaryJob = coroutineHelper.launchOnMain {
                    showProgressBar()

                    val serverDataResult = getTwoFactorSettingsServerData()

                    // On any non-success result only the progress bar is hidden.
                    // latestTwoFactorServerData and the view state keep their previous values.
                    if (serverDataResult !is TwoFactorSettingsServerDataResult.Success) {
                        hideProgressBar()
                        return@launchOnMain
                    }

                    val accountSummaryElements = serverDataResult.accountSummaryElements
                    val twoFactorChannelData = serverDataResult.twoFactorChannelData

                    // Enforcements are saved from the same response before it is parsed, so
                    // mayUserLeaveScreen below sees this download's data.
                    saveEnforcements(accountSummaryElements, twoFactorChannelData)

                    latestTwoFactorServerData =
                        serverDataParser.parseTwoFactorData(accountSummaryElements, twoFactorChannelData)

                    // Changes go through the subject in order, so the saved state reaches the
                    // reducer before any change made for a preselected channel.
                    updateViewState(createCurrentSavedTwoFactorState(latestTwoFactorServerData))

                    checkForPreSelectedChannel()

                    // checks and displays a message if 2fa is required for current user
                    displayTwoFactorRequiredIfNecessary()

                    // Runs last, after the state and any required-message toast, and only once
                    // setup is flagged complete in the args.
                    checkIfTwoFactorSetupCompletedAndShouldFinish()
                }
            }
        }
    }

    private fun checkIfTwoFactorSetupCompletedAndShouldFinish() {
        if (twoFactorSettingsViewModelArgs.twoFactorSetupCompleted &&
            mayUserLeaveScreen(latestTwoFactorServerData)) {
            navigateTo(TwoFactorSettingsNavigationEvent.FinishActivityWithResultOk)
        }
    }

    private fun checkForPreSelectedChannel() {
        twoFactorSettingsViewModelArgs.preSelectedChannel?.let { preSelectedChannel ->
            if (!preSelectedChannel.isNullOrBlank()) {
                // A NONE result is dropped, so no method is selected for that name.
                val twoFactorAuthenticationTypeSelected = TwoFactorAuthenticationType.getAuthenticationType(preSelectedChannel).takeIf {
                    it != TwoFactorAuthenticationType.NONE
                }
                twoFactorAuthenticationTypeSelected?.let {
                    primaryMethodSelected(it)
                }
            }
        }
    }

    private fun displayTwoFactorRequiredIfNecessary() {
        if (!mayUserLeaveScreen(latestTwoFactorServerData) && !twoFactorRequiredMessageDisplayed) {
            twoFactorRequiredMessageDisplayed = true

            // show 2 factor required toast
            viewEvent(TwoFactorSettingsViewEvent.ToastMessage(getString(R.string.two_factor_required)))
        }
    }

    private fun createCurrentSavedTwoFactorState(latestTwoFactorServerData: TwoFactorSettingsServerDataParser.LatestTwoFactorServerData): TwoFactorSettingsViewStateChange.InitialSavedTwoFactorState {
        val twoFactorSmsInfo = twoFactorSmsInfoParser.getTwoFactorSmsInfo(latestTwoFactorServerData.twoFactorStatus)
        val savedMethod = latestTwoFactorServerData.twoFactorStatus.authenticationType
        val userLeaveScreen = mayUserLeaveScreen(latestTwoFactorServerData)
        val twoFactorMethodDisplay: TwoFactorMethodDisplay = getTwoFactorMethodDisplay(savedMethod)
        val isChannelSMS = savedMethod == TwoFactorAuthenticationType.SMS

        val securityKeysCount = latestTwoFactorServerData.securityKeysCount
        // Any count above zero shows the "on" text; zero or a negative count shows "off".
        val securityKeysText = if (latestTwoFactorServerData.securityKeysCount > 0) {
            getString(R.string.dna_method_on)
        } else {
            getString(R.string.dna_method_off)
        }

        // isChannelSMS fills two separate fields of the state change.
        return TwoFactorSettingsViewStateChange.InitialSavedTwoFactorState(
            twoFactorMethodDisplay,
            twoFactorSmsInfo,
            isChannelSMS,
            isChannelSMS,
            userLeaveScreen,
            securityKeysCount,
            securityKeysText
        )
    }

    companion object {
        private const val TAG = "TwoFactorSettingsViewModel"
        private const val BLANK = ""

        /**
         * Matches every character that is neither a digit nor a dot; in "+1 (555) 010" it matches
         * "+", the spaces and both parentheses.
         */
        private val nonDigitsRegex = "[^\\d.]".toRegex()

        /**
         * In milliseconds, so 300 ms.
         */
        private const val DELAY_BEFORE_HIDING_PROGRESS_BAR = 300L

        private val phoneChannels = setOf(TwoFactorAuthenticationType.SMS, TwoFactorAuthenticationType.Voice)

        private val rsaNextPromptErrors = setOf("rsa_pin_required", "rsa_pin_accepted", "next_code_required")
    }
}
