/*
 * Keeps the account profile shared between screens and reloads it from a ProfileHelper.
 * Construction calls loadProfile, which subscribes on an IO thread and delivers on the main
 * thread. Each loaded profile is stored, and its image name is pushed into profileFlow. Only one
 * subscription is kept at a time: an error clears it so loading can be retried, and onCleared
 * disposes it. Image-chooser callbacks either post a TakePhotoClicked event or store the camera
 * file as photoUri.
 */
package com.peldenia.android_apps.keeper.account

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper
import com.peldenia.android_apps.keeper.common.profile.ProfileImageChooserDialog
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.utilsui.ViewEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * With a null profileHelper, loadProfile and updateProfile do nothing and profile stays empty.
 */
class AccountSharedViewModel(
    private val profileHelper: ProfileHelper?
): ViewModel(), ProfileImageChooserDialog.ProfileImageChooserInterface {
    var profile: FullProfile = FullProfile.empty()
        private set
    /**
     * Null until the first profile arrives, then the image name of the latest loaded profile.
     */
    private val profileState = MutableStateFlow<String?>(null)
    val profileFlow: StateFlow<String?> = profileState.asStateFlow()
    private var profileSubscription: Disposable? = null
    var enabled: Boolean = false
    var photoUri: Uri? = null
    private val _events = MutableLiveData<ViewEvent<AccountEvent>>()
    val events: LiveData<ViewEvent<AccountEvent>>
        get() = _events

    init {
        loadProfile()
    }

    private fun onProfileLoaded(loadedProfile: FullProfile) {
        profile = loadedProfile
        profileState.value = loadedProfile.profileImageName
    }

    // A loading error clears the subscription so a later loadProfile call can load again.
    @Suppress("EmptyFunctionBlock")
    private fun onProfileError(e: Throwable) {
        profileSubscription = null
    }

    fun loadProfile() {
        val helper = profileHelper ?: return
        // A live subscription means loading is already running, so repeated calls do not stack
        // subscriptions.
        if (profileSubscription != null) return
        profileSubscription = helper.observeProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onProfileLoaded, ::onProfileError)
    }

    /**
     * The license number and last login come from the current profile; only the image name is
     * taken from new. profile itself changes only when observeProfile emits again.
     */
    fun updateProfile(new: FullProfile) {
        profileHelper?.saveProfile(
            FullProfile(
                profile.licenseNumber,
                profile.lastLogin,
                new.profileImageName
            )
        )
    }

    override fun onTakePhotoClicked() {
        _events.value = ViewEvent(AccountEvent.TakePhotoClicked)
    }

    override fun onCameraActionSelected(imageFile: File) {
        // Only stored here; nothing in this class reads it.
        photoUri = Uri.fromFile(imageFile)
    }

    override fun onCleared() {
        profileSubscription?.dispose()
        profileSubscription = null
        super.onCleared()
    }
}
