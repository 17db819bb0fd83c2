/*
 * Declares typed handles to the payment card layout's views, its bindable variables and the static
 * factories that inflate that layout or attach to one already inflated. Card number, expiration
 * and CVV come in as DataStringType objects, and a plain string holds a read-only card number. The
 * abstract setters are left to a subclass, which turns each variable change into view updates. The
 * constructor only stores the view references handed to it, so each final field points at a view
 * of the same inflated layout.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Subclasses must implement the four setters; the getters here only return the protected fields
 * those setters write, with no checks or copies.
 */
public abstract class FieldTypePaymentcardBinding extends ViewDataBinding {

    /**
     * Editable card number input; the subclass keeps its text in step with element 0 of the card
     * data's value list in both directions.
     */
    @NonNull
    public final TextInputEditText cardField;

    @NonNull
    public final com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout cardFieldEditLayout;

    @NonNull
    public final ImageView cardFieldScanPaymentCardIcon;

    @NonNull
    public final ImageView cardFieldVisibilityIcon;

    @NonNull
    public final com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout cvvFieldEditLayout;

    @NonNull
    public final TextInputEditText cvvFieldTypeField;

    @NonNull
    public final LinearLayout deleteBlock;

    @NonNull
    public final com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout expFieldEditLayout;

    /**
     * Editable expiration input; it shows a formatted form of the stored value, not the raw list
     * element.
     */
    @NonNull
    public final TextInputEditText expFieldTypeField;

    @NonNull
    public final ImageView fieldFieldDelete;

    @NonNull
    public final LinearLayout paymentCardEditBlock;

    @NonNull
    public final RelativeLayout paymentCardEditBlockWrapper;

    @NonNull
    public final LinearLayout paymentCardFieldType;

    @NonNull
    public final TextInputEditText roCardField;

    @NonNull
    public final com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout roCardFieldLayout;

    @NonNull
    public final ImageView roCardFieldVisibilityIcon;

    @NonNull
    public final ImageView roCardTypeIcon;

    @NonNull
    public final com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout roCvvFieldLayout;

    @NonNull
    public final TextInputEditText roCvvFieldTypeField;

    @NonNull
    public final ImageView roCvvFieldVisibilityIcon;

    @NonNull
    public final com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout roExpFieldLayout;

    @NonNull
    public final TextInputEditText roExpFieldTypeField;

    @NonNull
    public final ConstraintLayout roPaymentCardBlock;

    /**
     * Card number data; element 0 of its value list is the text shown, and edited text is written
     * back to that same element.
     */
    @Bindable
    protected DataStringType mCardData;

    /**
     * Expiration data; shown through a formatting step and stored again only after that formatting
     * is reverted.
     */
    @Bindable
    protected DataStringType mDateData;

    @Bindable
    protected DataStringType mCvvData;

    /**
     * Read-only card number string; unlike the three DataStringType variables, its setter takes
     * part in no change tracking.
     */
    @Bindable
    protected String mCardNumberReadOnly;

    /**
     * _localFieldCount tells the base binding how many observable variables it may register change
     * listeners for; the view arguments are stored as given in the matching final fields.
     */
    protected FieldTypePaymentcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          TextInputEditText cardField, com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout cardFieldEditLayout, ImageView cardFieldScanPaymentCardIcon, ImageView cardFieldVisibilityIcon, com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout cvvFieldEditLayout, TextInputEditText cvvFieldTypeField, LinearLayout deleteBlock, com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout expFieldEditLayout, TextInputEditText expFieldTypeField, ImageView fieldFieldDelete, LinearLayout paymentCardEditBlock, RelativeLayout paymentCardEditBlockWrapper, LinearLayout paymentCardFieldType, TextInputEditText roCardField, com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout roCardFieldLayout, ImageView roCardFieldVisibilityIcon, ImageView roCardTypeIcon, com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout roCvvFieldLayout, TextInputEditText roCvvFieldTypeField, ImageView roCvvFieldVisibilityIcon, com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout roExpFieldLayout, TextInputEditText roExpFieldTypeField, ConstraintLayout roPaymentCardBlock) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardField = cardField;
        this.cardFieldEditLayout = cardFieldEditLayout;
        this.cardFieldScanPaymentCardIcon = cardFieldScanPaymentCardIcon;
        this.cardFieldVisibilityIcon = cardFieldVisibilityIcon;
        this.cvvFieldEditLayout = cvvFieldEditLayout;
        this.cvvFieldTypeField = cvvFieldTypeField;
        this.deleteBlock = deleteBlock;
        this.expFieldEditLayout = expFieldEditLayout;
        this.expFieldTypeField = expFieldTypeField;
        this.fieldFieldDelete = fieldFieldDelete;
        this.paymentCardEditBlock = paymentCardEditBlock;
        this.paymentCardEditBlockWrapper = paymentCardEditBlockWrapper;
        this.paymentCardFieldType = paymentCardFieldType;
        this.roCardField = roCardField;
        this.roCardFieldLayout = roCardFieldLayout;
        this.roCardFieldVisibilityIcon = roCardFieldVisibilityIcon;
        this.roCardTypeIcon = roCardTypeIcon;
        this.roCvvFieldLayout = roCvvFieldLayout;
        this.roCvvFieldTypeField = roCvvFieldTypeField;
        this.roCvvFieldVisibilityIcon = roCvvFieldVisibilityIcon;
        this.roExpFieldLayout = roExpFieldLayout;
        this.roExpFieldTypeField = roExpFieldTypeField;
        this.roPaymentCardBlock = roPaymentCardBlock;
    }

    /**
     * Implementations register cardData for change callbacks and schedule a rebind; getCardData
     * returns whatever was last set, including null.
     */
    public abstract void setCardData(@Nullable DataStringType cardData);

    @Nullable
    public DataStringType getCardData() {
        return mCardData;
    }

    public abstract void setDateData(@Nullable DataStringType dateData);

    @Nullable
    public DataStringType getDateData() {
        return mDateData;
    }

    public abstract void setCvvData(@Nullable DataStringType cvvData);

    @Nullable
    public DataStringType getCvvData() {
        return mCvvData;
    }

    public abstract void setCardNumberReadOnly(@Nullable String cardNumberReadOnly);

    @Nullable
    public String getCardNumberReadOnly() {
        return mCardNumberReadOnly;
    }

    /**
     * Uses the default binding component; with attachToRoot false the parent only supplies layout
     * parameters, and the caller must add the returned root view itself.
     */
    @NonNull
    public static FieldTypePaymentcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FieldTypePaymentcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the payment card layout resource; the cast holds because that layout is bound
        // to this binding type.
        return (FieldTypePaymentcardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.field_type_paymentcard, root, attachToRoot, component);
    }

    @NonNull
    public static FieldTypePaymentcardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root view is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FieldTypePaymentcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FieldTypePaymentcardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.field_type_paymentcard, null, false, component);
    }

    /**
     * The view must be the root of an inflated payment card layout, or the cast of the bound
     * result fails.
     */
    public static FieldTypePaymentcardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FieldTypePaymentcardBinding bind(@NonNull View view, @Nullable Object component) {
        return (FieldTypePaymentcardBinding) bind(component, view, R.layout.field_type_paymentcard);
    }
}
