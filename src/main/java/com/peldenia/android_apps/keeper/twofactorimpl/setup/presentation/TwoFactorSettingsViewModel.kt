/*
 * Runs a two-factor authentication settings screen: it loads the account's current channels from
 * the server, lets the user pick a primary method, adds and validates that channel through server
 * calls, and removes the older channels. Every state change goes through updateViewState into a
 * PublishSubject whose scan folds the changes into a TwoFactorSettingsViewState published on
 * viewState, while one-shot UI actions and navigation leave as ViewEvent wrappers on two other
 * LiveData streams. latestTwoFactorServerData holds the last parsed server snapshot, and the
 * save-button, leave-screen, RSA and Duo checks read it, so resume must load it before those
 * answers mean anything. Adding a channel takes two saves: saveClicked with an empty code requests
 * the channel, and saveClicked with the received code validates it, deletes the older
 * non-security-key channels and requests backup codes. Viewing the backup codes reloads the server
 * data and finishes the screen.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.protobuf.ByteString
import com.google.protobuf.ProtocolStringList
import com.peldenia.android_apps.keeper.accountlocal.AccountType
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.dialCodeMapByDialCode
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.dialCodeMapByTranslationKey
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.PhoneUtil
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.extensions.errorProp
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorduostatus.TwoFactorDuoStatusApi
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType.Duo
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType.Google
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType.Push
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType.RSA
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType.SMS
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.ContactSalesEmailHelper
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.ContactSalesInfo
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.SmsDialCodeHelper
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsOtpAuthHelper
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataHelper
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataParser
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataParser.LatestTwoFactorServerData
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataResult
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSmsInfo
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSmsInfoParser
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsNavigationEvent.EditSecurityKeysNavigationEvent
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsNavigationEvent.FinishActivityWithResultOk
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewEvent.DialogMessage
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewEvent.DisplayPrimaryMethodBottomSheet
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewEvent.DisplaySmsRegionBottomSheet
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewEvent.ToastMessage
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.SetSmsCountryCode
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.SetWhetherUserMayLeaveScreen
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorUtils
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isDna
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isDuo
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isRsa
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isSecurityKeyChannel
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isSms
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication
import com.veltalix.proto.Authentication.TwoFactorChannelInfo
import com.veltalix.proto.Authentication.TwoFactorChannelType
import com.veltalix.proto.Authentication.TwoFactorValueType
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.text.Charsets
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * The Hilt application Context is cast to Application because AndroidViewModel needs one, and
 * getApplication later supplies it to the otpauth intent check. Members marked internal can be
 * reached by other code in the same module, which private members cannot.
 */
class TwoFactorSettingsViewModel @Inject internal constructor(
    @ApplicationContext context: Context,
    private val networkStatus: NetworkStatus,
    private val enforcementHelper: EnforcementHelper,
    private val resourceProvider: ResourceProvider,
    private val serverDataParser: TwoFactorSettingsServerDataParser,
    private val twoFactorSmsInfoParser: TwoFactorSmsInfoParser,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val contactSalesEmailHelper: ContactSalesEmailHelper,
    internal val twoFactorSettingsOtpAuthHelper: TwoFactorSettingsOtpAuthHelper,
    private val accountPlan: AccountPlan,
    private val settings: SettingsInterface,
    private val smsDialCodeHelper: SmsDialCodeHelper,
    contextProvider: CoroutineContextProvider,
    internal val twoFactorAddApi: TwoFactorAddApi,
    internal val twoFactorAddValidateApi: TwoFactorAddValidateApi,
    private val twoFactorDuoStatusApi: TwoFactorDuoStatusApi,
    internal val twoFactorDeleteApi: TwoFactorDeleteApi,
    private val twoFactorSettingsServerDataHelper: TwoFactorSettingsServerDataHelper,
) : AndroidViewModel(context.applicationContext as Application) {

    /**
     * Receives partial view-state changes. A PublishSubject drops items sent before anyone
     * subscribes, so the reducer subscription is made during construction, before any change can
     * be posted.
     */
    private val viewStateSubject = PublishSubject.create<TwoFactorSettingsViewStateChange>()
    /**
     * Holds only the reducer subscription and is cleared in onCleared. Coroutine jobs are not
     * tracked here.
     */
    private val disposables = CompositeDisposable()
    /**
     * Seed for scan. RxJava's scan emits the seed as soon as it is subscribed, so viewState holds
     * this default from construction onward, before any server data arrives.
     */
    private val initialViewState = TwoFactorSettingsViewState()

    /**
     * Written only from the reducer subscription. LiveData.setValue is a main-thread call, so
     * every updateViewState caller must run on the main thread.
     */
    private val _viewStateLiveData: MutableLiveData<TwoFactorSettingsViewState> = MutableLiveData()
    val viewState: LiveData<TwoFactorSettingsViewState>
        get() = _viewStateLiveData

    /**
     * Every event is wrapped in a new ViewEvent. Setting value replaces the previous one, so an
     * observer that attaches late sees only the latest event.
     */
    private val _viewEvent: MutableLiveData<ViewEvent<TwoFactorSettingsViewEvent>> = MutableLiveData()
    val viewEvents: LiveData<ViewEvent<TwoFactorSettingsViewEvent>>
        get() = _viewEvent

    /**
     * Navigation goes on a separate stream from dialogs and toasts, with the same ViewEvent
     * wrapping and the same main-thread requirement.
     */
    private val _navEvents: MutableLiveData<ViewEvent<TwoFactorSettingsNavigationEvent>> = MutableLiveData()
    internal val navigationEvents: LiveData<ViewEvent<TwoFactorSettingsNavigationEvent>>
        get() = _navEvents

    /**
     * Built over viewModelScope, which the lifecycle library cancels when the ViewModel is
     * cleared.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Placeholder until the first successful load: no channels, status none, AccountType.Consumer
     * (so accountAllowsDuoTwoFactor returns false), both boolean flags false and a security key
     * count of 0.
     */
    private var latestTwoFactorServerData = TwoFactorSettingsServerDataParser.LatestTwoFactorServerData(
        emptyList(),
        TwoFactorStatus.twoFactorStatusNone,
        false,
        AccountType.Consumer,
        false,
        0
    )
    /**
     * Lets resume skip starting a second load while one is still running.
     */
    private var downloadAccountSummaryJob: Job? = null
    /**
     * Channel type of the last blank-code add request. A second blank-code save for the same type
     * shows the invalid-code toast instead of requesting the channel again. Only saveClicked
     * assigns it.
     */
    private var primaryMethodFromLastSaveAttempt: Authentication.TwoFactorChannelType? = null
    /**
     * Stops backupCodesViewed from starting a second reload-and-finish while one is running.
     */
    private var reloadAccountSummaryAndFinishJob: Job? = null
    /**
     * Shared by addTwoFactorMethod and validateTwoFactorMethod, so at most one add or validate
     * runs at a time. A call made while the job is active returns without doing anything.
     */
    private var setTwoFactorAuthJob: Job? = null
    /**
     * Created on the first non-disabled save and then reused, so the add request, the later
     * validate request and a resend all refer to the same channel. Backup codes get their own
     * fresh uid.
     */
    private var channelUid: ByteArray? = null
    /**
     * Makes the "two factor required" toast from displayTwoFactorRequiredIfNecessary appear at
     * most once per ViewModel, however many times resume reloads.
     */
    private var twoFactorRequiredMessageDisplayed = false

    /**
     * Public and mutable. Its values are read only after a successful load in resume, to preselect
     * a channel and to decide whether to finish at once.
     */
    var twoFactorSettingsViewModelArgs = TwoFactorSettingsViewModelArgs()

    /**
     * Runs after every property initializer above, so the subject, the seed and the LiveData
     * already exist when the reducer subscribes.
     */
    init {
        setupViewStateReducer()
    }

    /**
     * The subject has no observeOn, so scan, the reducer and the LiveData write all run
     * synchronously on the caller's thread. viewState.value therefore already reflects the change
     * when this returns, and later steps rely on that.
     */
    private fun updateViewState(update: TwoFactorSettingsViewStateChange) {
        viewStateSubject.onNext(update)
    }

    /**
     * Each change is folded into the previous full state by TwoFactorSettingsViewStateReducer.
     * Errors go to IgnoreSetupViewStateError. Once an RxJava chain has signalled an error it is
     * terminated, so no later change reaches the LiveData.
     */
    private fun setupViewStateReducer() {
        disposables.add(viewStateSubject
            .scan(initialViewState) { state, newState -> TwoFactorSettingsViewStateReducer(state, newState) }
            .subscribe(Consumer { viewState -> _viewStateLiveData.value = viewState }, Consumer { throwable -> IgnoreSetupViewStateError(throwable) })
        )
    }

    /**
     * Disposing the reducer stops state emissions. The viewModelScope jobs are cancelled
     * separately by the lifecycle library.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Reloads the server snapshot only when the device is online and no channel registration is in
     * progress. addTwoFactorMethod sets that flag, and a successful validate or a Duo enrollment
     * clears it, so returning from an external app mid-registration does not overwrite the screen
     * with the saved server state.
     */
    fun resume() {
        if (!appAuthenticationParams.isTwoFactorRegistrationInProgress && networkStatus.isOnline) {
            val authJob = downloadAccountSummaryJob

            // A finished or never-started job is replaced. A running one is left alone.
            if (authJob == null || !authJob.isActive) {
                downloadAccountSummaryJob = coroutineHelper.launchOnMain {
                    showProgressBar()

                    val serverDataResult = getTwoFactorSettingsServerData()

                    // On failure only the progress bar is hidden, and latestTwoFactorServerData
                    // keeps its earlier value.
                    if (serverDataResult !is TwoFactorSettingsServerDataResult.Success) {
                        hideProgressBar()
                        return@launchOnMain
                    }

                    val accountSummaryElements = serverDataResult.accountSummaryElements
                    val twoFactorChannelData = serverDataResult.twoFactorChannelData

                    // Suspends until the enforcements are stored on the IO context.
                    // getTwoFactorChannelsToDisplay reads them when the method picker opens.
                    saveEnforcements(accountSummaryElements, twoFactorChannelData)

                    // Replaces the shared snapshot. Every check below and every later save-button
                    // check reads this value.
                    latestTwoFactorServerData =
                        serverDataParser.parseTwoFactorData(accountSummaryElements, twoFactorChannelData)

                    // The reducer runs synchronously, so viewState.value holds the saved method
                    // and SMS info before the preselection below compares against it.
                    updateViewState(createCurrentSavedTwoFactorState(latestTwoFactorServerData))

                    // Must follow the two steps above, because the primary method handlers read
                    // latestTwoFactorServerData for the RSA and Duo checks and viewState.value for
                    // the save-button state.
                    checkForPreSelectedChannel()

                    // checks and displays a message if 2fa is required for current user
                    displayTwoFactorRequiredIfNecessary()

                    // Runs last, after the state and any preselection are applied, so finishing
                    // acts on freshly loaded data.
                    checkIfTwoFactorSetupCompletedAndShouldFinish()
                }
            }
        }
    }

    /**
     * Finishes with an OK result only when the caller reported setup as completed and
     * mayUserLeaveScreen allows it. For example, if two factor is required and the refreshed
     * channel list has one entry, the screen closes. If the list is empty, it stays open.
     */
    private fun checkIfTwoFactorSetupCompletedAndShouldFinish() {
        if (twoFactorSettingsViewModelArgs.twoFactorSetupCompleted &&
            mayUserLeaveScreen(latestTwoFactorServerData)) {
            navigateTo(TwoFactorSettingsNavigationEvent.FinishActivityWithResultOk)
        }
    }

    /**
     * A null or blank preselection, or one that getAuthenticationType maps to NONE, is ignored.
     * Any other type goes through primaryMethodSelected, which throws for types outside its six
     * handled cases.
     */
    private fun checkForPreSelectedChannel() {
        twoFactorSettingsViewModelArgs.preSelectedChannel?.let { preSelectedChannel ->
            if (!preSelectedChannel.isNullOrBlank()) {
                val twoFactorAuthenticationTypeSelected = TwoFactorAuthenticationType.getAuthenticationType(preSelectedChannel).takeIf {
                    it != TwoFactorAuthenticationType.NONE
                }
                twoFactorAuthenticationTypeSelected?.let {
                    primaryMethodSelected(it)
                }
            }
        }
    }

    /**
     * Shows the toast on the first load that finds two factor required and no channel configured.
     * The flag is never reset here, so later resumes stay silent.
     */
    private fun displayTwoFactorRequiredIfNecessary() {
        if (!mayUserLeaveScreen(latestTwoFactorServerData) && !twoFactorRequiredMessageDisplayed) {
            twoFactorRequiredMessageDisplayed = true

            // show 2 factor required toast
            viewEvent(TwoFactorSettingsViewEvent.ToastMessage(getString(R.string.two_factor_required)))
        }
    }

    /**
     * Turns the snapshot into the initial-state change. isChannelSMS fills both smsLayoutVisible
     * and smsPhoneNumberFieldsEditable. For example, a count of 2 security keys gives the
     * dna_method_on string and a count of 0 gives dna_method_off.
     */
    private fun createCurrentSavedTwoFactorState(latestTwoFactorServerData: TwoFactorSettingsServerDataParser.LatestTwoFactorServerData): TwoFactorSettingsViewStateChange.InitialSavedTwoFactorState {
        val twoFactorSmsInfo = twoFactorSmsInfoParser.getTwoFactorSmsInfo(latestTwoFactorServerData.twoFactorStatus)
        val savedMethod = latestTwoFactorServerData.twoFactorStatus.authenticationType
        val userLeaveScreen = mayUserLeaveScreen(latestTwoFactorServerData)
        val twoFactorMethodDisplay: TwoFactorMethodDisplay = getTwoFactorMethodDisplay(savedMethod)
        val isChannelSMS = savedMethod == TwoFactorAuthenticationType.SMS

        val securityKeysCount = latestTwoFactorServerData.securityKeysCount
        val securityKeysText = if (latestTwoFactorServerData.securityKeysCount > 0) {
            getString(R.string.dna_method_on)
        } else {
            getString(R.string.dna_method_off)
        }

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


    // The user may leave unless two factor is required and no channel is configured yet.
    private fun mayUserLeaveScreen(serverData: TwoFactorSettingsServerDataParser.LatestTwoFactorServerData): Boolean =
        !serverData.twoFactorRequired ||
                serverData.twoFactorChannelData.isNotEmpty()

    /**
     * Builds the picker list in a fixed order, DNA, DUO, TOTP, RSA, SMS, and drops each entry
     * whose restriction enforcement is true: the Push restriction gates DNA, Google gates TOTP and
     * Text gates SMS. If all five are restricted, the list is empty.
     */
    private fun getTwoFactorChannelsToDisplay(): List<Authentication.TwoFactorChannelType> {
        val channels = mutableListOf<Authentication.TwoFactorChannelType>()

        if (!enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelPush)) {
            channels.add(Authentication.TwoFactorChannelType.TWO_FA_CT_DNA)
        }

        if (!enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelDuo)) {
            channels.add(Authentication.TwoFactorChannelType.TWO_FA_CT_DUO)
        }

        if (!enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelGoogle)) {
            channels.add(Authentication.TwoFactorChannelType.TWO_FA_CT_TOTP)
        }

        if (!enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelRsa)) {
            channels.add(Authentication.TwoFactorChannelType.TWO_FA_CT_RSA)
        }

        if (!enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelText)) {
            channels.add(Authentication.TwoFactorChannelType.TWO_FA_CT_SMS)
        }

        return channels
    }

    private fun getString(@StringRes resId: Int): String {
        return resourceProvider.getString(resId)
    }

    /**
     * Switches to the IO context and suspends until the helper has stored the enforcements, so the
     * caller only parses afterwards.
     */
    private suspend fun saveEnforcements(
        elements: AccountSummary.AccountSummaryElements,
        twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>
    ) {
        coroutineHelper.ioContext {
            enforcementHelper.saveEnforcements(elements, twoFactorChannelInfo)
        }
    }

    private fun showProgressBar() {
        updateViewState(TwoFactorSettingsViewStateChange.SetProgressBarState(showProgressBar = true))
    }

    private fun hideProgressBar() {
        updateViewState(TwoFactorSettingsViewStateChange.SetProgressBarState(showProgressBar = false))
    }

    /**
     * Dispatches to the handler for each of the six supported types. Any other value, such as
     * Voice or NONE, throws IllegalStateException.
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
     * Resets the authenticator view to its chooser form: code entry and QR layouts hidden, no
     * bitmap and an empty key. The secret arrives only after the add request succeeds in
     * processNeedTotpForGoogleAuth.
     */
    private fun googleAuthPrimaryMethodSelected() {
        updateViewState(
            TwoFactorSettingsViewStateChange.DisplayForGoogleAuth(
                getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Google),
                totpLayoutVisible = false,
                qrCodeLayoutVisible = false,
                qrCode = null,
                otpAuthSecretKey = "",
                channelSpecificMessage = "",
                saveButtonEnabled = shouldSaveButtonBeEnabled(TwoFactorAuthenticationType.Google)
            )
        )
    }

    /**
     * The save button is enabled when the saved method is not already Disabled, following
     * shouldSaveButtonBeEnabled.
     */
    private fun disabledPrimaryMethodSelected() {
        updateViewState(
            TwoFactorSettingsViewStateChange.DisplayTwoFactorDisabled(
                getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Disabled),
                shouldSaveButtonBeEnabled(TwoFactorAuthenticationType.Disabled)
            )
        )
    }

    /**
     * Without RSA configured on the server snapshot, only an upsell event with contact-sales info
     * is sent and the state is untouched.
     */
    private fun primaryMethodRsaClicked() {
        if (!latestTwoFactorServerData.rsaConfigured) {
            viewEvent(TwoFactorSettingsViewEvent.ShowRsaUpsell(contactSalesInfo))
        } else {
            updateViewState(
                TwoFactorSettingsViewStateChange.DisplayForRsa(
                    getTwoFactorMethodDisplay(TwoFactorAuthenticationType.RSA),
                    rsaIdLayoutVisible = true,
                    rsaTokenLayoutVisible = true,
                    rsaTokenHint = "",
                    saveButtonEnabled = shouldSaveButtonBeEnabled(TwoFactorAuthenticationType.RSA)
                )
            )

            // Writes straight into the current state object instead of posting a change. A blank
            // RSA id is therefore prefilled with the settings value stored under "email_address"
            // without a new emission.
            viewState.value?.apply {
                if (rsaIdValue.isBlank()) {
                    rsaIdValue = settings.getString("email_address")
                }
            }
        }
    }

    /**
     * Duo is offered only when the snapshot's account type is Enterprise. Otherwise a group
     * message with contact-sales info is shown.
     */
    private fun primaryMethodDuoClicked() {
        if (!accountAllowsDuoTwoFactor()) {
            viewEvent(TwoFactorSettingsViewEvent.ShowDuoGroupMessage(contactSalesInfo))
        } else {
            updateViewState(
                TwoFactorSettingsViewStateChange.DisplayForDuo(
                    getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Duo),
                    shouldSaveButtonBeEnabled(TwoFactorAuthenticationType.Duo)
                )
            )
        }
    }

    /**
     * The dial code is filled first and the save flag is computed afterwards, so the flag sees the
     * country code that was just set.
     */
    private fun smsPrimaryMethodSelected() {
        populateDialCodeIfNotSet()

        val twoFactorMethodDisplay = getTwoFactorMethodDisplay(TwoFactorAuthenticationType.SMS)
        val saveButtonEnabled = shouldSaveButtonBeEnabled(TwoFactorAuthenticationType.SMS)
        updateViewState(
            TwoFactorSettingsViewStateChange.DisplayForSms(
                twoFactorMethodDisplay = twoFactorMethodDisplay,
                totpLayoutVisible = false,
                smsPhoneNumberFieldsEditable = true,
                channelSpecificMessage = "",
                resendCodeVisible = false,
                saveButtonEnabled = saveButtonEnabled
            )
        )
    }

    /**
     * Before any state exists, it starts from a copy of the empty SMS sentinel. It does nothing
     * when a country is already set, so a user's earlier choice is kept.
     */
    private fun populateDialCodeIfNotSet() {
        val currentState = viewState.value
        if (currentState == null) {
            updateTwoFactorSmsInfoWithDialCodeForLocation(TwoFactorSmsInfo.twoFactorSmsInfoNone.copy())
        } else if (!isCountryCodeSet(currentState.twoFactorSmsInfo)) {
            updateTwoFactorSmsInfoWithDialCodeForLocation(currentState.twoFactorSmsInfo)
        }
    }

    /**
     * Returns without any change when the helper has no dial code for the current location. The
     * save flag here comes from the no-argument overload, which uses the primary type currently in
     * the state.
     */
    private fun updateTwoFactorSmsInfoWithDialCodeForLocation(twoFactorSmsInfo: TwoFactorSmsInfo) {
        val dialCode = smsDialCodeHelper.getDialCodeForCurrentLocation() ?: return
        val updatedSmsInfo = twoFactorSmsInfo.copy(
            countryDialCode = dialCode.dialCode,
            countryDisplayText = getString(dialCode.translationKey)
        )
        updateViewState(
            TwoFactorSettingsViewStateChange.SetSmsCountryCode(
                twoFactorSmsInfo = updatedSmsInfo,
                saveButtonEnabled = shouldSaveButtonBeEnabled()
            )
        )
    }

    /**
     * Needs both a non-blank display text and a positive dial code. For example, dial code 0 with
     * any text counts as unset.
     */
    private fun isCountryCodeSet(twoFactorSmsInfo: TwoFactorSmsInfo): Boolean =
        twoFactorSmsInfo.countryDisplayText.isNotBlank() &&
                twoFactorSmsInfo.countryDialCode > 0

    /**
     * Wearable two factor needs an active subscription that is not a free trial. Otherwise the
     * upsell is shown instead of device detection.
     */
    private fun wearPrimaryMethodSelected() {
        if (accountAllowsWearTwoFactor()) {
            viewEvent(TwoFactorSettingsViewEvent.DetectWearableDevice)
        } else {
            viewEvent(TwoFactorSettingsViewEvent.ShowWearUpsell)
        }
    }

    /**
     * Called with the detection result. Only the first device matters, and an empty list produces
     * a no-devices toast and leaves the state as it was.
     */
    fun wearableDeviceDetected(devices: List<KeeperWearableDevice>) {
        val device = devices.firstOrNull()
        if (device == null) {
            viewEvent(TwoFactorSettingsViewEvent.ToastMessage(getString(R.string.dna_no_wear_devices)))
        } else {
            updateViewState(
                TwoFactorSettingsViewStateChange.DisplayForWear(
                    getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Push),
                    shouldSaveButtonBeEnabled(TwoFactorAuthenticationType.Push)
                )
            )
        }
    }

    private fun accountAllowsWearTwoFactor(): Boolean = accountPlan.isSubscriptionActive && !accountPlan.isFreeTrial

    private fun accountAllowsDuoTwoFactor(): Boolean = latestTwoFactorServerData.accountType == AccountType.Enterprise

    /**
     * Evaluated on every access, so each upsell gets the helper's current info.
     */
    private val contactSalesInfo: ContactSalesInfo get() = contactSalesEmailHelper.getContactSalesInfo()

    /**
     * Entry point for both steps of adding a channel and for turning two factor off. Whether a
     * code has been entered decides between requesting a channel and validating it.
     */
    fun saveClicked() {
        // Nothing happens until a state exists.
        val state = viewState.value ?: return

        if (state.primaryMethodAuthenticationType == TwoFactorAuthenticationType.Disabled) {
            // Turning two factor off skips the plan and expiration checks entirely.
            deleteNonSecurityKeyTwoFactorChannels()
        } else {
            // The plan checks run in a fixed order, unlimited, family, then free trial. The first
            // that matches shows its upsell and ends the save.
            if (shouldShowExpiredUnlimitedUpsell()) {
                showExpiredUnlimitedUpsell()
                return
            }

            if (shouldShowExpiredFamilyUpsell()) {
                showExpiredFamilyUpsell()
                return
            }

            if (shouldShowExpiredFreeTrialUpsell()) {
                showExpiredFreeTrialUpsell()
                return
            }

            val deviceTokenExpireDays = appAuthenticationParams.deviceTokenExpireDays

            // Created once and then kept, so the later validate and any resend use the uid that
            // the add request registered.
            if (channelUid == null) channelUid = generateChannelUid()

            // An expiration that matches no valid entry prompts the user.
            // twoFactorExpirationSelected stores the choice and calls saveClicked again.
            if (!isValidExpiration(deviceTokenExpireDays)) {
                promptForTwoFactorTokenExpiration()
            } else if (isPhoneChannel(state.primaryMethodAuthenticationType) &&
                !arePhoneNumberAndCountryCodeValid(state.twoFactorSmsInfo)
            ) {
                showInvalidPhoneNumberDialog()
            } else {
                // The RSA id is used as the channel name, and phone channels use the normalized
                // number. All other types send an empty value.
                val phoneNumberOrRsaId: String = when (state.primaryMethodAuthenticationType) {
                    TwoFactorAuthenticationType.RSA -> state.rsaIdValue
                    TwoFactorAuthenticationType.SMS, TwoFactorAuthenticationType.Voice -> normalizedPhoneNumberAndCountryCode(
                        state.twoFactorSmsInfo
                    )
                    else -> ""
                }

                // RSA reads its own token field. All other types read the shared code input.
                val tokenOrPasscode = if (isRsa(state.primaryMethodAuthenticationType))
                    state.rsaTokenValue
                else
                    state.twoFactorTotpInputValue

                val twoFactorChannelType = state.primaryMethodAuthenticationType.twoFactorChannelType()
                // A blank code means the channel has not been requested yet, so this branch sends
                // the add request. A non-blank code goes to validation.
                if (tokenOrPasscode.isBlank()) {
                    // A second blank save for the same, non-NONE channel type means the user did
                    // not enter the code they were sent, so only a toast is shown.
                    if (twoFactorChannelType != Authentication.TwoFactorChannelType.TWO_FA_CT_NONE &&
                        primaryMethodFromLastSaveAttempt == twoFactorChannelType
                    ) {
                        viewEvent(
                            TwoFactorSettingsViewEvent.ToastMessage(
                                getString(R.string.two_factor_invalid_totp)
                            )
                        )
                    } else {
                        primaryMethodFromLastSaveAttempt = twoFactorChannelType

                        // Duo first queries its status instead of calling the add API.
                        if (twoFactorChannelType.isDuo()) {
                            addTwoFactorForDuo(twoFactorChannelType, channelUid!!)
                        } else {
                            addTwoFactorMethod(
                                state.primaryMethodAuthenticationType.channel,
                                phoneNumberOrRsaId,
                                twoFactorChannelType,
                                channelUid!!
                            )
                        }
                    }
                } else {
                    // Kotlin's toByteArray encodes as UTF-8 by default, so a six-digit code
                    // becomes six bytes.
                    val tokenBytes = tokenOrPasscode.toByteArray()
                    val tfValueType = twoFactorChannelType.toTwoFactorValueType()
                    validateTwoFactorMethod(
                        tokenBytes,
                        deviceTokenExpireDays,
                        tfValueType,
                        channelUid!!
                    )
                }
            }
        }
    }

    /**
     * Any non-Duo type fails require with IllegalArgumentException. This path does not use
     * setTwoFactorAuthJob, so the disabled save button is what keeps repeat taps out while it
     * runs.
     */
    private fun addTwoFactorForDuo(channelType: Authentication.TwoFactorChannelType, channelUid: ByteArray) {
        require(channelType.isDuo())

        setSaveButtonState(false)
        showProgressBar()
        coroutineHelper.launchOnMain {
            val result = checkDuoStatus()
            // Keeps the progress bar visible for at least 300 ms after the response before hiding
            // it.
            delay(DELAY_BEFORE_HIDING_PROGRESS_BAR)
            hideProgressBar()
            setSaveButtonState(true)

            // A failure shows the server message. A success either starts enrollment or moves to
            // code entry with the same channel uid. Any other result type does nothing beyond
            // restoring the button.
            if (result is TwoFactorDuoStatusApi.TwoFactorDuoStatusApiResult.Failure) {
                displayErrorDialog(
                    message = result.jsonResponse.messageProp()
                )
            } else if (result is TwoFactorDuoStatusApi.TwoFactorDuoStatusApiResult.Success) {
                if (result.isEnrollmentRequired) {
                    handleDuoEnrollment(result.twoFactorDuoStatus)
                } else {
                    handleDuoNeedsTotp(result.twoFactorDuoStatus, channelUid)
                }
            }
        }
    }

    /**
     * Runs the status request on the IO context and returns its result to the main-thread caller.
     */
    private suspend fun checkDuoStatus(): TwoFactorDuoStatusApi.TwoFactorDuoStatusApiResult {
        return coroutineHelper.ioContext {
            twoFactorDuoStatusApi.getTwoFactorDuoStatus()
        }
    }

    /**
     * First step of a non-Duo registration. It marks registration as in progress, so resume stops
     * reloading, and then sends the add request.
     */
    private fun addTwoFactorMethod(
        channelName: String,
        channelValue: String,
        channelType: Authentication.TwoFactorChannelType,
        channelUid: ByteArray?,
    ) {
        // A running add or validate makes this call return without doing anything.
        setTwoFactorAuthJob?.let {
            if (it.isActive) {
                return
            }
        }

        setSaveButtonState(false)

        showProgressBar()
        setTwoFactorAuthJob = coroutineHelper.launchOnMain {
            appAuthenticationParams.setTwoFactorRegistrationInProgress(true)
            // The phone number goes out only for SMS. For RSA the channel value replaces the
            // channel name. For example, an RSA save with id "jdoe" sends name "jdoe" and no
            // phone, while an SMS save sends the type's channel name and the normalized number.
            val phoneNo = channelType.takeIf { it.isSms() }?.let { channelValue }
            val channelName = channelType.takeIf { it.isRsa() }?.let { channelValue } ?: channelName
            val twoFactorAddApiParams = TwoFactorAddApi.TwoFactorAddApiParams(channelUid!!, channelType, channelName, phoneNo)
            val addTwoFactorMethodResult = coroutineHelper.ioContext(addTwoFactorAddApiResponse(twoFactorAddApiParams))

            delay(DELAY_BEFORE_HIDING_PROGRESS_BAR)
            hideProgressBar()
            setSaveButtonState(true)

            // A failure shows the error message. A success opens the code-entry form for the
            // channel type. Any other type throws IllegalStateException inside the coroutine.
            when (addTwoFactorMethodResult) {
                is TwoFactorAddApi.TwoFactorAddApiResult.Failure -> {
                    displayErrorDialog(
                        message = ApiExts.messageProp(addTwoFactorMethodResult.errorJson)
                    )
                }
                is TwoFactorAddApi.TwoFactorAddApiResult.Success -> {
                    when (channelType) {
                        Authentication.TwoFactorChannelType.TWO_FA_CT_TOTP -> {
                            processNeedTotpForGoogleAuth(addTwoFactorMethodResult.challenge)
                        }
                        Authentication.TwoFactorChannelType.TWO_FA_CT_SMS -> {
                            processNeedTotpForSms()
                        }
                        Authentication.TwoFactorChannelType.TWO_FA_CT_DNA -> {
                            processNeedTotpForPush(addTwoFactorMethodResult)
                        }
                        Authentication.TwoFactorChannelType.TWO_FA_CT_RSA -> {
                            processNeedTotpForRsa()
                        }
                        else -> {
                            error("unexpected channelType '$channelType'")
                        }
                    }
                }
            }
        }
    }

    private fun isRsa(twoFactorAuthenticationType: TwoFactorAuthenticationType) = twoFactorAuthenticationType == TwoFactorAuthenticationType.RSA

    /**
     * Second step of registration. It sends the entered code with the expiration days and the same
     * channel uid, guarded by the same shared job as addTwoFactorMethod.
     */
    private fun validateTwoFactorMethod(
        value: ByteArray,
        deviceTokenExpireDays: Int,
        twoFactorValueType: Authentication.TwoFactorValueType,
        channelUid: ByteArray?,
    ) {
        setTwoFactorAuthJob?.let {
            if (it.isActive) {
                return
            }
        }

        setSaveButtonState(false)
        showProgressBar()
        setTwoFactorAuthJob = coroutineHelper.launchOnMain {
            // Snapshot the enabled channels before validating; the non-security-key ones are removed on success.
            val currentTwoFactorChannels = getEnabledTwoFactorChannels()

            val twoFactorAddValidateParams = TwoFactorAddValidateApi.TwoFactorAddValidateParams(
                value,
                deviceTokenExpireDays,
                twoFactorValueType,
                channelUid!!
            )
            val twoFactorValidateResult = coroutineHelper.ioContext {
                TwoFactorAddValidateCall(this@TwoFactorSettingsViewModel, twoFactorAddValidateParams)()
            }

            // On success the progress bar stays visible, because requestBackupCodes hides it once
            // the backup request finishes.
            if (twoFactorValidateResult is TwoFactorAddValidateApi.TwoFactorAddValidateApiResult.Success) {
                deleteNonSecurityKeyTwoFactorChannels(currentTwoFactorChannels)

                appAuthenticationParams.setTwoFactorRegistrationInProgress(false)
                requestBackupCodes()
            } else if (twoFactorValidateResult is TwoFactorAddValidateApi.TwoFactorAddValidateApiResult.Failure) {
                delay(DELAY_BEFORE_HIDING_PROGRESS_BAR)
                hideProgressBar()
                setSaveButtonState(true)

                // Some RSA failures ask for another entry instead of rejecting outright. Those
                // reopen the token prompt, and every other failure shows the server message.
                if (needsNextRSAPrompt(twoFactorValidateResult)) {
                    processNextRsaPrompt(twoFactorValidateResult)
                } else {
                    displayErrorDialog(
                        message = ApiExts.messageProp(twoFactorValidateResult.errorJson)
                    )
                }
            }
        }
    }

    /**
     * Sends a backup-channel add request with a fresh uid and an empty name. Each returned
     * ByteString is decoded as UTF-8 for display. On failure only the progress bar and save button
     * are restored.
     */
    private fun requestBackupCodes() {
        coroutineHelper.launchOnMain {
            val twoFactorAddApiParams = TwoFactorAddApi.TwoFactorAddApiParams(
                generateChannelUid(),
                Authentication.TwoFactorChannelType.TWO_FA_CT_BACKUP,
                ""
            )
            val twoFactorBackupResult = coroutineHelper.ioContext(requestBackupCodesTwoFactorAddApiResponse(twoFactorAddApiParams))

            delay(DELAY_BEFORE_HIDING_PROGRESS_BAR)
            hideProgressBar()
            setSaveButtonState(true)

            if (twoFactorBackupResult is TwoFactorAddApi.TwoFactorAddApiResult.Success) {
                twoFactorBackupResult.backupKeyList.map { it.toByteArray().toString(Charsets.UTF_8) }.let {
                    viewEvent(TwoFactorSettingsViewEvent.DisplayBackupCodes(it))
                }
            }
        }
    }

    /**
     * Pairs a type with its on-screen label from getTwoFactorTypeDisplayValue.
     */
    private fun getTwoFactorMethodDisplay(
        twoFactorAuthenticationType: TwoFactorAuthenticationType,
    ): TwoFactorMethodDisplay = TwoFactorMethodDisplay(
        twoFactorAuthenticationType,
        getTwoFactorTypeDisplayValue(
            twoFactorAuthenticationType
        )
    )

    /**
     * Shows both RSA fields with the RSA hint after the add request succeeds. The save flag comes
     * from the state's current primary type.
     */
    private fun processNeedTotpForRsa() {
        updateViewState(
            TwoFactorSettingsViewStateChange.DisplayForRsa(
                getTwoFactorMethodDisplay(TwoFactorAuthenticationType.RSA),
                true,
                true,
                getString(R.string.two_factor_channel_rsa),
                shouldSaveButtonBeEnabled(),
            )
        )
    }

    /**
     * A blank challenge stores the wearable flag as false and does not navigate. Otherwise the
     * challenge is kept as the TOTP secret key before navigation.
     */
    private fun processNeedTotpForPush(twoFactorAuthResult: TwoFactorAddApi.TwoFactorAddApiResult.Success) {
        val challenge = twoFactorAuthResult.challenge

        if (challenge.isBlank()) {
            testOnDeviceTwoFactorFailed()
        } else {
            appAuthenticationParams.setTotpSecretKey(challenge)
            onWearPreferenceSelected()
        }
    }

    /**
     * When an installed app can handle the otpauth intent, the code field is shown and the app is
     * launched with the secret.
     */
    private fun processNeedTotpForGoogleAuth(secretKey: String) {
        val googleAuthIntent = twoFactorSettingsOtpAuthHelper.createOtpAuthIntent(secretKey)
        if (CoreUtils.canIntentBeHandled(getApplication(), googleAuthIntent)) {
            updateViewState(
                TwoFactorSettingsViewStateChange.DisplayForGoogleAuth(
                    getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Google),
                    true,
                    false,
                    null,
                    "",
                    getString(R.string.two_factor_channel_google),
                    shouldSaveButtonBeEnabled()
                )
            )
            navigateTo(TwoFactorSettingsNavigationEvent.LaunchOtpAuthIntent(googleAuthIntent))
        } else {
            // No app can handle the otpauth intent, so show the QR code and the secret key instead
            coroutineHelper.launchOnMain {
                val qrCodeBitmap = coroutineHelper.ioContext(downloadQrCodeBitmap(secretKey))
                updateViewState(
                    TwoFactorSettingsViewStateChange.DisplayForGoogleAuth(
                        getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Google),
                        true,
                        true,
                        qrCodeBitmap,
                        secretKey,
                        getString(R.string.two_factor_channel_google),
                        shouldSaveButtonBeEnabled()
                    )
                )
            }
        }
    }

    /**
     * After the SMS add succeeds: code field shown, number fields locked, SMS message shown,
     * resend visible and save enabled, in constructor order.
     */
    private fun processNeedTotpForSms() {
        updateViewState(
            TwoFactorSettingsViewStateChange.DisplayForSms(
                getTwoFactorMethodDisplay(TwoFactorAuthenticationType.SMS),
                true,
                false,
                getString(R.string.two_factor_channel_sms),
                true,
                true
            )
        )
    }

    private fun onWearPreferenceSelected() {
        navigateTo(TwoFactorSettingsNavigationEvent.WearPreferenceSelected)
    }

    /**
     * Copies the protobuf string list into a plain Kotlin list for addAllCapabilities.
     */
    private fun ProtocolStringList.toStringList(): List<String> {
        val list = mutableListOf<String>()
        for (capability in this) {
            list.add(capability)
        }
        return list
    }

    /**
     * Packs the Duo phone number, its capabilities and the channel uid into a TwoFactorChannelInfo
     * for the next screen. ByteString.copyFrom copies the bytes.
     */
    private fun handleDuoNeedsTotp(duoStatus: Authentication.TwoFactorDuoStatus, duoUid: ByteArray) {
        val duoInfo = Authentication.TwoFactorChannelInfo.newBuilder()
            .setPhoneNumber(duoStatus.phoneNumber)
            .addAllCapabilities(duoStatus.capabilitiesList.toStringList())
            .setChannelUid(ByteString.copyFrom(duoUid))
            .build()
        navigateTo(TwoFactorSettingsNavigationEvent.DuoPreferenceSelected(duoInfo))
    }

    /**
     * Clears the registration flag before leaving for enrollment, so the next resume reloads the
     * server data.
     */
    private fun handleDuoEnrollment(duoStatus: Authentication.TwoFactorDuoStatus) {
        appAuthenticationParams.isTwoFactorRegistrationInProgress = false
        navigateTo(TwoFactorSettingsNavigationEvent.DuoEnrollmentRequired(
            duoStatus.enrollUrl,
            duoStatus.message)
        )
    }

    /**
     * Stores the wearable two-factor flag as false when the server returns no challenge.
     */
    private fun testOnDeviceTwoFactorFailed() {
        settings.save("isWearableDeviceTwoFactorEnabled", false)
    }

    /**
     * Compares the failure's error property against rsaNextPromptErrors.
     */
    private fun needsNextRSAPrompt(result: TwoFactorAddValidateApi.TwoFactorAddValidateApiResult.Failure): Boolean {
        return result.errorJson.errorProp() in rsaNextPromptErrors
    }

    /**
     * Clears the token and sets the hint directly on the current state object. It then shows the
     * server message in a dialog and posts it as the new hint.
     */
    private fun processNextRsaPrompt(result: TwoFactorAddValidateApi.TwoFactorAddValidateApiResult.Failure) {
        val message = result.errorJson.messageProp()
        viewState.value?.rsaTokenValue = ""
        viewState.value?.rsaTokenHint = message
        viewEvent(TwoFactorSettingsViewEvent.DisplayRsaNextPromptDialog(message))
        updateViewState(TwoFactorSettingsViewStateChange.DisplayForRsaNextPrompt(message))
    }

    /**
     * Reached after the backup codes are viewed. Whatever the server result, it ends with
     * FinishActivityWithResultOk. On success it first stores enforcements, refreshes the snapshot
     * and updates the leave flag.
     */
    private fun reloadAccountSummaryAndFinish() {
        // A reload is already running
        if (reloadAccountSummaryAndFinishJob?.isActive == true) return
        reloadAccountSummaryAndFinishJob = coroutineHelper.launchOnMain {
            showProgressBar()
            val serverDataResult = getTwoFactorSettingsServerData()
            hideProgressBar()
            when (serverDataResult) {
                is TwoFactorSettingsServerDataResult.Success -> {
                    val accountSummary = serverDataResult.accountSummaryElements
                    val twoFactorChannelInfo = serverDataResult.twoFactorChannelData
                    saveEnforcements(accountSummary, twoFactorChannelInfo)
                    val latestData = serverDataParser.parseTwoFactorData(
                        accountSummary,
                        twoFactorChannelInfo
                    )
                    latestTwoFactorServerData = latestData
                    updateViewState(
                        TwoFactorSettingsViewStateChange.SetWhetherUserMayLeaveScreen(
                            mayUserLeaveScreen(latestData)
                        )
                    )
                    navigateTo(TwoFactorSettingsNavigationEvent.FinishActivityWithResultOk)
                }
                else -> {
                    navigateTo(TwoFactorSettingsNavigationEvent.FinishActivityWithResultOk)
                }
            }
        }
    }

    private suspend fun getTwoFactorSettingsServerData(): TwoFactorSettingsServerDataResult {
        return twoFactorSettingsServerDataHelper.getTwoFactorSettingsData()
    }

    private fun setSaveButtonState(enabled: Boolean) {
        updateViewState(TwoFactorSettingsViewStateChange.SetSaveButtonState(enabled))
    }

    /**
     * The dial code is joined to the digits-only number. For example, dial code 1 with "(555)
     * 010-0100" gives "15550100100".
     */
    private fun normalizedPhoneNumberAndCountryCode(twoFactorSmsInfo: TwoFactorSmsInfo): String {
        return "${twoFactorSmsInfo.countryDialCode}${removeNonDigits(twoFactorSmsInfo.phoneNumber)}"
    }

    /**
     * Phone channels are SMS and Voice.
     */
    private fun isPhoneChannel(channel: TwoFactorAuthenticationType): Boolean {
        return channel in phoneChannels
    }

    /**
     * The sentinel check looks at the current state's SMS info, not the argument. For example,
     * dial code 44 with "07700 900123" is checked as country "44" with digits "07700900123",
     * provided 44 maps to a non-empty entry in dialCodeMapByDialCode.
     */
    private fun arePhoneNumberAndCountryCodeValid(twoFactorSmsInfo: TwoFactorSmsInfo): Boolean {
        val currentViewState = viewState.value
        val countryDialCode = twoFactorSmsInfo.countryDialCode
        return when {
            currentViewState == null -> false
            currentViewState.twoFactorSmsInfo == TwoFactorSmsInfo.twoFactorSmsInfoNone -> false
            // The dial code must belong to a known country
            dialCodeMapByDialCode[countryDialCode].isNullOrEmpty() -> false
            else -> {
                val phoneNumberDigits = removeNonDigits(twoFactorSmsInfo.phoneNumber)
                phoneNumberDigits.isNotBlank() && PhoneUtil.isValidPhoneNumber(
                    countryDialCode.toString(),
                    phoneNumberDigits
                )
            }
        }
    }

    private fun showInvalidPhoneNumberDialog() {
        viewEvent(TwoFactorSettingsViewEvent.ShowInvalidPhoneNumber)
    }

    /**
     * Uses nonDigitsRegex, so only the digits 0 to 9 survive.
     */
    private fun removeNonDigits(phoneNumber: String): String {
        return nonDigitsRegex.replace(phoneNumber, "")
    }

    private fun promptForTwoFactorTokenExpiration() {
        viewEvent(TwoFactorSettingsViewEvent.PromptForTwoFactorTokenExpiration)
    }

    // Removes every enabled channel except security keys, then reloads and stores the server state.
    private fun deleteNonSecurityKeyTwoFactorChannels() {
        // With no channels in the snapshot nothing happens: no progress bar, no navigation.
        coroutineHelper.launchOnMain {
            getEnabledTwoFactorChannels().takeIf { it.isNotEmpty() }
                ?.let { twoFactorChannels: List<TwoFactorChannelInfo> ->
                    showProgressBar()

                    // Suspends until every non-security-key channel has been deleted, one request
                    // at a time.
                    deleteNonSecurityKeyTwoFactorChannels(twoFactorChannels)

                    val serverDataResult = getTwoFactorSettingsServerData()
                    hideProgressBar()

                    when (serverDataResult) {
                        is TwoFactorSettingsServerDataResult.Success -> {
                            val accountSummaryElements = serverDataResult.accountSummaryElements
                            val twoFactorChannelData = serverDataResult.twoFactorChannelData
                            // With no DNA channel left, the stored TOTP secret key is cleared.
                            if (twoFactorChannelData.none { it.isDna() }) {
                                clearTotpSecretKey()
                            }
                            // With no security key channel left, the device token is cleared and
                            // the expiration is set to Invalid, so the next save prompts for an
                            // expiration again.
                            if (twoFactorChannelData.none { it.isSecurityKeyChannel() }) {
                                clearTotpDeviceToken()
                                appAuthenticationParams.deviceTokenExpireDays = TwoFactorExpiration.Invalid.deviceTokenExpireDays
                            }
                            saveEnforcements(accountSummaryElements, twoFactorChannelData)
                            latestTwoFactorServerData = serverDataParser.parseTwoFactorData(accountSummaryElements, twoFactorChannelData)
                            updateViewState(SetWhetherUserMayLeaveScreen(mayUserLeaveScreen(latestTwoFactorServerData)))
                            // If two factor is still required with no channels left, the screen
                            // stays open and shows the required toast.
                            if (mayUserLeaveScreen(latestTwoFactorServerData)) {
                                navigateTo(FinishActivityWithResultOk)
                            } else {
                                viewEvent(ToastMessage(getString(R.string.two_factor_required)))
                            }
                        }
                        else -> navigateTo(FinishActivityWithResultOk)
                    }
                }
        }
    }

    /**
     * Title and button text default to the Error and OK strings.
     */
    private fun displayErrorDialog(title: String = getString(R.string.Error), message: String, positiveButton: String = getString(R.string.OK)) {
        viewEvent(DialogMessage(title, message, positiveButton))
    }

    /**
     * The key must exist in dialCodeMapByTranslationKey. An unknown key throws
     * IllegalStateException through error. The phone number is kept and only the country fields
     * change.
     */
    fun countryCodeSelected(entryKey: Int) {
        val dialCode = dialCodeMapByTranslationKey.getOrElse(entryKey) {
            error("no DialCode found for key $entryKey")
        }
        val newTwoFactorSmsInfo = when (val currentViewState = viewState.value) {
            null -> TwoFactorSmsInfo.twoFactorSmsInfoNone.copy(countryDialCode = dialCode.dialCode, countryDisplayText = getString(dialCode.translationKey))
            else -> currentViewState.twoFactorSmsInfo.copy(countryDialCode = dialCode.dialCode, countryDisplayText = getString(dialCode.translationKey))
        }

        updateViewState(SetSmsCountryCode(newTwoFactorSmsInfo, shouldSaveButtonBeEnabled()))
    }

    /**
     * Unknown day counts, for which the lookup returns null, and the Invalid entry are ignored. A
     * valid choice is stored and the save is retried at once.
     */
    fun twoFactorExpirationSelected(deviceTokenExpireDays: Int) {
        TwoFactorExpiration.getTwoFactorExpirationForDays(deviceTokenExpireDays)?.also {
            if (it != TwoFactorExpiration.Invalid) {
                appAuthenticationParams.deviceTokenExpireDays = it.deviceTokenExpireDays
                saveClicked()
            }
        }
    }

    /**
     * Returns false when no state exists. Otherwise it applies the typed overload to the state's
     * current primary type.
     */
    private fun shouldSaveButtonBeEnabled(): Boolean = viewState.value?.let {
        shouldSaveButtonBeEnabled(it.primaryMethodAuthenticationType)
    } ?: false

    /**
     * A type that differs from the saved one always enables save. For SMS matching the saved SMS,
     * only a changed number or country enables it. For example, a saved SMS number with a new
     * country code and a non-blank number gives true. Any other unchanged type gives false.
     */
    private fun shouldSaveButtonBeEnabled(newAuthenticationType: TwoFactorAuthenticationType): Boolean = viewState.value?.let { it ->
        val previousAuthenticationType = latestTwoFactorServerData.twoFactorStatus.authenticationType
        when {
            previousAuthenticationType != newAuthenticationType -> true
            newAuthenticationType == TwoFactorAuthenticationType.SMS -> hasSmsInfoChanged(
                previousTwoFactorSmsInfo = twoFactorSmsInfoParser.getTwoFactorSmsInfo(latestTwoFactorServerData.twoFactorStatus),
                newTwoFactorSmsInfo = it.twoFactorSmsInfo
            )
            else -> false
        }
    } ?: false

    /**
     * A blank new number gives false even when the country code changed.
     */
    private fun hasSmsInfoChanged(previousTwoFactorSmsInfo: TwoFactorSmsInfo, newTwoFactorSmsInfo: TwoFactorSmsInfo): Boolean {
        val phoneNumberChanged = newTwoFactorSmsInfo.phoneNumber != previousTwoFactorSmsInfo.phoneNumber
        val countryCodeChanged = (newTwoFactorSmsInfo.countryDialCode != previousTwoFactorSmsInfo.countryDialCode)
        return newTwoFactorSmsInfo.phoneNumber.isNotBlank() && (phoneNumberChanged || countryCodeChanged)
    }

    /**
     * Types without their own label, such as Disabled, get the dna_method_off string.
     */
    private fun getTwoFactorTypeDisplayValue(twoFactorAuthenticationType: TwoFactorAuthenticationType): String = when (twoFactorAuthenticationType) {
        Duo -> getString(R.string.duo_security)
        RSA -> getString(R.string.two_fact_rsa_rsa_securid)
        Push -> getString(R.string.smartwatch_keeperdna)
        SMS -> getString(R.string.text_message)
        Google -> getString(R.string.authenticator_apps)
        else -> getString(R.string.dna_method_off)
    }

    /**
     * Backup codes are the last step of a successful registration, so viewing them reloads the
     * server data and closes the screen.
     */
    fun backupCodesViewed() {
        reloadAccountSummaryAndFinish()
    }

    /**
     * Works only when the primary type is a phone channel. It repeats the add request with the
     * normalized number and the uid from the earlier save. An invalid expiration prompts for one
     * instead.
     */
    fun resendCodeClicked() {
        viewState.value?.takeIf { 
            it.primaryMethodAuthenticationType in phoneChannels
        }?.let { twoFactorSettingsViewState ->
            val normalizedPhoneNumberAndCountryCode = normalizedPhoneNumberAndCountryCode(twoFactorSettingsViewState.twoFactorSmsInfo)

            if (isValidExpiration(appAuthenticationParams.deviceTokenExpireDays)) {
                val twoFactorChannelName = twoFactorSettingsViewState.primaryMethodAuthenticationType.channel
                val twoFactorChannelType = twoFactorSettingsViewState.primaryMethodAuthenticationType.twoFactorChannelType()

                addTwoFactorMethod(
                    channelName = twoFactorChannelName,
                    channelValue = normalizedPhoneNumberAndCountryCode,
                    channelType = twoFactorChannelType,
                    channelUid = channelUid!!,
                )
            } else {
                promptForTwoFactorTokenExpiration()
            }
        }
    }

    /**
     * The picker lists only channels that no enforcement restricts.
     */
    fun twoFactorPrimaryMethodClicked() {
        viewEvent(DisplayPrimaryMethodBottomSheet(twoFactorChannels = getTwoFactorChannelsToDisplay()))
    }

    fun smsRegionClicked() {
        viewEvent(DisplaySmsRegionBottomSheet)
    }

    /**
     * Each call replaces the stream's value with a new wrapper, and it must run on the main
     * thread.
     */
    private fun viewEvent(viewEvent: TwoFactorSettingsViewEvent) {
        _viewEvent.value = ViewEvent(viewEvent)
    }

    /**
     * Same main-thread rule as viewEvent, on the navigation stream.
     */
    private fun navigateTo(navigationEvent: TwoFactorSettingsNavigationEvent) {
        _navEvents.value = ViewEvent(navigationEvent)
    }

    fun securityKeysButtonClicked() {
        navigateTo(EditSecurityKeysNavigationEvent)
    }

    private fun generateChannelUid(): ByteArray = TwoFactorUtils.generateChannelUid()

    /**
     * The when covers every enum entry, so no else branch is needed. Backup, KEEPER and
     * UNRECOGNIZED map to UNRECOGNIZED, while U2F and WebAuthn map to their response types instead
     * of code types.
     */
    private fun TwoFactorChannelType.toTwoFactorValueType(): TwoFactorValueType = when (this) {
        TwoFactorChannelType.TWO_FA_CT_BACKUP -> TwoFactorValueType.UNRECOGNIZED
        TwoFactorChannelType.TWO_FA_CT_NONE -> TwoFactorValueType.TWO_FA_CODE_NONE
        TwoFactorChannelType.TWO_FA_CT_TOTP -> TwoFactorValueType.TWO_FA_CODE_TOTP
        TwoFactorChannelType.TWO_FA_CT_SMS -> TwoFactorValueType.TWO_FA_CODE_SMS
        TwoFactorChannelType.TWO_FA_CT_DUO -> TwoFactorValueType.TWO_FA_CODE_DUO
        TwoFactorChannelType.TWO_FA_CT_RSA -> TwoFactorValueType.TWO_FA_CODE_RSA
        TwoFactorChannelType.TWO_FA_CT_U2F -> TwoFactorValueType.TWO_FA_RESP_U2F
        TwoFactorChannelType.TWO_FA_CT_KEEPER -> TwoFactorValueType.UNRECOGNIZED
        TwoFactorChannelType.TWO_FA_CT_DNA -> TwoFactorValueType.TWO_FA_CODE_DNA
        TwoFactorChannelType.TWO_FA_CT_WEBAUTHN -> TwoFactorValueType.TWO_FA_RESP_WEBAUTHN
        TwoFactorChannelType.UNRECOGNIZED -> TwoFactorValueType.UNRECOGNIZED
    }

    /**
     * Returns the channel list from the last server load, not a live query.
     */
    private fun getEnabledTwoFactorChannels(): List<TwoFactorChannelInfo> = latestTwoFactorServerData.twoFactorChannelData

    /**
     * Security-key channels are kept. Each remaining channel is deleted on the IO context, one
     * after another, and an empty list after filtering sends no requests.
     */
    private suspend fun deleteNonSecurityKeyTwoFactorChannels(twoFactorChannels: List<TwoFactorChannelInfo>) {
        twoFactorChannels.filterNot { it.isSecurityKeyChannel() }.takeIf { it.isNotEmpty() }?.forEach {
            coroutineHelper.ioContext(deleteTwoFactorChannel(it))
        }
    }

    private fun clearTotpSecretKey() {
        // Clearing it removes the stored TOTP secret once no DNA channel remains.
        appAuthenticationParams.totpSecretKey = null
    }

    private fun clearTotpDeviceToken() {
        // Both token parts are set to empty strings.
        appAuthenticationParams.setTotpDeviceToken("", "")
    }

    /**
     * True only for a value that matches a TwoFactorExpiration entry other than Invalid. A value
     * with no matching entry gives false, as does Invalid's own value.
     */
    private fun isValidExpiration(deviceTokenExpireDays: Int) =
        TwoFactorExpiration.values()
            .find { it.deviceTokenExpireDays == deviceTokenExpireDays }
            ?.let { it != TwoFactorExpiration.Invalid } ?: false

    /**
     * Chooses the confirmation to show before turning two factor off. For example, with Disabled
     * selected, two stored channels give RemoveTwoFactorMethod, one gives TurnOffTwoFactor, and
     * none gives None. Any other selected type also gives None.
     */
    fun getRemoveTwoFactorWarningType(): RemoveTwoFactorWarningType {
        val state = viewState.value ?: return RemoveTwoFactorWarningType.None

        val hasConfiguredChannels = latestTwoFactorServerData.twoFactorChannelData.isNotEmpty()
        val hasMultipleChannels = latestTwoFactorServerData.twoFactorChannelData.size > 1
        val isRemovingChannel =
            state.primaryMethodAuthenticationType == TwoFactorAuthenticationType.Disabled

        return if (hasConfiguredChannels && isRemovingChannel) {
            if (hasMultipleChannels) {
                RemoveTwoFactorWarningType.RemoveTwoFactorMethod
            } else {
                RemoveTwoFactorWarningType.TurnOffTwoFactor
            }
        } else {
            RemoveTwoFactorWarningType.None
        }
    }

    /**
     * The three plan checks below delegate to AccountPlan, and their show methods only emit the
     * matching upsell event.
     */
    private fun shouldShowExpiredUnlimitedUpsell(): Boolean {
        return accountPlan.expiredUnlimited()
    }

    private fun showExpiredUnlimitedUpsell() {
        viewEvent(TwoFactorSettingsViewEvent.ShowExpiredUnlimitedUpsell)
    }

    private fun shouldShowExpiredFamilyUpsell(): Boolean {
        return accountPlan.expiredFamily()
    }

    private fun showExpiredFamilyUpsell() {
        viewEvent(TwoFactorSettingsViewEvent.ShowExpiredFamilyUpsell)
    }

    private fun shouldShowExpiredFreeTrialUpsell(): Boolean {
        return accountPlan.expiredFreeTrial()
    }

    private fun showExpiredFreeTrialUpsell() {
        viewEvent(TwoFactorSettingsViewEvent.ShowExpiredFreeTrialUpsell)
    }

    /**
     * Partial changes folded into the full state by the reducer. Each subclass carries only the
     * fields its screen transition sets.
     */
    internal sealed class TwoFactorSettingsViewStateChange {
        data class DisplayForDuo(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val saveButtonEnabled: Boolean
        ) : TwoFactorSettingsViewStateChange()

        /**
         * Built in three forms: the chooser with everything hidden, code entry after launching an
         * authenticator app, and code entry with a QR bitmap and secret key when no app handles
         * the intent.
         */
        data class DisplayForGoogleAuth(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val totpLayoutVisible: Boolean,
            val qrCodeLayoutVisible: Boolean,
            val qrCode: Bitmap?,
            val otpAuthSecretKey: String,
            val channelSpecificMessage: String,
            val saveButtonEnabled: Boolean
        ) : TwoFactorSettingsViewStateChange()

        data class DisplayForRsa(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val rsaIdLayoutVisible: Boolean,
            val rsaTokenLayoutVisible: Boolean,
            val rsaTokenHint: String,
            val saveButtonEnabled: Boolean
        ) : TwoFactorSettingsViewStateChange()

        /**
         * Carries only the server message, which becomes the RSA token hint for the next entry.
         */
        data class DisplayForRsaNextPrompt(
            val rsaTokenHint: String
        ) : TwoFactorSettingsViewStateChange()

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

        data class DisplayTwoFactorDisabled(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val saveButtonEnabled: Boolean
        ) : TwoFactorSettingsViewStateChange()

        data class SetProgressBarState(val showProgressBar: Boolean) : TwoFactorSettingsViewStateChange()

        /**
         * Built once per successful load from the server snapshot by
         * createCurrentSavedTwoFactorState.
         */
        data class InitialSavedTwoFactorState(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val twoFactorSmsInfo: TwoFactorSmsInfo,
            val smsLayoutVisible: Boolean,
            val smsPhoneNumberFieldsEditable: Boolean,
            val userMayLeaveScreen: Boolean,
            val securityKeysCount: Int,
            val securityKeysOnOrOff: String) : TwoFactorSettingsViewStateChange()

        data class SetSaveButtonState(val saveButtonEnabled: Boolean) : TwoFactorSettingsViewStateChange()

        /**
         * Carries the updated SMS info together with a save flag computed against the state before
         * the change is applied.
         */
        data class SetSmsCountryCode(val twoFactorSmsInfo: TwoFactorSmsInfo, val saveButtonEnabled: Boolean): TwoFactorSettingsViewStateChange()

        data class SetWhetherUserMayLeaveScreen(val userMayLeaveScreen: Boolean): TwoFactorSettingsViewStateChange()
    }

    /**
     * Pairs a method type with its display label.
     */
    internal data class TwoFactorMethodDisplay(
        val twoFactorAuthenticationType: TwoFactorAuthenticationType,
        val twoFactorPrimaryMethodDisplay: String
    )

    /**
     * Result of getRemoveTwoFactorWarningType. None means no warning is needed.
     */
    enum class RemoveTwoFactorWarningType {
        RemoveTwoFactorMethod,
        TurnOffTwoFactor,
        None
    }

    /**
     * Both values default to off: no preselected channel, and setup not reported as completed.
     */
    data class TwoFactorSettingsViewModelArgs(
        val preSelectedChannel: String? = null,
        val twoFactorSetupCompleted: Boolean = false
    )

    companion object {
        private const val TAG = "TwoFactorSettingsViewModel"
        private const val BLANK = ""

        /**
         * Matches every character that is not a digit; in "+1 (555) 010" it matches "+", the
         * spaces and both parentheses, and in "555.0100" the dot.
         */
        private val nonDigitsRegex = "[^\\d]".toRegex()

        /**
         * Milliseconds the progress bar stays visible after each server response before it is
         * hidden.
         */
        private const val DELAY_BEFORE_HIDING_PROGRESS_BAR = 300L

        /**
         * Drives phone-number validation, number normalization and resend eligibility.
         */
        private val phoneChannels = setOf(TwoFactorAuthenticationType.SMS, TwoFactorAuthenticationType.Voice)

        /**
         * Error properties that send a failed validation to processNextRsaPrompt instead of an
         * error dialog.
         */
        private val rsaNextPromptErrors = setOf("rsa_pin_required", "rsa_pin_accepted", "next_code_required")
    }
}
