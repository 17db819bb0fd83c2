/*
 * Binds one DataStringType to the license field layout, keeping an editable text field and a
 * read-only text field in step with the first entry of its value list, and writing user edits back
 * into that entry. setData and invalidateAll only raise bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits and pushes data into the views. Bit 0x1
 * means the data object or its whole content changed, while bit 0x2 means a full refresh, which is
 * the only case that also installs the text watcher carrying edits back.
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

public class FieldTypeLicenseBindingImpl extends FieldTypeLicenseBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that has no binding expression to its slot in the bindings array: slots 3
     * to 9 hold these views and slots 0 to 2 hold the tagged views that expressions touch, giving
     * 10 slots in all.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.licenseFieldEditBlock, 3);
        sViewsWithIds.put(R.id.licenseFieldTextBlock, 4);
        sViewsWithIds.put(R.id.licenseFieldEditLayout, 5);
        sViewsWithIds.put(R.id.deleteBlock, 6);
        sViewsWithIds.put(R.id.fieldFieldDelete, 7);
        sViewsWithIds.put(R.id.roLicenseFieldBlock, 8);
        sViewsWithIds.put(R.id.roLicenseFieldLayout, 9);
    }

    // Writes edits of the license field back into data.value[0]
    private InverseBindingListener licenseFieldTypeFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change of licenseFieldTypeField once executeBindings has installed
            // it under flag 0x2.
            java.lang.String textString = TextViewBindingAdapter.getTextString(licenseFieldTypeField);
            DataStringType data = mData;
            // Edits made while no data is bound are dropped. Otherwise setTo writes index 0 of the
            // list returned by getValue, so that list itself is changed.
            if (data != null) {
                setTo(data.getValue(), 0, textString);
            }
        }
    };

    public FieldTypeLicenseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 10-slot array, using view tags for slots
        // 0 to 2 and sViewsWithIds for the rest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FieldTypeLicenseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable locals, and slot 0 is mData, registered in setData and
        // routed through onFieldChange. Each cast must match the view type at that slot of the
        // layout.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[9]
            );
        // Tags used during mapping are cleared from the three tagged views, and setRootTag then
        // stores this binding on root.
        this.licenseFieldType.setTag(null);
        this.licenseFieldTypeField.setTag(null);
        this.roLicenseField.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which sets the text and installs the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value; 0x2 alone still
                // gives a full pass, because the text step tests mask 0x3 and the watcher step
                // tests 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means executeBindings has work
            // left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is known here; any other id returns false and changes nothing.
        if (BR.data == variableId) {
            setData((DataStringType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable DataStringType Data) {
        // Registers the new object in observable slot 0, replacing any earlier one there, before
        // mData changes, so its later notifications reach onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Sets only 0x1, so this rebind refreshes the text but does not reinstall the watcher.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered local, and it holds mData.
        switch (localFieldId) {
            case 0 :
                return onChangeData((DataStringType) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(DataStringType Data, int fieldId) {
        // Only a whole-object notification (BR._all) marks data dirty and returns true to request
        // a rebind. A change to any single property id returns false and leaves the views
        // unchanged.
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
            // Takes and clears the flags under the lock, so a change arriving while the views
            // update sets new bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType data = mData;
        java.lang.String dataValue0 = null;
        java.util.List<java.lang.String> dataValue = null;

        // Example: after setData only 0x1 is set, and 0x1 & 0x3 is nonzero, so value[0] is read
        // and shown. The watcher block below is skipped because 0x1 & 0x2 is zero.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                // read data.value
                dataValue = data.getValue();
            }


            // With null data or a null value list, dataValue0 stays null and is passed as null to
            // both text views.
            if (dataValue != null) {
                // read [0]
                dataValue0 = getFromList(dataValue, 0);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The editable and read-only views always receive the same first value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.licenseFieldTypeField, dataValue0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roLicenseField, dataValue0);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Passing null for the three callbacks leaves only the inverse listener, which copies
            // each edit into data.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.licenseFieldTypeField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, licenseFieldTypeFieldandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
