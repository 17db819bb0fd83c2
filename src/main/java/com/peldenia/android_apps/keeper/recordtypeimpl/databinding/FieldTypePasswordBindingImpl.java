/*
 * Binds the password field layout to one observable string-list value: its first entry goes into
 * both the editable password field and the read-only field, and edits made in the editable field
 * are written back into that list. setData and property-change callbacks set bit 0x1 of the dirty
 * mask, and invalidateAll sets bit 0x2. executeBindings consumes the mask: either bit refreshes
 * both texts, while only 0x2 installs the text watcher. The watcher's listener reads the edited
 * text and stores it at index 0 of the current value's list, so edits go back into the object the
 * text was read from.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public class FieldTypePasswordBindingImpl extends FieldTypePasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids to slots 3 through 23; slots 0 through 2 (root, passwordField, roPasswordField)
        // are found by binding tag, matching the three setTag(null) calls in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dummyViewForFocus, 3);
        sViewsWithIds.put(R.id.passwordFieldEditBlock, 4);
        sViewsWithIds.put(R.id.emailFieldTextBlock, 5);
        sViewsWithIds.put(R.id.relativeLayoutParent, 6);
        sViewsWithIds.put(R.id.passwordFieldTypeLayout, 7);
        sViewsWithIds.put(R.id.editVisibilityIcon, 8);
        sViewsWithIds.put(R.id.editDiceIcon, 9);
        sViewsWithIds.put(R.id.deleteBlock, 10);
        sViewsWithIds.put(R.id.fieldFieldDelete, 11);
        sViewsWithIds.put(R.id.password_strength_indicator_edit, 12);
        sViewsWithIds.put(R.id.pbPasswordStrengthDescription, 13);
        sViewsWithIds.put(R.id.passwordTunerLayout, 14);
        sViewsWithIds.put(R.id.charCountLabel, 15);
        sViewsWithIds.put(R.id.charCountSeek, 16);
        sViewsWithIds.put(R.id.capsButton, 17);
        sViewsWithIds.put(R.id.digitsButton, 18);
        sViewsWithIds.put(R.id.symbolsButton, 19);
        sViewsWithIds.put(R.id.passwordFieldRoBlock, 20);
        sViewsWithIds.put(R.id.roPasswordFieldLayout, 21);
        sViewsWithIds.put(R.id.password_strength_indicator_detail, 22);
        sViewsWithIds.put(R.id.pbPasswordStrengthDescriptionDetail, 23);
    }

    /**
     * All bits set until invalidateAll at the end of the constructor replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FieldTypePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the highest mapped slot, 23, plus one.
        this(bindingComponent, root,  mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private FieldTypePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the data value, registered in slot 0.
        super(bindingComponent, root, 1
                , (android.widget.CheckBox) bindings[17]
                , (android.widget.TextView) bindings[15]
                , (com.google.android.material.slider.Slider) bindings[16]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.CheckBox) bindings[18]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.ImageView) bindings[11]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[0]
                , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[7]
                , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[22]
                , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[12]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[23]
                , (android.widget.RelativeLayout) bindings[6]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[21]
                , (android.widget.CheckBox) bindings[19]
        );
        this.passwordField.setTag(null);
        this.passwordFieldType.setTag(null);
        this.roPasswordField.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which fills both texts and installs the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops pending bits in favour of 0x2; that bit alone installs the
                // watcher, and the 0x3 masks make the texts refresh as well.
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
        // The only variable this layout accepts; any other id returns false.
        if (BR.data == variableId) {
            setData((DataStringType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable DataStringType Data) {
        // Moves observation in slot 0 from the previous value to this one.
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
        // Only an all-properties change (BR._all) marks the data dirty; a single named property
        // change returns false.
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
        // Copy-and-clear under the lock, so bits set during the pass are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType data = mData;

        java.lang.String dataDataListElement0 = null;
        java.util.List<java.lang.String> dataDataList = null;

        // 0x3 covers the data bit and the full-refresh bit. After setData alone the mask is 0x1:
        // texts refresh, but 0x1 & 0x2 is 0, so the watcher is not installed again. After
        // invalidateAll the mask is 0x2 and both happen.
        if ((dirtyFlags & 0x3L) != 0) {
        // readValue mData.value
                dataDataList = ((data) != null) ? data.getValue() : null;

                if (dataDataList != null) {
                    // read data.getValue()[0]
                    dataDataListElement0 = getFromList(dataDataList, 0);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves a view alone when its text already matches, so
            // a rebind does not reset the cursor in the field being edited.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordField, dataDataListElement0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roPasswordField, dataDataListElement0);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The three null callbacks leave only the after-change inverse listener; the adapter
            // replaces any watcher it installed earlier rather than stacking another one.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordFieldTextChangedListener);
        }
    }
    // Writes text edited in passwordField back into data.getValue()[0]
    private androidx.databinding.InverseBindingListener passwordFieldTextChangedListener = new androidx.databinding.InverseBindingListener() {
        // Runs after each text change in passwordField, whether typed by the user or set by a
        // binding pass.
        @Override
        public void onChange() {
                // data
                com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType data = mData;
                // data != null
                boolean dataJavaLangObjectNull = false;
                // passwordField.getTextString()
                java.lang.String passwordFieldGetTextString = null;

                // Reads the current text as a String.
                passwordFieldGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordField);

                dataJavaLangObjectNull = (data) != (null);
            // With no data object bound, the edit is not stored anywhere.
            if (dataJavaLangObjectNull) {

                // Writes into the list returned by getValue at index 0; this write sets no dirty
                // bit, so roPasswordField shows the new text only after a later binding pass.
                setTo(data.getValue(), 0, passwordFieldGetTextString);
            }
        }
    };
}
