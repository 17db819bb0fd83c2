/*
 * Shows a dialog that lists the given addresses as tappable rows above a "new address" button. A
 * row shows its first street line followed by "...". A tap on a row or on the button tells the
 * optional RowListener and then dismisses the dialog. The addresses travel in the fragment
 * arguments, but the listener is only set through setListener, so the null checks let a tap still
 * dismiss when no listener is set.
 */
package com.peldenia.android_apps.keeper.payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address;
import com.peldenia.android_apps.keeper.common.dialogs.SecureAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectionDialog extends DialogFragment {
    private static final String EXTRA_ADDRESSES = "address_list";
    public static final String TAG = AddressSelectionDialog.class.getSimpleName();

    private List<Address> addressList;
    private RowListener listener;

    LinearLayout addressContainer;
    TextView newAddressBtn;

    /**
     * The list must be Serializable to go into the Bundle, which is why the parameter is an
     * ArrayList.
     */
    public static AddressSelectionDialog newInstance(ArrayList<Address> addresses) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ADDRESSES, addresses);

        AddressSelectionDialog paymentCardSelectionDialog = new AddressSelectionDialog();
        paymentCardSelectionDialog.setArguments(bundle);

        return paymentCardSelectionDialog;
    }

    public void setListener(RowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unchecked cast, which holds only when the dialog was built through newInstance.
        addressList = (ArrayList<Address>) getArguments().getSerializable(EXTRA_ADDRESSES);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SecureAlertDialogBuilder dialogBuilder = new SecureAlertDialogBuilder(getActivity());
        dialogBuilder.setView(getDialogView());

        return dialogBuilder.create();
    }

    private View getDialogView() {
        // Inflated without a parent because the AlertDialog hosts the view.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_address_selection_dialog, null);

        addressContainer = (LinearLayout) dialogView.findViewById(R.id.address_container);
        newAddressBtn = (TextView) dialogView.findViewById(R.id.new_address);

        setupListeners();
        loadAddressList();

        return dialogView;
    }

    private void setupListeners() {
        newAddressBtn.setOnClickListener((theView) -> {
            if (listener != null) {
                listener.onAddNewAddress();
            }
            dismiss();
        });
    }

    private void loadAddressList() {
        // A null list leaves only the new-address button.
        if (addressList == null) {
            return;
        }
        for (Address address : addressList) {
            AddressSelectionRow addressSelectionRow = new AddressSelectionRow(getContext(), address);
            addressContainer.addView(addressSelectionRow);
        }
    }

    /**
     * Declared as an inner class so its clicks can reach the dialog's listener and dismiss it.
     */
    class AddressSelectionRow extends LinearLayout implements View.OnClickListener {
        @BindView(R.id.address_text) TextView addressText;

        private Address address;

        AddressSelectionRow(Context context, Address address) {
            super(context);
            inflate(context, R.layout.payment_card_address_row, this);
            // Binds the row's own inflated views; the returned Unbinder is not kept.
            ButterKnife.bind(this);

            this.address = address;
            // For an address with no street lines, the row shows just "...".
            this.addressText.setText(address.streetAddress().size() > 0 ? address.streetAddress().get(0) : "");
            this.addressText.append("...");

            setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onRowClick(address);
            }
            AddressSelectionDialog.this.dismiss();
        }
    }

    interface RowListener {
        void onRowClick(Address address);

        void onAddNewAddress();
    }
}
