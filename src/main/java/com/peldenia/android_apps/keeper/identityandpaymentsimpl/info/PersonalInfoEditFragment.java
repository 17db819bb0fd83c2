/*
 * Loads the shared view model's profile into editable copies of its phone rows and address list in
 * onCreate, then shows them through two adapters and the name field once the view exists. Address
 * edits arrive as fragment results and replace the matching entry, while phone edits change rows
 * in place through adapter callbacks. Saving, address actions and picture actions are handed to
 * the host through PersonalInfoEditInterface. On back press the rebuilt profile is compared with
 * the stored one, and a save-or-discard prompt appears when they differ. A create restriction read
 * from enforcement settings blocks adding phones and typing into an empty name.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementDialogUtil;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;
import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Profile;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.ProfilePicture;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsSharedViewModel;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.ProfileImageChooserDialog;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding.FragmentPersonalInfoEditBinding;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.address.AddressFragment;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.address.AddressFragmentResult;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.address.AddressRecyclerAdapter;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone.PhoneEditMapper;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone.PhoneEditRecyclerAdapter;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone.PhoneEditRow;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone.PhoneEditViewHolder;
import com.peldenia.android_apps.keeper.layout.RoundImage;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonalInfoEditFragment extends BaseFragment {

    public static final String TAG = "PersonalInfoEditFragment";

    /**
     * Set only when the user discards changes, so the back press re-sent by the dialog skips the
     * change check.
     */
    private boolean exiting;
    private Intent intent;
    private int actionRequestCode;
    private File image;
    /**
     * Static, so one value is shared by every instance and each onCreate overwrites it with the
     * current enforcement setting.
     */
    private static boolean isRestrictCreateEnforcementEnabled;
    /**
     * Stays EMPTY until updateProfilePic runs; getUpdatedProfile then falls back to the stored
     * picture.
     */
    private ProfilePicture profilePicture = ProfilePicture.EMPTY;
    private final PhoneEditMapper phoneMapper = new PhoneEditMapper();
    private List<PhoneEditRow> phoneRows = new ArrayList<>();
    private List<Address> addresses = new ArrayList<>();
    private PersonalInfoEditInterface listener;
    private FragmentPersonalInfoEditBinding binding;
    private IdentityAndPaymentsSharedViewModel sharedViewModel;

    public interface PersonalInfoEditInterface {
        void onAddNewAddressClicked();

        void onSaveContactInfo(FullProfile updatedProfile);

        void onTakePhotoClicked();

        void onEditAddressClicked(Address address);

        void onCameraActionSelected(File image);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements the interface becomes the listener; otherwise the field
        // stays unset.
        if (context instanceof PersonalInfoEditInterface) {
            listener = (PersonalInfoEditInterface) context;
        }
    }

    public static PersonalInfoEditFragment newInstance() {
        return new PersonalInfoEditFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(IdentityAndPaymentsSharedViewModel.class);
        isRestrictCreateEnforcementEnabled = EnforcementUtil.getBoolean(Enforcement.restrictCreateIdentityPaymentRecords);
        setupOptionsMenu(R.menu.save_menu);
        setTitle(getString(R.string.edit_personal_info));
        // The lists are built in onCreate rather than onCreateView, so edits survive the view
        // being destroyed and recreated, and the same adapters are reattached to the new view.
        initPhoneRowList();
        initAddressList();
        initFragmentResultListeners();
    }

    private void initPhoneRowList() {
        phoneRows = phoneMapper.mapPhonesToPhoneRows(getFullProfile().profile().phoneNumbers());
        onPhoneListChanged();
    }

    private void initAddressList() {
        List<Address> addresses = getFullProfile().profile().addresses();
        if (addresses == null) addresses = new ArrayList<>();
        this.addresses = new ArrayList<>(addresses);
        onAddressListChanged();
    }

    private void initFragmentResultListeners() {
        // Registered on the parent fragment manager with this fragment as lifecycle owner, so
        // results saved under AddressFragment.REQUEST_KEY_SAVE reach this listener while it is
        // active.
        getParentFragmentManager().setFragmentResultListener(AddressFragment.REQUEST_KEY_SAVE, this, (requestKey, data) -> {
            AddressFragmentResult result = AddressFragmentResult.requireFromBundle(data);
            updateAddressInList(result.getOriginalAddress(), result.getUpdatedAddress());
        });
    }

    private void updateAddressInList(Address original, Address updated) {
        // Matching uses Address.equals. With [A, B] and original B, position is 1 and the list
        // becomes [A, B']. An original that isn't found, such as a brand-new address, is appended
        // at the end instead.
        int position = addresses.indexOf(original);
        if (position >= 0) {
            addresses.remove(position);
            addresses.add(position, updated);
        } else {
            addresses.add(updated);
        }
        onAddressListChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPersonalInfoEditBinding.inflate(inflater, container, false);
        setupAddressListView();
        setupPhoneListView();
        setupListeners();
        bind();
        return binding.getRoot();
    }

    @Override
    protected void onPermissionsGranted() {
        getActivity().startActivityForResult(intent, actionRequestCode);

        // Request code 0 notifies onTakePhotoClicked, code 1 passes the image file to
        // onCameraActionSelected, and any other code only starts the intent.
        if (actionRequestCode == 0) {
            listener.onTakePhotoClicked();
        } else if (actionRequestCode == 1) {
            listener.onCameraActionSelected(image);
        }
    }

    private void setProfilePicture() {
        updateProfilePic(getFullProfile().picture());
    }

    public void updateProfilePic(ProfilePicture profilePicture) {
        // The picture is stored even when it has no bitmap, but the view only changes when a
        // bitmap exists; binding must be non-null here.
        this.profilePicture = profilePicture;
        Bitmap bitmap = profilePicture.imageBitmap();
        if (bitmap != null) {
            RoundImage roundImage = new RoundImage(bitmap);
            binding.profilePic.setImageDrawable(roundImage);
        }
    }

    private void bind() {
        binding.name.setText(getFullProfile().fullName());

        // Reference comparison with the EMPTY constant: the picture is loaded only for a real
        // profile, while the name is always filled in.
        if (getFullProfile() != FullProfile.EMPTY) {
            setProfilePicture();
        }
    }

    private void setupAddressListView() {
        binding.addressesContainer.setAdapter(addressAdapter);
        binding.addressesContainer.setNestedScrollingEnabled(false);
    }

    private final AddressRecyclerAdapter addressAdapter = new AddressRecyclerAdapter(new AddressRecyclerAdapter.Listener() {
        @Override
        public void onRowClicked(Address address) {
            listener.onEditAddressClicked(address);
        }

        @Override
        public void onRowDeleteClicked(Address address) {
            // Removal uses Address.equals, so it drops the first equal entry.
            addresses.remove(address);
            onAddressListChanged();
        }
    });

    private void onAddressListChanged() {
        // A copy is submitted so later changes to the addresses list do not change the list the
        // adapter holds.
        addressAdapter.submitList(new ArrayList<>(addresses));
    }

    private void setupPhoneListView() {
        binding.phonesContainer.setAdapter(phoneAdapter);
        binding.phonesContainer.setNestedScrollingEnabled(false);
    }

    private void onPhoneListChanged() {
        onPhoneListChanged(null);
    }

    private void onPhoneListChanged(Runnable onSubmitted) {
        // The optional callback is forwarded to submitList; addPhoneClicked uses it to focus the
        // new row after the list is applied.
        phoneAdapter.submitList(new ArrayList<>(phoneRows), onSubmitted);
    }

    private final PhoneEditRecyclerAdapter phoneAdapter = new PhoneEditRecyclerAdapter(new PhoneEditRecyclerAdapter.Listener() {
        @Override
        public void onPhoneCountryCodeChanged(String countryCode, int position) {
            // These edits change the row object at the adapter position in place without
            // submitting the list again; getUpdatedProfile reads them from phoneRows when saving.
            phoneRows.get(position).setCountryCode(countryCode);
        }

        @Override
        public void onPhoneTypeChanged(String type, int position) {
            phoneRows.get(position).setType(type);
        }

        @Override
        public void onPhoneNumberChanged(String phone, int position) {
            phoneRows.get(position).setPhone(phone);
        }

        @Override
        public void onPhoneDeleteClicked(PhoneEditRow phoneRow) {
            phoneRows.remove(phoneRow);
            onPhoneListChanged();
        }
    });

    private boolean isInfoValid() {
        // A blank name puts an error on the field and blocks saving; the callers still dismiss the
        // keyboard.
        if (StringUtil.isBlank(binding.name.getText().toString())) {
            binding.name.setError(getString(R.string.enter_first_name));
            return false;
        } else return true;
    }

    private boolean hasChanges() {
        // Side effect: when the profiles differ, the save prompt is shown before returning true.
        boolean hasChanges = !getUpdatedProfile().equals(getFullProfile());
        if (hasChanges) {
            promptForSaveChanges();
        }
        return hasChanges;
    }

    @Override
    public boolean onBackPressed(boolean settingsChanged) {
        // After a discard, exiting is true, so this returns false without comparing again.
        if (exiting) return false;
        return hasChanges();
    }

    private void promptForSaveChanges() {
        DialogUtils.showSaveChangesDialog(getBaseFragmentActivity(), new SimpleDialogEventReceiver() {
            @Override
            public void onPositiveButtonClick() {
                // An invalid name leaves the prompt closed without saving, and the field shows its
                // error.
                if (isInfoValid()) {
                    listener.onSaveContactInfo(getUpdatedProfile());
                }
                getBaseFragmentActivity().dismissKeyboard();
            }

            @Override
            public void onNegativeButtonClick() {
                // Must be set before the back press is sent again, otherwise onBackPressed would
                // find the same changes and prompt once more.
                exiting = true;
                requireActivity().onBackPressed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item validates, then hands the rebuilt profile to the host; it returns true
        // whether or not the name was valid.
        if (item.getItemId() == R.id.btn_save) {
            if (isInfoValid()) {
                listener.onSaveContactInfo(getUpdatedProfile());
            }
            getBaseFragmentActivity().dismissKeyboard();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view, so code that uses it must run only while a view
        // exists.
        binding = null;
    }

    private FullProfile getUpdatedProfile() {
        // Starts from the stored profile and replaces only phones and addresses; other profile
        // fields keep their stored values.
        Profile profile = getFullProfile().profile().toBuilder()
                .phoneNumbers(phoneMapper.mapPhoneRowsToPhones(phoneRows))
                .addresses(addresses)
                .build();

        // The name is read from the text field, and the picture falls back to the stored one when
        // no new picture was set.
        return new FullProfile(
                profile,
                binding.name.getText().toString(),
                profilePicture.equals(ProfilePicture.EMPTY) ? getFullProfile().picture() : profilePicture);
    }

    private void setupListeners() {
        binding.addAddress.setOnClickListener(__ ->
                listener.onAddNewAddressClicked()
        );

        binding.addPhone.setOnClickListener(__ ->
                addPhoneClicked()
        );

        binding.profilePic.setOnClickListener(__ -> showProfileImageChooserDialog());

        binding.profilePicAttachedCameraIcon.setOnClickListener(__ -> showProfileImageChooserDialog());

        // Only focus gain triggers the check; see nameFocusChanged.
        binding.name.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) nameFocusChanged();
        });

        binding.name.addTextChangedListener(nameTextWatcher);

        // Clearing the text makes nameTextWatcher hide this icon again.
        binding.clearTextIcon.setOnClickListener(view ->
                binding.name.setText("")
        );
    }

    /**
     * Runs on focus gain only, so the focus loss from clearFocus shows no second dialog. Under the
     * create restriction an empty name cannot be edited: the dialog is shown and focus is dropped.
     */
    private void nameFocusChanged() {
        if (isRestrictCreateEnforcementEnabled && binding.name.getText().toString().isEmpty()) {
            EnforcementDialogUtil.showFeatureRestrictedDialog(getBaseFragmentActivity());
            binding.name.clearFocus();
        }
    }

    private void addPhoneClicked() {
        // Under the create restriction no row is added and only the restriction dialog is shown.
        if (isRestrictCreateEnforcementEnabled) {
            EnforcementDialogUtil.showFeatureRestrictedDialog(getBaseFragmentActivity());
        } else {
            phoneRows.add(createNewPhoneFields());
            // Focus is posted after the submit completes so the new row's view holder exists. With
            // two rows, adding one gives size 3, and position 2 is focused.
            onPhoneListChanged(() -> binding.phonesContainer.post(this::focusLastPhone));
        }
    }

    private void focusLastPhone() {
        // The holder is null when the row isn't laid out yet; the instanceof check then skips
        // focusing.
        RecyclerView.ViewHolder holder = binding.phonesContainer.findViewHolderForAdapterPosition(phoneRows.size() - 1);
        if (holder instanceof PhoneEditViewHolder)
            ((PhoneEditViewHolder) holder).focusPhoneField();
    }

    private PhoneEditRow createNewPhoneFields() {
        // Each new row gets a fresh Uid string, the mobile phone type and null for its other
        // fields.
        return new PhoneEditRow(
                new Uid().toString(),
                null,
                null,
                getString(R.string.android_phonetype_mobile),
                null
        );
    }

    private void showProfileImageChooserDialog() {
        ProfileImageChooserDialog dialog = ProfileImageChooserDialog.newInstance(binding.profilePicAttachedCameraIcon);
        // The host listener is passed to the dialog, so choices made in the dialog reach the host
        // directly.
        dialog.setListener(listener);
        dialog.show(getParentFragmentManager(), ProfileImageChooserDialog.TAG);
    }

    private final TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // The clear icon is visible only while the name has at least one character.
            binding.clearTextIcon.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
        }
    };

    private FullProfile getFullProfile() {
        // Every read goes through the activity-scoped shared view model, so the stored profile is
        // the one held there, not a copy owned by this fragment.
        return sharedViewModel.getFullProfile();
    }
}
