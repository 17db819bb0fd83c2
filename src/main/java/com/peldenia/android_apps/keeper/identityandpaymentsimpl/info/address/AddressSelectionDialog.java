/*
 * Shows the given addresses in a bottom sheet as tappable rows, each with its title and first
 * street line, above a button for adding a new address. Tapping a row or the button notifies the
 * listener from setListener, when one is set, and always dismisses the sheet. The list travels in
 * the arguments as a serialized ArrayList and is read in onCreate, before onCreateView builds the
 * rows.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.address;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding.FragmentAddressSelectionDialogBinding;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding.PaymentCardAddressRowBinding;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectionDialog extends BottomSheetDialogFragment {
    public static final String TAG = "AddressSelectionDialog";
    private static final String EXTRA_ADDRESSES = "address_list";
    private FragmentAddressSelectionDialogBinding binding;
    private RowListener listener;
    private List<Address> addressList;

    public static AddressSelectionDialog newInstance(ArrayList<Address> list) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ADDRESSES, list);
        AddressSelectionDialog fragment = new AddressSelectionDialog();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The listener is not stored in the arguments, so a recreated dialog has none and taps just
     * dismiss.
     */
    public void setListener(RowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addressList = (ArrayList<Address>) getArguments().getSerializable(EXTRA_ADDRESSES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddressSelectionDialogBinding.inflate(inflater, container, false);
        setupListeners();
        loadAddressList();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DisplayUtils.setScreenPreferences(getDialog());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    //region listeners
    private void setupListeners() {
        binding.newAddress.setOnClickListener(v -> {
            if (listener != null)
                listener.onAddNewAddress();
            // Dismisses whether or not a listener was notified.
            dismiss();
        });
    }
    //endregion

    //region data loading
    private void loadAddressList() {
        // Without a list, only the new-address button is shown.
        if (addressList == null) return;

        for (Address address : addressList) {
            AddressSelectionRow row = new AddressSelectionRow(getContext(), getLayoutInflater(), address);
            binding.addressContainer.addView(row);
        }
    }
    //endregion

    public interface RowListener {
        void onRowClick(Address address);

        void onAddNewAddress();
    }

    /**
     * A non-static inner class, so each row can reach the dialog's listener and dismiss it.
     */
    class AddressSelectionRow extends LinearLayout implements View.OnClickListener {
        private final Address address;

        AddressSelectionRow(Context context, LayoutInflater inflater, Address address) {
            super(context);

            this.address = address;

            PaymentCardAddressRowBinding binding = PaymentCardAddressRowBinding.inflate(inflater, this, true);
            binding.titleText.setText(address.title());
            // An address with no street lines shows an empty second line.
            binding.addressText.setText(address.streetAddress().size() > 0 ? address.streetAddress().get(0) : "");

            setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null)
                listener.onRowClick(address);
            dismiss();
        }
    }
}
