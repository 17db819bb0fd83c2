/*
 * Binds a custom-field layout to one DataStringType holder. It shows the holder's label as the
 * field name and as the read-only hint, and the first string of its value list in the editable and
 * read-only value views. setCustomData and the holder's whole-object change notices set bit 0x1,
 * invalidateAll sets bit 0x2, and executeBindings snapshots those bits to decide what to refresh.
 * Two inverse listeners send edits back: the name view updates the label, and the value view
 * replaces slot 0 of the list.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public class FieldTypeCustomFieldBindingImpl extends FieldTypeCustomFieldBinding {

    /**
     * No included layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 11 hold the views that carry no expression; slots 0 to 4 are the tagged,
     * expression-bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.customEditBlock, 5);
        sViewsWithIds.put(R.id.customTextBlock, 6);
        sViewsWithIds.put(R.id.customFieldNameLayout, 7);
        sViewsWithIds.put(R.id.customFieldValueLayout, 8);
        sViewsWithIds.put(R.id.deleteBlock, 9);
        sViewsWithIds.put(R.id.fieldFieldDelete, 10);
        sViewsWithIds.put(R.id.roCustomBlock, 11);
    }
    // listeners
    private InverseBindingListener customFieldNameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on edits to customFieldName and overwrites the label when a holder is bound; with
        // none bound, the typed text is not stored.
        @Override
        public void onChange() {
            // Inverse of customData.label
            //         is customData.setLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(customFieldName);
            // localize variables for thread safety
            // customData != null
            boolean customDataJavaLangObjectNull = false;
            // customData
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType customData = mCustomData;

            customDataJavaLangObjectNull = (customData) != (null);
            if (customDataJavaLangObjectNull) {
                customData.setLabel(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Edits to customFieldValue replace index 0 of the holder's list. setTo skips the write when
     * the list is null or empty, so an empty holder never gains a first value from typing.
     */
    private InverseBindingListener customFieldValueandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of customData.value.get(0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(customFieldValue);
            // localize variables for thread safety
            // customData != null
            boolean customDataJavaLangObjectNull = false;
            // customData
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType customData = mCustomData;

            customDataJavaLangObjectNull = (customData) != (null);
            if (customDataJavaLangObjectNull) {
                setTo(customData.getValue(), 0, callbackArg_0);
            }
        }
    };

    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Maps 12 views. mDirtyFlags starts at -1, so the binding reports pending work even before
     * invalidateAll runs.
     */
    public FieldTypeCustomFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FieldTypeCustomFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot (0) for customData. roCustomFieldValueLayout is among the tagged
        // views because its hint is bound.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[5]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[1]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[2]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[3]
            );
        this.customFieldName.setTag(null);
        this.customFieldType.setTag(null);
        this.customFieldValue.setTag(null);
        this.roCustomFieldValue.setTag(null);
        this.roCustomFieldValueLayout.setTag(null);
        setRootTag(root);
        // Queues the first pass with bit 0x2, which both fills the views and attaches the
        // watchers.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2; since the 0x3 mask includes it, the next pass rewrites the
     * four views and the hint and reattaches both watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only BR.customData is accepted; other ids return false and leave the state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.customData == variableId) {
            setCustomData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves slot 0's registration from the old holder to the new one, then sets bit 0x1 and queues
     * a rebind. Null unregisters the slot, and the views are cleared on the next pass.
     */
    public void setCustomData(@Nullable com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType CustomData) {
        updateRegistration(0, CustomData);
        this.mCustomData = CustomData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.customData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCustomData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all dirties the views; a notice for a single property id returns false, so a holder
     * that announces only one property does not refresh them.
     */
    private boolean onChangeCustomData(com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType CustomData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the flags under the lock before reading, so changes made mid-pass start another pass.
     * Example: after setCustomData the snapshot is 0x1. It passes the 0x3 tests but not the 0x2
     * test, so text and hint refresh while the watchers are not attached again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // customData.value.get(0)
        java.lang.String customDataValueGet0 = null;
        // customData.value
        java.util.List<java.lang.String> customDataValue = null;
        // customData.label
        java.lang.String customDataLabel = null;
        // customData
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType customData = mCustomData;

        if ((dirtyFlags & 0x3L) != 0) {
            if (customData != null) {
                // read customData.value
                customDataValue = customData.getValue();
                // read customData.label
                customDataLabel = customData.getLabel();
            }
            // getFromList yields null for an empty list, so the value views are cleared instead of
            // indexing out of range.
            if (customDataValue != null) {
                // read customData.value.get(0)
                customDataValueGet0 = getFromList(customDataValue, 0);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Once watchers exist, setting the name view fires its watcher, which writes the same
            // label back; TextViewBindingAdapter.setText skips unchanged text, which ends that
            // round trip.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customFieldName, customDataLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customFieldValue, customDataValueGet0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roCustomFieldValue, customDataValueGet0);
            // The read-only layout uses the label as its hint, so the read-only value is titled by
            // the custom name.
            this.roCustomFieldValueLayout.setHint(customDataLabel);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.customFieldName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, customFieldNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.customFieldValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, customFieldValueandroidTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): customData
        flag 1 (0x2L): null
    flag mapping end*/
}
