/*
 * Keeps the date field views and a DataDateType in step in both directions. Going out, setDateData
 * or an all-properties change sets a dirty bit and requests a rebind. executeBindings then formats
 * the first long of dateData.value with FieldDataConverter and writes the same text to the
 * editable field and the read-only field. Coming back, a text watcher on the editable field runs
 * an inverse listener that parses the text into a list and stores it with setValue. Both paths
 * share mDirtyFlags, which is guarded by synchronizing on the binding.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public class FieldTypeDateBindingImpl extends FieldTypeDateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts.
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 to 2 (the root, the editable field
        // and the read-only field) have no entry here and are found through the tags that the
        // constructor later clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dateFieldEditBlock, 3);
        sViewsWithIds.put(R.id.dateFieldEditLayout, 4);
        sViewsWithIds.put(R.id.dateFormatHint, 5);
        sViewsWithIds.put(R.id.deleteBlock, 6);
        sViewsWithIds.put(R.id.fieldFieldDelete, 7);
        sViewsWithIds.put(R.id.roDateFieldBlock, 8);
        sViewsWithIds.put(R.id.roDateFieldLayout, 9);
    }
    // Parses the edited text and stores it as dateData.value
    private InverseBindingListener dateFieldTypeFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The text is read when the change fires, so it is whatever the user has typed at that
            // moment.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(dateFieldTypeField);
            // localize variables for thread safety
            // dateData
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType dateData = mDateData;
            // dateData != null
            boolean dateDataJavaLangObjectNull = false;

            dateDataJavaLangObjectNull = (dateData) != (null);
            // When no dateData is bound, the edit is dropped and nothing is stored.
            if (dateDataJavaLangObjectNull) {

                com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldDataConverter.stringToDateType(
                        callbackArg_0);
                com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldDataConverter.longToList(com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldDataConverter.stringToDateType(
                                callbackArg_0));

                // The text goes through stringToDateType, is wrapped by longToList, and then
                // replaces the whole value list.
                dateData.setValue( com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldDataConverter.longToList(com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldDataConverter.stringToDateType(
                        callbackArg_0)));
            }
        }
    };
    /**
     * Bit 0x1 means dateData was replaced or changed, and bit 0x2 means a full invalidation. The
     * starting value of -1 marks everything dirty until the constructor's invalidateAll narrows it
     * to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FieldTypeDateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, indices 0 to 9, are matched by the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FieldTypeDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, id 0, which updateRegistration uses for dateData.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (com.peldenia.android_apps.keeper.layout.TextInputEditTextDate) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[9]
            );
        // Clears the tags that were used to find these views, then tags the root so later lookups
        // on it return this binding.
        this.dateFieldType.setTag(null);
        this.dateFieldTypeField.setTag(null);
        this.roDateField.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings sets the text and installs the text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, so a pending 0x1 bit is dropped. That loses nothing,
                // because executeBindings tests 0x3 and so refreshes the text for 0x2 as well.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any change until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.dateData is accepted. Any other id changes nothing and returns false.
        if (BR.dateData == variableId) {
            setDateData((DataDateType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDateData(@Nullable DataDateType DateData) {
        // Moves the observer in slot 0 from the old object to the new one, so the previous
        // DataDateType no longer triggers rebinds.
        updateRegistration(0, DateData);
        this.mDateData = DateData;
        synchronized(this) {
            // Uses OR so that a pending 0x2 survives and the watcher still gets installed if the
            // first pass has not run yet.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dateData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDateData((DataDateType) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDateData(DataDateType DateData, int fieldId) {
        // Only an all-properties notification marks the binding dirty. A change reported under any
        // other property id returns false and leaves the shown text alone.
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
            // Reads and clears the flags under the lock, so changes that arrive during the rest of
            // the pass set new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dateDataValue1 = null;
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType dateData = mDateData;

        // The mask 0x3 matches either bit. For example, flags of 0x2 right after construction
        // still format and set the text.
        if ((dirtyFlags & 0x3L) != 0) {

                // read dateData.value
                java.util.List<java.lang.Long> dateDataValue2 = null;
                // read dateData != null ? dateData.value : null
                dateDataValue2 = (dateData != null) ? dateData.getValue() : null;

                // read FieldDataConverter.dateTypeToString(FieldDataConverter.getFirstItemAsLong(dateData.value))
                dateDataValue1 = com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldDataConverter.dateTypeToString(com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldDataConverter.getFirstItemAsLong(dateDataValue2));
        }
        // The same string goes to both fields, so after each such pass the read-only copy matches
        // the editable one.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateFieldTypeField, dateDataValue1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roDateField, dateDataValue1);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Only a full invalidation installs the watcher, so setDateData never adds it again.
            // The listener reads mDateData when it fires, so it follows later swaps of the
            // variable.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dateFieldTypeField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dateFieldTypeFieldandroidTextAttrChanged);
        }
    }
}
