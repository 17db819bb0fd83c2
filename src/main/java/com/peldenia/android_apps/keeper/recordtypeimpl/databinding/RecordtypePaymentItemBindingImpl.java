/*
 * Concrete binding for recordtype_payment_item that pushes seven String variables into their
 * views. Each setter stores its value, sets one bit in mDirtyFlags, notifies property observers
 * and asks for a rebind. executeBindings then takes and clears the flags under a lock and updates
 * only the views whose bits, or the invalidate-all bit 0x80, are set. The constructor maps the
 * inflated hierarchy into a 21-slot array, hands the slots to the superclass as view fields,
 * clears binding tags and runs invalidateAll, so the first pass writes every bound view.
 * mDirtyFlags is the only mutable state shared between setter threads and the binding pass, and
 * every access to it is synchronized on the instance.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public class RecordtypePaymentItemBindingImpl extends RecordtypePaymentItemBinding  {

    /**
     * No included layouts, so no include mapping is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to binding-array slots for views that have an ID but no expression; they
        // take slots 9 to 20, after the expression-bound views in 0 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.paymentCardEditBlock, 9);
        sViewsWithIds.put(R.id.deleteBlock, 10);
        sViewsWithIds.put(R.id.fieldFieldDelete, 11);
        sViewsWithIds.put(R.id.paymentCardReadOnlyBlock, 12);
        sViewsWithIds.put(R.id.roCardFieldLayout, 13);
        sViewsWithIds.put(R.id.roCardFieldVisibilityIcon, 14);
        sViewsWithIds.put(R.id.roExpFieldLayout, 15);
        sViewsWithIds.put(R.id.roCvvFieldLayout, 16);
        sViewsWithIds.put(R.id.roCvvFieldVisibilityIcon, 17);
        sViewsWithIds.put(R.id.roNameOnCardFieldLayout, 18);
        sViewsWithIds.put(R.id.roPinFieldLayout, 19);
        sViewsWithIds.put(R.id.roPinFieldVisibilityIcon, 20);
    }
    /**
     * Root LinearLayout in slot 0; it has no public field because it carries no ID.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RecordtypePaymentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks `root` and fills a 21-element array, one slot per root, tagged view or
        // ID-only view, before the private constructor reads from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private RecordtypePaymentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order, so each cast picks its own index: for example
        // editCardField comes from bindings[2] and deleteBlock from bindings[10]. A 0 local field
        // count means onFieldChange is never relied on.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (android.widget.ImageView) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            );
        // The views with expressions carried tags used only while mapping; clearing them gives the
        // views their normal null tag.
        this.editCardField.setTag(null);
        this.editPaymentLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roCardField.setTag(null);
        this.roCardTypeIcon.setTag(null);
        this.roCvvFieldTypeField.setTag(null);
        this.roExpFieldTypeField.setTag(null);
        this.roNameOnCardField.setTag(null);
        this.roPinField.setTag(null);
        // Links the root view to this binding so later lookups from the view return the same
        // instance.
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough: 0x80 appears in every mask in
                // executeBindings, so the pending pass rewrites all seven bound targets and any
                // individual bits are redundant.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is still owed, including the 0x80 set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by generated BR ID. An unknown ID leaves state untouched and returns false; a
        // known ID with a non-String value throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.cvvData == variableId) {
            setCvvData((String) variable);
        }
        else if (BR.pinData == variableId) {
            setPinData((String) variable);
        }
        else if (BR.cardNumberForEdit == variableId) {
            setCardNumberForEdit((String) variable);
        }
        else if (BR.dateData == variableId) {
            setDateData((String) variable);
        }
        else if (BR.cardTitle == variableId) {
            setCardTitle((String) variable);
        }
        else if (BR.cardholderNameData == variableId) {
            setCardholderNameData((String) variable);
        }
        else if (BR.cardNumberData == variableId) {
            setCardNumberData((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCvvData(@Nullable String CvvData) {
        // The value is stored before the bit is set, so a pass that sees bit 0x1 also sees the new
        // value. For example setCvvData("123") sets bit 0x1, and only the read-only CVV field is
        // rewritten on the next pass.
        this.mCvvData = CvvData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cvvData);
        super.requestRebind();
    }
    @Override
    public void setPinData(@Nullable String PinData) {
        this.mPinData = PinData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.pinData);
        super.requestRebind();
    }
    @Override
    public void setCardNumberForEdit(@Nullable String CardNumberForEdit) {
        this.mCardNumberForEdit = CardNumberForEdit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.cardNumberForEdit);
        super.requestRebind();
    }
    @Override
    public void setDateData(@Nullable String DateData) {
        this.mDateData = DateData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.dateData);
        super.requestRebind();
    }
    @Override
    public void setCardTitle(@Nullable String CardTitle) {
        this.mCardTitle = CardTitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.cardTitle);
        super.requestRebind();
    }
    @Override
    public void setCardholderNameData(@Nullable String CardholderNameData) {
        this.mCardholderNameData = CardholderNameData;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.cardholderNameData);
        super.requestRebind();
    }
    @Override
    public void setCardNumberData(@Nullable String CardNumberData) {
        this.mCardNumberData = CardNumberData;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.cardNumberData);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no field change can mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared inside the lock. A setter running during the pass then sets
        // a fresh bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read after the flags are cleared; a value written later is still picked up
        // because its setter re-marks the bit.
        java.lang.String cvvData = mCvvData;
        java.lang.String pinData = mPinData;
        java.lang.String cardNumberForEdit = mCardNumberForEdit;
        java.lang.String dateData = mDateData;
        java.lang.String cardTitle = mCardTitle;
        java.lang.String cardholderNameData = mCardholderNameData;
        java.lang.String cardNumberData = mCardNumberData;

        // each view is rebound only when its variable's flag or the invalidate-all flag is set
        if ((dirtyFlags & 0x84L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editCardField, cardNumberForEdit);
        }
        // 0x90 is cardTitle (0x10) plus 0x80; the title becomes the edit layout's hint, not field
        // text.
        if ((dirtyFlags & 0x90L) != 0) {
            this.editPaymentLayout.setHint(cardTitle);
        }
        // 0xc0 is cardNumberData (0x40) plus 0x80. One variable drives two views: the read-only
        // number text, and the card-type icon that paymentCardIcon sets from the same string.
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roCardField, cardNumberData);
            com.peldenia.android_apps.keeper.recordtypeimpl.ui.PaymentCardBindingAdaptersKt.paymentCardIcon(this.roCardTypeIcon, cardNumberData);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roCvvFieldTypeField, cvvData);
        }
        // 0x88 is dateData (0x8) plus 0x80; the value goes through the expirationMMYY adapter
        // instead of plain setText.
        if ((dirtyFlags & 0x88L) != 0) {
            com.peldenia.android_apps.keeper.recordtypeimpl.ui.PaymentCardBindingAdaptersKt.expirationMMYY(this.roExpFieldTypeField, dateData);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roNameOnCardField, cardholderNameData);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roPinField, pinData);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x80 before any
     * binding pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cvvData
        flag 1 (0x2L): pinData
        flag 2 (0x4L): cardNumberForEdit
        flag 3 (0x8L): dateData
        flag 4 (0x10L): cardTitle
        flag 5 (0x20L): cardholderNameData
        flag 6 (0x40L): cardNumberData
        flag 7 (0x80L): null
    flag mapping end*/
}
