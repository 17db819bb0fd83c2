/*
 * Hosts a profile screen with an info tab and a card tab, turning edits from its fragments into
 * presenter calls and rebuilding the fragments when the presenter reports a profile. onCreate
 * builds the key cipher, profile manager and presenter; onResume starts the presenter and onPause
 * disposes it. Saves meant to return to the tab pages clear suppressRefresh, and some also set
 * pageIndex, so the next showPersonalInfo clears the back stack and reopens the tabs on that page.
 * Changes that should keep the current screen set suppressRefresh instead, and that call then only
 * publishes the profile. Activity results send card scans to the open card fragment and send
 * images through cropping and upload.
 */
package com.peldenia.android_apps.keeper.payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.personalinfo.Address;
import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;
import com.peldenia.android_apps.keeper.view.KeeperToast;
import com.yalantis.ucrop.UCrop;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.io.File;

import unnamed.AnalyticsTracker;
import unnamed.CipherException;
import unnamed.CipherFactory;
import unnamed.ContextColors;
import unnamed.CryptoHelper;
import unnamed.DatabaseManager;
import unnamed.DrawableUtils;
import unnamed.EncryptionManager;
import unnamed.FullProfile;
import unnamed.ImageUtils;
import unnamed.KeyCipher;
import unnamed.KeyUnlockException;
import unnamed.LoginTask;
import unnamed.PaymentCardStore;
import unnamed.PersonalInfoContract;
import unnamed.PersonalInfoPresenterImpl;
import unnamed.ProfileManager;
import unnamed.ProfileObservables;
import unnamed.ProfilePagerAdapter;
import unnamed.ProfilePicUploader;
import unnamed.ProfileRepository;
import unnamed.SettingsStore;
import unnamed.StringUtils;
import unnamed.ToolbarFragment;
import unnamed.UndoableAction;

public class PaymentInfoActivity extends BaseFragmentActivity implements PersonalInfoContract.PersonalInfoView,
		ProfilePicUploader.UploadListener, AddressFragment.AddressCallbacks,
		IdentityAndPaymentsFragment.PageSelectionListener, PaymentCardFragment.CardActionListener, PaymentCardListFragment.Listener,
		PersonalInfoDetailFragment.PersonalInfoDetailListener,
		PersonalInfoEditFragment.ProfileEditListener, ToolbarFragment.FragmentListener {

	public static final String TAG = PaymentInfoActivity.class.getSimpleName();

	/**
	 * Set only through setPresenter, not from the constructor call in onCreate.
	 */
	private PersonalInfoContract.PersonalInfoPresenter presenter;
	private IdentityAndPaymentsFragment identityFragment;
	private ProgressDialog progressDialog;
	/**
	 * Address being edited; null makes the next info-tab save pass null as the old address, so it
	 * is added as a new one.
	 */
	private Address selectedAddress;
	/**
	 * Card that the next updatePaymentCard replaces; it is reset to null when a
	 * PaymentCardFragment is destroyed.
	 */
	private PaymentCard selectedCard;

	@BindView(R.id.fab) FloatingActionButton fab;

	/**
	 * Ordinal into ProfilePagerAdapter.PageTab; it picks the floating button action and the page
	 * selected after a rebuild.
	 */
	private int pageIndex;
	/**
	 * When true, the next showPersonalInfo publishes the profile, keeps the fragments already
	 * shown and resets this flag to false.
	 */
	private boolean suppressRefresh;

	private PersonalInfoEditFragment editFragment;
	private ProfilePicUploader imagePresenter;
	private Uri cameraImageUri;
	private PaymentCardFragment cardFragment;
	private Fragment currentFragment;
	/**
	 * Stays true after onSaveContactInfo, so destroying the edit fragment then does not force a
	 * rebuild.
	 */
	private boolean contactInfoSaved;

	public FullProfile profile;
	private PaymentCardCallback cardActions;

	@Override
	public String getActivityTag() {
		return TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2131558543, 2131558460);
		ButterKnife.bind(this);

		SettingsStore settingsStore = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance);
		KeyCipher keyCipher;
		try {
			// Without a usable data key, setup stops here: no presenter, progress dialog or
			// uploader is created.
			keyCipher = CipherFactory.createCipherFromKey(EncryptionManager.instance.getDataKey());
		} catch (KeyUnlockException | CipherException e) {
			CryptoHelper.init(this);
			return;
		}

		ProfileManager profileManager = new ProfileManager(this, new LoginTask(this, LoginTask.DialogStyle.NONE),
				settingsStore, keyCipher, new ProfileQueueDispatcher());

		setupDrawer(this);

		openPurchaseScreen();

		// The presenter reference is not kept from this call; the field is filled only through
		// setPresenter.
		new PersonalInfoPresenterImpl(this, new ProfileRepository(profileManager));
		onAdvancedSettingsClick();
		AnalyticsTracker.trackScreen(this, "Payment Info");

	}

	private void onAdvancedSettingsClick() {
		// Creates the uploader once and reuses it for later uploads.
		if (imagePresenter == null) {
			imagePresenter = new ProfilePicUploader(this,
					new LoginTask(this, LoginTask.DialogStyle.NONE), this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		presenter.dispose();
		// Makes the first showPersonalInfo after a pause keep the fragments already on screen.
		suppressRefresh = true;
	}

	@Override
	public void onInternetSyncComplete(boolean doubleCheckSuccess) {
		super.onInternetSyncComplete(doubleCheckSuccess);

		// The presenter is restarted only when the sync check succeeded.
		if (doubleCheckSuccess) {
			presenter.start();
		}
	}

	private void openPurchaseScreen() {
		// Built once in onCreate and reused by showLoading, which would fail if onCreate had
		// returned early.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(2131755140));
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	private void onCancel2() {
		// Built from the current profile, so calling this again discards the previous tab
		// fragment.
		identityFragment = IdentityAndPaymentsFragment.newInstance(profile);
	}

	private void onDenied() {
		editFragment = PersonalInfoEditFragment.newInstance(profile);
	}

	private void onSuccess() {
		onCancel2();
		onDenied();
	}

	@Override
	public void setPresenter(PersonalInfoContract.PersonalInfoPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onPageSelected(int index) {
		pageIndex = index;
		onEnrollRequested();
	}

	private void updateFabIcon(int index) {
		int resId;

		Drawable drawable = null;
		// Indexes the enum by ordinal. Tabs other than INFO and CARDS leave the drawable null, and
		// an index out of range throws.
		switch (ProfilePagerAdapter.PageTab.values()[index]) {
			case INFO:
				resId = 2131230995;
				drawable = ContextColors.getDrawable(this, resId);
				break;
			case CARDS:
				resId = 2131231001;
				drawable = ContextColors.getDrawable(this, resId);
				break;
		}

		// Rebound on every call, so the click always opens the editor for the page chosen here.
		fab.setOnClickListener(view -> showPageFragment(index));
		fab.setImageDrawable(drawable);
	}

	private void showPageFragment(int index) {
		String tag = "";
		ToolbarFragment contentFragment = null;
		switch (ProfilePagerAdapter.PageTab.values()[index]) {
			case INFO:
				// Clearing the selection makes the new AddressFragment save as an added address
				// instead of replacing one.
				selectedAddress = null;
				contentFragment = AddressFragment.newInstance(Address.EMPTY);
				tag = AddressFragment.TAG;
				break;
			case CARDS:
				contentFragment = PaymentCardFragment.newInstance(profile);
				tag = PaymentCardFragment.TAG;
				break;
		}

		showFragment(contentFragment, tag);
	}

	private void onEnrollRequested() {
		currentFragment = getCurrentFragment();
		// Hidden over the four editor and detail fragment types, visible otherwise. Example: with
		// an IdentityAndPaymentsFragment showing and pageIndex at CARDS, the button is visible and
		// opens a new PaymentCardFragment.
		int show = (currentFragment == null || !(currentFragment instanceof PaymentCardFragment ||
				currentFragment instanceof AddressFragment ||
				currentFragment instanceof PersonalInfoEditFragment ||
				currentFragment instanceof PersonalInfoDetailFragment)) ? View.VISIBLE : View.GONE;
		fab.setVisibility(show);
		updateFabIcon(this.pageIndex);
	}

	@Override
	public void onSaveAddress(Address address, PaymentCard forCard) {
		// A null card means the address came from the info tab; otherwise it is a billing address
		// for the card being edited.
		if (forCard == null) {
			suppressRefresh = false;
			presenter.updateAddress(selectedAddress, address);
			hideKeyboard();
			KeeperToast toast = new KeeperToast(this, getString(2131755312), 0);
			toast.show();
		} else {
			// Pops the address screen, then puts the kept card fragment back with the new billing
			// address.
			navigateBack();
			selectedCard = forCard;
			if (cardFragment != null) {
				cardFragment.setBillingAddress(address);
			}
			showFragment(cardFragment, PaymentCardFragment.TAG);
		}
	}

	@Override
	public void onAddressRemoved() { }

	@Override
	public void onDeleteAddress(Address address) {
		pageIndex = ProfilePagerAdapter.PageTab.INFO.ordinal();
		suppressRefresh = false;
		selectedAddress = null;
		presenter.removeAddress(address);
	}

	@Override
	public void onBackToOriginalPaymentCard() {
		navigateBack();
		if (cardFragment != null) {
			showFragment(cardFragment, PaymentCardFragment.TAG);
		}
	}

	@Override
	public void onSavePaymentCard(PaymentCard card, Address billing) {
		// A non-empty billing address absent from the profile is first added as a new address.
		if (!billing.equals(Address.EMPTY) && !profile.getProfile().addresses().contains(billing)) {
			presenter.updateAddress(null, billing);
		}

		cardFragment = null;
		suppressRefresh = false;
		presenter.updatePaymentCard(selectedCard, card);
		// Makes the rebuild after this save land on the card tab.
		pageIndex = ProfilePagerAdapter.PageTab.CARDS.ordinal();
		KeeperToast toast = new KeeperToast(this, getString(2131755935), 0);
		toast.show();
	}

	@Override
	public void onDeletePaymentCard(PaymentCard card) {
		suppressRefresh = false;
		// Kept in a field so the undo action in onPaymentCardDeleted can reach the deleted card.
		cardActions = new PaymentCardCallback(card);
		cardActions.execute();
	}

	@Override
	public void onAddPaymentCardAddress(PaymentCard card, PaymentCardFragment paymentCardFragment) {
		navigateBack();
		cardFragment = paymentCardFragment;
		showFragment(AddressFragment.newInstance(Address.EMPTY, card), AddressFragment.TAG);
	}

	@Override
	public void onViewPaymentCard(int i) {
		// i indexes the profile's card list; the chosen card becomes the one a later save
		// replaces.
		selectedCard = profile.getProfile().paymentCards().get(i);
		showFragment(PaymentCardFragment.newInstance(profile, selectedCard, PaymentCardFragment.Mode.DETAIL),
				PaymentCardFragment.TAG);
	}

	@Override
	public void onDefaultPaymentCardSelected(FullProfile fullProfile) {
		// Saves the new default card without rebuilding the fragments.
		suppressRefresh = true;
		presenter.saveProfile(fullProfile);
	}

	private void clearPaymentCard() {
		selectedCard = null;
	}

	@Override
	public <T extends ToolbarFragment> void onFragmentViewCreated(T fragment, View view, Bundle savedInstanceState) {
		onEnrollRequested();

		if (fragment instanceof IdentityAndPaymentsFragment ||
				fragment instanceof PersonalInfoDetailFragment ||
				fragment instanceof PaymentCardListFragment) {

		}
	}

	@Override
	public <T extends ToolbarFragment> void onFragmentDestroy(T fragment) {
		// Leaving the edit screen without saving calls showPersonalInfo with the current profile,
		// which rebuilds unless suppressRefresh is set.
		if (fragment instanceof PersonalInfoEditFragment && !contactInfoSaved) {
			canExpand();
		} else if (fragment instanceof PaymentCardFragment) {
			clearPaymentCard();
		}

		onEnrollRequested();
	}

	@Override
	public void onProfilePicUploadSuccess(FullProfile fullProfile) {
		editFragment.setProfilePicture(fullProfile.getProfilePicture());
		suppressRefresh = true;
		drawerManager.refresh();
		// Keeps the current profile data and name and takes only the picture from the upload
		// result; suppressRefresh leaves the edit screen open.
		FullProfile profileToSave =
				new FullProfile(profile.getProfile(), profile.getProfileName(), fullProfile.getProfilePicture());
		presenter.saveProfile(profileToSave);
	}

	@Override
	public void onEditContactInfo() {
		contactInfoSaved = false;
		// Shows the edit fragment made by the last rebuild, so it reflects the profile at that
		// time.
		showFragment(editFragment, PersonalInfoEditFragment.TAG);
	}

	@Override
	public void onAddressClick(Address address) {
		selectedAddress = address;
		showFragment(AddressFragment.newInstance(address), AddressFragment.TAG);
	}

	@Override
	public void onDefaultAddressSelected(FullProfile fullProfile) {
		suppressRefresh = true;
		presenter.saveProfile(fullProfile);
	}

	@Override
	public void onSaveContactInfo(FullProfile fullProfile) {
		suppressRefresh = false;
		KeeperToast toast = new KeeperToast(this, getString(2131755961), 0);
		toast.show();
		pageIndex = ProfilePagerAdapter.PageTab.INFO.ordinal();
		presenter.saveProfile(fullProfile);
		contactInfoSaved = true;
	}

	@Override
	public void onCameraActionSelected(File imageFile) {
		// Used as the image source when a result carries no data URI, and always as the crop
		// output.
		cameraImageUri = Uri.fromFile(imageFile);
	}

	private void canExpand() {
		showPersonalInfo(profile);
	}

	@Override
	public void showPersonalInfo(FullProfile fullProfile) {
		profile = fullProfile;
		// Published before the suppress check, so listeners get every profile, including ones that
		// skip the rebuild.
		accountSubject.publish(profile);
		if (suppressRefresh) {
			suppressRefresh = false;
			return;
		}

		clearBackStack();

		// Recreates the tab and edit fragments from the new profile before the saved page is
		// selected.
		onSuccess();
		identityFragment.setSelectedPage(pageIndex);

		showFragment(identityFragment, IdentityAndPaymentsFragment.TAG);
	}

	@Override
	public void onPaymentCardDeleted(PaymentCard card) {
		Snackbar snackbar = Snackbar.make(findViewById(R.id.container),
				getString(2131755934), Snackbar.LENGTH_LONG)
				.setAction(2131756114, v -> cardActions.undo());
		// The snackbar appears after 1000 ms; its action calls undo on the card's callback.
		new Handler().postDelayed(snackbar::show, 1000L);
		PaymentCard currentCard = PaymentCardStore.INSTANCE.getCurrentCard();
		// Cards are matched by uid, so the stored current card is cleared only when it is the
		// deleted one.
		if (currentCard != null && currentCard.uid().equals(card.uid())) {
			PaymentCardStore.INSTANCE.setCurrentCard(null);
		}
	}

	@Override
	public void onPaymentCardUpdated(PaymentCard card) {
		PaymentCard currentCard = PaymentCardStore.INSTANCE.getCurrentCard();
		if (currentCard != null && currentCard.uid().equals(card.uid())) {
			PaymentCardStore.INSTANCE.setCurrentCard(card);
		}
	}

	@Override
	public void showErrorMessage(String errorMessage) {
		Toast.makeText(this, StringUtils.isBlank(errorMessage) ?
				getString(2131755080) : errorMessage, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showLoading() {
		progressDialog.show();
	}

	@Override
	public void hideLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				 /* view no longer attached to window */
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes are checked before request codes, and the card-scan result is tested before
		// RESULT_OK.
		if (resultCode == io.card.payment.CardIOActivity.RESULT_CARD_INFO) {
			if (requestCode == PaymentCardFragment.MY_SCAN_REQUEST_CODE && data != null
					&& data.hasExtra(io.card.payment.CardIOActivity.EXTRA_SCAN_RESULT)) {
				CreditCard scanResult = data.getParcelableExtra(io.card.payment.CardIOActivity.EXTRA_SCAN_RESULT);
				// The scan is applied only when the card fragment was the last one recorded in
				// onEnrollRequested.
				if (currentFragment != null && currentFragment instanceof PaymentCardFragment) {
					Bitmap bitmap = CardIOActivity.getCapturedCardImage(data);
					((PaymentCardFragment) currentFragment).fillFromScan(scanResult, bitmap);
				}
			}
		} else if (resultCode == RESULT_OK) {
			Uri imageUri = data != null && data.getData() != null ? data.getData() : cameraImageUri;
			// request codes 0 and 1 deliver a picked or captured image that still needs cropping
			if (requestCode == 0 || requestCode == 1) {
				// Crops to a square no larger than 100 by 100 pixels and writes over the camera
				// file URI.
				UCrop.of(imageUri, cameraImageUri).withAspectRatio(16, 16)
						.withMaxResultSize(100, 100)
						.withOptions(onKeyboardShown())
						.start(this);
			} else if (requestCode == UCrop.REQUEST_CROP) {
				final Uri resultUri = UCrop.getOutput(data);
				// The cropped image is saved as JPEG and then uploaded; suppressRefresh keeps the
				// edit screen open during the upload.
				Uri uri = ImageUtils.saveAsJpeg(this, resultUri);
				imagePresenter.upload(uri, ProfileObservables.of(profile));
				suppressRefresh = true;
			}
		} else if (resultCode == UCrop.RESULT_ERROR) {
			Throwable cropError = UCrop.getError(data);
			// Falls back to the generic error string when there is no error or its message is
			// blank.
			String error = cropError != null ?
					StringUtils.isBlank(cropError.getMessage()) ? getString(2131755080) :
							cropError.getMessage() : getString(2131755080);
			Toast.makeText(this, error, Toast.LENGTH_LONG).show();
		} else if (resultCode == RESULT_CANCELED && cameraImageUri != null) {
			// A cancelled pick or capture deletes the file prepared for the camera.
			new File(cameraImageUri.getPath()).delete();
		}

		// Runs last, after every branch.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Writes nothing to outState and does not call the superclass.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Delete action that can be undone: execute removes the card through the presenter, and undo
	 * saves it again through onSavePaymentCard. Empty billing there means no address is added.
	 */
	class PaymentCardCallback implements UndoableAction {
		private PaymentCard card;

		PaymentCardCallback(PaymentCard card) {
			this.card = card;
		}

		@Override
		public boolean execute() {
			presenter.deletePaymentCard(card);
			return true;
		}

		@Override
		public boolean undo() {
			onSavePaymentCard(card, Address.EMPTY);
			return true;
		}
	}

	/**
	 * Crop screen colours: the toolbar and active widgets take the theme's primary and accent
	 * attributes, and the status bar takes a fixed colour resource.
	 */
	private UCrop.Options onKeyboardShown() {
		UCrop.Options options = new UCrop.Options();
		options.setToolbarColor(ContextColors.getColor(this,
				DrawableUtils.resolveAttribute(this, com.yalantis.ucrop.R.attr.colorPrimary)));
		options.setActiveWidgetColor(ContextColors.getColor(this,
				DrawableUtils.resolveAttribute(this, com.yalantis.ucrop.R.attr.colorAccent)));
		options.setStatusBarColor(ContextColors.getColor(this, 2131099682));
		return options;
	}
}
