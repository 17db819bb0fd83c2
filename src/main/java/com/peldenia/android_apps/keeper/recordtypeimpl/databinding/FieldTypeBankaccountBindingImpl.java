/*
 * Binds a bank-account field layout to four DataStringType holders: routing number, account
 * number, other-type text and account type. It pushes the first string of each holder's value list
 * into editable and read-only views, and writes typed edits back. The typed setters and the
 * holders' whole-object change notices set bits in mDirtyFlags and queue a rebind. executeBindings
 * then snapshots and clears those bits and refreshes only the views whose inputs changed. The
 * read-only account-type text is derived from both the account type and the other-type value
 * through FieldDataConverter.otherAccount.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public class FieldTypeBankaccountBindingImpl extends FieldTypeBankaccountBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to build for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array;
     * slots 8 to 20 come from here, while slots 0 to 7 are the expression-bound views located
     * through their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bankAccountEditBlock, 8);
        sViewsWithIds.put(R.id.choose_account_drop_down_layout, 9);
        sViewsWithIds.put(R.id.otherTypeLayout, 10);
        sViewsWithIds.put(R.id.routingNumberLayout, 11);
        sViewsWithIds.put(R.id.accountNumberLayout, 12);
        sViewsWithIds.put(R.id.deleteBlock, 13);
        sViewsWithIds.put(R.id.fieldFieldDelete, 14);
        sViewsWithIds.put(R.id.roBankAccountBlock, 15);
        sViewsWithIds.put(R.id.roAccountTypeLayout, 16);
        sViewsWithIds.put(R.id.roRoutingNumberLayout, 17);
        sViewsWithIds.put(R.id.roRoutingNumberFieldVisibilityIcon, 18);
        sViewsWithIds.put(R.id.roAccountNumberLayout, 19);
        sViewsWithIds.put(R.id.roAccountNumberFieldVisibilityIcon, 20);
    }
    // listeners
    private InverseBindingListener accountFieldandroidTextAttrChanged = new InverseBindingListener() {
        // Runs after the user edits accountField and writes the view's text into index 0 of
        // accountData's value list. When no holder is bound, the typed text is not stored. The
        // field is read once into a local so a concurrent setAccountData cannot swap it between
        // the null check and the write.
        @Override
        public void onChange() {
            // Inverse of accountData.value.get(0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(accountField);
            // localize variables for thread safety
            // accountData != null
            boolean accountDataJavaLangObjectNull = false;
            // accountData
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType accountData = mAccountData;

            accountDataJavaLangObjectNull = (accountData) != (null);
            if (accountDataJavaLangObjectNull) {
                setTo(accountData.getValue(), 0, callbackArg_0);
            }
        }
    };
    /**
     * Same write-back for the otherType view into otherTypeData; setTo leaves the list alone when
     * it is null or has no index 0, so the edit is dropped in that case.
     */
    private InverseBindingListener otherTypeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of otherTypeData.value.get(0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(otherType);
            // localize variables for thread safety
            // otherTypeData != null
            boolean otherTypeDataJavaLangObjectNull = false;
            // otherTypeData
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType otherTypeData = mOtherTypeData;

            otherTypeDataJavaLangObjectNull = (otherTypeData) != (null);
            if (otherTypeDataJavaLangObjectNull) {
                setTo(otherTypeData.getValue(), 0, callbackArg_0);
            }
        }
    };
    /**
     * Routing-number counterpart: copies routingField's text into slot 0 of routingData's list
     * when a holder is bound.
     */
    private InverseBindingListener routingFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of routingData.value.get(0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(routingField);
            // localize variables for thread safety
            // routingData != null
            boolean routingDataJavaLangObjectNull = false;
            // routingData
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType routingData = mRoutingData;

            routingDataJavaLangObjectNull = (routingData) != (null);
            if (routingDataJavaLangObjectNull) {
                setTo(routingData.getValue(), 0, callbackArg_0);
            }
        }
    };

    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 21-slot array, one entry per view this binding knows,
     * which the private constructor unpacks. mDirtyFlags starts at -1 (all bits set), so any check
     * before the first invalidateAll sees pending work.
     */
    public FieldTypeBankaccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed up is the number of observable slots, matching registration ids 0 to 3 used by
     * the four setters. Each cast index must match the slot that mapBindings assigned, in the
     * parent constructor's parameter order.
     */
    private FieldTypeBankaccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[4]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[2]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (android.widget.ImageView) bindings[20]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (android.widget.ImageView) bindings[18]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[17]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[3]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[11]
            );
        // The eight expression-bound views were found through their tags; once mapped, those tags
        // are cleared and the root receives this binding's tag instead.
        this.accountField.setTag(null);
        this.bankAccountFieldType.setTag(null);
        this.chooseAccountDropDown.setTag(null);
        this.otherType.setTag(null);
        this.roAccountNumber.setTag(null);
        this.roAccountType.setTag(null);
        this.roRoutingNumber.setTag(null);
        this.routingField.setTag(null);
        setRootTag(root);
        // Queues the first full pass, which also installs the text watchers gated on bit 0x10.
        invalidateAll();
    }

    /**
     * Replaces all bits with only 0x10, the full-refresh flag. Every mask tested in
     * executeBindings includes 0x10, so the next pass rewrites every view and reattaches the
     * watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1, counts as pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a BR variable id to its typed setter and returns false for ids this layout does
     * not declare. A non-null value of another type for a known id fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.routingData == variableId) {
            setRoutingData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) variable);
        }
        else if (BR.accountData == variableId) {
            setAccountData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) variable);
        }
        else if (BR.otherTypeData == variableId) {
            setOtherTypeData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) variable);
        }
        else if (BR.accountTypeData == variableId) {
            setAccountTypeData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order. updateRegistration moves the change listener from the
     * old holder to the new one under its slot, the field is stored, and its dirty bit is set
     * under the lock. Observers of the binding are then notified and a rebind is queued. Passing
     * null unregisters the slot, and the next pass writes null text.
     */
    public void setRoutingData(@Nullable com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType RoutingData) {
        updateRegistration(0, RoutingData);
        this.mRoutingData = RoutingData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.routingData);
        super.requestRebind();
    }
    /**
     * Slot 1 and bit 0x2: drives both accountField and roAccountNumber.
     */
    public void setAccountData(@Nullable com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType AccountData) {
        updateRegistration(1, AccountData);
        this.mAccountData = AccountData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.accountData);
        super.requestRebind();
    }
    /**
     * Slot 2 and bit 0x4: drives otherType and also feeds the derived roAccountType text.
     */
    public void setOtherTypeData(@Nullable com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType OtherTypeData) {
        updateRegistration(2, OtherTypeData);
        this.mOtherTypeData = OtherTypeData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.otherTypeData);
        super.requestRebind();
    }
    /**
     * Slot 3 and bit 0x8: drives chooseAccountDropDown and roAccountType.
     */
    public void setAccountTypeData(@Nullable com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType AccountTypeData) {
        updateRegistration(3, AccountTypeData);
        this.mAccountTypeData = AccountTypeData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.accountTypeData);
        super.requestRebind();
    }

    /**
     * Called when a registered holder reports a change; localFieldId is the slot given to
     * updateRegistration, so 0 to 3 map to routing, account, other type and account type.
     * Returning true is what makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRoutingData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) object, fieldId);
            case 1 :
                return onChangeAccountData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) object, fieldId);
            case 2 :
                return onChangeOtherTypeData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) object, fieldId);
            case 3 :
                return onChangeAccountTypeData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notice (BR._all) marks the routing views stale; a notice for any single
     * property id is ignored and returns false.
     */
    private boolean onChangeRoutingData(com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType RoutingData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccountData(com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType AccountData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOtherTypeData(com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType OtherTypeData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Dirtying bit 0x8 refreshes roAccountType as well as the drop-down, since the derived text
     * depends on the account type.
     */
    private boolean onChangeAccountTypeData(com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType AccountTypeData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and zeroes the dirty bits under the lock before reading any model. A setter that
     * runs during this pass therefore sets a fresh bit and causes another pass rather than being
     * lost. Values are read only for groups whose mask meets the snapshot, and views are written
     * afterwards in a separate batch.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // routingData
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType routingData = mRoutingData;
        // accountData
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType accountData = mAccountData;
        // otherTypeData
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType otherTypeData = mOtherTypeData;
        // accountTypeData
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType accountTypeData = mAccountTypeData;
        // routingData.value
        java.util.List<java.lang.String> routingDataValue = null;
        // routingData.value.get(0)
        java.lang.String routingDataValueGet0 = null;
        // accountData.value
        java.util.List<java.lang.String> accountDataValue = null;
        // accountData.value.get(0)
        java.lang.String accountDataValueGet0 = null;
        // otherTypeData.value
        java.util.List<java.lang.String> otherTypeDataValue = null;
        // otherTypeData.value.get(0)
        java.lang.String otherTypeDataValueGet0 = null;
        // accountTypeData.value
        java.util.List<java.lang.String> accountTypeDataValue = null;
        // accountTypeData.value.get(0)
        java.lang.String accountTypeDataValueGet0 = null;
        // otherAccount(accountTypeData.value.get(0), otherTypeData.value.get(0))
        java.lang.String otherAccountAccountTypeDataValueGet0OtherTypeDataValueGet0 = null;

        // Mask 0x11 means routingData or a full refresh. A null holder or null list leaves the
        // string null, and getFromList also yields null for an empty list, so the views are
        // cleared instead of throwing.
        if ((dirtyFlags & 0x11L) != 0) {
            if (routingData != null) {
                // read routingData.value
                routingDataValue = routingData.getValue();
            }
            if (routingDataValue != null) {
                // read routingData.value.get(0)
                routingDataValueGet0 = getFromList(routingDataValue, 0);
            }
        }
        // Mask 0x12 is accountData or a full refresh, with the same null and empty-list handling
        // as the routing block.
        if ((dirtyFlags & 0x12L) != 0) {
            if (accountData != null) {
                // read accountData.value
                accountDataValue = accountData.getValue();
            }
            if (accountDataValue != null) {
                // read accountData.value.get(0)
                accountDataValueGet0 = getFromList(accountDataValue, 0);
            }
        }
        // Mask 0x1c covers bits 0x4, 0x8 and 0x10 because roAccountType needs both values.
        // Example: a snapshot of 0x8 (only setAccountTypeData called) still reads otherTypeData
        // here. It then updates chooseAccountDropDown (0x18) and roAccountType (0x1c), but leaves
        // the otherType view alone because 0x8 & 0x14 is 0.
        if ((dirtyFlags & 0x1cL) != 0) {
            if (otherTypeData != null) {
                // read otherTypeData.value
                otherTypeDataValue = otherTypeData.getValue();
            }
            if (accountTypeData != null) {
                // read accountTypeData.value
                accountTypeDataValue = accountTypeData.getValue();
            }
            if (otherTypeDataValue != null) {
                // read otherTypeData.value.get(0)
                otherTypeDataValueGet0 = getFromList(otherTypeDataValue, 0);
            }
            if (accountTypeDataValue != null) {
                // read accountTypeData.value.get(0)
                accountTypeDataValueGet0 = getFromList(accountTypeDataValue, 0);
            }
            // read otherAccount(accountTypeData.value.get(0), otherTypeData.value.get(0))
            otherAccountAccountTypeDataValueGet0OtherTypeDataValueGet0 = com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldDataConverter.otherAccount(accountTypeDataValueGet0, otherTypeDataValueGet0);
        }
        // batch finished
        if ((dirtyFlags & 0x12L) != 0) {
            // One read feeds both the editable and the read-only account views. Writing
            // accountField fires its watcher, which copies the same string back into the list;
            // TextViewBindingAdapter.setText skips text that is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountField, accountDataValueGet0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roAccountNumber, accountDataValueGet0);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Watchers are attached only when bit 0x10 is set, which invalidateAll does, including
            // from the constructor. The inverse listener passed last turns each text change into a
            // model write.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.accountField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, accountFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.otherType, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, otherTypeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.routingField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, routingFieldandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The drop-down text only follows the model; this binding attaches no inverse listener
            // to chooseAccountDropDown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chooseAccountDropDown, accountTypeDataValueGet0);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.otherType, otherTypeDataValueGet0);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Shows the converted value, recomputed whenever either input or a full refresh is
            // dirty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roAccountType, otherAccountAccountTypeDataValueGet0OtherTypeDataValueGet0);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Routing text is written to the read-only view first, then to routingField, whose
            // watcher may write it back into slot 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roRoutingNumber, routingDataValueGet0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.routingField, routingDataValueGet0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): routingData
        flag 1 (0x2L): accountData
        flag 2 (0x4L): otherTypeData
        flag 3 (0x8L): accountTypeData
        flag 4 (0x10L): null
    flag mapping end*/
}
