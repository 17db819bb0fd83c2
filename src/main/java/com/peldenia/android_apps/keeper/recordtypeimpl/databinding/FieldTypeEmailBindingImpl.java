/*
 * Keeps the email field views and a DataStringType in step in both directions. When data is set or
 * reports an all-properties change, a dirty bit is set and executeBindings copies the first string
 * of data.value into the editable field and the read-only field. Edits in the editable field reach
 * an inverse listener through a text watcher, and the listener writes the text into index 0 of the
 * same list. The dirty flags are shared between these paths and are read and written only while
 * synchronized on the binding.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public class FieldTypeEmailBindingImpl extends FieldTypeEmailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are used.
        sIncludes = null;
        // Gives each listed view id a slot from 3 to 9. The root, emailField and roEmailField take
        // slots 0 to 2 through binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emailFieldEditBlock, 3);
        sViewsWithIds.put(R.id.emailFieldTextBlock, 4);
        sViewsWithIds.put(R.id.emailFieldEditLayout, 5);
        sViewsWithIds.put(R.id.deleteBlock, 6);
        sViewsWithIds.put(R.id.fieldFieldDelete, 7);
        sViewsWithIds.put(R.id.roEmailFieldBlock, 8);
        sViewsWithIds.put(R.id.roEmailFieldLayout, 9);
    }
    // Writes the edited text into the first entry of data.value
    private InverseBindingListener emailFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text of emailField at the moment the change fires.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailField);
            // localize variables for thread safety
            // data
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType data = mData;
            // data != null
            boolean dataJavaLangObjectNull = false;

            dataJavaLangObjectNull = (data) != (null);
            // With no data bound, the typed text is not stored anywhere.
            if (dataJavaLangObjectNull) {

                // Writes the text into position 0 of the existing value list rather than replacing
                // the list, so any entries after the first are kept.
                FieldTypeEmailBindingImpl.setTo(data.getValue(), 0, callbackArg_0);
            }
        }
    };
    /**
     * Bit 0x1 marks a change to data and bit 0x2 a full invalidation. The initial -1 is replaced
     * with 0x2 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FieldTypeEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, filled by id for 3 to 9 and by tag for 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FieldTypeEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, id 0, used for data.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[9]
            );
        // Clears the lookup tags on the three bound views and stores the binding on the root.
        this.emailField.setTag(null);
        this.emailFieldType.setTag(null);
        this.roEmailField.setTag(null);
        setRootTag(root);
        // Guarantees that the first pass sets the text and installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, but 0x2 still refreshes the text because
                // executeBindings tests 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means work is waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only BR.data and returns false for any other id without changing anything.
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
        // Switches the slot 0 observer to the new object, so the previously bound DataStringType
        // stops causing rebinds.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Uses OR so that a pending full invalidation is not lost.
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
        // Only BR._all marks the binding dirty. A notification for any single property id is
        // ignored and returns false.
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
            // Takes a snapshot of the flags and resets them under the lock, so new changes during
            // the pass are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataValueData = null;
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType data = mData;
        java.util.List<java.lang.String> dataValue = null;

        // Runs for a data change (0x1) or a full invalidation (0x2), e.g. the 0x2 left by the
        // constructor.
        if ((dirtyFlags & 0x3L) != 0) {

                if(data != null) {
                    // read data.value
                    dataValue = data.getValue();
                }
                // dataValueData stays null when either data or its list is null, and that null is
                // then set as the text.
                if((dataValue) != (null)) {
                    // read (data.value)[0]
                    dataValueData = getFromList(dataValue, 0);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views get the same string, so the read-only field matches what was last bound.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailField, dataValueData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roEmailField, dataValueData);
        }
        // The watcher is attached only on a full invalidation, so setData does not attach it
        // again.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailFieldandroidTextAttrChanged);
        }
    }
}
