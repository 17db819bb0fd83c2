/*
 * Keeps the payment card views and three DataStringType variables in two-way sync, and each
 * variable supplies element 0 of its value list. Setters and observable callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits, clears
 * them and updates only the views whose bit is set. Bits 0x1, 0x2 and 0x4 belong to CVV,
 * expiration and card data, and 0x10 means everything, which every update mask also contains. Text
 * watchers push edits back: card and CVV text are stored as typed, while expiration text has its
 * display formatting reverted first.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldDataConverter;

import java.util.List;

public class FieldTypePaymentcardBindingImpl extends FieldTypePaymentcardBinding  {

    /**
     * There are no included layouts; sViewsWithIds gives binding slots 7 to 22 to views found only
     * by id, while slots 0 to 6 hold the views that carry binding expressions.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.paymentCardEditBlockWrapper, 7);
        sViewsWithIds.put(R.id.paymentCardEditBlock, 8);
        sViewsWithIds.put(R.id.cardFieldEditLayout, 9);
        sViewsWithIds.put(R.id.cardFieldVisibilityIcon, 10);
        sViewsWithIds.put(R.id.cardFieldScanPaymentCardIcon, 11);
        sViewsWithIds.put(R.id.expFieldEditLayout, 12);
        sViewsWithIds.put(R.id.cvvFieldEditLayout, 13);
        sViewsWithIds.put(R.id.deleteBlock, 14);
        sViewsWithIds.put(R.id.fieldFieldDelete, 15);
        sViewsWithIds.put(R.id.roPaymentCardBlock, 16);
        sViewsWithIds.put(R.id.roCardFieldLayout, 17);
        sViewsWithIds.put(R.id.roCardField, 18);
        sViewsWithIds.put(R.id.roCardFieldVisibilityIcon, 19);
        sViewsWithIds.put(R.id.roExpFieldLayout, 20);
        sViewsWithIds.put(R.id.roCvvFieldLayout, 21);
        sViewsWithIds.put(R.id.roCvvFieldVisibilityIcon, 22);
    }
    /**
     * Runs on each text change of cardField and copies the text into element 0 of cardData's value
     * list; if no cardData is set, the edit is not stored.
     */
    private InverseBindingListener cardFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mCardData.value
            String cardFieldText = TextViewBindingAdapter.getTextString(cardField);
            DataStringType mCardData = FieldTypePaymentcardBindingImpl.this.mCardData;
            // if com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType != null
            boolean mCardDataJavaLangObjectNull = false;



            mCardDataJavaLangObjectNull = (mCardData) != (null);
            if (mCardDataJavaLangObjectNull) {



                setTo(((mCardData.getValue())), 0, ((cardFieldText)));
            }
        }
    };
    /**
     * Same path as the card listener, but for the CVV field and cvvData.
     */
    private InverseBindingListener cvvFieldTypeFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mCvvData.value
            String cvvFieldText = TextViewBindingAdapter.getTextString(cvvFieldTypeField);
            DataStringType mCvvData = FieldTypePaymentcardBindingImpl.this.mCvvData;
            // if com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType != null
            boolean mCvvDataJavaLangObjectNull = false;



            mCvvDataJavaLangObjectNull = (mCvvData) != (null);
            if (mCvvDataJavaLangObjectNull) {



                setTo(((mCvvData.getValue())), 0, ((cvvFieldText)));
            }
        }
    };
    /**
     * Runs on each expiration edit; the text is not stored as typed but passed through
     * revertPaymentCardExpirationFormatting first.
     */
    private InverseBindingListener expFieldTypeFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mDateData.value, with the expiration formatting reverted
            String expFieldText = TextViewBindingAdapter.getTextString(expFieldTypeField);
            DataStringType mDateData = FieldTypePaymentcardBindingImpl.this.mDateData;
            // if com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType != null
            boolean mDateDataJavaLangObjectNull = false;



            mDateDataJavaLangObjectNull = (mDateData) != (null);
            if (mDateDataJavaLangObjectNull) {
                List<String> mDateDataValue = mDateData.getValue();
                String revertedExpiration = FieldDataConverter.revertPaymentCardExpirationFormatting(expFieldText);
                // The stored element is the reverted form, and executeBindings formats it again
                // before showing it in both expiration fields.
                setTo(mDateDataValue, 0, revertedExpiration);
            }
        }
    };
    /**
     * Starts with every bit set, and the constructor replaces that with 0x10 through
     * invalidateAll; reads and writes happen under this instance's lock.
     */
    private long mDirtyFlags = -1;
    public FieldTypePaymentcardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the number of binding slots, 0 to 22, that mapBindings fills from view tags and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FieldTypePaymentcardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observable variables, matching registration slots 0 to 2 for CVV,
        // expiration and card; each array index pairs a slot with its constructor parameter, and
        // slot 0 is the root layout.
        super(bindingComponent, root, 3
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[18]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[4]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (android.widget.ImageView) bindings[22]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            );
        // Clears the tags mapBindings used to find the seven expression-bound views in slots 0 to
        // 6.
        this.cardField.setTag(null);
        this.cvvFieldTypeField.setTag(null);
        this.expFieldTypeField.setTag(null);
        this.paymentCardFieldType.setTag(null);
        this.roCardTypeIcon.setTag(null);
        this.roCvvFieldTypeField.setTag(null);
        this.roExpFieldTypeField.setTag(null);
        // Ties the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // Forces the first pass to bind every view and install the three text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough for a full rebind because every update mask in
                // executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the four variables, so the caller can tell the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.cvvData == variableId) {
            setCvvData((DataStringType) variable);
        }
        else if (BR.dateData == variableId) {
            setDateData((DataStringType) variable);
        }
        else if (BR.cardNumberReadOnly == variableId) {
            setCardNumberReadOnly((String) variable);
        }
        else if (BR.cardData == variableId) {
            setCardData((DataStringType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCvvData(@Nullable DataStringType cvvData) {
        // Slot 0 moves the change listener from the old CVV object to the new one, so later change
        // events arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, cvvData);
        this.mCvvData = cvvData;
        synchronized(this) {
            // Bit 0x1 selects only the CVV block on the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cvvData);
        super.requestRebind();
    }
    @Override
    public void setDateData(@Nullable DataStringType dateData) {
        updateRegistration(1, dateData);
        this.mDateData = dateData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.dateData);
        super.requestRebind();
    }
    @Override
    public void setCardNumberReadOnly(@Nullable String cardNumberReadOnly) {
        // Only stores the value: no bit is set, no rebind is requested, and executeBindings never
        // reads it.
        this.mCardNumberReadOnly = cardNumberReadOnly;
    }
    @Override
    public void setCardData(@Nullable DataStringType cardData) {
        updateRegistration(2, cardData);
        this.mCardData = cardData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.cardData);
        super.requestRebind();
    }

    /**
     * Maps registration slots to their handlers; a slot outside 0 to 2 reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCvvData((DataStringType) object, fieldId);
            case 1 :
                return onChangeDateData((DataStringType) object, fieldId);
            case 2 :
                return onChangeCardData((DataStringType) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCvvData(DataStringType CvvData, int fieldId) {
        // Only a whole-object change (BR._all) marks CVV dirty; any other property id returns
        // false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDateData(DataStringType DateData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardData(DataStringType CardData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and is handled by a later pass rather than lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read into locals once after the snapshot, so each block works on a
        // single reference even if a setter runs meanwhile.
        DataStringType mCvvData = this.mCvvData;
        DataStringType mDateData = this.mDateData;
        DataStringType mCardData = this.mCardData;
        List<String> mCvvDataValue = null;
        String mCvvDataValue0 = null;
        List<String> mDateDataValue = null;
        String formattedExpiration = null;
        List<String> mCardDataValue = null;
        String mCardDataValue0 = null;

        // For example, after setCvvData only bit 0x1 is set, so this block (mask 0x11) runs, while
        // the expiration (0x12) and card (0x14) blocks skip and their views keep their text.
        if ((dirtyFlags & 0x11L) != 0) {
            if (mCvvData != null) {
                // read cvvData.value
                mCvvDataValue = mCvvData.getValue();
            }
            // Null CVV data or a null value list leaves mCvvDataValue0 null, and both CVV fields
            // are then given null text.
            if (mCvvDataValue != null) {
                // read cvvData.value[0]
                mCvvDataValue0 = getFromList(mCvvDataValue, 0);
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            if (mDateData != null) {
                // read dateData.value
                mDateDataValue = mDateData.getValue();
            }
            // read formatPaymentCardExpiration(dateData.value[0])
            formattedExpiration = FieldDataConverter.formatPaymentCardExpiration(mDateDataValue != null ? getFromList(mDateDataValue, 0) : null);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            if (mCardData != null) {
                // read cardData.value
                mCardDataValue = mCardData.getValue();
            }
            if (mCardDataValue != null) {
                // read cardData.value[0]
                mCardDataValue0 = getFromList(mCardDataValue, 0);
            }
        }
        // One card number string drives both the editable field and the card type icon adapter.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardField, mCardDataValue0);
            com.peldenia.android_apps.keeper.recordtypeimpl.ui.PaymentCardBindingAdaptersKt.paymentCardIcon(this.roCardTypeIcon, mCardDataValue0);
        }
        // Runs only on a full invalidation; the listener objects are fixed fields, so installing
        // them once per full rebind is enough.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cardField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cardFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cvvFieldTypeField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cvvFieldTypeFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.expFieldTypeField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, expFieldTypeFieldandroidTextAttrChanged);
        }
        // A single read of the CVV value fills both the editable and the ro CVV field.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cvvFieldTypeField, mCvvDataValue0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roCvvFieldTypeField, mCvvDataValue0);
        }
        // Both expiration fields show the formatted string, never the raw list element.
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expFieldTypeField, formattedExpiration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roExpFieldTypeField, formattedExpiration);
        }
    }
}
