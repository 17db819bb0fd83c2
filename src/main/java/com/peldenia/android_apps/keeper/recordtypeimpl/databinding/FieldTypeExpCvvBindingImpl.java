/*
 * Binds a DataDateType and a DataNumericType to two editable and two read-only text inputs,
 * converting between the stored Long values and displayed strings with FieldDataConverter. Each
 * data object keeps its value at index 0 of the list its getValue returns. executeBindings reads
 * that index and writes the converted text to both views of a pair. Two inverse listeners parse
 * edited text back into the same index. Setters and change callbacks only set bits in mDirtyFlags
 * and request a rebind; executeBindings later takes and clears those bits under the object lock
 * and refreshes only the views whose bits are set.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataNumericType;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldDataConverter;

/**
 * Two observable slots are registered: slot 0 for the numeric data and slot 1 for the date data.
 * The dirty bits follow the same order, plus a third bit that forces every binding.
 */
public class FieldTypeExpCvvBindingImpl extends FieldTypeExpCvvBinding  {

    /**
     * There are no included sub-layouts, so mapBindings receives null for that argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to fixed slots 5 to 10 of the bindings
     * array. Slots 0 to 4 hold the root and the four text inputs, which are found through their
     * binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.expCvvFieldEditBlock, 5);
        sViewsWithIds.put(R.id.expFieldEditLayout, 6);
        sViewsWithIds.put(R.id.cvvFieldEditLayout, 7);
        sViewsWithIds.put(R.id.roExpCvvFieldLayout, 8);
        sViewsWithIds.put(R.id.roExpFieldLayout, 9);
        sViewsWithIds.put(R.id.roCvvFieldEditLayout, 10);
    }
    /**
     * Runs when the text of the editable numeric input changes. If mCvvData is set, it parses the
     * text with stringToDigit and stores the Long at index 0 of the list from getValue. While
     * mCvvData is null the edit is dropped.
     */
    private InverseBindingListener cvvFieldTypeFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into mCvvData.getValue()[0]
            String callbackArg_0 = TextViewBindingAdapter.getTextString(cvvFieldTypeField);
            // localize variables for thread safety
            DataNumericType mCvvData = FieldTypeExpCvvBindingImpl.this.mCvvData;
            java.util.List<java.lang.Long> mCvvDataValue = null;
            boolean mCvvDataJavaLangObjectNull = false;

            mCvvDataJavaLangObjectNull = (mCvvData) != (null);
            if (mCvvDataJavaLangObjectNull) {
                mCvvDataValue = mCvvData.getValue();

                FieldDataConverter.stringToDigit(callbackArg_0);

                // setTo writes only when the list is non-null and index 0 exists, so with an empty
                // value list the edit is not stored.
                setTo(mCvvDataValue, (0), java.lang.Long.valueOf(FieldDataConverter.stringToDigit(callbackArg_0)));
            }
        }
    };
    /**
     * Same path for the editable date input: its text is parsed with stringToExpDate and stored at
     * index 0 of mDateData's value list. Nothing happens while mDateData is null.
     */
    private InverseBindingListener expFieldTypeFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into mDateData.getValue()[0]
            String callbackArg_0 = TextViewBindingAdapter.getTextString(expFieldTypeField);
            // localize variables for thread safety
            DataDateType mDateData = FieldTypeExpCvvBindingImpl.this.mDateData;
            java.util.List<java.lang.Long> mDateDataValue = null;
            boolean mDateDataJavaLangObjectNull = false;

            mDateDataJavaLangObjectNull = (mDateData) != (null);
            if (mDateDataJavaLangObjectNull) {
                mDateDataValue = mDateData.getValue();

                FieldDataConverter.stringToExpDate(callbackArg_0);

                setTo(mDateDataValue, (0), java.lang.Long.valueOf(FieldDataConverter.stringToExpDate(callbackArg_0)));
            }
        }
    };

    // flag 0 (0x1L): cvvData, flag 1 (0x2L): dateData, flag 2 (0x4L): rebind all
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree once and fills an 11-slot array, indices 0 to 10, which
     * the private constructor casts into the view fields.
     */
    public FieldTypeExpCvvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FieldTypeExpCvvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots used by updateRegistration. The array indices
        // cast here must match sViewsWithIds and the layout's binding tags, or a cast fails or the
        // wrong view is bound.
        super(bindingComponent, root, 2
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            );
        // mapBindings has already located these views by their tags, so the tags are cleared.
        this.cvvFieldTypeField.setTag(null);
        this.expCvvFieldType.setTag(null);
        this.expFieldTypeField.setTag(null);
        this.roCvvFieldTypeField.setTag(null);
        this.roExpFieldTypeField.setTag(null);
        setRootTag(root);
        // Sets the rebind-all bit so the first executeBindings fills all four text views and
        // installs both text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: earlier bits, including the initial -1, are
                // replaced by 0x4. That bit lies inside both the 0x5 and 0x6 masks, and it is the
                // only bit that reinstalls the watchers.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1 before the constructor
            // finishes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so a caller setting variables
        // generically can tell which were accepted. A wrong object type for a known id fails at
        // the cast.
        boolean variableSet = true;
        if (BR.cvvData == variableId) {
            setCvvData((DataNumericType) variable);
        }
        else if (BR.dateData == variableId) {
            setDateData((DataDateType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCvvData(@Nullable DataNumericType CvvData) {
        // Re-points observable slot 0 at the new object, so that object's notifications reach
        // onFieldChange instead of the previous one's.
        updateRegistration(0, CvvData);
        this.mCvvData = CvvData;
        synchronized(this) {
            // Only the numeric bit is added. For example, flags 0x1 pass the 0x5 test but fail the
            // 0x6 and 0x4 tests, so only cvvFieldTypeField and roCvvFieldTypeField are refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cvvData);
        super.requestRebind();
    }
    @Override
    public void setDateData(@Nullable DataDateType DateData) {
        // Same steps as setCvvData, using slot 1 and bit 0x2.
        updateRegistration(1, DateData);
        this.mDateData = DateData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.dateData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. A true result tells the
        // base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCvvData((DataNumericType) object, fieldId);
            case 1 :
                return onChangeDateData((DataDateType) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCvvData(DataNumericType CvvData, int fieldId) {
        // Only a BR._all notification marks the data dirty; a notification for any single property
        // returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDateData(DataDateType DateData, int fieldId) {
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
            // The bits are read and cleared under the lock, so a setter running during this pass
            // sets fresh bits for another pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DataNumericType cvvData = mCvvData;
        java.lang.String cvvDataExpCvvDataValue = null;
        java.util.List<java.lang.Long> cvvDataValue = null;
        java.lang.Long cvvDataValue0Int = null;
        long cvvDataValue0IntUnboxTextCvvFieldTypeField = 0;
        boolean cvvDataJavaLangObjectNull = false;

        DataDateType dateData = mDateData;
        java.lang.String cvvDataExpCvvDateDataExpFieldTypeField = null;
        java.util.List<java.lang.Long> dateDataValue = null;
        java.lang.Long dateDataValue0Int = null;
        long dateDataValue0IntUnboxTextExpFieldTypeField = 0;
        boolean dateDataJavaLangObjectNull = false;

        // 0x5 is the numeric bit plus rebind-all. With a null cvvData or an empty list the value
        // read is null, safeUnbox makes it 0, and both views show digitToString(0) rather than
        // keeping their old text.
        if ((dirtyFlags & 0x5L) != 0) {
            cvvDataJavaLangObjectNull = (cvvData) != (null);
            if (cvvDataJavaLangObjectNull) {
                cvvDataValue = cvvData.getValue();
            }

                if (cvvDataValue != null) {
                    // read cvvData.getValue()[0]
                    cvvDataValue0Int = getFromList(cvvDataValue, 0);
                }

                    // unbox cvvData.getValue()[0], null becomes 0
                    cvvDataValue0IntUnboxTextCvvFieldTypeField = ViewDataBinding.safeUnbox(cvvDataValue0Int);
                    // read FieldDataConverter.digitToString(cvvData.getValue()[0])
                    cvvDataExpCvvDataValue = FieldDataConverter.digitToString(cvvDataValue0IntUnboxTextCvvFieldTypeField);
        }
        // 0x6 is the date bit plus rebind-all. A missing date object or value likewise ends as
        // expDateToString(0).
        if ((dirtyFlags & 0x6L) != 0) {
            dateDataJavaLangObjectNull = (dateData) != (null);
            if (dateDataJavaLangObjectNull) {
                dateDataValue = dateData.getValue();
            }

            if (dateDataValue != null) {
                // read dateData.getValue()[0]
                dateDataValue0Int = getFromList(dateDataValue, 0);
            }

                // unbox dateData.getValue()[0], null becomes 0
                dateDataValue0IntUnboxTextExpFieldTypeField = ViewDataBinding.safeUnbox(dateDataValue0Int);
                // read FieldDataConverter.expDateToString(dateData.getValue()[0])
                cvvDataExpCvvDateDataExpFieldTypeField = FieldDataConverter.expDateToString(dateDataValue0IntUnboxTextExpFieldTypeField);
        }
        // The editable and read-only views of a pair always receive the same string.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.cvvFieldTypeField, cvvDataExpCvvDataValue);
            TextViewBindingAdapter.setText(this.roCvvFieldTypeField, cvvDataExpCvvDataValue);
        }
        // Watchers are attached only on a rebind-all pass, normally once after construction,
        // because the listener objects never change.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.cvvFieldTypeField, null, null, null, cvvFieldTypeFieldandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.expFieldTypeField, null, null, null, expFieldTypeFieldandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.expFieldTypeField, cvvDataExpCvvDateDataExpFieldTypeField);
            TextViewBindingAdapter.setText(this.roExpFieldTypeField, cvvDataExpCvvDateDataExpFieldTypeField);
        }
    }
}
