/*
 * Binds the public and private key values to the key-pair layout, in both directions. Each value's
 * slot 0 is shown in an editable auto-complete field and in a read-only copy. The user's edits
 * flow back into that slot through text watchers. Setters and change callbacks set dirty bits
 * under the object lock: 0x1 for privateKeyData, 0x2 for publicKeyData and 0x4 for a full refresh.
 * executeBindings then consumes those bits and updates only the views whose bits are set. The
 * watchers are attached during a full refresh, which the constructor schedules.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public class FieldTypeKeyPairBindingImpl extends FieldTypeKeyPairBinding  {

    /**
     * No included sub-layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives the nine id-only views slots 5 to 13. Slots 0 to 4 go to the root block and the
        // four key text views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.keyPairFieldEditBlock, 5);
        sViewsWithIds.put(R.id.keyPairFieldTextBlock, 6);
        sViewsWithIds.put(R.id.publicKeyFieldLayout, 7);
        sViewsWithIds.put(R.id.privateKeyFieldLayout, 8);
        sViewsWithIds.put(R.id.deleteBlock, 9);
        sViewsWithIds.put(R.id.fieldFieldDelete, 10);
        sViewsWithIds.put(R.id.roKeyPairFieldBlock, 11);
        sViewsWithIds.put(R.id.roPublicKeyFieldLayout, 12);
        sViewsWithIds.put(R.id.roPrivateKeyFieldLayout, 13);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener privateKeyFieldandroidTextAttrChanged = new InverseBindingListener() {
        // Fires on each text change in the private key field. The text is stored at index 0 of
        // privateKeyData's list only when privateKeyData is set; otherwise the edit is not kept.
        @Override
        public void onChange() {
            // Inverse of privateKeyData.value[0]
            //         is privateKeyData.value.get(0) = ...
            String callbackArg_0 = TextViewBindingAdapter.getTextString(privateKeyField);
            // localize variables for thread safety
            // privateKeyData
            DataStringType privateKeyData = mPrivateKeyData;
            // privateKeyData != null
            boolean privateKeyDataJavaLangObjectNull = false;
            // privateKeyData.value
            java.util.List<java.lang.String> privateKeyDataValue = null;

            // mPrivateKeyData is copied to a local first, so the null check and the write use the
            // same object even if a setter runs meanwhile.
            privateKeyDataJavaLangObjectNull = (privateKeyData) != (null);
            if (privateKeyDataJavaLangObjectNull) {
                privateKeyDataValue = privateKeyData.getValue();

                setTo(privateKeyDataValue, 0, callbackArg_0);
            }
        }
    };
    private InverseBindingListener publicKeyFieldandroidTextAttrChanged = new InverseBindingListener() {
        // Inverse path for the public key field. It writes into slot 0 of publicKeyData's list,
        // and the edit is dropped when publicKeyData is null.
        @Override
        public void onChange() {
            // Inverse of publicKeyData.value[0]
            //         is publicKeyData.value.get(0) = ...
            String callbackArg_0 = TextViewBindingAdapter.getTextString(publicKeyField);
            // localize variables for thread safety
            // publicKeyData != null
            boolean publicKeyDataJavaLangObjectNull = false;
            // publicKeyData
            DataStringType publicKeyData = mPublicKeyData;
            // publicKeyData.value
            java.util.List<java.lang.String> publicKeyDataValuePublicKeyData = null;

            publicKeyDataJavaLangObjectNull = (publicKeyData) != (null);
            if (publicKeyDataJavaLangObjectNull) {
                publicKeyDataValuePublicKeyData = publicKeyData.getValue();

                setTo(publicKeyDataValuePublicKeyData, 0, callbackArg_0);
            }
        }
    };

    /**
     * Pending-refresh bits, guarded by this object's lock. The starting -1 has every bit set. The
     * constructor's invalidateAll replaces it with 0x4, which still passes both masks in
     * executeBindings (0x4 & 0x5 = 0x4, 0x4 & 0x6 = 0x4).
     */
    private long mDirtyFlags = -1L;

    public FieldTypeKeyPairBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 14 slots: five tagged views plus the nine entries of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FieldTypeKeyPairBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed values, local ids 0 and 1. Note the slots: the public key
        // field is slot 1 and the private key field is slot 2, with read-only copies in slots 3
        // and 4. A cast that disagrees with the layout throws a ClassCastException at
        // construction.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[2]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[8]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[1]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[12]
            );
        // Clears the tags mapBindings used to locate these five views.
        this.keyPairFieldType.setTag(null);
        this.privateKeyField.setTag(null);
        this.publicKeyField.setTag(null);
        this.roPrivateKeyField.setTag(null);
        this.roPublicKeyField.setTag(null);
        // Associates the root view with this binding so it can be found again from the view.
        setRootTag(root);
        // Schedules the first full pass, which fills the text and attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 outright, since that bit alone makes every branch of executeBindings
                // run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false. A value that is not a DataStringType fails the cast with a
        // ClassCastException.
        boolean variableSet = true;
        if (BR.privateKeyData == variableId) {
            setPrivateKeyData((DataStringType) variable);
        }
        else if (BR.publicKeyData == variableId) {
            setPublicKeyData((DataStringType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPrivateKeyData(@Nullable DataStringType PrivateKeyData) {
        // Local id 0 links privateKeyData to onChangePrivateKeyData, which replaces tracking of
        // any previous value with tracking of this one.
        updateRegistration(0, PrivateKeyData);
        this.mPrivateKeyData = PrivateKeyData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.privateKeyData);
        super.requestRebind();
    }
    public void setPublicKeyData(@Nullable DataStringType PublicKeyData) {
        // Local id 1 links publicKeyData to onChangePublicKeyData.
        updateRegistration(1, PublicKeyData);
        this.mPublicKeyData = PublicKeyData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.publicKeyData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a reported change by the id it was registered under. Ids other than 0 and 1
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangePrivateKeyData((DataStringType) object, fieldId);
            case 1 :
                return onChangePublicKeyData((DataStringType) object, fieldId);
        }
        return false;
    }
    private boolean onChangePrivateKeyData(DataStringType PrivateKeyData, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1. A change reported for a single named
        // property returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePublicKeyData(DataStringType PublicKeyData, int fieldId) {
        // Same rule for the public key value, setting bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the bits in one locked step, so a change during this pass sets new
            // bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // privateKeyData
        DataStringType privateKeyData = mPrivateKeyData;
        // publicKeyData
        DataStringType publicKeyData = mPublicKeyData;
        // privateKeyData.value.get(0)
        java.lang.String privateKeyDataValuePrivateKeyDataGet0 = null;
        // publicKeyData.value.get(0)
        java.lang.String publicKeyDataValuePublicKeyDataGet0 = null;
        // privateKeyData.value
        java.util.List<java.lang.String> privateKeyDataValue = null;
        // publicKeyData.value
        java.util.List<java.lang.String> publicKeyDataValue = null;

        // 0x5 is the private key bit plus the full-refresh bit. For example, after only
        // setPublicKeyData the bits are 0x2; 0x2 & 0x5 is 0, so the private key views are not
        // touched. A null value or list gives a null string.
        if ((dirtyFlags & 0x5L) != 0) {
            if (privateKeyData != null) {
                privateKeyDataValue = privateKeyData.getValue();
            }
            if (privateKeyDataValue != null) {
                privateKeyDataValuePrivateKeyDataGet0 = getFromList(privateKeyDataValue, 0);
            }
        }
        // 0x6 is the public key bit plus the full-refresh bit. After only setPrivateKeyData the
        // bits are 0x1, and 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x6L) != 0) {
            if (publicKeyData != null) {
                publicKeyDataValue = publicKeyData.getValue();
            }
            if (publicKeyDataValue != null) {
                publicKeyDataValuePublicKeyDataGet0 = getFromList(publicKeyDataValue, 0);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The editable field and its read-only copy get the same private key string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.privateKeyField, privateKeyDataValuePrivateKeyDataGet0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roPrivateKeyField, privateKeyDataValuePrivateKeyDataGet0);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Watchers are attached only on a full refresh, not when a single value changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.privateKeyField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, privateKeyFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.publicKeyField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, publicKeyFieldandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // These run after the watchers are attached, so on a full refresh setting the public
            // key text can fire its listener, which writes the same string back into slot 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.publicKeyField, publicKeyDataValuePublicKeyDataGet0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roPublicKeyField, publicKeyDataValuePublicKeyDataGet0);
        }
    }
}
