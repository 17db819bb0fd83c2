/*
 * Shows one saved profile: its name, a round picture or a placeholder, a collapsible list of
 * phones shown two per row, and one row per address with a switch marking the default address. The
 * profile arrives serialized in the arguments, is read in onCreate and drawn in onCreateView,
 * which also adds the phone and address rows. Turning an address switch on unchecks the other rows
 * and rebuilds the profile with that address as its default. The new profile is sent to the host
 * through PersonalInfoDetailListener unless the fragment is paused. A two-step tooltip is shown
 * only while the fragment is resumed and visible, and a stored flag keeps it from showing again
 * once it is set.
 */
package com.peldenia.android_apps.keeper.payment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.personalinfo.Address;
import com.peldenia.android_apps.keeper.account.personalinfo.Phone;
import com.peldenia.android_apps.keeper.account.personalinfo.Profile;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleBitmapDrawable;
import unnamed.ContextColors;
import unnamed.DatabaseManager;
import unnamed.DrawableUtils;
import unnamed.FullProfile;
import unnamed.StringUtils;
import unnamed.TooltipHelper;
import unnamed.TooltipManager;
import unnamed.ToolbarFragment;

public class PersonalInfoDetailFragment extends ToolbarFragment
{
    public static final String TAG = "PersonalInfoDetailFragment";

    @BindView(R.id.contactEdit)
    ImageView editContactImg;
    @BindView(R.id.profilePicIcon)
    ImageView profilePicIcon;
    @BindView(R.id.placeHolder)
    ImageView placeholder;
    @BindView(R.id.contactName)
    TextView contactName;
    @BindView(R.id.phoneNumbers)
    LinearLayout phoneNumbersContainer;
    @BindView(R.id.Arrow)
    ImageView arrow;
    @BindView(R.id.arrowWrapper)
    CardView arrowWrapper;
    @BindView(R.id.addressContainer)
    LinearLayout addressContainer;

    private PersonalInfoDetailListener listener;
    /**
     * Starts as the EMPTY instance; bindProfile and setupArrow test this exact reference to skip
     * drawing.
     */
    private FullProfile profile = FullProfile.EMPTY;
    private CircleBitmapDrawable profilePicDrawable;
    private TooltipManager tooltip;
    /**
     * Mirrors the persisted flag; once it is true, refreshTooltip does nothing.
     */
    private boolean tooltipShown;
    /**
     * Tracks whether the phone list is open; it starts false because setupViews collapses the
     * list.
     */
    private boolean expanded;
    /**
     * Set in onPause and cleared in onResume; while it is true, default changes still update
     * profile but are not reported to the listener.
     */
    private boolean paused;

    /**
     * Assigned at the end of onCreateView, after the address rows exist. The rows' switch lambdas
     * read this field only when a switch changes, so it must be set before any switch is toggled.
     */
    private AddressDefaultListener defaultChangeListener;

    public static PersonalInfoDetailFragment newInstance(FullProfile profile)
    {
        Bundle args = new Bundle();
        // The profile is stored under the same key that onCreate reads it back from.
        args.putSerializable("profile", profile);
        PersonalInfoDetailFragment infoDetailFragment = new PersonalInfoDetailFragment();
        infoDetailFragment.setArguments(args);
        return infoDetailFragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener unset.
        if (context instanceof PersonalInfoDetailListener) {
            listener = (PersonalInfoDetailListener)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        profile = (FullProfile)getArguments().getSerializable("profile");
        tooltipShown = DatabaseManager.getBoolean("personal_info_tooltip_shown");
        // If the tooltip is still pending and the profile has at least one address, the flag is
        // set and saved here, so refreshTooltip returns early. With no addresses, the tooltip
        // stays pending.
        if (tooltipShown || profile == null || profile.getProfile().addresses() == null || profile.getProfile()
                .addresses().size() <= 0) {
            return;
        }
        markTooltipShown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_personal_info_detail, container, false);
        // Binding comes before every setup step, since each of them uses the bound views.
        ButterKnife.bind(this, root);
        setupEditButton();
        setupDrawables();
        // Rows must be added before setupViews and before onResume calls checkDefaultAddress,
        // which indexes into the address rows.
        bindProfile();
        setupViews();
        defaultChangeListener = this::onDefaultChanged;
        return root;
    }

    // Copy of the current profile with the given address uid as default address.
    private FullProfile loadProfile(String id)
    {
        // Only the default address id changes; the name and picture are carried over from the
        // current profile.
        Profile updatedProfile = profile.getProfile().toBuilder().setDefaultAddress(id).build();
        return new FullProfile(updatedProfile, profile.getProfileName(), profile.getProfilePicture());
    }

    /**
     * Worked case: rows A and B, with A as the stored default. Switching B on unchecks A; A's
     * callback then sees B still checked and does nothing. B differs from getHelper's result A, so
     * profile becomes a copy with B's uid and the listener receives it.
     */
    private void onDefaultChanged(CompoundButton buttonView, boolean isChecked, Address address)
    {
        Address helper = getHelper();
        if (isChecked) {
            uncheckOtherAddresses(address);
            // Rechecking the row that is already the default, as checkDefaultAddress does on
            // resume, changes nothing and sends nothing.
            if (!helper.equals(address)) {
                profile = loadProfile(address.uid());
                if (!paused) {
                    listener.onDefaultAddressSelected(profile);
                }
            }
        }
        else if (!hasCheckedAddress()) {
            // Reached when a switch is turned off and no row remains checked; the default id is
            // then replaced with an empty string and the change is reported.
            profile = loadProfile("");
            if (!paused) {
                listener.onDefaultAddressSelected(profile);
            }
        }
    }

    private void uncheckOtherAddresses(Address helper)
    {
        int childCount = addressContainer.getChildCount();
        // Row positions match list positions because addAddressViews adds one row per address in
        // list order. If the address is not in the list, indexOf gives -1 and every row is
        // unchecked.
        int defaultAddressIndex = profile.getProfile().addresses().indexOf(helper);
        for (int x = 0; x < childCount; x++) {
            AddressLayout addressLayout = (AddressLayout)addressContainer.getChildAt(x);
            if (x != defaultAddressIndex) {
                // If this row was checked, unchecking it fires its switch listener, which
                // re-enters onDefaultChanged with isChecked false.
                addressLayout.setUnchecked();
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        refreshTooltip();
        paused = false;
        // The checked switch is restored after paused is cleared. That row is already the default,
        // so onDefaultChanged reports nothing.
        checkDefaultAddress();
    }

    /**
     * Returns the first address whose uid equals the profile's default id, or Address.EMPTY when
     * the list is null or nothing matches.
     */
    private Address getHelper()
    {
        if (profile.getProfile().addresses() == null) {
            return Address.EMPTY;
        }
        Address helper = Address.EMPTY;
        for (Address add : profile.getProfile().addresses()) {
            if (add.uid().equals(profile.getProfile().defaultAddress())) {
                helper = add;
                break;
            }
        }
        return helper;
    }

    private boolean hasCheckedAddress()
    {
        int childCount = addressContainer.getChildCount();
        for (int x = 0; x < childCount; x++) {
            AddressLayout addressLayout = (AddressLayout)addressContainer.getChildAt(x);
            if (addressLayout.isDefault()) {
                return true;
            };
        }
        return false;
    }

    private void checkDefaultAddress()
    {
        Address helper = getHelper();
        // Compared by reference with Address.EMPTY, the value getHelper returns when it finds no
        // default.
        if (helper != Address.EMPTY) {
            int defaultAddressIndex = profile.getProfile().addresses().indexOf(helper);
            if (defaultAddressIndex != -1) {
                AddressLayout addressLayout = (AddressLayout)addressContainer.getChildAt(defaultAddressIndex);
                addressLayout.setChecked();
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        paused = true;
        if (tooltip != null) {
            // The tooltip is hidden but kept, so the next refreshTooltip after resume calls update
            // on it rather than building a new one.
            tooltip.hide();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        refreshTooltip();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        refreshTooltip();
    }

    private void refreshTooltip()
    {
        // Runs on resume, on configuration change and on visibility change, but acts only when the
        // tooltip is pending and the fragment is both visible to the user and resumed.
        if (tooltipShown || !getUserVisibleHint()|| !isResumed()) {
            return;
        }

        // The manager is built once, with a step on the edit button and a step on the activity's
        // fab_menu view, and gets markTooltipShown as its callback; later calls only update it.
        if (tooltip == null) {
            List<TooltipHelper> tooltipItems = new ArrayList<>();
            tooltipItems.add(new TooltipHelper(getActivity(), editContactImg,
                    R.string.my_vault_edit_info_title, R.string.russian_doll_contact_info_tooltip_body));
            tooltipItems.add(new TooltipHelper(getActivity(), getActivity().findViewById(R.id.fab_menu),
                    R.string.my_vault_fab_switch_views, R.string.my_vault_fab_tooltip_body));
            tooltip = new TooltipManager(tooltipItems, this::markTooltipShown).show();
        }
        else {
            tooltip.update();
        }
    }

    private void markTooltipShown()
    {
        tooltipShown = true;
        DatabaseManager.putBoolean("personal_info_tooltip_shown", true);
    }

    private void setupViews()
    {
        setupArrow();
        collapsePhones();
    }

    private void setupDrawables()
    {
        DrawableUtils.tint(getContext(), editContactImg.getDrawable());
        DrawableUtils.tint(getContext(), placeholder.getDrawable());
    }

    private void setupArrow()
    {
        // With no profile, or with only blank numbers, the arrow is hidden and the phone list
        // stays collapsed for good.
        if (profile == FullProfile.EMPTY || !hasValidPhone()) {
            arrowWrapper.setVisibility(View.GONE);
            return;
        }
        arrowWrapper.setOnClickListener(v -> {
            if (expanded) {
                collapsePhones();
            }
            else {
                expandPhones();
            }
            // The flag flips after the view change, so it describes what is now on screen.
            expanded = !expanded;
        });
    }

    private boolean hasValidPhone()
    {
        // True when at least one phone has a non-blank number; a null or empty list gives false.
        List<Phone> phones = profile.getProfile().phoneNumbers();
        if (phones == null || phones.size() == 0) {
            return false;
        }
        for (Phone phone : phones) {
            if (!StringUtils.isBlank(phone.phoneNumber())) {
                return true;
            }
        }
        return false;
    }

    private void expandPhones()
    {
        phoneNumbersContainer.setVisibility(View.VISIBLE);
        arrow.setImageDrawable(ContextColors.getDrawable(getContext(), R.drawable.ic_arrow_up_blue_24dp));
    }

    private void collapsePhones()
    {
        phoneNumbersContainer.setVisibility(View.GONE);
        arrow.setImageDrawable(ContextColors.getDrawable(getContext(), R.drawable.ic_arrow_down_blue_24dp));
    }

    private void bindProfile()
    {
        // The EMPTY profile leaves the name, picture, phones and addresses unbound.
        if (profile != FullProfile.EMPTY) {
            contactName.setText(profile.getProfileName());
            loadProfilePic();
            addPhoneViews();
            addAddressViews();
        }
    }

    private void loadProfilePic()
    {
        // Without a bitmap, the placeholder stays visible.
        if (profile.getProfilePicture().getBitmap() != null) {
            profilePicDrawable = new CircleBitmapDrawable(profile.getProfilePicture().getBitmap());
            profilePicIcon.setImageDrawable(profilePicDrawable);
            placeholder.setVisibility(View.GONE);
        }
    }

    private void addAddressViews()
    {
        if (profile.getProfile().addresses() == null) {
            return;
        }
        List<Address> addresses = profile.getProfile().addresses();
        for (final Address add : addresses) {
            AddressLayout addressLayout = new AddressLayout(getContext(), add);
            // Each row's click reports its own address; the switch inside the row has a separate
            // listener.
            addressLayout.setOnClickListener(v ->
                listener.onAddressClick(add)
            );

            addressContainer.addView(addressLayout);
        }
    }

    private void addPhoneViews()
    {
        List<Phone> phones = profile.getProfile().phoneNumbers();
        if (phones == null || phones.size() == 0) {
            return;
        }
        Phone phone1;
        Phone phone2;
        boolean twoNums;
        // Phones are shown two per row.
        for (int i = 0; i < phones.size(); i += 2) {
            // Worked case: three phones give i = 0 with phones 0 and 1, then i = 2 with phone 2
            // and a null second slot, so two rows are added.
            twoNums = i + 1 < phones.size();
            phone1 = phones.get(i);
            phone2 = null;
            if (twoNums) {
                phone2 = phones.get(i + 1);
            }
            phoneNumbersContainer.addView(new PhoneNumberLayout(getContext(), phone1, phone2));
        }
    }

    private void setupEditButton()
    {
        editContactImg.setOnClickListener(v -> listener.onEditContactInfo());
    }

    interface PersonalInfoDetailListener
    {
        void onEditContactInfo();
        void onDefaultAddressSelected(FullProfile profile);
        void onAddressClick(Address add);
    }

    class PhoneNumberLayout extends LinearLayout
    {
        @BindView(R.id.phoneContainer)
        RelativeLayout container;
        @BindView(R.id.phoneNumber_1)
        PhoneNumberSegment phoneNumber1;
        @BindView(R.id.phoneNumber_2)
        PhoneNumberSegment phoneNumber2;

        PhoneNumberLayout(Context context, Phone phone1, Phone phone2)
        {
            super(context);
            inflate(context, R.layout.phone_number_segment_pair, this);
            ButterKnife.bind(this);
            phoneNumber1.setPhone(phone1);
            // phone2 may be null; setPhone then shows empty text, and the blank checks below hide
            // that segment.
            phoneNumber2.setPhone(phone2);

            boolean isPhone1Blank = phone1 == null || StringUtils.isBlank(phone1.phoneNumber());
            boolean isPhone2Blank = phone2 == null || StringUtils.isBlank(phone2.phoneNumber());

            if (isPhone1Blank) {
                phoneNumber1.setVisibility(GONE);
            }
            if (isPhone2Blank) {
                phoneNumber2.setVisibility(GONE);
            }
            // The whole pair is hidden only when both slots are blank, so no empty row is left in
            // the list.
            if (isPhone1Blank && isPhone2Blank) {
                container.setVisibility(GONE);
            }
        }
    }

    /**
     * One address row. Its switch state is the only record of which row is checked;
     * hasCheckedAddress reads it and the fragment sets it.
     */
    public class AddressLayout extends LinearLayout
    {
        @BindView(R.id.addressTitle)
        TextView addressTitle;
        @BindView(R.id.addressText)
        TextView addressText;
        @BindView(R.id.defaultSwitch)
        SwitchCompat defaultSwitch;
        @BindView(R.id.defaultText)
        TextView defaultText;

        private Address address;

        AddressLayout(Context context, Address address)
        {
            super(context);

            inflate(context, R.layout.address_segment, this);
            ButterKnife.bind(this);
            this.address = address;

            bindData();
            setupListener();
        }

        private void setUnchecked()
        {
            defaultSwitch.setChecked(false);
        }

        private void setChecked()
        {
            defaultSwitch.setChecked(true);
        }

        private boolean isDefault()
        {
            return defaultSwitch.isChecked();
        }

        private void bindData()
        {
            // Both views are made visible here, whatever the layout's default is.
            defaultSwitch.setVisibility(View.VISIBLE);
            defaultText.setVisibility(View.VISIBLE);
            addressTitle.setText(address.title());
            // Only the first street line is shown; an empty street list gives an empty string.
            addressText.setText(address.streetAddress().size() > 0 ? address.streetAddress().get(0) : "");
        }

        private void setupListener()
        {
            // The fragment's defaultChangeListener field is read each time the switch changes, not
            // when this lambda is installed.
            defaultSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                    defaultChangeListener.onDefaultChanged(buttonView, isChecked, address));
        }
    }

    public static class PhoneNumberSegment extends LinearLayout
    {
        @BindView(R.id.phoneType)
        TextView typeTitle;
        @BindView(R.id.phoneNumber)
        TextView phoneNumber;

        public PhoneNumberSegment(Context context)
        {
            super(context);
            initView();
        }

        public PhoneNumberSegment(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            initView();
        }

        private void initView()
        {
            inflate(getContext(), R.layout.phone_number_segment, this);
            ButterKnife.bind(this);
            // The watcher reformats the number text whenever it changes, including text set by
            // setPhone.
            this.phoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }

        public void setPhone(Phone phone)
        {
            // A null phone blanks both labels.
            typeTitle.setText(phone != null ? phone.type() : "");
            phoneNumber.setText(phone != null ? phone.phoneNumber() : "");
        }
    }

    /**
     * Lets the switch lambda forward the row's address along with the change; the fragment
     * supplies onDefaultChanged as the implementation.
     */
    public interface AddressDefaultListener
    {
        void onDefaultChanged(CompoundButton button, boolean isChecked, Address address);
    }
}
