/*
 * Lets the user edit a contact name, a set of phone numbers and a profile picture, then hands the
 * result to the host through PersonalInfoEditInterface. newInstance puts the profile into the
 * arguments. onCreate reads it back along with an enforcement flag, and onCreateView binds the
 * views, installs listeners and fills the fields through bind(). Phone rows live both in the
 * phones list and as children of container, and every add or remove updates the two together.
 * Saving from the menu, or from the prompt raised when back is pressed with unsaved edits, builds
 * a new FullProfile with getUpdatedProfile. When the enforcement flag is on, the user cannot add
 * rows or start typing into empty fields.
 */
package com.peldenia.android_apps.keeper.payment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.personalinfo.PhoneNumberLayout;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.layout.RoundImage;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Phone;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Profile;
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.ProfilePicture;
import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementDialogUtil;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonalInfoEditFragment extends BaseFragment {
    /**
     * The field is static, so all instances share it, and each onCreate overwrites it with the
     * current enforcement value.
     */
    private static boolean isRestrictCreateEnforcementEnabled;

    public static final String TAG = "PersonalInfoEditFragment";
    private PersonalInfoEditInterface listener;
    private ProfileImageChooserDialog dialog;
    /**
     * Starts as EMPTY and is set only by updateProfilePic. getUpdatedProfile falls back to the
     * original picture while it is still EMPTY.
     */
    private ProfilePicture profilePicture = ProfilePicture.EMPTY;
    @BindView(R.id.profile_pic)
    ImageView profilePicIcon;
    @BindView(R.id.icon_profile)
    ImageView placeholder;
    @BindView(R.id.phone_numbers_container)
    LinearLayout container;
    @BindView(R.id.first_name)
    EditText firstName;
    @BindView(R.id.personal_info_main)
    ScrollView wrapper;
    @BindView(R.id.add_phone)
    TextView addPhone;
    /**
     * Mirrors the children of container in the same order, so index 0 here is the first row shown.
     */
    private List<PhoneNumberLayout> phones = new ArrayList<>();
    /**
     * Holds the profile as it was loaded; EMPTY marks a new profile with nothing to compare edits
     * against.
     */
    private FullProfile fullProfile = FullProfile.EMPTY;
    private Unbinder unbinder = null;
    private File image;
    /**
     * Both this field and intent are read by onPermissionsGranted, which starts intent and picks a
     * listener callback from the code.
     */
    private int actionRequestCode;
    private Intent intent;

    interface PersonalInfoEditInterface {
        void onTakePhotoClicked();

        void onCameraActionSelected(File imageFile);

        void onSaveContactInfo(FullProfile fullProfile);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host context that implements the interface becomes the listener, and otherwise
        // listener stays null.
        if (context instanceof PersonalInfoEditInterface) {
            listener = (PersonalInfoEditInterface) context;
        }
    }

    /**
     * Passes the profile through the arguments bundle under "profile" so it survives the fragment
     * being recreated. onCreate reads back the same key.
     */
    public static PersonalInfoEditFragment newInstance(FullProfile profileData) {
        Bundle args = new Bundle();
        args.putSerializable("profile", profileData);

        PersonalInfoEditFragment fragment = new PersonalInfoEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes the fragment was built by newInstance, because getArguments() must hold a
        // FullProfile under "profile".
        fullProfile = (FullProfile) getArguments().getSerializable("profile");
        isRestrictCreateEnforcementEnabled = EnforcementUtil.getBoolean(Enforcement.restrictCreateIdentityPaymentRecords);
        setupOptionsMenu(R.menu.save_menu);
        setTitle(getString(R.string.edit_contact_info));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_personal_info_edit, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, mainView);

        setupListeners();
        bind();

        return mainView;
    }

    @Override
    protected void onPermissionsGranted() {
        getActivity().startActivityForResult(intent, actionRequestCode);
        if (actionRequestCode == 0) {
            listener.onTakePhotoClicked();
        } else if (actionRequestCode == 1) {
            listener.onCameraActionSelected(image);
        }
    }

    private void setProfilePicture() {
        updateProfilePic(fullProfile.picture());
    }

    /**
     * Stores the picture even when it has no bitmap, but changes the view only when a bitmap
     * exists. In that case it shows the picture as a RoundImage and hides the placeholder icon.
     */
    void updateProfilePic(ProfilePicture profilePicture) {
        this.profilePicture = profilePicture;
        Bitmap imgFile = profilePicture.imageBitmap();
        if (imgFile != null) {
            RoundImage roundImage = new RoundImage(imgFile);
            profilePicIcon.setImageDrawable(roundImage);
            placeholder.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the screen from fullProfile, always leaving at least one phone row. The name and
     * picture are filled in only for a non-empty profile, so a new profile keeps the placeholder.
     */
    private void bind() {
        clearFields();
        loadPhoneFields();
        if (fullProfile != FullProfile.EMPTY) {
            firstName.setText(fullProfile.fullName());
            setProfilePicture();
        }
    }

    private void loadPhoneFields() {
        List<Phone> phones = fullProfile.profile().phoneNumbers();
        // A null or empty phone list still gets one blank row for the user to type into.
        if (phones == null || phones.isEmpty()) {
            addPhone(null);
        } else {
            for (Phone phone : phones) {
                addPhone(phone);
            }
        }
    }

    /**
     * Only the first name is checked. A blank name puts an error on the field and returns false,
     * which blocks the save.
     */
    private boolean isInfoValid() {
        if (StringUtil.isBlank(firstName.getText().toString())) {
            firstName.setError(getString(R.string.enter_first_name));
            return false;
        }

        return true;
    }

    /**
     * Example: the first row gets the single-row features. Adding a second row sets the IME action
     * on row 0 to next, and because the count is exactly one it strips row 0's single-row features
     * so it becomes always removable. A third row changes only row 1's IME action.
     */
    private void addPhone(Phone phone) {
        final PhoneNumberLayout phoneLayout = new PhoneNumberLayout(wrapper.getContext());

        if (phones.isEmpty()) {
            addSinglePhoneLayoutFeatures(phoneLayout);
        } else {
            phones.get(phones.size() - 1).setPhoneTypeImeActionNext();
            if (isSinglePhone()) {
                removeSinglePhoneLayoutFeatures(phones.get(0));
            }
        }

        phoneLayout.setPhone(phone);

        // With one row, removing it clears the phone instead, so at least one row always remains.
        // With more rows, the row leaves both the list and container. If that leaves one row, for
        // example going from 2 rows to 1, the survivor gets the single-row features back.
        phoneLayout.setOnRemovedListener(view -> {
            if(isSinglePhone()) {
                phoneLayout.setPhone(null);
            } else {
                phones.remove(phoneLayout);
                container.removeView(phoneLayout);

                if(isSinglePhone()) {
                    addSinglePhoneLayoutFeatures(phones.get(0));
                }
            }
        });

        // The list and container are appended together to keep their orders matched.
        phones.add(phoneLayout);
        container.addView(phoneLayout);
    }

    private boolean isSinglePhone() {
        return phones.size() == 1;
    }

    /**
     * A lone row can be removed, which here means cleared, only while it has text, and the watcher
     * re-checks that on each edit. If the enforcement flag is on and both the name and the number
     * are empty, focusing the number shows the restricted-feature dialog and drops focus.
     */
    private void addSinglePhoneLayoutFeatures(PhoneNumberLayout singlePhoneLayout) {
        singlePhoneLayout.setRemovable(!singlePhoneLayout.getPhoneNumberText().isEmpty());
        singlePhoneLayout.setPhoneNumberWatcher(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                singlePhoneLayout.setRemovable(s.length() > 0);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        singlePhoneLayout.setPhoneNumberOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isRestrictCreateEnforcementEnabled
                    && firstName.getText().toString().isEmpty()
                    && singlePhoneLayout.getPhoneNumberText().isEmpty()) {
                EnforcementDialogUtil.showFeatureRestrictedDialog(getBaseFragmentActivity());
                singlePhoneLayout.clearFocus();
            }
        });
    }

    /**
     * Once there are several rows, each one is always removable and the text watcher is detached.
     */
    private void removeSinglePhoneLayoutFeatures(PhoneNumberLayout singlePhoneLayout) {
        singlePhoneLayout.setRemovable(true);
        singlePhoneLayout.setPhoneNumberWatcher(null);
    }

    /**
     * Compares the profile built from the inputs with the loaded one. For an empty loaded profile,
     * phones are judged by hasChangesInPhoneNumbers. Otherwise the Profile values are compared,
     * and in both cases the full name is compared. The picture is not part of the check. When a
     * change is found it also opens the save prompt.
     */
    private boolean hasChanges() {
        FullProfile newProfile = getUpdatedProfile(true);

        if (hasChangesForEmptyProfile() ||
                (!fullProfile.equals(FullProfile.EMPTY) && !newProfile.profile().equals(fullProfile.profile())) ||
                !newProfile.fullName().equals(fullProfile.fullName())) {
            promptForSaveChanges();
            return true;
        }

        return false;

    }

    private boolean hasChangesForEmptyProfile() {
        // An empty original counts as changed once the name is non-blank or any phone row differs
        // from a blank mobile row.
        return fullProfile.equals(FullProfile.EMPTY) && (!StringUtil.isBlank(firstName.getText().toString()) || hasChangesInPhoneNumbers());
    }

    private boolean hasChangesInPhoneNumbers() {
        boolean hasChanges = false;

        for(PhoneNumberLayout phoneLayout : phones) {
            // A row is treated as untouched only when its number is blank and its type equals the
            // mobile string. For example, a blank row switched to another type counts as a change.
            if (!StringUtil.notBlank(phoneLayout.getPhoneNumberText()) && phoneLayout.getPhoneType().equals(getContext().getString(R.string.phonetype_mobile))) {
                continue;
            } else {
                hasChanges = true;
            }
        }

        return hasChanges;
    }

    @Override
    public boolean onBackPressed(boolean isBackPressed) {
        return hasChanges();
    }

    private void promptForSaveChanges() {
        DialogUtils.showSaveChangesDialog(getBaseFragmentActivity(), new SimpleDialogEventReceiver() {
            @Override
            public void onPositiveButtonClick() {
                // An invalid name leaves the save undone and marks the field with an error, but
                // the keyboard is dismissed either way.
                if (isInfoValid()) {
                    listener.onSaveContactInfo(getUpdatedProfile(false));
                }
                getBaseFragmentActivity().dismissKeyboard();
            }

            @Override
            public void onNegativeButtonClick() {
                // Restores the fields from fullProfile before repeating the back press, so the
                // next back check looks at the restored values.
                bind();
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Clears the list and the container together so they never get out of step.
     */
    private void clearFields() {
        firstName.setText("");
        phones.clear();
        container.removeAllViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save button is handled here, and every other item goes to the superclass.
        if (item.getItemId() != R.id.btn_save) {
            return super.onOptionsItemSelected(item);
        }

        if (isInfoValid()) {
            listener.onSaveContactInfo(getUpdatedProfile(false));
        }
        getBaseFragmentActivity().dismissKeyboard();

        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, so nothing that touches views may run
        // once the view is destroyed.
        unbinder.unbind();
    }

    /**
     * When fromUserInput is true and the original is empty, the phone list is left empty, because
     * hasChangesInPhoneNumbers judges phones in that case. Otherwise the non-empty rows are
     * collected. The picture is the chosen one unless that is still EMPTY, and the name is the
     * field text as typed.
     */
    private FullProfile getUpdatedProfile(boolean fromUserInput) {
        List<Phone> updatedPhoneList;
        if (fromUserInput && fullProfile.equals(FullProfile.EMPTY)) {
            updatedPhoneList = new ArrayList<>();
        } else {
            updatedPhoneList = getPhoneNumbers();
        }
        Profile updatedProfile = fullProfile.profile().toBuilder()
                .phoneNumbers(updatedPhoneList)
                .build();
        ProfilePicture updatedProfilePicture = !profilePicture.equals(ProfilePicture.EMPTY) ? profilePicture : fullProfile.picture();
        return new FullProfile(updatedProfile, firstName.getText().toString(), updatedProfilePicture);
    }

    /**
     * Skips rows whose getPhone() is null or has an empty number and keeps the rest in row order.
     */
    private List<Phone> getPhoneNumbers() {
        List<Phone> phoneList = new ArrayList<>();
        for(PhoneNumberLayout phone : phones) {
            Phone updatedPhone = phone.getPhone();
            if (updatedPhone != null) {
                if (!updatedPhone.phoneNumber().isEmpty()) {
                    phoneList.add(updatedPhone);
                }
            }
        }
        return phoneList;
    }

    private void setupListeners() {
        addPhone.setOnClickListener(view -> {
            if (isRestrictCreateEnforcementEnabled) {
                EnforcementDialogUtil.showFeatureRestrictedDialog(getBaseFragmentActivity());
            } else {
                addPhone(null);
                // The scroll is posted so it runs after the current message, by which point the
                // new row has been added to the layout.
                wrapper.post(() -> wrapper.scrollTo(0, wrapper.getBottom()));
            }
        });

        profilePicIcon.setOnClickListener(view -> {
            // Creates a new chooser on each click and passes it the host listener, so the picture
            // choices go straight to the host.
            dialog = new ProfileImageChooserDialog();
            dialog.setListener(listener);
            dialog.show(getActivity().getSupportFragmentManager(), ProfileImageChooserDialog.TAG);
        });

        firstName.setOnFocusChangeListener((v, hasFocus) -> {
            // Blocks starting a name from empty while the restriction is on, but an existing name
            // can still be edited.
            if (hasFocus && isRestrictCreateEnforcementEnabled && firstName.getText().toString().isEmpty()) {
                    EnforcementDialogUtil.showFeatureRestrictedDialog(getBaseFragmentActivity());
                    firstName.clearFocus();
            }
        });
    }
}
