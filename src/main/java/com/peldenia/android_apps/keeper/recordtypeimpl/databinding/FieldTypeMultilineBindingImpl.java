/*
 * Binds one DataStringType to the multiline field layout in both directions. Its label feeds an
 * editable name field and the hint of the read-only layout, and the first entry of its value list
 * feeds an editable and a read-only text field. setData and invalidateAll only record bits in
 * mDirtyFlags and request a rebind, and executeBindings later takes those bits and updates the
 * views. Two inverse listeners, installed only on a full refresh, carry typing in the name field
 * into the label and typing in the value field into value entry 0.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public class FieldTypeMultilineBindingImpl extends FieldTypeMultilineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 5 to 10 of the 11-slot bindings array belong to these id-only views, and slots 0 to 4
     * belong to the tagged views bound by expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.multilineFieldEditBlock, 5);
        sViewsWithIds.put(R.id.multilineFieldNameLayout, 6);
        sViewsWithIds.put(R.id.multilineFieldEditLayout, 7);
        sViewsWithIds.put(R.id.deleteBlock, 8);
        sViewsWithIds.put(R.id.fieldFieldDelete, 9);
        sViewsWithIds.put(R.id.roMultilineFieldBlock, 10);
    }

    // Writes edits of the name field back into data.label
    private InverseBindingListener multilineFieldNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the current name text into the label of the bound data on each change.
            java.lang.String textString = TextViewBindingAdapter.getTextString(multilineFieldName);
            DataStringType data = mData;
            // With no data bound, the typed name is dropped.
            if (data != null) {
                data.setLabel(textString);
            }
        }
    };
    // Writes edits of the value field back into data.value[0]
    private InverseBindingListener multilineFieldTypeFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the value text into index 0 of the list from getValue, changing that list
            // itself.
            java.lang.String textString = TextViewBindingAdapter.getTextString(multilineFieldTypeField);
            DataStringType data = mData;
            if (data != null) {
                setTo(data.getValue(), 0, textString);
            }
        }
    };

    public FieldTypeMultilineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills 11 slots from view tags and sViewsWithIds; this count must cover every index used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FieldTypeMultilineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 holds roMultilineFieldName and slot 4 holds roMultilineField. The 1 reserves one
        // observable local, mData, in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[7]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[1]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[3]
            );
        // The five tagged views have their mapping tags cleared before root is tagged with this
        // binding.
        this.multilineFieldName.setTag(null);
        this.multilineFieldType.setTag(null);
        this.multilineFieldTypeField.setTag(null);
        this.roMultilineField.setTag(null);
        this.roMultilineFieldName.setTag(null);
        setRootTag(root);
        // The first pass runs with flag 0x2, so it sets all text and the hint and installs both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with 0x2, which both blocks of executeBindings accept.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is refused with false.
        if (BR.data == variableId) {
            setData((DataStringType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable DataStringType Data) {
        // Moves observation to the new object before storing it, so BR._all notifications from it
        // mark data dirty.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Only 0x1 is set, so the text and hint refresh but the listeners are not added again.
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
        // Single-property notifications are ignored; only BR._all forces a rebind.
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
        synchronized(this) {
            // Snapshot and reset under the lock, so bits set during the update trigger another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType data = mData;
        java.lang.String dataLabel = null;
        java.util.List<java.lang.String> dataValue = null;
        java.lang.String dataValue0 = null;

        // Label and value are read together. With null data both stay null, and a null value list
        // leaves dataValue0 null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                // read data.label
                dataLabel = data.getLabel();
                // read data.value
                dataValue = data.getValue();
            }


            if (dataValue != null) {
                // read [0]
                dataValue0 = getFromList(dataValue, 0);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: label Notes and value list [abc] set the name field to Notes, both value
            // views to abc and the read-only layout hint to Notes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.multilineFieldName, dataLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.multilineFieldTypeField, dataValue0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roMultilineField, dataValue0);
            this.roMultilineFieldName.setHint(dataLabel);
        }
        // Both watchers are added only under 0x2, which invalidateAll sets; setData alone never
        // adds them again.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.multilineFieldName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, multilineFieldNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.multilineFieldTypeField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, multilineFieldTypeFieldandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
