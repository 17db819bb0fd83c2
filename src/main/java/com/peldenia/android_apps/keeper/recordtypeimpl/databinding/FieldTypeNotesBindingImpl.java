/*
 * Connects one TypedRecord's notes text to an editable field and a second field that shows the
 * same text. setData registers the record, sets bit 0x1 and asks for a rebind. executeBindings
 * reads getNotes once and writes the result to both fields. The first pass after invalidateAll,
 * marked by bit 0x2, also attaches a text watcher, so edits in notesFieldTypeField go back through
 * the inverse listener to setNotes on the current record.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public class FieldTypeNotesBindingImpl extends FieldTypeNotesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Fills slots 3 to 6 of the bindings array. Slots 0 to 2 are tagged views whose tags the
        // constructor clears, which gives the count of 7 passed to mapBindings.
        sViewsWithIds.put(R.id.notesFieldEditBlock, 3);
        sViewsWithIds.put(R.id.notesFieldEditLayout, 4);
        sViewsWithIds.put(R.id.roNotesFieldBlock, 5);
        sViewsWithIds.put(R.id.roNotesFieldLayout, 6);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener notesFieldTypeFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.notes
            // is data.setNotes((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(notesFieldTypeField);
            // localize variables for thread safety
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord data = mData;



            // When no record is set, the typed text is discarded.
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                data.setNotes(callbackArg_0);
            }
        }
    };

    private long mDirtyFlags = -1;

    public FieldTypeNotesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FieldTypeNotesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot, which setData uses as registration 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (com.peldenia.android_apps.keeper.layout.PreComputedEditText) bindings[1]
            , (com.peldenia.android_apps.keeper.layout.PreComputedEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[6]
            );
        this.notesFieldType.setTag(null);
        this.notesFieldTypeField.setTag(null);
        this.roNotesField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes both masks in executeBindings, so the first pass sets the text
                // and attaches the watcher.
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
        // Only BR.data is accepted; any other id returns false and changes nothing.
        if (BR.data == variableId) {
            setData((TypedRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable TypedRecord Data) {
        // Slot 0 must match case 0 in onFieldChange.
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
                return onChangeData((TypedRecord) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(TypedRecord Data, int fieldId) {
        // Only whole-object changes mark the record dirty. A notice about a single property, such
        // as the notes, returns false, so it does not refresh the fields.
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
        // Takes and clears the flags under the lock, so a change made during the pass sets new
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataNotes = null;
        com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord data = mData;

        // Mask 0x3 means a record change or a full invalidation. A null record leaves dataNotes
        // null, and that null is passed to both fields.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.notes
                    dataNotes = data.getNotes();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notesFieldTypeField, dataNotes);
            // Both fields get the same string in the same pass, so this binding keeps them
            // matching.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roNotesField, dataNotes);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the editable field gets a watcher, so text changed in roNotesField is never
            // written back to the record.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.notesFieldTypeField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, notesFieldTypeFieldandroidTextAttrChanged);
        }
    }
}
