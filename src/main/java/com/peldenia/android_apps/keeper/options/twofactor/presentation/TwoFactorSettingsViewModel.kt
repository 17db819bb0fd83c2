/*
 * Drives the two-factor settings screen. It loads the account summary, works out which channels
 * the user may pick and what is currently saved, and turns the user's choices into calls to the
 * set-two-factor API. Every state change goes through updateViewState into an RxJava subject, and
 * a scan folds the changes, starting from an empty state, into the TwoFactorSettingsViewState
 * published on viewState. One-off toasts, dialogs and sheets go out on viewEvents and screen
 * changes on navigationEvents, each wrapped in a ViewEvent. resume fills latestAccountSummaryData,
 * and later decisions about the save button, Duo, RSA and leaving the screen all read it.
 * saveClicked validates the current state and starts setTwoFactorAuth, whose result picks the next
 * step: backup codes, a code prompt for the channel, an RSA follow-up, Duo enrollment or an error
 * dialog.
 */
package com.peldenia.android_apps.keeper.options.twofactor.presentation

import android.app.Application
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.CoroutineContextProvider
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.AccountType
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.common.options.TwoFactorChannel
import com.peldenia.android_apps.keeper.common.options.TwoFactorChannelMap
import com.peldenia.android_apps.keeper.common.restrictions.AccountSummaryDownloader
import com.peldenia.android_apps.keeper.common.restrictions.AccountSummaryDownloaderResult.Failure
import com.peldenia.android_apps.keeper.common.restrictions.AccountSummaryDownloaderResult.Success
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementHelper
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType.Duo
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType.Google
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType.Push
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType.RSA
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType.SMS
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType.Voice
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorExpiration
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.dialCodeMapByDialCode
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.dialCodeMapByTranslationKey
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.JSONUtil
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice
import com.peldenia.android_apps.keeper.options.twofactor.domain.ContactSalesEmailHelper
import com.peldenia.android_apps.keeper.options.twofactor.domain.LatestAccountSummaryData
import com.peldenia.android_apps.keeper.options.twofactor.domain.SmsDialCodeHelper
import com.peldenia.android_apps.keeper.options.twofactor.domain.TwoFactorSettingsAccountSummaryParser
import com.peldenia.android_apps.keeper.options.twofactor.domain.TwoFactorSettingsOtpAuthHelper
import com.peldenia.android_apps.keeper.options.twofactor.domain.TwoFactorSmsInfo
import com.peldenia.android_apps.keeper.options.twofactor.domain.TwoFactorSmsInfoParser
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsNavigationEvent.DuoEnrollmentRequired
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsNavigationEvent.DuoPreferenceSelected
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsNavigationEvent.FinishActivityWithResultOk
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsNavigationEvent.LaunchOtpAuthIntent
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsNavigationEvent.WearPreferenceSelected
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewEvent.DetectWearableDevice
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewEvent.DialogMessage
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewEvent.DisplayBackupCodes
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewEvent.DisplayPrimaryMethodBottomSheet
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewEvent.DisplayRsaNextPromptDialog
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewEvent.DisplaySmsRegionBottomSheet
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewEvent.PromptForTwoFactorTokenExpiration
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewEvent.ShowDuoGroupMessage
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewEvent.ShowInvalidPhoneNumber
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewEvent.ShowRsaUpsell
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewEvent.ShowWearUpsell
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewEvent.ToastMessage
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.DisplayForDuo
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.DisplayForGoogleAuth
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.DisplayForRsa
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.DisplayForRsaNextPrompt
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.DisplayForSms
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.DisplayForWear
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.DisplayTwoFactorDisabled
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.InitialSavedTwoFactorState
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.SetSaveButtonState
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.SetSmsCountryCode
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.SetWhetherUserMayLeaveScreen
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SetTwoFactorAuthApi
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SetTwoFactorAuthResult
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SetTwoFactorAuthResult.NewPinRequired
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SetTwoFactorAuthResult.NextCodeRequired
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SetTwoFactorAuthResult.PinAccepted
import com.peldenia.android_apps.keeper.util.PhoneUtil
import com.veltalix.proto.AccountSummary.AccountSummaryElements
import com.veltalix.proto.Authentication.TwoFactorChannelInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * twoFactorSettingsViewModelArgs is a var so that updateTwoFactorSettingsViewModelArgs can replace
 * it. resume reads preSelectedChannel and twoFactorSetupCompleted from whichever args are current
 * when its download finishes. contextProvider supplies the main context used for every launch here
 * and the io context used for every blocking download or API call.
 */
class TwoFactorSettingsViewModel(
    application: Application,
    private var twoFactorSettingsViewModelArgs: TwoFactorSettingsViewModelArgs,
    private val accountSummaryDownloader: AccountSummaryDownloader,
    private val networkStatus: NetworkStatus,
    private val enforcementHelper: EnforcementHelper,
    private val resourceProvider: ResourceProvider,
    private val accountSummaryParser: TwoFactorSettingsAccountSummaryParser,
    private val twoFactorSmsInfoParser: TwoFactorSmsInfoParser,
    private val setTwoFactorAuthApi: SetTwoFactorAuthApi,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val contactSalesEmailHelper: ContactSalesEmailHelper,
    private val twoFactorChannelMap: TwoFactorChannelMap,
    internal val twoFactorSettingsOtpAuthHelper: TwoFactorSettingsOtpAuthHelper,
    private val accountPlan: AccountPlan,
    private val settings: Settings,
    private val smsDialCodeHelper: SmsDialCodeHelper,
    internal val contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider()
) : AndroidViewModel(application) {

    /**
     * These are handles for the three guarded coroutines. Each launcher returns early while its
     * previous job is still active, so repeated resume, save or finish triggers do not start
     * overlapping requests of the same kind.
     */
    private var downloadAccountSummaryJob: Job? = null
    private var reloadAccountSummaryAndFinishJob: Job? = null
    private var setTwoFactorAuthJob: Job? = null

    /**
     * This is set the first time resume shows the "two factor required" toast, so later resumes do
     * not repeat it. The disable path shows that toast without checking or setting this flag.
     */
    private var twoFactorRequiredMessageDisplayed = false

    /**
     * Every launch in this class adds this handler, so an exception thrown inside those coroutines
     * is logged under TAG instead of propagating. The coroutine stops at that point, and none of
     * its later steps run.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e(TAG, throwable.message, throwable)
    }

    /**
     * Every TwoFactorSettingsViewStateChange enters through updateViewState. The scan set up in
     * setupViewStateReducer turns the stream of changes into successive full states.
     */
    private val viewStateSubject: PublishSubject<TwoFactorSettingsViewStateChange> = PublishSubject.create()
    /**
     * This holds the scan subscription so that onCleared can dispose it together with the
     * ViewModel.
     */
    private val disposables = CompositeDisposable()
    /**
     * This is the seed of the scan. Rx scan emits its seed first, so viewState gets this value as
     * soon as init has subscribed.
     */
    private val initialViewState = TwoFactorSettingsViewState()

    /**
     * Only the scan subscriber writes this. The public viewState exposes it read-only.
     */
    private val _viewStateLiveData = MutableLiveData<TwoFactorSettingsViewState>()
    val viewState: LiveData<TwoFactorSettingsViewState> = _viewStateLiveData

    /**
     * This carries one-shot UI events such as toasts, dialogs, bottom sheets and upsells.
     * viewEvent() gives each one a new ViewEvent wrapper.
     */
    private val _viewEvent = MutableLiveData<ViewEvent<TwoFactorSettingsViewEvent>>()
    val viewEvents: LiveData<ViewEvent<TwoFactorSettingsViewEvent>> = _viewEvent

    /**
     * This carries navigation events. navigateTo wraps them the same way, and handleDuoEnrollment
     * sets the value directly.
     */
    private val _navEvents = MutableLiveData<ViewEvent<TwoFactorSettingsNavigationEvent>>()
    val navigationEvents: LiveData<ViewEvent<TwoFactorSettingsNavigationEvent>> = _navEvents

    /**
     * This placeholder stays until resume or a reload parses a real summary. With
     * twoFactorRequired false, mayUserLeaveScreen returns true, a Consumer account is refused Duo,
     * and rsaConfigured false sends RSA to the upsell.
     */
    private var latestAccountSummaryData: LatestAccountSummaryData =
        LatestAccountSummaryData(
            accountSummaryElements = AccountSummaryElements.getDefaultInstance(),
            twoFactorStatus = TwoFactorStatus.twoFactorStatusNone,
            twoFactorRequired = false,
            accountType = AccountType.Consumer,
            rsaConfigured = false
        )

    /**
     * The reducer folds each of these changes into the previous state. Each class carries only the
     * fields that its step sets; for example, SetSaveButtonState holds nothing but the button
     * flag.
     */
    internal sealed class TwoFactorSettingsViewStateChange {
        data class SetProgressBarState(val showProgressBar: Boolean) : TwoFactorSettingsViewStateChange()
        // createCurrentSavedTwoFactorState builds this from a freshly parsed summary, so it
        // describes what the server has saved, not what the user is editing.
        data class InitialSavedTwoFactorState(
            val twoFactorChannels: Map<String, TwoFactorChannel>,
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val twoFactorSmsInfo: TwoFactorSmsInfo,
            val smsLayoutVisible: Boolean,
            val smsPhoneNumberFieldsEditable: Boolean,
            val userMayLeaveScreen: Boolean
        ) : TwoFactorSettingsViewStateChange()

        // This carries a whole TwoFactorSmsInfo copy, so the phone number already in the state
        // travels along with the new dial code and country label.
        data class SetSmsCountryCode(val twoFactorSmsInfo: TwoFactorSmsInfo, val saveButtonEnabled: Boolean) :
            TwoFactorSettingsViewStateChange()

        data class SetSaveButtonState(val saveButtonEnabled: Boolean) : TwoFactorSettingsViewStateChange()

        // qrCode and otpAuthSecretKey are filled only on the fallback path of
        // processNeedTotpForGoogleAuth, taken when no app handles the otpauth intent. Every other
        // Google update sends null and a blank string.
        data class DisplayForGoogleAuth(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val totpLayoutVisible: Boolean,
            val qrCodeLayoutVisible: Boolean,
            val qrCode: Bitmap?,
            val otpAuthSecretKey: String,
            val channelSpecificMessage: String,
            val saveButtonEnabled: Boolean
        ) : TwoFactorSettingsViewStateChange()

        // rsaTokenLayoutVisible is false when RSA is first chosen. It becomes true once the server
        // asks for a token, in processNeedTotpForRsa.
        data class DisplayForRsa(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val rsaIdLayoutVisible: Boolean,
            val rsaTokenLayoutVisible: Boolean,
            val rsaTokenHint: String,
            val saveButtonEnabled: Boolean
        ) : TwoFactorSettingsViewStateChange()

        // This carries only the hint, which is the server's message for the next RSA step.
        data class DisplayForRsaNextPrompt(val rsaTokenHint: String) : TwoFactorSettingsViewStateChange()

        // smsPhoneNumberFieldsEditable turns false and resendCodeVisible turns true once the
        // server has sent a code, in processNeedTotpForSms. The first selection of SMS sends the
        // opposite values.
        data class DisplayForSms(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val totpLayoutVisible: Boolean,
            val smsPhoneNumberFieldsEditable: Boolean,
            val channelSpecificMessage: String,
            val resendCodeVisible: Boolean,
            val saveButtonEnabled: Boolean
        ) : TwoFactorSettingsViewStateChange()

        data class DisplayForWear(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val saveButtonEnabled: Boolean
        ) : TwoFactorSettingsViewStateChange()

        data class DisplayForDuo(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val saveButtonEnabled: Boolean
        ) : TwoFactorSettingsViewStateChange()

        data class DisplayTwoFactorDisabled(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val saveButtonEnabled: Boolean
        ) : TwoFactorSettingsViewStateChange()

        // A reload or a disable sends this to update only whether leaving the screen is allowed.
        data class SetWhetherUserMayLeaveScreen(val userMayLeaveScreen: Boolean) : TwoFactorSettingsViewStateChange()
    }

    /**
     * This pairs a two-factor type with its localized label from getTwoFactorTypeDisplayValue.
     * Every Display* change uses it so the type and its label always travel together.
     */
    data class TwoFactorMethodDisplay(
        val twoFactorAuthenticationType: TwoFactorAuthenticationType,
        val twoFactorPrimaryMethodDisplay: String
    )

    /**
     * preSelectedChannel is a channel string to open as if the user had picked it.
     * twoFactorSetupCompleted lets resume close the screen as soon as the loaded summary allows
     * leaving.
     */
    data class TwoFactorSettingsViewModelArgs(
        val preSelectedChannel: String? = null,
        val twoFactorSetupCompleted: Boolean = false
    )

    /**
     * This pushes a change into the subject. The chain has no scheduler, so the reducer and the
     * LiveData write run on the caller's thread before this returns. Code that runs right after it
     * therefore reads the updated viewState.value.
     */
    internal fun updateViewState(update: TwoFactorSettingsViewStateChange) {
        viewStateSubject.onNext(update)
    }

    /**
     * Kotlin runs initializers in the order they appear, so the subject, the disposables and
     * initialViewState already exist when the subscription is made here.
     */
    init {
        setupViewStateReducer()
    }

    private fun setupViewStateReducer() {
        // scan starts from initialViewState and, for each change, calls viewStateReducer with the
        // previous state. Each resulting state is written to LiveData, and an error in the stream
        // goes to viewStateErrorHandler.
        val disposable = viewStateSubject.scan(
            initialViewState,
            viewStateReducer
        ).subscribe(
            { viewState ->
                _viewStateLiveData.value = viewState
            }, viewStateErrorHandler
        )
        disposables.add(disposable)
    }

    /**
     * Clearing the disposables stops the scan subscriber from writing to LiveData once the
     * ViewModel is gone. The framework cancels viewModelScope and its jobs on clear.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * This loads the summary and rebuilds the saved-state view. It does nothing while
     * isTwoFactorRegistrationInProgress is set, which setTwoFactorAuth raises and clears only on
     * Success or Duo enrollment. It also does nothing while offline or while an earlier download
     * is still running.
     */
    fun resume() {
        if (appAuthenticationParams.isTwoFactorRegistrationInProgress || !networkStatus.isOnline) {
            return
        }
        if (downloadAccountSummaryJob?.isActive == true) {
            return
        }
        downloadAccountSummaryJob = viewModelScope.launch(contextProvider.main + exceptionHandler) {
            showProgressBar()
            val result = getAccountSummary()
            // The order of these steps matters. Enforcements are saved before
            // createCurrentSavedTwoFactorState filters channels through enforcementHelper. The
            // preselected channel is applied after the saved state, so its change lands on top of
            // it. The finish check runs last, after the "required" toast.
            if (result is Success) {
                saveEnforcements(result.accountSummaryElements)
                latestAccountSummaryData = accountSummaryParser.parseAccountSummary(result.accountSummaryElements)
                updateViewState(createCurrentSavedTwoFactorState(latestAccountSummaryData))
                checkForPreSelectedChannel()
                displayTwoFactorRequiredIfNecessary()
                checkIfTwoFactorSetupCompletedAndShouldFinish()
            } else if (result is Failure) {
                hideProgressBar()
            }
        }
    }

    /**
     * The screen closes with RESULT_OK only when the caller reported that setup was completed and
     * the loaded summary lets the user leave.
     */
    private fun checkIfTwoFactorSetupCompletedAndShouldFinish() {
        if (twoFactorSettingsViewModelArgs.twoFactorSetupCompleted && mayUserLeaveScreen(latestAccountSummaryData)) {
            navigateTo(FinishActivityWithResultOk)
        }
    }

    /**
     * A null, blank, or NONE-mapped channel is ignored. A valid one goes through
     * primaryMethodSelected exactly as a user choice would, so it can still raise an upsell or
     * start wearable detection instead of changing the state.
     */
    private fun checkForPreSelectedChannel() {
        twoFactorSettingsViewModelArgs.preSelectedChannel?.let {
            if (it.isNotBlank()) {
                val authType = TwoFactorAuthenticationType.getAuthenticationType(it)
                if (authType != TwoFactorAuthenticationType.NONE) {
                    primaryMethodSelected(authType)
                }
            }
        }
    }

    /**
     * The "required" toast appears at most once for this ViewModel. It shows only while the
     * summary requires two-factor and none is enabled.
     */
    private fun displayTwoFactorRequiredIfNecessary() {
        if (!mayUserLeaveScreen(latestAccountSummaryData) && !twoFactorRequiredMessageDisplayed) {
            twoFactorRequiredMessageDisplayed = true
            viewEvent(ToastMessage(getString(R.string.two_factor_required)))
        }
    }

    /**
     * Every field comes from the parsed summary. The SMS layout and its editable phone fields show
     * only when SMS is the saved method. The channel map is keyed by channel string and keeps the
     * order of getTwoFactorChannelsToDisplay, because associateBy preserves insertion order.
     */
    private fun createCurrentSavedTwoFactorState(
        accountSummaryData: LatestAccountSummaryData
    ): TwoFactorSettingsViewStateChange.InitialSavedTwoFactorState {
        val twoFactorSmsInfo = twoFactorSmsInfoParser.getTwoFactorSmsInfo(accountSummaryData.twoFactorStatus)
        val twoFactorAuthenticationType = accountSummaryData.twoFactorStatus.authenticationType
        val twoFactorChannelsMap = getTwoFactorChannelsToDisplay().associateBy { it.channel }
        val userMayLeaveScreen = mayUserLeaveScreen(accountSummaryData)
        return InitialSavedTwoFactorState(
            twoFactorChannels = twoFactorChannelsMap,
            twoFactorMethodDisplay = getTwoFactorMethodDisplay(twoFactorAuthenticationType),
            twoFactorSmsInfo = twoFactorSmsInfo,
            smsLayoutVisible = twoFactorAuthenticationType == SMS,
            smsPhoneNumberFieldsEditable = twoFactorAuthenticationType == SMS,
            userMayLeaveScreen = userMayLeaveScreen
        )
    }

    /**
     * The user may leave unless the account requires two-factor and none is enabled. For example,
     * required true with enabled false gives false, and required false gives true whatever the
     * status.
     */
    private fun mayUserLeaveScreen(accountSummaryData: LatestAccountSummaryData) =
        !accountSummaryData.twoFactorRequired || accountSummaryData.twoFactorStatus.isTwoFactorEnabled

    /**
     * Null entries and channels blocked by enforcement are dropped. The filter already excludes
     * nulls, and filterNotNull only narrows the element type to non-null.
     */
    private fun getTwoFactorChannelsToDisplay(): List<TwoFactorChannel> {
        return twoFactorChannelMap.filter { it != null && isTwoFactorMethodAvailable(it) }.filterNotNull()
    }

    /**
     * Each selectable channel has its own restriction flag and is offered only while that flag is
     * false; SMS uses the "text" restriction. Disabled, the off choice, is always offered. Any
     * channel not listed here is never offered.
     */
    private fun isTwoFactorMethodAvailable(twoFactorChannel: TwoFactorChannel): Boolean =
        when (twoFactorChannel.channel) {
            TwoFactorAuthenticationType.Push.channel -> !enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelPush)
            TwoFactorAuthenticationType.Duo.channel -> !enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelDuo)
            TwoFactorAuthenticationType.Google.channel -> !enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelGoogle)
            TwoFactorAuthenticationType.RSA.channel -> !enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelRsa)
            TwoFactorAuthenticationType.SMS.channel -> !enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelText)
            TwoFactorAuthenticationType.Disabled.channel -> true
            else -> false
        }

    internal fun getString(resId: Int) = resourceProvider.getString(resId)

    /**
     * This runs the blocking download-and-cache on the io context. Callers check the result for
     * Success or Failure.
     */
    internal suspend fun getAccountSummary() = withContext(contextProvider.io) {
        accountSummaryDownloader.downloadAndCacheSync()
    }

    /**
     * This stores the summary's enforcements on the io context. Every summary load in this class
     * calls it before parsing the summary.
     */
    internal suspend fun saveEnforcements(accountSummary: AccountSummaryElements) = withContext(contextProvider.io) {
        enforcementHelper.saveEnforcements(accountSummary)
    }

    private fun showProgressBar() {
        updateViewState(TwoFactorSettingsViewStateChange.SetProgressBarState(showProgressBar = true))
    }

    private fun hideProgressBar() {
        updateViewState(TwoFactorSettingsViewStateChange.SetProgressBarState(showProgressBar = false))
    }

    /**
     * This is the entry point for a channel choice, whether from the UI or from
     * checkForPreSelectedChannel. Each branch either updates the state for that channel or emits
     * an event instead, such as an upsell, the Duo group message or wearable detection. A type
     * without a branch, for example Voice, throws IllegalStateException.
     */
    fun primaryMethodSelected(twoFactorAuthenticationType: TwoFactorAuthenticationType) {
        when (twoFactorAuthenticationType) {
            TwoFactorAuthenticationType.Duo -> primaryMethodDuoClicked()
            TwoFactorAuthenticationType.RSA -> primaryMethodRsaClicked()
            TwoFactorAuthenticationType.Push -> wearPrimaryMethodSelected()
            TwoFactorAuthenticationType.SMS -> smsPrimaryMethodSelected()
            TwoFactorAuthenticationType.Disabled -> disabledPrimaryMethodSelected()
            TwoFactorAuthenticationType.Google -> googleAuthPrimaryMethodSelected()
            else -> throw IllegalStateException("twoFactorAuthenticationType $twoFactorAuthenticationType not handled")
        }
    }

    /**
     * This resets the Google layouts: no code field, no QR code and no secret until the server
     * replies with NeedTotp. Save is enabled only when the saved method is something other than
     * Google.
     */
    private fun googleAuthPrimaryMethodSelected() {
        updateViewState(
            DisplayForGoogleAuth(
                twoFactorMethodDisplay = getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Google),
                totpLayoutVisible = false,
                qrCodeLayoutVisible = false,
                qrCode = null,
                otpAuthSecretKey = BLANK,
                channelSpecificMessage = BLANK,
                saveButtonEnabled = shouldSaveButtonBeEnabled(TwoFactorAuthenticationType.Google)
            )
        )
    }

    /**
     * Save is enabled when the saved type is anything other than Disabled. If the saved type is
     * already Disabled, the button stays off.
     */
    private fun disabledPrimaryMethodSelected() {
        updateViewState(
            DisplayTwoFactorDisabled(
                twoFactorMethodDisplay = getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Disabled),
                saveButtonEnabled = shouldSaveButtonBeEnabled(TwoFactorAuthenticationType.Disabled)
            )
        )
    }

    /**
     * RSA is offered only when the summary marks it as configured. Otherwise the user gets an
     * upsell carrying contact-sales info, and the state is not changed.
     */
    private fun primaryMethodRsaClicked() {
        if (!latestAccountSummaryData.rsaConfigured) {
            viewEvent(ShowRsaUpsell(getContactSalesInfo()))
        } else {
            updateViewState(
                DisplayForRsa(
                    twoFactorMethodDisplay = getTwoFactorMethodDisplay(TwoFactorAuthenticationType.RSA),
                    rsaIdLayoutVisible = true,
                    rsaTokenLayoutVisible = false,
                    rsaTokenHint = BLANK,
                    saveButtonEnabled = shouldSaveButtonBeEnabled(RSA)
                )
            )
            // After the RSA state is applied, a blank RSA id is prefilled with the email address
            // stored in settings. The value is written onto the object the LiveData already holds,
            // so no new emission happens for it.
            if (viewState.value?.rsaIdValue?.isBlank() == true) {
                val userEmailAddress = settings.getString("email_address")
                viewState.value?.rsaIdValue = userEmailAddress
            }
        }
    }

    /**
     * Duo needs a Groups or Enterprise account in the latest summary. Any other account type gets
     * the group message with contact-sales info.
     */
    private fun primaryMethodDuoClicked() {
        if (!accountAllowsDuoTwoFactor()) {
            viewEvent(ShowDuoGroupMessage(getContactSalesInfo()))
        } else {
            updateViewState(
                DisplayForDuo(
                    twoFactorMethodDisplay = getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Duo),
                    saveButtonEnabled = shouldSaveButtonBeEnabled(Duo)
                )
            )
        }
    }

    /**
     * populateDialCodeIfNotSet runs first, so shouldSaveButtonBeEnabled(SMS) compares SMS info
     * that already holds the location's dial code against the saved info.
     */
    private fun smsPrimaryMethodSelected() {
        populateDialCodeIfNotSet()
        updateViewState(
            DisplayForSms(
                twoFactorMethodDisplay = getTwoFactorMethodDisplay(TwoFactorAuthenticationType.SMS),
                totpLayoutVisible = false,
                smsPhoneNumberFieldsEditable = true,
                channelSpecificMessage = BLANK,
                resendCodeVisible = false,
                saveButtonEnabled = shouldSaveButtonBeEnabled(SMS)
            )
        )
    }

    /**
     * This function is called every time SMS is selected. We populate the view state's
     * [TwoFactorSmsInfo] with a default dial code if the country information is not currently set.
     */
    private fun populateDialCodeIfNotSet() {
        // With no state yet, a copy of the blank twoFactorSmsInfoNone is the base. With a state,
        // only an unset country is replaced, so a country the user picked earlier survives
        // selecting SMS again.
        viewState.value?.let {
            if (!it.twoFactorSmsInfo.isCountryCodeSet()) {
                updateTwoFactorSmsInfoWithDialCodeForLocation(it.twoFactorSmsInfo)
            }
        } ?: updateTwoFactorSmsInfoWithDialCodeForLocation(TwoFactorSmsInfo.twoFactorSmsInfoNone.copy())
    }

    /**
     * If the helper finds no dial code for the current location, nothing is emitted and the
     * country stays unset. The save flag here uses the no-argument overload, which reads the
     * method type currently in the state.
     */
    private fun updateTwoFactorSmsInfoWithDialCodeForLocation(twoFactorSmsInfo: TwoFactorSmsInfo) {
        smsDialCodeHelper.getDialCodeForCurrentLocation()?.let { dialCode ->
            updateViewState(
                SetSmsCountryCode(
                    twoFactorSmsInfo = twoFactorSmsInfo.copy(
                        countryDialCode = dialCode.dialCode,
                        countryDisplayText = getString(dialCode.translationKey)
                    ),
                    saveButtonEnabled = shouldSaveButtonBeEnabled()
                )
            )
        }
    }

    /**
     * Both parts must be present: a non-blank label and a positive dial code. A dial code of 0, or
     * 44 with an empty label, counts as unset.
     */
    private fun TwoFactorSmsInfo.isCountryCodeSet() =
        this.countryDisplayText.isNotBlank() && this.countryDialCode > 0

    /**
     * Push is the wearable channel. An active, non-trial subscription starts device detection,
     * whose result comes back through wearableDeviceDetected. Any other plan gets the wear upsell.
     */
    private fun wearPrimaryMethodSelected() {
        if (accountAllowsWearTwoFactor()) {
            viewEvent(DetectWearableDevice)
        } else {
            viewEvent(ShowWearUpsell)
        }
    }

    /**
     * The UI calls this with the devices it found. pickBestNode never returns null for a non-empty
     * list, so the no-devices toast appears only for an empty list. Any device at all leads to the
     * Push state.
     */
    fun wearableDeviceDetected(devices: List<KeeperWearableDevice>) {
        val bestNode = if (devices.isNotEmpty()) pickBestNode(devices) else null
        if (bestNode == null) {
            viewEvent(ToastMessage(getString(R.string.dna_no_wear_devices)))
        } else {
            updateViewState(
                DisplayForWear(
                    twoFactorMethodDisplay = getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Push),
                    saveButtonEnabled = shouldSaveButtonBeEnabled(Push)
                )
            )
        }
    }

    /**
     * This prefers the first nearby device and, if none is nearby, takes the last one. For [a far,
     * b far] it returns b, and for [a far, b near, c near] it returns b.
     */
    private fun pickBestNode(nodes: Collection<KeeperWearableDevice>) =
        nodes.firstOrNull { it.isNearby } ?: nodes.lastOrNull()

    /**
     * Wearable two-factor needs an active subscription that is not a free trial. An active trial
     * is refused.
     */
    private fun accountAllowsWearTwoFactor() =
        accountPlan.isSubscriptionActive && !accountPlan.isFreeTrial

    /**
     * This reads the account type from the latest summary. Consumer, the placeholder's default, is
     * refused.
     */
    private fun accountAllowsDuoTwoFactor() =
        latestAccountSummaryData.accountType == AccountType.Groups ||
            latestAccountSummaryData.accountType == AccountType.Enterprise

    private fun getContactSalesInfo() = contactSalesEmailHelper.getContactSalesInfo()

    /**
     * Called when the user clicks save.
     */
    fun saveClicked() {
        // Nothing happens before a state exists. Disabled goes straight to disableTwoFactor, which
        // needs no expiration, phone number or code. Every other type passes the checks below in
        // order, and the first failure shows its prompt and stops.
        viewState.value?.let { viewState ->
            if (viewState.primaryMethodAuthenticationType == TwoFactorAuthenticationType.Disabled) {
                disableTwoFactor()
            } else {
                val deviceTokenExpireDays = appAuthenticationParams.deviceTokenExpireDays
                // A missing or invalid device-token expiration prompts the user to pick one.
                // twoFactorExpirationSelected stores the choice and calls saveClicked again, so
                // the save restarts from the top.
                if (!TwoFactorExpiration.isValidExpiration(deviceTokenExpireDays)) {
                    promptForTwoFactorTokenExpiration()
                    return
                }
                // Only SMS and Voice need a phone number. This check runs after the expiration
                // check, so an invalid number is reported only once an expiration is set.
                if (isPhoneChannel(viewState.primaryMethodAuthenticationType) &&
                    !arePhoneNumberAndCountryCodeValid(viewState.twoFactorSmsInfo)
                ) {
                    showInvalidPhoneNumberDialog()
                    return
                }
                // This is the channel value the server receives. For phone channels it is the dial
                // code followed by the digits; for example, dial code 1 with "(555) 010-0199"
                // gives "15550100199". For RSA it is the RSA id, and for anything else it is
                // blank.
                val channelValue = when (viewState.primaryMethodAuthenticationType) {
                    TwoFactorAuthenticationType.Voice,
                    TwoFactorAuthenticationType.SMS -> {
                        normalizedPhoneNumberAndCountryCode(viewState.twoFactorSmsInfo)
                    }
                    RSA -> viewState.rsaIdValue
                    else -> BLANK
                }
                // The Push flag is raised before the request is sent. processNeedTotpForPush
                // clears it again through testOnDeviceTwoFactorFailed if the server returns no
                // secret key.
                if (viewState.primaryMethodAuthenticationType == Push) {
                    appAuthenticationParams.setIsDnaSetupInProgress(true)
                }
                // RSA takes its code from the token field. Every other channel uses the TOTP
                // field, where the user types the code after a NeedTotp reply.
                val totpCode = if (viewState.primaryMethodAuthenticationType == RSA) {
                    viewState.rsaTokenValue
                } else {
                    viewState.twoFactorTotpInputValue
                }
                setTwoFactorAuth(
                    channel = viewState.primaryMethodAuthenticationType.channel,
                    channelValue = channelValue,
                    totpCode = totpCode,
                    deviceTokenExpireDays = deviceTokenExpireDays
                )
            }
        }
    }

    /**
     * This sends one set-two-factor request and ignores calls while one is already running. The
     * save button is disabled and the progress bar shown before the launch, and both run
     * synchronously through updateViewState.
     */
    private fun setTwoFactorAuth(
        channel: String,
        channelValue: String,
        totpCode: String,
        deviceTokenExpireDays: Int
    ) {
        if (setTwoFactorAuthJob?.isActive == true) {
            return
        }
        setSaveButtonState(false)
        showProgressBar()
        setTwoFactorAuthJob = viewModelScope.launch(contextProvider.main + exceptionHandler) {
            // This marks registration as in progress, so resume skips its reload while the request
            // and any code entry that follows are pending. Only Success and Duo enrollment clear
            // it again; a NeedTotp reply leaves it set.
            appAuthenticationParams.isTwoFactorRegistrationInProgress = true
            val result = runSetTwoFactorAuthCommand(channel, channelValue, totpCode, deviceTokenExpireDays)
            // The pause keeps the progress bar up for another 300 ms after the reply, before the
            // bar is hidden and save is re-enabled.
            delay(300)
            hideProgressBar()
            setSaveButtonState(true)

            // The branches are checked in order: Success, then NeedTotp, then the RSA follow-ups
            // (PIN accepted, next code, new PIN), then Duo not-enrolled. Any other result shows
            // the server's "message" field in an error dialog.
            when {
                result is SetTwoFactorAuthResult.Success -> {
                    appAuthenticationParams.isTwoFactorRegistrationInProgress = false
                    // The new device token and its scope are stored before anything else. When the
                    // server sends backup codes, they are shown first, and backupCodesViewed later
                    // runs the reload and finish.
                    appAuthenticationParams.setTotpDeviceToken(result.deviceToken, result.dtScope)
                    if (result.backupCodes.isNotEmpty()) {
                        displayBackupCodes(result.backupCodes)
                    } else {
                        reloadAccountSummaryAndFinish()
                    }
                }
                result is SetTwoFactorAuthResult.NeedTotp -> processNeedTotp(channel, result)
                result.needsNextRSAPrompt() -> processNextRsaPrompt(result)
                result is SetTwoFactorAuthResult.NotEnrolled -> handleDuoEnrollment(result)
                else -> {
                    val error = getString(R.string.Error)
                    val message = result.response.optString(MESSAGE)
                    displayErrorDialog(error, message, getString(R.string.OK))
                }
            }
        }
    }

    /**
     * This routes a NeedTotp reply by the channel string that was sent. Each follow-up either
     * reveals a code field or hands off to another screen; any other type does nothing.
     */
    private fun processNeedTotp(
        channel: String,
        setTwoFactorAuthResult: SetTwoFactorAuthResult.NeedTotp
    ) {
        when (TwoFactorAuthenticationType.getAuthenticationType(channel)) {
            TwoFactorAuthenticationType.Google -> processNeedTotpForGoogleAuth(setTwoFactorAuthResult)
            TwoFactorAuthenticationType.RSA -> processNeedTotpForRsa()
            TwoFactorAuthenticationType.SMS -> processNeedTotpForSms()
            TwoFactorAuthenticationType.Push -> processNeedTotpForPush(setTwoFactorAuthResult)
            TwoFactorAuthenticationType.Duo -> handleDuoNeedsTotp(setTwoFactorAuthResult)
            else -> {
                // No other [TwoFactorAuthenticationType] require processing TOTP
            }
        }
    }

    internal fun getTwoFactorMethodDisplay(twoFactorAuthenticationType: TwoFactorAuthenticationType) =
        TwoFactorMethodDisplay(
            twoFactorAuthenticationType = twoFactorAuthenticationType,
            twoFactorPrimaryMethodDisplay = getTwoFactorTypeDisplayValue(twoFactorAuthenticationType)
        )

    /**
     * The server has asked for an RSA token. The id field stays visible, and the token field
     * appears with its hint.
     */
    private fun processNeedTotpForRsa() {
        updateViewState(
            DisplayForRsa(
                twoFactorMethodDisplay = getTwoFactorMethodDisplay(RSA),
                rsaIdLayoutVisible = true,
                rsaTokenLayoutVisible = true,
                rsaTokenHint = getString(R.string.two_factor_channel_rsa),
                saveButtonEnabled = shouldSaveButtonBeEnabled()
            )
        )
    }

    /**
     * A blank secret means the on-device setup cannot go on. Wearable two-factor is saved as off,
     * and the DNA setup flag raised in saveClicked is cleared. Otherwise the secret is stored for
     * the wear flow before navigating to it.
     */
    private fun processNeedTotpForPush(setTwoFactorAuthResult: SetTwoFactorAuthResult.NeedTotp) {
        if (setTwoFactorAuthResult.secretKey.isBlank()) {
            testOnDeviceTwoFactorFailed()
        } else {
            appAuthenticationParams.totpSecretKey = setTwoFactorAuthResult.secretKey
            onWearPreferenceSelected()
        }
    }

    /**
     * If an installed app handles the otpauth intent, the code field is shown and the intent is
     * launched, with no QR code or visible secret. Otherwise the QR code is built on the io
     * context and shown together with the raw secret, so the user can enter it by hand.
     */
    private fun processNeedTotpForGoogleAuth(setTwoFactorAuthResult: SetTwoFactorAuthResult.NeedTotp) {
        val otpAuthIntent = twoFactorSettingsOtpAuthHelper.createOtpAuthIntent(setTwoFactorAuthResult.secretKey)
        when {
            Utils.canIntentBeHandled(getApplication(), otpAuthIntent) -> {
                updateViewState(
                    DisplayForGoogleAuth(
                        twoFactorMethodDisplay = getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Google),
                        totpLayoutVisible = true,
                        qrCodeLayoutVisible = false,
                        qrCode = null,
                        otpAuthSecretKey = "",
                        channelSpecificMessage = getString(R.string.two_factor_channel_google),
                        saveButtonEnabled = shouldSaveButtonBeEnabled()
                    )
                )
                navigateTo(LaunchOtpAuthIntent(otpAuthIntent))
            }
            else -> {
                // No app can handle the otpauth intent, so show the secret key as a QR code instead
                viewModelScope.launch(contextProvider.main + exceptionHandler) {
                    val qrCode = withContext(contextProvider.io) {
                        twoFactorSettingsOtpAuthHelper.createQrCode(setTwoFactorAuthResult.secretKey)
                    }
                    updateViewState(
                        DisplayForGoogleAuth(
                            twoFactorMethodDisplay = getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Google),
                            totpLayoutVisible = true,
                            qrCodeLayoutVisible = true,
                            qrCode = qrCode,
                            otpAuthSecretKey = setTwoFactorAuthResult.secretKey,
                            channelSpecificMessage = getString(R.string.two_factor_channel_google),
                            saveButtonEnabled = shouldSaveButtonBeEnabled()
                        )
                    )
                }
            }
        }
    }

    /**
     * The server has sent an SMS code. The code field appears, the phone fields are locked, and
     * resend is offered. Save is set to true outright here, where other states compute it from
     * changes.
     */
    private fun processNeedTotpForSms() {
        updateViewState(
            DisplayForSms(
                twoFactorMethodDisplay = getTwoFactorMethodDisplay(TwoFactorAuthenticationType.SMS),
                totpLayoutVisible = true,
                smsPhoneNumberFieldsEditable = false,
                channelSpecificMessage = getString(R.string.two_factor_channel_sms),
                resendCodeVisible = true,
                saveButtonEnabled = true
            )
        )
    }

    private fun displayBackupCodes(backupCodes: List<String>) {
        viewEvent(DisplayBackupCodes(backupCodes))
    }

    private fun onWearPreferenceSelected() {
        navigateTo(WearPreferenceSelected)
    }

    /**
     * This reads the "capabilities" array from the raw response and, together with the phone
     * number from the result, builds the TwoFactorChannelInfo protobuf handed to the Duo screen.
     */
    private fun handleDuoNeedsTotp(setTwoFactorAuthResult: SetTwoFactorAuthResult.NeedTotp) {
        val duoCapabilities = setTwoFactorAuthResult.response.optJSONArray("capabilities")
        val capabilitiesList = JSONUtil.stringArrayToList(duoCapabilities)
        val twoFactorChannelInfo = TwoFactorChannelInfo.newBuilder()
            .setPhoneNumber(setTwoFactorAuthResult.phone)
            .addAllCapabilities(capabilitiesList)
            .build()
        navigateTo(DuoPreferenceSelected(twoFactorChannelInfo))
    }

    /**
     * This clears the registration flag, so resume can reload again, and navigates with the
     * enrollment URL and the server's message.
     */
    private fun handleDuoEnrollment(setTwoFactorAuthResult: SetTwoFactorAuthResult.NotEnrolled) {
        appAuthenticationParams.isTwoFactorRegistrationInProgress = false
        _navEvents.value = ViewEvent(
            DuoEnrollmentRequired(setTwoFactorAuthResult.enrollUrl, setTwoFactorAuthResult.message)
        )
    }

    /** Marks wearable device two-factor as disabled locally and ends the DNA setup. */
    private fun testOnDeviceTwoFactorFailed() {
        settings.save("isWearableDeviceTwoFactorEnabled", false)
        appAuthenticationParams.setIsDnaSetupInProgress(false)
    }

    /**
     * These three RSA result types mean the server wants another RSA step. setTwoFactorAuth checks
     * them only after Success and NeedTotp.
     */
    private fun SetTwoFactorAuthResult.needsNextRSAPrompt(): Boolean =
        (this is PinAccepted) || (this is NextCodeRequired) || (this is NewPinRequired)

    /**
     * The token field is cleared and the hint set directly on the object the LiveData holds. The
     * dialog event then carries the message and the result code, and DisplayForRsaNextPrompt sends
     * the hint through the reducer as well.
     */
    private fun processNextRsaPrompt(twoFactorAuthResult: SetTwoFactorAuthResult) {
        val rsaMessage = twoFactorAuthResult.response.optString(MESSAGE)
        val rsaCode = twoFactorAuthResult.response.optString(RESULT_CODE)
        viewState.value?.rsaTokenValue = BLANK
        viewState.value?.rsaTokenHint = rsaMessage
        viewEvent(DisplayRsaNextPromptDialog(rsaMessage, rsaCode))
        updateViewState(DisplayForRsaNextPrompt(rsaMessage))
    }

    /**
     * This refreshes the summary after a successful change and always finishes with RESULT_OK. A
     * reload that does not succeed finishes straight away, without saving enforcements or updating
     * the leave flag.
     */
    private fun reloadAccountSummaryAndFinish() {
        if (reloadAccountSummaryAndFinishJob?.isActive == true) {
            return
        }
        reloadAccountSummaryAndFinishJob = viewModelScope.launch(contextProvider.main + exceptionHandler) {
            showProgressBar()
            val result = getAccountSummary()
            hideProgressBar()
            if (result !is Success) {
                navigateTo(FinishActivityWithResultOk)
                return@launch
            }
            saveEnforcements(result.accountSummaryElements)
            latestAccountSummaryData = accountSummaryParser.parseAccountSummary(result.accountSummaryElements)
            updateViewState(SetWhetherUserMayLeaveScreen(mayUserLeaveScreen(latestAccountSummaryData)))
            navigateTo(FinishActivityWithResultOk)
        }
    }

    private fun setSaveButtonState(saveButtonEnabled: Boolean) {
        updateViewState(SetSaveButtonState(saveButtonEnabled))
    }

    /**
     * This runs the API call on the io context and passes BLANK as its fourth argument.
     */
    private suspend fun runSetTwoFactorAuthCommand(
        channel: String,
        channelValue: String,
        totpCode: String,
        deviceTokenExpireDays: Int
    ) = withContext(contextProvider.io) {
        setTwoFactorAuthApi.setTwoFactorAuth(channel, channelValue, totpCode, BLANK, deviceTokenExpireDays)
    }

    /**
     * The dial code and the digits are joined with no separator or plus sign. For example,
     * countryDialCode 44 with "7700 900123" gives "447700900123".
     */
    private fun normalizedPhoneNumberAndCountryCode(twoFactorSmsInfo: TwoFactorSmsInfo): String {
        val formattedDialCode = twoFactorSmsInfo.countryDialCode
        val normalizedPhoneNumber = removeNonDigits(twoFactorSmsInfo.phoneNumber)
        return "$formattedDialCode$normalizedPhoneNumber"
    }

    private fun isPhoneChannel(authenticationType: TwoFactorAuthenticationType) =
        authenticationType in phoneChannels

    /**
     * This returns false when no state exists, when the state's SMS info is still the blank
     * default, when the dial code is not in dialCodeMapByDialCode, or when the number has no
     * digits. Otherwise PhoneUtil decides, using the dial code as text and the digits only.
     */
    private fun arePhoneNumberAndCountryCodeValid(twoFactorSmsInfo: TwoFactorSmsInfo): Boolean {
        viewState.value?.let {
            if (it.twoFactorSmsInfo == TwoFactorSmsInfo.twoFactorSmsInfoNone) {
                return false
            }
            val dialCode = twoFactorSmsInfo.countryDialCode
            if (dialCodeMapByDialCode[dialCode].isNullOrEmpty()) {
                return false
            }
            removeNonDigits(twoFactorSmsInfo.phoneNumber).run {
                if (this.isBlank()) {
                    return false
                }
                return PhoneUtil.isValidPhoneNumber(dialCode.toString(), this)
            }
        } ?: return false
    }

    private fun showInvalidPhoneNumberDialog() {
        viewEvent(ShowInvalidPhoneNumber)
    }

    private fun removeNonDigits(dirty: String): String {
        // Digits are kept and everything else is dropped. For example, "(555)
        // 010-0199" becomes "5550100199", and "555.0100" becomes "5550100".
        val nonDigitsRegex = "[^\\d]".toRegex()
        return nonDigitsRegex.replace(dirty, "")
    }

    private fun promptForTwoFactorTokenExpiration() {
        viewEvent(PromptForTwoFactorTokenExpiration)
    }

    /**
     * This turns two-factor off. On failure, the progress bar is hidden and the server's message
     * shown. On success, the local two-factor data is cleared and the summary is reloaded to
     * decide whether the screen may close.
     */
    private fun disableTwoFactor() {
        showProgressBar()
        viewModelScope.launch(contextProvider.main + exceptionHandler) {
            val result = runDisableTwoFactorCommand()

            if (result !is SetTwoFactorAuthResult.Success) {
                hideProgressBar()
                val error = getString(R.string.Error)
                val message = result.response.optString(MESSAGE)
                displayErrorDialog(error, message, getString(R.string.OK))
                return@launch
            }
            // The device token, the secret and the expiration are cleared only after the server
            // has confirmed the disable, so a failed request leaves them as they were.
            appAuthenticationParams.setTotpDeviceToken(BLANK, BLANK)
            appAuthenticationParams.totpSecretKey = null
            appAuthenticationParams.deviceTokenExpireDays = TwoFactorExpiration.Invalid.deviceTokenExpireDays

            val accountSummaryResult = getAccountSummary()
            hideProgressBar()
            // A Failure closes the screen. Any other non-Success result leaves it open with
            // nothing updated.
            if (accountSummaryResult !is Success) {
                (accountSummaryResult as? Failure)?.let {
                    navigateTo(FinishActivityWithResultOk)
                }
                return@launch
            }
            saveEnforcements(accountSummaryResult.accountSummaryElements)
            latestAccountSummaryData = accountSummaryParser.parseAccountSummary(accountSummaryResult.accountSummaryElements)
            updateViewState(SetWhetherUserMayLeaveScreen(mayUserLeaveScreen(latestAccountSummaryData)))
            // The leave flag has just been set from this same summary. If the account still
            // requires two-factor, the user stays here with the toast; otherwise the screen
            // finishes.
            if (latestAccountSummaryData.twoFactorRequired) {
                viewEvent(ToastMessage(getString(R.string.two_factor_required)))
            } else {
                navigateTo(FinishActivityWithResultOk)
            }
        }
    }

    private fun displayErrorDialog(title: String, message: String, positiveButton: String) {
        viewEvent(DialogMessage(title, message, positiveButton))
    }

    /**
     * Disabling is sent as the Disabled channel with blank values and -1 days. It does not pass
     * through the expiration check that saveClicked applies to other channels.
     */
    private suspend fun runDisableTwoFactorCommand() = withContext(contextProvider.io) {
        setTwoFactorAuthApi.setTwoFactorAuth(TwoFactorAuthenticationType.Disabled.channel, BLANK, BLANK, BLANK, -1)
    }

    /**
     * Called after the user has selected a country for the SMS dial code.
     */
    fun countryCodeSelected(entryKey: Int) {
        // The key must be a key of dialCodeMapByTranslationKey, or IllegalStateException is
        // thrown. When a state exists its phone number is kept; otherwise the blank default is the
        // base. The save flag comes from the method type already in the state.
        val selectedDialCode = dialCodeMapByTranslationKey[entryKey]
            ?: throw IllegalStateException("no DialCode found for key $entryKey")
        val smsInfo = (
            viewState.value?.twoFactorSmsInfo?.copy(
                countryDialCode = selectedDialCode.dialCode,
                countryDisplayText = getString(selectedDialCode.translationKey)
            )
                ?: TwoFactorSmsInfo.twoFactorSmsInfoNone.copy(
                    countryDialCode = selectedDialCode.dialCode,
                    countryDisplayText = getString(selectedDialCode.translationKey)
                )
            )
        updateViewState(SetSmsCountryCode(smsInfo, shouldSaveButtonBeEnabled()))
    }

    /**
     * Called after the user has selected a two factor token expiration.
     */
    fun twoFactorExpirationSelected(deviceTokenExpireDays: Int) {
        // An unknown day count, or one that maps to Invalid, is ignored. A valid one is stored,
        // and saveClicked runs again with it.
        val twoFactorExpiration = TwoFactorExpiration.getTwoFactorExpirationForDays(deviceTokenExpireDays)
        if (twoFactorExpiration == null || twoFactorExpiration == TwoFactorExpiration.Invalid) {
            return
        }
        appAuthenticationParams.deviceTokenExpireDays = twoFactorExpiration.deviceTokenExpireDays
        saveClicked()
    }

    /**
     * This uses the method type already in the view state. With no state it returns false.
     */
    internal fun shouldSaveButtonBeEnabled(): Boolean {
        viewState.value?.let {
            return shouldSaveButtonBeEnabled(it.primaryMethodAuthenticationType)
        }
        return false
    }

    /**
     * Save is allowed when the chosen type differs from the saved one. For the same type only SMS
     * can still enable it, when the phone details changed; any other unchanged type disables save,
     * and no state gives false. For example, saved SMS "5550100" with new number "5550199" gives
     * true, and saved Google with Google chosen gives false.
     */
    private fun shouldSaveButtonBeEnabled(newAuthenticationType: TwoFactorAuthenticationType): Boolean {
        viewState.value?.let { viewState ->
            return when {
                latestAccountSummaryData.twoFactorStatus.authenticationType != newAuthenticationType -> true
                newAuthenticationType == SMS -> {
                    hasSmsInfoChanged(
                        previousTwoFactorSmsInfo = twoFactorSmsInfoParser.getTwoFactorSmsInfo(latestAccountSummaryData.twoFactorStatus),
                        newTwoFactorSmsInfo = viewState.twoFactorSmsInfo
                    )
                }
                else -> false
            }
        }
        return false
    }

    /**
     * This needs a non-blank new number plus a change in either the number or the dial code. The
     * raw strings are compared, so "555-0100" and "5550100" count as different, and a changed dial
     * code with a blank number gives false.
     */
    private fun hasSmsInfoChanged(
        previousTwoFactorSmsInfo: TwoFactorSmsInfo,
        newTwoFactorSmsInfo: TwoFactorSmsInfo
    ): Boolean {
        val isPhoneNumberDifferent = newTwoFactorSmsInfo.phoneNumber != previousTwoFactorSmsInfo.phoneNumber
        val isDialCodeDifferent = newTwoFactorSmsInfo.countryDialCode != previousTwoFactorSmsInfo.countryDialCode

        return newTwoFactorSmsInfo.phoneNumber.isNotBlank() && (isPhoneNumberDifferent || isDialCodeDifferent)
    }

    /**
     * Disabled and any unlisted type get the "method off" label, uppercased in the user's locale.
     */
    private fun getTwoFactorTypeDisplayValue(channel: TwoFactorAuthenticationType) =
        when (channel) {
            Google -> getString(R.string.google_authenticator)
            RSA -> getString(R.string.two_fact_rsa_rsa_securid)
            SMS -> getString(R.string.text_message)
            Push -> getString(R.string.smartwatch_keeperdna)
            Duo -> getString(R.string.duo_security)
            else -> getString(R.string.dna_method_off).uppercase(UserLocale.INSTANCE.locale)
        }

    /**
     * The UI calls this once the user has seen the backup codes, and only then does the
     * post-success reload and finish run.
     */
    fun backupCodesViewed() {
        reloadAccountSummaryAndFinish()
    }

    /**
     * This resends the code by repeating the set-two-factor call with a blank code, for SMS or
     * Voice only; other types ignore it. The channel value is built the same way as in
     * saveClicked, and an invalid expiration prompts instead of sending.
     */
    fun resendCodeClicked() {
        viewState.value?.let { viewState ->
            if (viewState.primaryMethodAuthenticationType !in phoneChannels) {
                return
            }
            val channelValue = normalizedPhoneNumberAndCountryCode(viewState.twoFactorSmsInfo)
            val deviceTokenExpireDays = appAuthenticationParams.deviceTokenExpireDays
            if (!TwoFactorExpiration.isValidExpiration(deviceTokenExpireDays)) {
                promptForTwoFactorTokenExpiration()
                return
            }
            setTwoFactorAuth(
                channel = viewState.primaryMethodAuthenticationType.channel,
                channelValue = channelValue,
                totpCode = BLANK,
                deviceTokenExpireDays = deviceTokenExpireDays
            )
        }
    }

    fun twoFactorPrimaryMethodClicked() {
        // The channel list is filtered again on each click rather than reused from the saved
        // state.
        val twoFactorChannelsMap = getTwoFactorChannelsToDisplay().associateBy { it.channel }
        viewEvent(DisplayPrimaryMethodBottomSheet(twoFactorChannelsMap))
    }

    fun smsRegionClicked() {
        viewEvent(DisplaySmsRegionBottomSheet)
    }

    private fun viewEvent(viewEvent: TwoFactorSettingsViewEvent) {
        _viewEvent.value = ViewEvent(viewEvent)
    }

    private fun navigateTo(navigationEvent: TwoFactorSettingsNavigationEvent) {
        _navEvents.value = ViewEvent(navigationEvent)
    }

    /**
     * This replaces the args read by the next resume's preselection and finish checks. It does not
     * start a reload itself.
     */
    fun updateTwoFactorSettingsViewModelArgs(args: TwoFactorSettingsViewModelArgs) {
        twoFactorSettingsViewModelArgs = args
    }

    companion object {
        /**
         * BLANK fills unused API arguments and cleared fields. MESSAGE and RESULT_CODE are keys
         * read from the raw server response.
         */
        private const val BLANK = ""
        private const val MESSAGE = "message"
        private const val RESULT_CODE = "result_code"
        private val TAG: String = TwoFactorSettingsViewModel::class.java.simpleName
        /**
         * SMS and Voice are the channels that need a phone number, both for validation in
         * saveClicked and for resendCodeClicked.
         */
        private val phoneChannels = setOf(SMS, Voice)
    }
}
