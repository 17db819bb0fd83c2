/*
 * Keeps the profile header state for a signed-in user and turns fetched profile data into a name,
 * account name, image and use case for the UI. loadProfile fetches the full profile through a
 * lazily created ProfileHelper on an Rx stream. updateHeaderState then maps the result in the
 * background with toContentState and writes it into a Compose MutableState. addListener watches
 * that state through snapshotFlow and hands each change to a menu-item callback, which can also
 * start logout. Navigation leaves as one-shot ViewEvents on LiveData, posted from the main thread;
 * onCleared disposes the profile subscription and cancels the listener jobs.
 */
package com.peldenia.android_apps.keeper.common.vault

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.MenuItem

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.accountapi.AccountIconUtils
import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase
import com.peldenia.android_apps.keeper.common.account.UserAccountNameHelper
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelperFactory
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsBatchProcessor
import com.peldenia.android_apps.keeper.common.database.room.repository.NotificationRepository
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.R
import com.peldenia.android_apps.keeper.accountlocal.LoginStatusInterface
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationCenterResult
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import com.peldenia.android_apps.keeper.utilsui.BitmapUtils
import com.peldenia.android_apps.keeper.utilsui.ViewEvent

import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class ProfileViewModel(
    private val loginStatus: LoginStatusInterface,
    private val contextProvider: CoroutineContextProvider,
    private val settings: SettingsInterface,
    private val coreUtilsFacade: CoreUtilsFacade,
    private val userAccountNameHelper: UserAccountNameHelper,
    private val profileHelperFactory: ProfileHelperFactory,
    private val analyticsBatchProcessor: AnalyticsBatchProcessor,
    private val notificationRepository: NotificationRepository,
    private val accountIconUtils: AccountIconUtils
) : ViewModel() {

    /**
     * Header state for the UI; it is read through currentState, written through setContentState
     * and watched by the snapshotFlow in addListener.
     */
    private val contentState: MutableState<ProfileContentState> =
        mutableStateOf(createInitialState())
    private val coroutineHelper: CoroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Collector jobs started by addListener, kept so disposeJobs can cancel them; logoutJob is not
     * held here.
     */
    private val jobs: MutableSet<Job> = mutableSetOf()
    private val navEvents: MutableLiveData<ViewEvent<ProfileNavEvent>> = MutableLiveData()
    /**
     * Lets logout ignore repeat calls while an earlier logout is still running.
     */
    private var logoutJob: Job? = null
    /**
     * Created on first use once the user is logged in, then reused; nothing here resets it.
     */
    private var profileHelper: ProfileHelper? = null
    /**
     * Only the latest profile request is kept, so each new fetch disposes the previous one first.
     */
    private var profileDisposable: Disposable? = null

    fun getNavEvents(): LiveData<ViewEvent<ProfileNavEvent>> {
        return navEvents
    }

    /**
     * Returns without touching state when logged out. A failed fetch still rebuilds the header
     * from FullProfile.EMPTY, so the name and account fallbacks in toContentState apply.
     */
    fun loadProfile(initial: Boolean = false) {
        if (!loginStatus.isLoggedIn()) {
            return
        }

        fetchProfile(
            onProfile = { profile ->
                updateHeaderState(profile, initial)
            }, onFailure = { updateHeaderState(
                FullProfile.EMPTY, initial
            ) })
    }

    fun refresh() {
        loadProfile()
    }

    fun profileImage(resources: Resources, theme: Resources.Theme): Pair<Drawable, String> {
        return buildProfileImage(
            resources,
            theme,
            currentState().accountName,
            currentState().image
        )
    }

    /**
     * Picks one of three images. A bitmap gives a BitmapDrawable with an empty label. With no
     * bitmap, non-empty initials such as "AB" give a tinted circle labelled "AB". Empty initials
     * give the generic account icon with an empty label.
     */
    fun buildProfileImage(
        resources: Resources,
        theme: Resources.Theme,
        account: String,
        profileBmp: Bitmap?
    ): Pair<Drawable, String> {
        return if (profileBmp != null) {
            Pair(BitmapDrawable(resources, profileBmp), "")
        }
        else {
            val initials = accountIconUtils.initials(account);
            if(initials.isNotEmpty()) {
                buildInitialsDrawable(resources, theme, account, initials)
            } else {
                Pair(
                    resources.getDrawable(R.drawable.ic_account_circle_black_24dp),
                    ""
                )
            }
        }
    }

    /**
     * run yields the Unit from the assignment, not null, so the elvis branch runs onFailure only
     * when getProfileHelper returns null. In that case it runs at once, on the calling thread.
     */
    fun fetchProfile(onProfile: (FullProfile) -> Unit, onFailure: () -> Unit) {
        getProfileHelper()?.run {
            // Disposing first stops a slower, older response from overwriting a newer one.
            profileDisposable?.dispose()
            profileDisposable = getFullProfile()
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onProfile(it) }, { onFailure() })
        } ?: onFailure()
    }

    fun postNavEvent(navEvent: ProfileNavEvent) {
        // Throws IllegalArgumentException off the main thread, because LiveData.value may only be
        // set there.
        require(coreUtilsFacade.isMainThread())
        navEvents.value = ViewEvent(navEvent)
    }

    fun setContentState(state: ProfileContentState) {
        contentState.value = state
    }

    /**
     * The mapping runs through runBackground because toContentState requires a non-main thread.
     * Only the four header fields are replaced; copy keeps any other fields of the current state.
     */
    fun updateHeaderState(profile: FullProfile, initial: Boolean) {
        coroutineHelper.launch {
            val updatedHeaderState =
                coroutineHelper.runBackground {
                    toContentState(
                        profile
                    )
                }
            setContentState(
                currentState().copy(
                    name = updatedHeaderState.name,
                    accountName = updatedHeaderState.accountName,
                    image = updatedHeaderState.image,
                    useCase = updatedHeaderState.useCase,
                )
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposeJobs()
    }

    fun addListener(
        profile: MenuItem,
        resources: Resources,
        theme: Resources.Theme,
        updateProfileListener: (
            item: MenuItem,
            state: ProfileContentState,
            res: Resources,
            theme: Resources.Theme,
            getProfileImage: (Resources, Resources.Theme) -> Pair<Drawable,
                    String>,
                    logout: () -> Unit
        ) -> Unit,
    ) {
        // Each call adds another collector. snapshotFlow emits the current state on collection and
        // again after each change, so the callback runs once right away.
        snapshotFlow { currentState() }
            .onEach { state ->
                updateProfileListener(
                    profile,
                    state,
                    resources,
                    theme,
                    { res, theme ->
                        profileImage(res, theme)
                    },
                    {
                        logout()
                    }
                )
            }
            .launchIn(viewModelScope)
            .also { jobs.add(it) }
    }

    fun disposeJobs() {
        profileDisposable?.dispose()
        // Clearing the set after cancelling keeps later calls from cancelling finished jobs again.
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    fun createInitialState(): ProfileContentState {
        // Empty name and account, no image and an undefined use case until the first load
        // finishes.
        return ProfileContentState("", "", null, ProfileUseCase.UndefinedProfile.instance)
    }

    // Must run off the main thread.
    fun toContentState(profile: FullProfile): ProfileContentState {
        require(!coreUtilsFacade.isMainThread())

        // A blank name, empty or only whitespace, falls back to the helper's display name.
        val name = profile.name
            .let {
                if (it.isBlank()) {
                    userAccountNameHelper.getDisplayName()
                }
                else {
                    it
                }
            }
        // This stored value serves both as the shown account name and as the email passed to
        // createProfileFromBytes.
        val accountName = settings.getString("email_address")

        return ProfileContentState(
            name,
            accountName!!,
            BitmapUtils.toBitmap(
                profile.picture
                    .imageData
            ),
            accountIconUtils.createProfileFromBytes(
                bytes = profile.picture
                    .bytes,
                emailAddress = accountName
            )
        )
    }

    fun buildInitialsDrawable(
        resources: Resources,
        theme: Resources.Theme,
        account: String,
        initials: String
    ) = Pair(
        resources.getDrawable(R.drawable.circle_profile, theme)
            .apply { setTint(resources.getColor(accountIconUtils.colorIndexFor(account))) },
        initials
    )

    fun getProfileHelper(): ProfileHelper? {
        // While logged out this stays null, and each call tries again.
        if (profileHelper == null && loginStatus.isLoggedIn()) {
            profileHelper = profileHelperFactory.create()
        }
        return profileHelper
    }

    fun currentState(): ProfileContentState {
        return contentState.value
    }

    fun handleNotificationResult(result: NotificationCenterResult) {
        // An Error posts nothing. The other two results each post one navigation event carrying
        // the record or folder uid.
        when (result) {
            is NotificationCenterResult.Error -> {
                // Nothing to navigate to.
            }

            is NotificationCenterResult.OpenRecord -> {
                postNavEvent(ProfileNavEvent.OpenRecord(result.recordUid))
            }

            is NotificationCenterResult.OpenSharedFolder -> {
                postNavEvent(ProfileNavEvent.OpenSharedFolder(result.folderUid))
            }
        }
    }

    fun launchActivity(activityClass: Class<*>) {
        postNavEvent(
            ProfileNavEvent.LaunchActivity(
                activityClass
            )
        )
    }

    fun logout() {
        // The login activity is looked up before the duplicate check. If the lookup throws,
        // activityClass stays null and logout finishes without posting navigation.
        var activityClass: Class<*>? = null
        try {
            activityClass = LoginActivityReference.loginActivityClass
        } catch (e: Throwable) {
            // Login activity unavailable; logout proceeds without navigation.
        }

        if (logoutJob?.isActive == true) return

        // Marked as logging out before the flush starts, so the flag is set even if the coroutine
        // later fails.
        loginStatus.setLoggingOut(true)

        // If the analytics flush throws, this handler still posts the login navigation, so both
        // success and failure reach the same screen.
        val handler = CoroutineExceptionHandler { _, _ ->
            activityClass?.let { launchActivity(it) }
        }

        // The analytics batch is processed in the background. The navigation posts only after that
        // work returns.
        logoutJob = coroutineHelper.launchWithHandler(handler) {
            coroutineHelper.runBackground {
                analyticsBatchProcessor.process()
            }

            activityClass?.let { launchActivity(it) }
        }
    }

    companion object {
        private val TAG: String = ProfileViewModel::class.java.simpleName
    }
}
