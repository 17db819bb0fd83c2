/*
 * Hosts the identity-and-payments screens: a tabbed list fragment plus edit and detail fragments
 * for contact info, addresses and payment cards, swapped in with showFragment. onCreate builds a
 * ProfileDataSource and a PaymentPresenter, which hands itself back through setPresenter; onResume
 * subscribes it and onPause unsubscribes it. Fragment callbacks pass saves, deletions and default
 * selections to the presenter, and profiles coming back through loadPaymentInfoView rebuild the
 * back stack unless shouldNotRedraw is set. Profile pictures go from camera or picker through
 * UCrop to ProfilePicUploader, whose success callback saves the new picture.
 */
package com.peldenia.android_apps.keeper.payment

import com.peldenia.android_apps.keeper.common.showFragment
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.camera.ui.KeeperCameraActivity
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.BaseFragment.FragmentStateListener
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.auditevent.helper.IdentityAuditEventHelper
import com.peldenia.android_apps.keeper.common.auditevent.helper.PaymentCardAuditEventHelper
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.payment.ProfileDataSource
import com.peldenia.android_apps.keeper.common.payment.ProfileDataSourceApi
import com.peldenia.android_apps.keeper.common.payment.ProfileQueueDispatcher
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementDialogUtil
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.ResourceUtils
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FastFillPaymentCardManager
import com.peldenia.android_apps.keeper.common.getCurrentFragment
import com.peldenia.android_apps.keeper.common.popBackStack
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.payment.AddressFragment.AddressFragmentInterface
import com.peldenia.android_apps.keeper.payment.IdentityAndPaymentsFragment.PageChangeListener
import com.peldenia.android_apps.keeper.payment.PaymentCardFragment.PaymentCardListener
import com.peldenia.android_apps.keeper.payment.PaymentCardListFragment.PaymentCardDetailListener
import com.peldenia.android_apps.keeper.payment.PaymentInfoTabPagerAdapter.Tabs.CARDS
import com.peldenia.android_apps.keeper.payment.PaymentInfoTabPagerAdapter.Tabs.INFO
import com.peldenia.android_apps.keeper.payment.PersonalInfoDetailFragment.ContactInfoDetailListener
import com.peldenia.android_apps.keeper.payment.PersonalInfoEditFragment.PersonalInfoEditInterface
import com.peldenia.android_apps.keeper.sharing.folders.UndoCommand
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.FileResizeUtil
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.yalantis.ucrop.UCrop

import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import io.reactivex.Observable

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Implements the hosted fragments' listener interfaces and the presenter's view contract, so
 * fragments report user actions here and this class routes them to the presenter or to another
 * fragment.
 */
class PaymentInfoActivity : BaseFragmentActivity(), PaymentContract.PaymentInfoView,
    ContactInfoDetailListener, PersonalInfoEditInterface, PageChangeListener,
    AddressFragmentInterface, PaymentCardListener, PaymentCardDetailListener, FragmentStateListener,
    ProfilePicUploader.Callback {
    /**
     * Rebuilt in loadPaymentInfoView from the current fullProfile, shown by onEditContactInfo, and
     * given the new picture after an upload succeeds.
     */
    private var personalInfoEditFragment: PersonalInfoEditFragment? = null
    /**
     * Replaced only when the current fragment is not already an IdentityAndPaymentsFragment.
     */
    private var identityAndPaymentsFragment: IdentityAndPaymentsFragment? = null

    /**
     * File URI for the camera and crop output. It is set by onCameraActionSelected or the camera
     * result, used as UCrop's destination, and its file is deleted when a result comes back
     * cancelled.
     */
    private var destinationUri: Uri? = null

    /**
     * Stays null until PaymentPresenter's constructor calls setPresenter, so each use is
     * null-checked.
     */
    private var presenter: PaymentContract.PaymentInfoPresenter? = null
    private var picUploader: ProfilePicUploader? = null
    /**
     * Created in setupProgressDialog during onCreate; onDestroy checks isInitialized because
     * onCreate can return before that point.
     */
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    @JvmField
    @BindView(R.id.fab)
    var fab: FloatingActionButton? = null

    /**
     * Ordinal into PaymentInfoTabPagerAdapter.Tabs. It picks the FAB icon and action and the tab
     * shown after a rebuild; for example, INFO.ordinal opens the info tab.
     */
    private var tabPosition = 0

    /**
     * Address under edit, or null for a new one. It is passed to presenter.addAddress as the entry
     * being replaced and to the save audit event.
     */
    private var originalAddress: Address? = null
    /**
     * Card form kept while the user detours to AddressFragment to add a billing address, so that
     * form can be shown again with the new address. Cleared when the card is saved.
     */
    private var paymentCardFragmentReference: PaymentCardFragment? = null
    /**
     * The card as it was before editing, passed to addPaymentCard and the audit; null means a new
     * card. Cleared whenever a PaymentCardFragment is destroyed.
     */
    private var originalPaymentCard: PaymentCard? = null
    /**
     * The latest delete command, kept so the snackbar's undo action can save that card again.
     */
    private var deletePaymentCardCommand: DeletePaymentCardCommand? = null

    /**
     * When true, the next loadPaymentInfoView call only stores the profile and then resets this
     * flag instead of rebuilding fragments. It is set on pause, on default selections and on
     * picture uploads, and cleared before saves that should redraw.
     */
    private var shouldNotRedraw = false
    /**
     * Read when the edit fragment is destroyed: if no save happened, the screen is rebuilt from
     * the stored fullProfile.
     */
    private var isProfileSaved = false

    /**
     * Taken from the "launch_new_payment_card" intent extra and used once: loadPaymentInfoView
     * opens the cards tab and a new card form, then clears it.
     */
    private var launchCreateNewPaymentCard = false

    override fun tag(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_layout, R.layout.center_pane_layout_fab)

        ButterKnife.bind(this)

        val sharedSettings = Settings(Database.getDB(), EncrypterFactory as AbstractEncrypterFactory)

        // In offline mode no encrypter is built and null goes to the data source. An
        // InvalidKeyException restarts the app and returns, so no presenter or uploader is
        // created.
        val encrypter: Encrypter? = try {
            if (!KeyManager.getInstance().isOfflineMode) {
                EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().dataKey)
            } else {
                null
            }
        } catch (invalidKeyException: InvalidKeyException) {
            EncryptionExceptionUtils.restartApp(this)
            return
        }

        // Read on each onCreate. It gates new cards, new addresses and editing contact info on an
        // empty profile. The companion field is shared by all instances.
        isRestrictCreateEnforcementEnabled =
            EnforcementUtil.getBoolean(Enforcement.restrictCreateIdentityPaymentRecords)

        val dataSource: ProfileDataSourceApi = ProfileDataSource(
            this, API(this, API.ProgressType.NONE),
            SettingsProvider(this), encrypter, ProfileQueueDispatcher()
        )

        initNavDrawer(this)
        setupProgressDialog()

        // The presenter registers itself through setPresenter
        PaymentPresenter(this, ProfileHelper(dataSource))

        initProfilePicUploader()

        val bundle = intent.extras
        if (bundle != null) {
            launchCreateNewPaymentCard = bundle.getBoolean("launch_new_payment_card")
        }
    }

    /**
     * Guarded, so a second call keeps the existing uploader.
     */
    private fun initProfilePicUploader() {
        if (picUploader == null) {
            picUploader = ProfilePicUploader(this, API(this, API.ProgressType.NONE), this)
        }
    }

    /**
     * Pairs with unsubscribe in onPause, so the presenter's subscription is active only while the
     * activity is resumed.
     */
    override fun onResume() {
        super.onResume()
        if (presenter != null) {
            presenter!!.subscribe()
        }
    }

    override fun onPause() {
        super.onPause()
        if (presenter != null) {
            presenter!!.unsubscribe()
        }
        // After a pause, the next profile delivered does not rebuild the fragment stack, so the
        // fragment the user left stays on screen.
        shouldNotRedraw = true
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::progressBarDelegate.isInitialized) {
            lifecycle.removeObserver(progressBarDelegate)
        }
    }

    /**
     * After a successful sync the presenter is asked to subscribe again.
     */
    override fun onInternetSyncComplete(success: Boolean) {
        super.onInternetSyncComplete(success)
        if (success) {
            if (presenter != null) {
                presenter!!.subscribe()
            }
        }
    }

    private fun setupProgressDialog() {
        // Registered as a lifecycle observer here and removed in onDestroy.
        progressBarDelegate = ProgressBarLifecycleDelegate(CircularProgressDialog.newInstance(), lifecycle)
        lifecycle.addObserver(progressBarDelegate)
    }

    private fun initIdentityAndPaymentsFragment() {
        if (getCurrentFragment() !is IdentityAndPaymentsFragment) {
            identityAndPaymentsFragment = IdentityAndPaymentsFragment.newInstance(fullProfile)
        }
    }

    private fun initPersonalInfoEditFragment() {
        personalInfoEditFragment = PersonalInfoEditFragment.newInstance(fullProfile)
    }

    private fun initPersonalInfoFragments() {
        initIdentityAndPaymentsFragment()
        initPersonalInfoEditFragment()
    }

    override fun setPresenter(presenter: PaymentContract.PaymentInfoPresenter) {
        this.presenter = presenter
    }

    /**
     * Called when the user switches tabs; the stored position also decides which tab a later
     * rebuild opens.
     */
    override fun onPageSelected(position: Int) {
        tabPosition = position
        updateFabVisibility()
    }

    /**
     * tabPosition must be a valid Tabs ordinal, or values()[tabPosition] throws. Because the when
     * covers both tabs, drawable is always assigned.
     */
    private fun updateFab(tabPosition: Int) {
        val drawable: Drawable?
        when (PaymentInfoTabPagerAdapter.Tabs.values()[tabPosition]) {
            INFO -> {
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_location_on_black_24dp)
            }
            CARDS -> {
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_payment_black_24dp)
            }
        }

        if (fab != null) {
            // The lambda captures this tabPosition value. The listener is bound again on each
            // updateFabVisibility call, so it follows tab changes.
            fab!!.setOnClickListener { onFabClick(tabPosition) }
        }
        if (fab != null) {
            fab!!.setImageDrawable(drawable)
        }
    }

    private fun onFabClick(position: Int) {
        when (PaymentInfoTabPagerAdapter.Tabs.values()[position]) {
            INFO -> {
                launchCreateNewAddress()
            }
            CARDS -> {
                launchCreateNewPaymentCard()
            }
        }
    }

    /**
     * With the create restriction on, only the restriction dialog is shown.
     */
    private fun launchCreateNewPaymentCard() {
        if (isRestrictCreateEnforcementEnabled) {
            EnforcementDialogUtil.showFeatureRestrictedDialog(this)
        } else showFragment(PaymentCardFragment.newInstance(fullProfile), PaymentCardFragment.TAG)
    }

    private fun launchCreateNewAddress() {
        if (isRestrictCreateEnforcementEnabled) {
            EnforcementDialogUtil.showFeatureRestrictedDialog(this)
        } else {
            // Cleared so the later save is treated as a new address rather than a replacement.
            originalAddress = null
            showFragment(AddressFragment.newInstance(Address.EMPTY), AddressFragment.TAG)
        }
    }

    /**
     * Hides the FAB while an edit or detail fragment is current. For example, opening
     * AddressFragment triggers onFragmentViewCreated, which hides it. The icon and click action
     * are refreshed either way.
     */
    private fun updateFabVisibility() {
        var visibility = View.VISIBLE
        val currentFragment = getCurrentFragment()
        if (currentFragment != null && (
                currentFragment is PaymentCardFragment ||
                currentFragment is AddressFragment ||
                currentFragment is PersonalInfoEditFragment ||
                currentFragment is PersonalInfoDetailFragment)
        ) {
            visibility = View.GONE
        }

        if (visibility == View.VISIBLE && fab != null) {
            fab!!.show()
        } else if (visibility == View.GONE && fab != null) {
            fab!!.hide()
        }
        updateFab(tabPosition)
    }

    /**
     * A null card means a standalone address edit, which is saved through the presenter right
     * away. A non-null card means the address was created from the card form: it is only handed
     * back to the kept card fragment and is stored later by onSavePaymentCard.
     */
    override fun onSaveAddress(updatedAddress: Address, paymentCard: PaymentCard?) {
        if (paymentCard == null) {
            shouldNotRedraw = false
            presenter?.addAddress(originalAddress, updatedAddress)
            dismissKeyboard()
            Utils.makeSecureToast(this, getString(R.string.address_saved), Toast.LENGTH_SHORT).show()
            auditSaveAddressEvent(originalAddress)
        } else {
            // Pops the address form before showing the kept card form again.
            popBackStack()
            originalPaymentCard = paymentCard
            paymentCardFragmentReference?.addNewCreatedAddress(updatedAddress)
            paymentCardFragmentReference?.let { showFragment(it, PaymentCardFragment.TAG) }
        }
    }

    override fun onDeleteAddress(address: Address) {
        // Resets the tab so the rebuild after removal lands on the info tab.
        tabPosition = INFO.ordinal
        shouldNotRedraw = false
        originalAddress = null
        if (presenter != null) {
            presenter!!.removeAddress(address)
        }
    }

    /**
     * Leaves the address form without saving and returns to the kept card form.
     */
    override fun onBackToOriginalPaymentCard() {
        popBackStack()
        paymentCardFragmentReference?.let { showFragment(it, PaymentCardFragment.TAG) }
    }

    /**
     * The address is added only when it is a real selection not already in the profile.
     * Address.EMPTY, which is what undo passes, means no address was chosen, so the profile is
     * left unchanged.
     */
    override fun onSavePaymentCard(paymentCard: PaymentCard, addressSelected: Address) {
        val addresses = fullProfile.profile().addresses()
        if (addresses != null && addressSelected != Address.EMPTY && !addresses.contains(addressSelected)) {
            // Profile is immutable, so the presenter's profile is replaced with one holding the
            // address; the card save below then saves both.
            (presenter as? PaymentPresenter)?.let {
                it.fullProfile = FullProfile(it.fullProfile.profile().addAddress(addressSelected),
                    it.fullProfile.fullName(), it.fullProfile.picture())
            }
        }
        // The address detour is over, so the kept card form is dropped.
        paymentCardFragmentReference = null
        shouldNotRedraw = false

        presenter?.addPaymentCard(originalPaymentCard, paymentCard)

        // Set after the save call, so a rebuild that runs later lands on the cards tab.
        tabPosition = CARDS.ordinal
        Utils.makeSecureToast(this, getString(R.string.payment_card_saved), Toast.LENGTH_SHORT).show()

        auditSavePaymentCardEvent(originalPaymentCard)
    }

    override fun onDeletePaymentCard(paymentCard: PaymentCard) {
        shouldNotRedraw = false
        // Deletion goes through the command so the snackbar's undo can save the same card again.
        deletePaymentCardCommand = DeletePaymentCardCommand(paymentCard)
        deletePaymentCardCommand?.execute()
    }

    /**
     * Pops the card form, keeps a reference to it, and opens an address form that carries the
     * card, so onSaveAddress takes its card path.
     */
    override fun onAddPaymentCardAddress(paymentCard: PaymentCard, paymentCardFragment: PaymentCardFragment) {
        popBackStack()
        paymentCardFragmentReference = paymentCardFragment
        showFragment(AddressFragment.newInstance(Address.EMPTY, paymentCard), AddressFragment.TAG)
    }

    override fun onViewPaymentCard(position: Int) {
        // position must index the profile's card list, or get throws. A null list shows nothing.
        val paymentCard = fullProfile.profile().paymentCards()?.get(position)
        originalPaymentCard = paymentCard
        paymentCard?.let { paymentCard ->
            showFragment(
                PaymentCardFragment.newInstance(fullProfile, paymentCard, PaymentCardFragment.ViewMode.DETAIL),
                PaymentCardFragment.TAG
            )
        }
    }

    override fun onDefaultPaymentCardSelected(paymentCard: PaymentCard) {
        // A default change does not rebuild the screen, so the list stays where it is.
        shouldNotRedraw = true
        presenter?.updateDefaultPaymentCard(paymentCard)
    }

    override fun onAddressRemoved() {}

    private fun clearOriginalPaymentCard() {
        originalPaymentCard = null
    }

    /**
     * Not an override. It keeps the FAB in step whenever a hosted fragment's view is created.
     */
    fun <T: BaseFragment> onFragmentViewCreated(fragment: T, view: View, savedInstanceState: Bundle?) {
        updateFabVisibility()
    }

    /**
     * Closing the edit fragment without a save rebuilds the view from the stored profile. Closing
     * a card form clears the original card, so the next form counts as new.
     */
    override fun <T: BaseFragment> onFragmentDestroy(fragment: T) {
        if (fragment is PersonalInfoEditFragment) {
            if (!isProfileSaved) {
                loadPaymentInfoView()
            }
        } else if (fragment is PaymentCardFragment) {
            clearOriginalPaymentCard()
        }
        updateFabVisibility()
    }

    /**
     * Keeps the stored profile and name but swaps in the uploaded picture. shouldNotRedraw keeps
     * the edit fragment on screen when the saved profile comes back, and the nav drawer's cached
     * profile is cleared.
     */
    override fun onProfilePicUploadSuccess(updatedProfile: FullProfile) {
        if (personalInfoEditFragment != null) {
            personalInfoEditFragment!!.updateProfilePic(updatedProfile.picture())
        }
        shouldNotRedraw = true
        keeperNavDrawer.clearProfile()
        presenter?.saveProfile(FullProfile(fullProfile.profile(), fullProfile.fullName(), updatedProfile.picture()))
    }

    override fun onEditContactInfo() {
        isProfileSaved = false
        // The restriction only blocks editing while the profile is still FullProfile.EMPTY, that
        // is, when contact info would be created.
        if (isRestrictCreateEnforcementEnabled && fullProfile == FullProfile.EMPTY) {
            EnforcementDialogUtil.showFeatureRestrictedDialog(this)
        } else personalInfoEditFragment?.let { showFragment(it, PersonalInfoEditFragment.TAG) }
    }

    override fun onAddressClick(address: Address) {
        // Stored so the later save replaces this address.
        originalAddress = address
        address?.let { showFragment(AddressFragment.newInstance(it), AddressFragment.TAG) }
    }

    override fun onDefaultAddressSelected(address: Address) {
        shouldNotRedraw = true
        presenter?.updateDefaultAddress(address)
    }

    /**
     * isProfileSaved stops onFragmentDestroy from rebuilding. The audit receives whatever
     * fullProfile holds at this point as the original.
     */
    override fun onSaveContactInfo(updatedFullProfile: FullProfile) {
        shouldNotRedraw = false
        Utils.makeSecureToast(this, getString(R.string.profile_saved), Toast.LENGTH_SHORT).show()
        tabPosition = INFO.ordinal
        presenter?.saveProfile(updatedFullProfile)
        isProfileSaved = true
        auditSaveContactInfo(fullProfile, updatedFullProfile)
    }

    override fun onCameraActionSelected(imageFile: File) {
        // Saved as the crop destination and as the fallback source in onActivityResult.
        destinationUri = Uri.fromFile(imageFile)
    }

    override fun onTakePhotoClicked() {
        if (personalInfoEditFragment!= null) {
            val takePhotoIntent = Intent(this, KeeperCameraActivity::class.java)
            takePhotoIntent.putExtra("REQUEST_CODE", 0)
            takePhotoIntent.putExtra("DEFAULT_CAMERA", "FRONT")
            // Request code 0 matches the branch in onActivityResult that crops the photo.
            startActivityForResult(takePhotoIntent, 0)
        }
    }

    /**
     * Last profile delivered by the presenter. It starts as a new empty profile, and all fragments
     * are built from it.
     */
    var fullProfile = FullProfile.newFullProfile()

    private fun loadPaymentInfoView() {
        loadPaymentInfoView(fullProfile)
    }

    /**
     * If shouldNotRedraw is true, the profile is stored and emitted, the flag is reset and the
     * method returns. Otherwise the back stack is cleared, the fragments are rebuilt and the list
     * is shown on tabPosition. A requested new card form is opened after that, so it sits above
     * the list. The flag is cleared first, so this happens once.
     */
    override fun loadPaymentInfoView(profileAndName: FullProfile) {
        fullProfile = profileAndName
        profileSubject.onNext(profileAndName)
        if (shouldNotRedraw) {
            shouldNotRedraw = false
            return
        }
        clearAndResetBackStack()
        initPersonalInfoFragments()
        if (launchCreateNewPaymentCard) {
            tabPosition = CARDS.ordinal
        }
        if (identityAndPaymentsFragment != null) {
            identityAndPaymentsFragment!!.setTabPosition(tabPosition)
        }
        identityAndPaymentsFragment?.let { showFragment(it, IdentityAndPaymentsFragment.TAG) }
        if (launchCreateNewPaymentCard) {
            launchCreateNewPaymentCard = false
            launchCreateNewPaymentCard()
        }
    }

    /**
     * The snackbar appears after SNACKBAR_DELAY ms, which is 1000. Its undo runs whichever delete
     * command is stored at that moment.
     */
    override fun onPaymentCardDeleted(paymentCard: PaymentCard) {
        val snackbar = Snackbar.make(
            findViewById<View>(R.id.fragment_container),
            getString(R.string.payment_card_deleted),
            Snackbar.LENGTH_LONG
        ).setAction(R.string.sf_undo) {
            deletePaymentCardCommand?.undo()
        }
        Handler().postDelayed({ snackbar.show() }, SNACKBAR_DELAY.toLong())
        // The fast-fill card is cleared only when it is the deleted card.
        if (FastFillPaymentCardManager.INSTANCE.getCurrentPaymentCard(this)?.uid() == paymentCard.uid()) {
            FastFillPaymentCardManager.INSTANCE.setCurrentPaymentCard(this, null)
        }
    }

    /**
     * Keeps the fast-fill copy in step when the updated card has the same uid.
     */
    override fun onPaymentCardUpdated(newPaymentCard: PaymentCard) {
        val currentPaymentCard = FastFillPaymentCardManager.INSTANCE.getCurrentPaymentCard(this)
        if (currentPaymentCard != null && currentPaymentCard.uid() == newPaymentCard.uid()) {
            FastFillPaymentCardManager.INSTANCE.setCurrentPaymentCard(this, newPaymentCard)
        }
    }

    override fun showGenericError(errorMessage: String?) {
        var message = errorMessage
        // A blank or null message falls back to the generic error string.
        if (StringUtil.isBlank(message)) {
            message = getString(R.string.Error)
        }
        Utils.makeSecureToast(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showProgress() {
        progressBarDelegate.showProgressBar(supportFragmentManager)
    }

    override fun hideProgress() {
        progressBarDelegate.hideProgressBar()
    }

    /**
     * execute removes the card through the presenter. undo saves it again through
     * onSavePaymentCard with Address.EMPTY, which also switches to the cards tab, shows the saved
     * toast and audits.
     */
    private inner class DeletePaymentCardCommand internal constructor(private val paymentCard: PaymentCard) :
        UndoCommand {

        override fun execute(): Boolean {
            presenter?.removePaymentCard(paymentCard)
            return true
        }

        override fun undo(): Boolean {
            onSavePaymentCard(paymentCard, Address.EMPTY)
            return true
        }
    }

    /**
     * Handled by resultCode first, then requestCode. A card.io result fills the current card form.
     * RESULT_OK handles crop output (upload), a camera photo (code 0, crop) and a picked image
     * (code 1, copy then crop). A UCrop error shows a toast, and a cancel deletes the destination
     * file.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == CardIOActivity.RESULT_CARD_INFO) {
            if (requestCode == PaymentCardFragment.MY_SCAN_REQUEST_CODE) {
                if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                    val scanResult = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)
                    // The scan is dropped if the card form is no longer current.
                    if (getCurrentFragment() != null && getCurrentFragment() is PaymentCardFragment) {
                        val cardImage: Bitmap? = CardIOActivity.getCapturedCardImage(data)
                        (getCurrentFragment() as PaymentCardFragment).bindCapturedResults(scanResult, cardImage)
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Defaults to the URI set by onCameraActionSelected, used when the camera result has
            // no extras.
            var sourceUri: Uri? = destinationUri
            if (requestCode == UCrop.REQUEST_CROP) {
                if (data != null) {
                    val uploadUri = UCrop.getOutput(data)
                    // The cropped image is shrunk and uploaded with the current profile.
                    // shouldNotRedraw keeps the returning profile from rebuilding the screen.
                    picUploader?.upload(FileResizeUtil.uriToReducedSizeFile(this, uploadUri), Observable.just(fullProfile))
                    shouldNotRedraw = true
                }
            } else if (requestCode == 0) {
                // User took a photo. Crop it and save.
                if (data != null && data.extras != null) {
                    // The captured file becomes both crop source and destination, so the crop
                    // writes over the photo.
                    sourceUri = Uri.fromFile(data.extras?.getSerializable("FILE_TO_UPLOAD") as File)
                    destinationUri = sourceUri
                }
                sourceUri?.let { cropImage(it) }
            } else if (requestCode == 1) {
                // User selected a profile image. Crop it and save.
                if (data != null && data.data != null) {
                    sourceUri = data.data
                }
                // The copy runs off the main thread, and the failure toast is posted back to the
                // UI thread.
                Thread {
                    var intermediateUri: Uri? = null
                    if (sourceUri != null) intermediateUri = copyImage(sourceUri!!)
                    if (intermediateUri != null) {
                        cropImage(intermediateUri)
                    } else {
                        runOnUiThread { Utils.makeSecureToast(this, R.string.Error, Toast.LENGTH_LONG).show() }
                    }
                }.start()
            }
        } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            var errorMessage: String? = null
            val error = UCrop.getError(data)
            if (error != null && !StringUtil.isBlank(error.message)) {
                errorMessage = error.message
            }
            if (StringUtil.isBlank(errorMessage)) {
                errorMessage = getString(R.string.Error)
            }
            Utils.makeSecureToast(this, errorMessage, Toast.LENGTH_LONG).show()
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (destinationUri != null) {
                val path = destinationUri!!.path
                if (path != null) {
                    val file = File(path)
                    file.delete()
                }
            }
        }
        // Called after the local handling, so the base class also receives every result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Does nothing while destinationUri is null. A 16:16 ratio is square, and the output is capped
     * at MAX_WIDTH by MAX_HEIGHT, which is 100 by 100 pixels.
     */
    private fun cropImage(sourceUri: Uri) {
        if (destinationUri != null) {
            UCrop.of(sourceUri, destinationUri!!)
                .withAspectRatio(16f, 16f)
                .withMaxResultSize(MAX_WIDTH, MAX_HEIGHT)
                .withOptions(colorOptions)
                .start(this)
        }
    }

    /**
     * Built again on each access. The toolbar uses the theme's colorPrimary, active widgets
     * colorAccent, and the status bar black.
     */
    private val colorOptions: UCrop.Options
        get() {
            val options = UCrop.Options()
            options.setToolbarColor(
                ContextCompat.getColor(
                    this,
                    ResourceUtils.getThemeColorForResource(this, R.attr.colorPrimary)
                )
            )
            options.setActiveWidgetColor(
                ContextCompat.getColor(
                    this,
                    ResourceUtils.getThemeColorForResource(this, R.attr.colorAccent)
                )
            )
            options.setStatusBarColor(ContextCompat.getColor(this, R.color.black))
            return options
        }

    private fun auditSavePaymentCardEvent(paymentCard: PaymentCard?) {
        // The card before editing is passed; null stands for a new card.
        PaymentCardAuditEventHelper().auditSavePaymentCardEvent(paymentCard)
    }

    private fun auditSaveAddressEvent(address: Address?) {
        IdentityAuditEventHelper().auditSaveAddressEvent(address)
    }

    private fun auditSaveContactInfo(originalProfile: FullProfile, updatedProfile: FullProfile) {
        IdentityAuditEventHelper().auditSaveContactInfoEvent(originalProfile, updatedProfile)
    }

    /**
     * Copies into a fixed "profilePic" file in cacheDir, replacing any earlier copy. Returns null
     * when the source has no path or the copy throws IOException.
     */
    private fun copyImage(source: Uri) : Uri? {
        if (source.path != null) {
            try {
                val file = File(cacheDir, "profilePic")
                copyFile(source, file)
                return Uri.fromFile(file)
            } catch (e: IOException) {
                // Null is returned instead
            }
        }
        return null
    }

    /**
     * Opens the source through the content resolver, so content URIs work. If no descriptor comes
     * back, nothing is written. Copies 1024-byte chunks until read returns -1, and the use blocks
     * close the descriptor and both streams.
     */
    @Throws(IOException::class)
    private fun copyFile(src: Uri, dst: File) {
        val pfd = contentResolver.openFileDescriptor(src, "r", null)
        pfd?.use {
            FileInputStream(it.fileDescriptor).use { inStream ->
                FileOutputStream(dst).use { outStream ->
                    val buffer = ByteArray(1024)
                    var read = inStream.read(buffer)

                    while (read > 0) {
                        outStream.write(buffer, 0, read)
                        read = inStream.read(buffer)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val TAG = PaymentInfoActivity::class.java.simpleName
        private const val MAX_HEIGHT = 100
        private const val MAX_WIDTH = 100
        /**
         * Delay in milliseconds before the undo snackbar is shown.
         */
        private const val SNACKBAR_DELAY = 1000
        /**
         * Kept in the companion object, so it is shared by all instances and overwritten by each
         * onCreate.
         */
        private var isRestrictCreateEnforcementEnabled = false
    }
}
