/*
 * Shows element 0 of the DataStringType value list in both textField and roTextField, and copies
 * edits in textField back into that list slot. setData and the change callback set bits in
 * mDirtyFlags and call requestRebind. executeBindings takes and clears the bits under the lock,
 * then updates the views. The constructor's invalidateAll makes the first pass set the text and
 * attach the watcher.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FieldTypeTextBindingImpl extends FieldTypeTextBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textFieldEditBlock, 3);
        sViewsWithIds.put(R.id.textFieldTextBlock, 4);
        sViewsWithIds.put(R.id.textFieldEditLayout, 5);
        sViewsWithIds.put(R.id.deleteBlock, 6);
        sViewsWithIds.put(R.id.fieldFieldDelete, 7);
        sViewsWithIds.put(R.id.roTextFieldBlock, 8);
        sViewsWithIds.put(R.id.roTextFieldLayout, 9);
    }
    // bit 0: data, bit 1: initial bindings
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FieldTypeTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: three tagged views plus the seven id entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FieldTypeTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 because only data is observed, in registration slot 0. Each cast reads a fixed
        // slot; for example bindings[0] is the root textFieldType.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[7]
            , (TextInputEditText) bindings[2]
            , (LinearLayout) bindings[8]
            , (TextInputLayout) bindings[9]
            , (MaterialAutoCompleteTextView) bindings[1]
            , (RelativeLayout) bindings[3]
            , (ErrorBubbleInputLayout) bindings[5]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[0]
            );
        this.roTextField.setTag(null);
        this.textField.setTag(null);
        this.textFieldType.setTag(null);
        setRootTag(root);
        // Without this call the text would stay empty and textField would get no watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 remains. Since 0x2 & 0x3 != 0, the next pass sets the text, and bit 1
                // also attaches the watcher.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((DataStringType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable DataStringType Data) {
        // Moves the slot-0 observer from the old data object to the new one, so its whole-object
        // changes reach onFieldChange.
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
    private boolean onChangeData(DataStringType Data, int fieldId) {
        // Only BR._all marks the data dirty. Single-property notifications return false and
        // trigger no rebind.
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
        // Copies and zeroes the bits in one locked step, so a setData during the pass triggers a
        // later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringFromListDataValue = null;
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType data = mData;
        java.util.List<java.lang.String> dataValue = null;

        // Either bit refreshes the text. After setData the flags are 0x1 and 0x1 & 0x3 = 0x1;
        // after invalidateAll they are 0x2 and 0x2 & 0x3 = 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null data object or a null value list leaves the string null for both views.
                if (data != null) {
                    // read data.value
                    dataValue = data.getValue();
                }


                if (dataValue != null) {
                    // read FieldTypeTextBindingImpl.getFromList(data.value, 0)
                    javaLangStringFromListDataValue = FieldTypeTextBindingImpl.getFromList(dataValue, 0);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views receive the same string, so they match after every pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roTextField, javaLangStringFromListDataValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textField, javaLangStringFromListDataValue);
        }
        // Only the pass after invalidateAll attaches the watcher; later setData calls leave it in
        // place.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textFieldandroidTextAttrChanged);
        }
    }
    /**
     * Called by the watcher on each text change in textField. It reads mData at that moment and
     * skips the write when no data is set.
     */
    private InverseBindingListener textFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into data.value at index 0
            java.lang.String dataValue = (java.lang.String)androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textField);
            boolean dataJavaLangObjectNull = false;
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType data = mData;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                // Stores the edit at index 0 of the list returned by getValue, the same index
                // executeBindings reads.
                FieldTypeTextBindingImpl.setTo(data.getValue(), 0, dataValue);
            }
        }
    };
}
