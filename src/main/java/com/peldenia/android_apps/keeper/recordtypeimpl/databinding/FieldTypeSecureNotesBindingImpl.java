/*
 * Keeps the secure-notes field views in step with one DataStringType value in both directions.
 * setData registers the value in slot 0, marks it dirty and schedules a rebind; notices from the
 * value return through onFieldChange as the same dirty bit. executeBindings shows the first string
 * of the value in both the editable and read-only fields. Text typed in the editable field is
 * written back into that first entry by an inverse listener attached on the first bind.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public class FieldTypeSecureNotesBindingImpl extends FieldTypeSecureNotesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take slots 3 to 8 of the bindings array; slots 0 to 2 hold the root and the two
        // tagged text fields.
        sViewsWithIds.put(R.id.secureNotesFieldEditBlock, 3);
        sViewsWithIds.put(R.id.secureNotesFieldEditLayout, 4);
        sViewsWithIds.put(R.id.deleteBlock, 5);
        sViewsWithIds.put(R.id.fieldFieldDelete, 6);
        sViewsWithIds.put(R.id.roSecureNotesFieldBlock, 7);
        sViewsWithIds.put(R.id.roSecureNotesFieldLayout, 8);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener secureNotesFieldTypeFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into data.getValue()[0]
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(secureNotesFieldTypeField);
            // localize variables for thread safety
            // data.getValue()
            java.util.List<java.lang.String> dataGetValue = null;
            // data
            DataStringType data = mData;
            // data != null
            boolean dataJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataGetValue = data.getValue();


                // setTo changes the list only when it is non-null and has an entry at index 0, so
                // an empty value list keeps nothing.
                setTo(dataGetValue, 0, ((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Starts as all ones until invalidateAll in the constructor sets it to the initial-bind bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FieldTypeSecureNotesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the root, the two tagged text fields and the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FieldTypeSecureNotesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, is reserved for the data value.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            );
        // Clears tags used during mapping, then invalidateAll queues the first full bind.
        this.roSecureNotesField.setTag(null);
        this.secureNotesFieldType.setTag(null);
        this.secureNotesFieldTypeField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the initial-bind bit; both masks in executeBindings include it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data variable belongs to this layout; any other id returns false.
        if (BR.data == variableId) {
            setData((DataStringType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable DataStringType Data) {
        // Subscribes to the new value in slot 0 and drops the old subscription, so later notices
        // reach onChangeData.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((DataStringType) object, fieldId);
        }
        return false;
    }
    /**
     * Any BR._all notice marks the data dirty; notices for other field ids are ignored.
     */
    private boolean onChangeData(DataStringType Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock lets changes that arrive while binding
        // queue a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType data = mData;
        java.lang.String dataGetValueGetFromListFirstData = null;

        // 0x3 is data (0x1) or the initial bind (0x2); a null data or empty list leaves the text
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
                // read data.getValue()
                java.util.List<java.lang.String> dataGetValue = null;
                if (data != null) {
                    dataGetValue = data.getValue();
                }
                if (dataGetValue != null) {
                    dataGetValueGetFromListFirstData = getFromList(dataGetValue, 0);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both fields show the same first value, e.g. a list ["pin 1234"] puts "pin 1234" in
            // each.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roSecureNotesField, dataGetValueGetFromListFirstData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secureNotesFieldTypeField, dataGetValueGetFromListFirstData);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached once, on the initial bind, so later data changes reuse the same listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secureNotesFieldTypeField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secureNotesFieldTypeFieldandroidTextAttrChanged);
        }
    }
    // flag mapping
    //   bitFlag 0 (0x1L): data
    //   bitFlag 1 (0x2L): null
    // flag mapping end
}
