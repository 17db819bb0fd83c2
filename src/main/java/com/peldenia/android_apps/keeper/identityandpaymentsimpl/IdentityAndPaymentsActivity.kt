/*
 * Hosts the personal-info, address and payment-card screens and connects them to a profile
 * presenter. onCreate builds the profile data source and presenter. The presenter is then reached
 * only through the field set by setPresenter, and every call to it is null-safe. Profile data
 * arrives through loadView(FullProfile), is stored in the shared view model, and is drawn by
 * rebuilding the back stack with a fresh tab fragment. Fragment callbacks turn edits into
 * presenter calls and audit events. The one-shot shouldNotRedraw flag decides whether the next
 * redraw happens. onActivityResult drives the profile-photo flow: capture or pick a photo, crop
 * it, then upload it.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl

import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.common.getCurrentFragment
import com.peldenia.android_apps.keeper.common.popBackStack
import com.peldenia.android_apps.keeper.common.showFragment
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import com.peldenia.android_apps.keeper.camera.ui.Camera
import com.peldenia.android_apps.keeper.camera.ui.KeeperCameraActivity
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.auditevent.helper.IdentityAuditEventHelper
import com.peldenia.android_apps.keeper.common.auditevent.helper.PaymentCardAuditEventHelper
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.payment.ProfileDataSource
import com.peldenia.android_apps.keeper.common.payment.ProfileDataSourceApi
import com.peldenia.android_apps.keeper.common.payment.ProfileQueueDispatcher
import com.peldenia.android_apps.keeper.common.recordtype.domain.RecordDefaults
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementDialogUtil
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FastFillPaymentCardManager
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.card.PaymentCardFragment
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.card.PaymentCardListFragment
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.PersonalInfoDetailFragment
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.PersonalInfoEditFragment
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.address.AddressFragment
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.google.android.material.snackbar.Snackbar
import com.yalantis.ucrop.UCrop

import dagger.hilt.android.AndroidEntryPoint

import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import io.reactivex.Observable

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import javax.inject.Inject

/**
 * Acts as the presenter's view and as the single listener for every child fragment and for the
 * profile-picture uploader.
 */
@AndroidEntryPoint
class IdentityAndPaymentsActivity :
    Hilt_IdentityAndPaymentsActivity(),
    IdentityAndPaymentsContract.View,
    PersonalInfoDetailFragment.ContactInfoDetailListener,
    PersonalInfoEditFragment.PersonalInfoEditInterface,
    IdentityAndPaymentsFragment.PageChangeListener,
    AddressFragment.AddressFragmentInterface,
    PaymentCardFragment.PaymentCardListener,
    PaymentCardListFragment.PaymentCardListListener,
    BaseFragment.FragmentStateListener,
    ProfilePicUploader.Callback {

    /**
     * Injected by Hilt, so it is available once super.onCreate has run, before it is passed to the
     * presenter.
     */
    @Inject
    lateinit var recordDefaults: RecordDefaults

    /**
     * Stays null until setPresenter is called; every use goes through ?., so callbacks before then
     * do nothing.
     */
    private var presenter: IdentityAndPaymentsContract.Presenter? = null
    private var identityAndPaymentsFragment: IdentityAndPaymentsFragment? = null
    /**
     * The card being edited, or null for a new card. It is passed to addPaymentCard and to the
     * audit helper. It is cleared when a PaymentCardFragment is destroyed.
     */
    private var originalPaymentCard: PaymentCard? = null
    /**
     * The address opened from the list, or null for a new one. It is passed to addAddress and to
     * the audit helper.
     */
    private var originalAddress: Address? = null
    /**
     * Tab index handed to each new IdentityAndPaymentsFragment. Callbacks set it to a Tab ordinal
     * before a save or delete so the redraw opens the matching tab.
     */
    private var tabPosition = 0
    /**
     * One-shot flag: when true, the next loadView() only resets it and returns, leaving the
     * current screens untouched.
     */
    private var shouldNotRedraw = false
    /**
     * Target file for the cropped photo. On a cancelled result, this file is deleted.
     */
    private var destinationUri: Uri? = null
    private var picUploader: ProfilePicUploader? = null
    /**
     * Tells onFragmentDestroy whether the edit screen closed after a save; without a save, the
     * view is redrawn from the stored profile.
     */
    private var isProfileSaved = false
    private val sharedViewModel: IdentityAndPaymentsSharedViewModel by viewModels()
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate
    private var personalInfoEditFragment: PersonalInfoEditFragment? = null
    /**
     * Holds the card form while the address form for that card is shown, so the same form, with
     * its entered data, can be shown again.
     */
    private var paymentCardFragmentReference: PaymentCardFragment? = null
    /**
     * Read from the intent; it makes the first redraw open the payment-card tab and push a
     * new-card form once.
     */
    private var launchCreateNewPaymentCard = false

    /**
     * Keeps the most recent delete so the snackbar's undo can reverse it.
     */
    private var deletePaymentCardCommand: DeletePaymentCardCommand? = null

    private val fullProfile: FullProfile
        get() = sharedViewModel.fullProfile

    override fun tag(): String = TAG

    /**
     * Stops early on an invalid data key: the app is restarted and nothing after that point runs,
     * so no presenter is created and the progress delegate stays uninitialised.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(R.layout.fragment_layout_no_drawer, R.layout.center_pane_appbar)
        val database = Database.getDB(applicationContext)
        val encrypterFactory = EncrypterFactory as AbstractEncrypterFactory
        val oldSettings = Settings(database, encrypterFactory)
        val encrypter: Encrypter? = try {
            // In offline mode no encrypter is built, and the data source receives null.
            if (KeyManager.getInstance().isOfflineMode) null else {
                EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().dataKey)
            }
        } catch (e: InvalidKeyException) {
            EncryptionExceptionUtils.restartApp(this)
            return
        }
        // Written to the companion, so the value is shared by all instances and refreshed on each
        // onCreate.
        isRestrictCreateEnforcementEnabled = EnforcementUtil.getBoolean(Enforcement.restrictCreateIdentityPaymentRecords)
        val api = API(this, API.ProgressType.NONE)
        val dataSource: ProfileDataSourceApi = ProfileDataSource(
            this,
            api,
            SettingsProvider(this),
            encrypter,
            ProfileQueueDispatcher(),
        )
        setupProgressDialog()
        // The reference is not kept here; the presenter field is filled only by setPresenter.
        IdentityAndPaymentsPresenter(this, ProfileHelper(dataSource), recordDefaults)
        initProfilePicUploader()
        intent.extras?.let {
            launchCreateNewPaymentCard = it.getBoolean("launch_new_payment_card")
        }
    }

    /**
     * Idempotent: an existing uploader is reused.
     */
    private fun initProfilePicUploader() {
        if (picUploader == null) {
            picUploader = ProfilePicUploader(this, API(this, API.ProgressType.NONE), this)
        }
    }

    /**
     * Subscribing on each resume, and after a successful sync, lets the presenter push fresh data
     * through loadView.
     */
    public override fun onResume() {
        super.onResume()
        presenter?.subscribe()
    }

    public override fun onPause() {
        super.onPause()
        presenter?.unsubscribe()
        // The next loadView after a pause is skipped once, so returning to the screen does not
        // reset the back stack.
        shouldNotRedraw = true
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Guarded because onCreate can return before setupProgressDialog runs.
        if (::progressBarDelegate.isInitialized) {
            lifecycle.removeObserver(progressBarDelegate)
        }
    }

    override fun onInternetSyncComplete(success: Boolean) {
        super.onInternetSyncComplete(success)
        if (success) {
            presenter?.subscribe()
        }
    }

    private fun setupProgressDialog() {
        val progressDialog = CircularProgressDialog.newInstance()
        progressBarDelegate = ProgressBarLifecycleDelegate(progressDialog, lifecycle)
        lifecycle.addObserver(progressBarDelegate)
    }

    /**
     * Only creates a new instance when the top fragment is not already one; loadView then replaces
     * this field anyway.
     */
    private fun initIdentityAndPaymentsFragment() {
        val fragment = this.getCurrentFragment()
        if (fragment !is IdentityAndPaymentsFragment) {
            identityAndPaymentsFragment = IdentityAndPaymentsFragment.newInstance()
        }
    }

    /**
     * A new edit fragment is created on every redraw, so it always starts from the current shared
     * profile.
     */
    private fun initPersonalInfoEditFragment() {
        personalInfoEditFragment = PersonalInfoEditFragment.newInstance()
    }

    private fun initPersonalInfoFragments() {
        initIdentityAndPaymentsFragment()
        initPersonalInfoEditFragment()
    }

    override fun setPresenter(presenter: IdentityAndPaymentsContract.Presenter?) {
        this.presenter = presenter
    }

    override fun onPageSelected(position: Int) {
        tabPosition = position
    }

    /**
     * With the restrict-create enforcement on, a dialog is shown instead of the form.
     */
    private fun launchCreateNewPaymentCard() {
        if (isRestrictCreateEnforcementEnabled) {
            EnforcementDialogUtil.showFeatureRestrictedDialog(this)
            return
        }

        this.showFragment(
            PaymentCardFragment.newInstance(),
            PaymentCardFragment.TAG,
        )
    }

    private fun launchCreateNewAddress() {
        if (isRestrictCreateEnforcementEnabled) {
            EnforcementDialogUtil.showFeatureRestrictedDialog(this)
            return
        }

        this.showFragment(
            AddressFragment.newInstance(Address.EMPTY, null, true),
            AddressFragment.TAG,
        )
    }

    /**
     * A null card means the address form was opened on its own, so the address is saved to the
     * profile. Otherwise it was opened from a card form: the address form is popped and the new
     * address is handed to the stored card form, which is shown again.
     */
    override fun onSaveAddress(updatedAddress: Address, paymentCard: PaymentCard?) {
        if (paymentCard == null) {
            shouldNotRedraw = false
            presenter?.addAddress(originalAddress, updatedAddress)
            dismissKeyboard()
            DisplayUtils.makeSecureToast(this, getString(R.string.address_saved), Toast.LENGTH_SHORT).show()
            auditSaveAddressEvent(originalAddress)
        } else {
            this.popBackStack()
            originalPaymentCard = paymentCard
            paymentCardFragmentReference?.let { pcFragment ->
                pcFragment.addNewCreatedAddress(updatedAddress)
                this.showFragment(pcFragment, PaymentCardFragment.TAG)
            }
        }
    }

    override fun onAddressRemoved() {}

    /**
     * Clears the remembered address and allows a redraw that lands on the personal-info tab.
     */
    override fun onDeleteAddress(address: Address) {
        tabPosition = Tab.PERSONAL_INFO.ordinal
        shouldNotRedraw = false
        originalAddress = null
        presenter?.removeAddress(address)
    }

    override fun onBackToOriginalPaymentCard() {
        this.popBackStack()
        paymentCardFragmentReference?.let { pcFragment ->
            this.showFragment(pcFragment, PaymentCardFragment.TAG)
        }
    }

    /**
     * The pop is not followed by a rebuild on the next loadView.
     */
    override fun popBackStackWithoutRedraw() {
        shouldNotRedraw = true
        this.popBackStack()
    }

    /**
     * If the profile has no address list, no address is added and the card alone is saved.
     */
    override fun onSavePaymentCard(paymentCard: PaymentCard, addressSelected: Address) {
        // Add the address to the profile in case the card has a new address instead of
        // choosing from an existing address
        fullProfile.profile().addresses()?.let { addresses ->
            if (addressSelected != Address.EMPTY && !addresses.contains(addressSelected)) {
                // Profile is immutable, so the presenter's profile is replaced with one holding the
                // address; the card save below then saves both.
                presenter?.let {
                    it.fullProfile = FullProfile(it.fullProfile.profile().addAddress(addressSelected),
                        it.fullProfile.fullName(), it.fullProfile.picture())
                }
            }
        }

        // The card flow is finished, so the held form is released and the next loadView redraws on
        // the payment-card tab.
        paymentCardFragmentReference = null
        shouldNotRedraw = false
        presenter?.addPaymentCard(originalPaymentCard, paymentCard)
        tabPosition = Tab.PAYMENT_CARDS.ordinal
        DisplayUtils.makeSecureToast(this, getString(R.string.payment_card_saved), Toast.LENGTH_SHORT).show()
        auditSavePaymentCardEvent(originalPaymentCard)
    }

    /**
     * Wrapped in a command so the snackbar's undo can save the same card again.
     */
    override fun onDeletePaymentCard(paymentCard: PaymentCard) {
        shouldNotRedraw = false
        deletePaymentCardCommand = DeletePaymentCardCommand(paymentCard)
        deletePaymentCardCommand?.execute()
    }

    override fun onAddPaymentCardAddress(
        paymentCard: PaymentCard,
        paymentCardFragment: PaymentCardFragment,
    ) {
        // The card form is popped but kept in paymentCardFragmentReference, to be shown again
        // after the address form.
        this.popBackStack()
        paymentCardFragmentReference = paymentCardFragment
        this.showFragment(
            AddressFragment.newInstance(Address.EMPTY, paymentCard),
            AddressFragment.TAG,
        )
    }

    override fun onAddNewPaymentCard() {
        launchCreateNewPaymentCard()
    }

    override fun onViewPaymentCard(position: Int) {
        // The position indexes the profile's card list. If the list is null, nothing is shown, but
        // originalPaymentCard is still set to null.
        val paymentCard = fullProfile.profile().paymentCards()?.get(position)
        originalPaymentCard = paymentCard
        paymentCard?.let {
            this.showFragment(
                PaymentCardFragment.newInstance(it, PaymentCardFragment.ViewMode.DETAIL),
                PaymentCardFragment.TAG,
            )
        }
    }

    override fun onDefaultPaymentCardSelected(paymentCard: PaymentCard) {
        // A default change skips the next redraw, so the list stays as shown.
        shouldNotRedraw = true
        presenter?.updateDefaultPaymentCard(paymentCard)
    }

    private fun clearOriginalPaymentCard() {
        originalPaymentCard = null
    }

    override fun <T : BaseFragment?> onFragmentDestroy(fragment: T) {
        when (fragment) {
            is PaymentCardFragment -> clearOriginalPaymentCard()
            is PersonalInfoEditFragment -> {
                // When the edit screen closes without a save, the view is redrawn from the stored
                // profile, dropping unsaved edits, unless shouldNotRedraw skips it.
                if (!isProfileSaved) {
                    loadView()
                }
            }
            else -> {
                // no-op
            }
        }
    }

    override fun onProfilePicUploadSuccess(updatedProfile: FullProfile) {
        // Only the picture comes from the upload result; the profile and name come from the shared
        // model. The next redraw is skipped so the edit screen stays open.
        personalInfoEditFragment?.updateProfilePic(updatedProfile.picture())
        shouldNotRedraw = true
        presenter?.saveProfile(
            FullProfile(
                fullProfile.profile(),
                fullProfile.fullName(),
                updatedProfile.picture(),
            ),
        )
    }

    override fun onEditContactInfo() {
        isProfileSaved = false
        // Restriction applies only when no profile exists yet, that is, when editing would create
        // one.
        if (isRestrictCreateEnforcementEnabled && fullProfile == FullProfile.EMPTY) {
            EnforcementDialogUtil.showFeatureRestrictedDialog(this)
            return
        }
        personalInfoEditFragment?.let {
            this.showFragment(it, PersonalInfoEditFragment.TAG)
        }
    }

    override fun onAddressClick(address: Address?) {
        originalAddress = address
        launchAddress(address)
    }

    /**
     * A null address shows nothing. needsEditMode opens the form editable; taps from the list open
     * it without edit mode.
     */
    private fun launchAddress(address: Address?, needsEditMode: Boolean = false) {
        address?.let {
            this.showFragment(AddressFragment.newInstance(it, null, needsEditMode), AddressFragment.TAG)
        }
    }

    override fun onDefaultAddressSelected(address: Address) {
        shouldNotRedraw = true
        presenter?.updateDefaultAddress(address)
    }

    /**
     * The audit compares the shared profile before the save with the updated one. isProfileSaved
     * stops onFragmentDestroy from reloading over the save.
     */
    override fun onSaveContactInfo(updatedFullProfile: FullProfile) {
        shouldNotRedraw = false
        DisplayUtils.makeSecureToast(this, getString(R.string.profile_saved), Toast.LENGTH_SHORT).show()
        tabPosition = Tab.PERSONAL_INFO.ordinal
        presenter?.saveProfile(updatedFullProfile)
        isProfileSaved = true
        auditSaveContactInfo(fullProfile, updatedFullProfile)
    }

    override fun onCameraActionSelected(imageFile: File) {
        destinationUri = Uri.fromFile(imageFile)
    }

    override fun onTakePhotoClicked() {
        // The camera opens only while an edit fragment exists. Request code 0 is the one
        // onActivityResult treats as a capture.
        personalInfoEditFragment?.let {
            val cameraIntent = KeeperCameraActivity.createCaptureImageIntent(this, Camera.FRONT)
            // Request code 0: camera capture
            startActivityForResult(cameraIntent, 0)
        }
    }

    override fun onEditAddressClicked(address: Address) {
        launchAddress(address, true)
    }

    override fun onAddNewAddressClicked() {
        launchCreateNewAddress()
    }

    override fun loadView(profileAndName: FullProfile) {
        sharedViewModel.fullProfile = profileAndName
        loadView()
    }

    /**
     * A redraw pops everything and shows a fresh tab fragment. For example, with
     * launchCreateNewPaymentCard true, the tab becomes PAYMENT_CARDS, the tabs are shown, the flag
     * is cleared and a new-card form is pushed on top. Later redraws skip that last step.
     */
    private fun loadView() {
        if (shouldNotRedraw) {
            shouldNotRedraw = false
            return
        }
        clearAndResetBackStack()
        initPersonalInfoFragments()

        if (launchCreateNewPaymentCard) {
            tabPosition = Tab.PAYMENT_CARDS.ordinal
        }

        identityAndPaymentsFragment = IdentityAndPaymentsFragment.newInstance().apply {
            updatedTabPosition = tabPosition
            (this@IdentityAndPaymentsActivity).showFragment(this, IdentityAndPaymentsFragment.TAG)
        }

        if (launchCreateNewPaymentCard) {
            launchCreateNewPaymentCard = false
            launchCreateNewPaymentCard()
        }
    }

    /**
     * The undo action saves the deleted card again through onSavePaymentCard with Address.EMPTY,
     * so no address is added. The snackbar is posted to the main looper 1000 ms later.
     */
    override fun onPaymentCardDeleted(paymentCard: PaymentCard) {
        val snackBar = Snackbar.make(findViewById(R.id.fragment_container), getString(R.string.payment_card_deleted), Snackbar.LENGTH_LONG)
            .setAction(R.string.sf_undo) {
                deletePaymentCardCommand?.undo()
            }
        // The snackbar appears SNACKBAR_DELAY (1000 ms) later.
        Handler(Looper.getMainLooper()).postDelayed({
            snackBar.show()
        }, SNACKBAR_DELAY.toLong())
        // The fast-fill current card is cleared only when it is the deleted card.
        if (FastFillPaymentCardManager.INSTANCE.getCurrentPaymentCard(this)?.uid() == paymentCard.uid()) {
            FastFillPaymentCardManager.INSTANCE.setCurrentPaymentCard(this, null)
        }
    }

    override fun onPaymentCardUpdated(newPaymentCard: PaymentCard) {
        // The fast-fill selection is replaced only when it is the same card by uid, keeping it in
        // step with the edit.
        val currentCard = FastFillPaymentCardManager.INSTANCE.getCurrentPaymentCard(this)
        currentCard?.let {
            if (it.uid() == newPaymentCard.uid()) {
                FastFillPaymentCardManager.INSTANCE.setCurrentPaymentCard(this, newPaymentCard)
            }
        }
    }

    override fun showGenericError(errorMessage: String?) {
        // A blank or null message falls back to the generic error string.
        DisplayUtils.makeSecureToast(this, if (StringUtil.isBlank(errorMessage)) getString(R.string.Error) else errorMessage, Toast.LENGTH_LONG).show()
    }

    override fun showProgress() {
        progressBarDelegate.showProgressBar(supportFragmentManager)
    }

    override fun hideProgress() {
        progressBarDelegate.hideProgressBar()
    }

    @SuppressLint("SwitchIntDef")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            CardIOActivity.RESULT_CARD_INFO -> {
                // MY_SCAN_REQUEST_CODE: card.io scan
                if (requestCode == PaymentCardFragment.MY_SCAN_REQUEST_CODE && data?.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT) == true) {
                    val scanResult = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)
                    val currentFragment = this.getCurrentFragment()
                    if (currentFragment is PaymentCardFragment) {
                        currentFragment.bindCapturedResults(scanResult)
                    }
                }
            }
            Activity.RESULT_OK -> {
                var myUri = destinationUri
                // The cropped image is reduced in size and uploaded with the current profile;
                // shouldNotRedraw keeps the edit screen on top when the presenter next reloads.
                if (requestCode == UCrop.REQUEST_CROP && data != null) {
                    val resultUri = UCrop.getOutput(data)
                    picUploader?.upload(FileResizeUtil.uriToReducedSizeFile(this, resultUri), Observable.just(fullProfile))
                    shouldNotRedraw = true
                } else if (requestCode == 0) {
                    // Result of the camera capture
                    if (data != null && data.extras != null) {
                        // The capture file from the camera result also becomes destinationUri, so
                        // the crop reads and writes that same file.
                        myUri = Uri.fromFile(data.extras?.getSerializable("camera_file") as File)
                        destinationUri = myUri
                    }
                    // Without extras, the file set by onCameraActionSelected is cropped.
                    myUri?.let { cropImage(it) }
                } else if (requestCode == 1) {
                    // Result of choosing a photo
                    if (data != null && data.data != null) {
                        myUri = data.data
                    }
                    // Copying the picked content into the cache runs off the main thread. A failed
                    // copy shows an error toast on the UI thread.
                    Thread(Runnable {
                        val resultUri = myUri?.let { copyImage(it) }
                        if (resultUri != null) {
                            cropImage(resultUri)
                        } else {
                            runOnUiThread {
                                DisplayUtils.makeSecureToast(this, R.string.Error, Toast.LENGTH_LONG).show()
                            }
                        }
                    }).start()
                }
            }
            UCrop.RESULT_ERROR -> if (data != null) {
                val cropError = UCrop.getError(data)
                val errorMessage = if (cropError == null || StringUtil.isBlank(cropError.message)) getString(R.string.Error) else cropError.message
                DisplayUtils.makeSecureToast(this, errorMessage, Toast.LENGTH_LONG).show()
            }
            Activity.RESULT_CANCELED -> {
                // Any pending file is removed on cancel, whichever flow created it.
                destinationUri?.path?.let {
                    File(it).delete()
                }
            }
            else -> {
                // no-op
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun cropImage(uri: Uri) {
        // Nothing happens when destinationUri is null. The 16:16 ratio gives a square crop, capped
        // at 100 by 100 pixels.
        destinationUri?.let {
            UCrop.of(uri, it)
                .withAspectRatio(16f, 16f)
                .withMaxResultSize(MAX_WIDTH, MAX_HEIGHT)
                .withOptions(getColorOptions())
                .start(this@IdentityAndPaymentsActivity)
        }
    }

    /**
     * The crop screen's toolbar and widgets take the theme's primary and accent colours; its
     * status bar is black.
     */
    private fun getColorOptions(): UCrop.Options {
        val options = UCrop.Options()
        options.setToolbarColor(ContextCompat.getColor(this, ResourceUtils.getThemeColorForResource(this, R.attr.colorPrimary)))
        options.setActiveWidgetColor(ContextCompat.getColor(this, ResourceUtils.getThemeColorForResource(this, R.attr.colorAccent)))
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.black))
        return options
    }

    /**
     * A null original marks the card as newly created for the audit event.
     */
    private fun auditSavePaymentCardEvent(originalPaymentCard: PaymentCard?) {
        PaymentCardAuditEventHelper().auditSavePaymentCardEvent(originalPaymentCard)
    }

    /**
     * A null original marks the address as newly created for the audit event.
     */
    private fun auditSaveAddressEvent(originalAddress: Address?) {
        IdentityAuditEventHelper().auditSaveAddressEvent(originalAddress)
    }

    private fun auditSaveContactInfo(originalFullProfile: FullProfile, newFullProfile: FullProfile) {
        IdentityAuditEventHelper().auditSaveContactInfoEvent(originalFullProfile, newFullProfile)
    }

    private fun copyImage(uri: Uri): Uri? {
        // Uris without a path, and IOException during the copy, both give null. The copy always
        // goes to the same cache file, overwriting the previous pick.
        if (uri.path != null) {
            val file = File(cacheDir, "profilePic")
            return try {
                copyFile(uri, file)
                Uri.fromFile(file)
            } catch (e: IOException) {
                null
            }
        }
        return null
    }

    @Throws(IOException::class)
    private fun copyFile(src: Uri, dst: File) {
        // If no descriptor is returned, nothing is copied and no exception is thrown, so copyImage
        // still returns the cache file's Uri.
        val parcelFileDescriptor = contentResolver.openFileDescriptor(src, "r", null)
        parcelFileDescriptor?.use { descriptor ->
            FileInputStream(descriptor.fileDescriptor).use { inStream ->
                FileOutputStream(dst).use { outStream ->
                    val buf = ByteArray(1024)
                    var len: Int
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream;
                    // the use blocks close all three resources.
                    while (inStream.read(buf).also { len = it } > 0) {
                        outStream.write(buf, 0, len)
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "IdentityAndPaymentsActivity"
        private const val MAX_WIDTH = 100
        private const val MAX_HEIGHT = 100
        /**
         * Companion state, shared across instances and overwritten by each onCreate.
         */
        private var isRestrictCreateEnforcementEnabled = false
        private const val SNACKBAR_DELAY = 1000
    }

    /**
     * execute removes the card through the presenter. undo saves it again with no address, using
     * whatever originalPaymentCard holds at that moment. Both always return true.
     */
    private inner class DeletePaymentCardCommand(private val paymentCard: PaymentCard) : UndoCommand {
        override fun undo(): Boolean {
            onSavePaymentCard(paymentCard, Address.EMPTY)
            return true
        }

        override fun execute(): Boolean {
            presenter?.removePaymentCard(paymentCard)
            return true
        }
    }
}
