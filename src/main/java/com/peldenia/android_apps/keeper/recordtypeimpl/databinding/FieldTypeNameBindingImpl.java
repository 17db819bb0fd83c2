/*
 * Keeps a name field's edit boxes and its combined-name view in step with three DataStringType
 * values for first, middle and last name. Each setter registers its value for change notices, sets
 * one bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the lock, puts element 0 of each value's list into its edit box and rebuilds the combined
 * name shown in roNameField. Typing flows back through the three inverse listeners, which write
 * the box's text into element 0 of the matching list. Text watchers are attached only on a full
 * invalidation, which the constructor triggers.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldDataConverter;

public class FieldTypeNameBindingImpl extends FieldTypeNameBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Fills slots 5 to 13 of the bindings array that mapBindings builds. Slots 0 to 4 are
        // found by their layout tags, which is why the constructor clears those five tags. The
        // slot numbers here must agree with the casts in the private constructor.
        sViewsWithIds.put(R.id.nameFieldEditBlock, 5);
        sViewsWithIds.put(R.id.nameFieldTextBlock, 6);
        sViewsWithIds.put(R.id.firstNameFieldLayout, 7);
        sViewsWithIds.put(R.id.middleNameFieldLayout, 8);
        sViewsWithIds.put(R.id.lastNameFieldLayout, 9);
        sViewsWithIds.put(R.id.deleteBlock, 10);
        sViewsWithIds.put(R.id.fieldFieldDelete, 11);
        sViewsWithIds.put(R.id.roNameFieldBlock, 12);
        sViewsWithIds.put(R.id.roNameFieldLayout, 13);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener firstNameFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getFromList(firstNameData.getValue(), 0)
            // is setTo(firstNameData.getValue(), 0, callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstNameField);
            // localize variables for thread safety
            // firstNameData != null
            boolean firstNameDataJavaLangObjectNull = false;
            // firstNameData
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType firstNameData = mFirstNameData;

            // When firstNameData is null the typed text is dropped. Otherwise setTo replaces
            // element 0 of the list in place and does nothing if the list is empty, so typing
            // never adds an entry to an empty list.
            firstNameDataJavaLangObjectNull = (firstNameData) != (null);
            if (firstNameDataJavaLangObjectNull) {
                setTo(firstNameData.getValue(), 0, callbackArg_0);
            }
        }
    };
    /**
     * Does the same write-back as the first-name listener, here for the last-name box and
     * lastNameData.
     */
    private androidx.databinding.InverseBindingListener lastNameFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getFromList(lastNameData.getValue(), 0)
            // is setTo(lastNameData.getValue(), 0, callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(lastNameField);
            // localize variables for thread safety
            // lastNameData != null
            boolean lastNameDataJavaLangObjectNull = false;
            // lastNameData
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType lastNameData = mLastNameData;

            lastNameDataJavaLangObjectNull = (lastNameData) != (null);
            if (lastNameDataJavaLangObjectNull) {
                setTo(lastNameData.getValue(), 0, callbackArg_0);
            }
        }
    };
    /**
     * Does the same write-back as the first-name listener, here for the middle-name box and
     * middleNameData.
     */
    private androidx.databinding.InverseBindingListener middleNameFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getFromList(middleNameData.getValue(), 0)
            // is setTo(middleNameData.getValue(), 0, callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(middleNameField);
            // localize variables for thread safety
            // middleNameData != null
            boolean middleNameDataJavaLangObjectNull = false;
            // middleNameData
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType middleNameData = mMiddleNameData;

            middleNameDataJavaLangObjectNull = (middleNameData) != (null);
            if (middleNameDataJavaLangObjectNull) {
                setTo(middleNameData.getValue(), 0, callbackArg_0);
            }
        }
    };

    /**
     * Bit layout: 0x1 middle name, 0x2 first name, 0x4 last name, 0x8 full invalidation. The
     * starting value of -1 sets every bit, but the constructor's invalidateAll replaces it with
     * 0x8.
     */
    private long mDirtyFlags = -1;

    public FieldTypeNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the total view count: the five tagged views plus the nine ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FieldTypeNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 reserves the observable slots used as registration ids 0 to 2 by the three setters and
        // by onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[1]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[7]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[3]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[9]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[2]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[13]
            );
        // Clears the layout tags by which mapBindings located these views.
        this.firstNameField.setTag(null);
        this.lastNameField.setTag(null);
        this.middleNameField.setTag(null);
        this.nameFieldType.setTag(null);
        this.roNameField.setTag(null);
        setRootTag(root);
        // Runs only after every view field is assigned, so the first pass can set all text and
        // install the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone passes every mask in executeBindings,
                // so all views get rebound and the watchers get installed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unprocessed bit counts as pending, including the invalidation bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare, so the caller can tell the value was
        // not applied. A value of the wrong type fails the cast with a ClassCastException.
        if (BR.middleNameData == variableId) {
            setMiddleNameData((DataStringType) variable);
        }
        else if (BR.firstNameData == variableId) {
            setFirstNameData((DataStringType) variable);
        }
        else if (BR.lastNameData == variableId) {
            setLastNameData((DataStringType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMiddleNameData(@Nullable DataStringType MiddleNameData) {
        // Registration slot 0 must match case 0 in onFieldChange. Registering a new value replaces
        // the listener on the previous one.
        updateRegistration(0, MiddleNameData);
        this.mMiddleNameData = MiddleNameData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.middleNameData);
        super.requestRebind();
    }
    public void setFirstNameData(@Nullable DataStringType FirstNameData) {
        updateRegistration(1, FirstNameData);
        this.mFirstNameData = FirstNameData;
        synchronized(this) {
            // Bit 0x2 selects the first-name box and roNameField in executeBindings. Bit 0x1 and
            // bit 0x4 do the same in the other two setters.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.firstNameData);
        super.requestRebind();
    }
    public void setLastNameData(@Nullable DataStringType LastNameData) {
        updateRegistration(2, LastNameData);
        this.mLastNameData = LastNameData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.lastNameData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot; an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMiddleNameData((DataStringType) object, fieldId);
            case 1 :
                return onChangeFirstNameData((DataStringType) object, fieldId);
            case 2 :
                return onChangeLastNameData((DataStringType) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMiddleNameData(DataStringType MiddleNameData, int fieldId) {
        // Only a whole-object change (BR._all) marks the value dirty and returns true, which makes
        // the base class schedule a rebind. A notice about a single property returns false and
        // leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstNameData(DataStringType FirstNameData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLastNameData(DataStringType LastNameData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setter that runs during the pass sets a
        // fresh bit and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals once, so a setter running meanwhile cannot swap a value
        // between its null check and its use.
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType middleNameData = mMiddleNameData;
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType firstNameData = mFirstNameData;
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType lastNameData = mLastNameData;
        java.util.List<java.lang.String> middleNameDataGetValue = null;
        java.util.List<java.lang.String> firstNameDataGetValue = null;
        java.util.List<java.lang.String> lastNameDataGetValue = null;
        java.lang.String middleNameDataGetFromList = null;
        java.lang.String firstNameDataGetFromList = null;
        java.lang.String lastNameDataGetFromList = null;
        java.lang.String fieldDataConverterNameToFullName = null;

        // Any dirty bit reads all three values, because roNameField needs every part even when
        // only one changed. A null value or a null list leaves its part null.
        if ((dirtyFlags & 0xfL) != 0) {

                if (middleNameData != null) {
                    // read middleNameData.getValue()
                    middleNameDataGetValue = middleNameData.getValue();
                }
                if (firstNameData != null) {
                    // read firstNameData.getValue()
                    firstNameDataGetValue = firstNameData.getValue();
                }
                if (lastNameData != null) {
                    // read lastNameData.getValue()
                    lastNameDataGetValue = lastNameData.getValue();
                }

                // getFromList returns null for an index outside the list, so an empty list yields
                // a null name part.
                if (middleNameDataGetValue != null) {
                    // read getFromList(middleNameData.getValue(), 0)
                    middleNameDataGetFromList = getFromList(middleNameDataGetValue, 0);
                }
                if (firstNameDataGetValue != null) {
                    // read getFromList(firstNameData.getValue(), 0)
                    firstNameDataGetFromList = getFromList(firstNameDataGetValue, 0);
                }
                if (lastNameDataGetValue != null) {
                    // read getFromList(lastNameData.getValue(), 0)
                    lastNameDataGetFromList = getFromList(lastNameDataGetValue, 0);
                }

                // read FieldDataConverter.nameToFullName(first, middle, last)
                fieldDataConverterNameToFullName = FieldDataConverter.nameToFullName(firstNameDataGetFromList, middleNameDataGetFromList, lastNameDataGetFromList);
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            // Mask 0xa means the first-name bit or the invalidation bit. Example: after only
            // setFirstNameData, dirtyFlags is 0x2. 0x2 & 0xa is nonzero, so this box is set. 0x2 &
            // 0xc and 0x2 & 0x9 are both zero, so the last-name and middle-name boxes keep their
            // text. 0x2 & 0xf is nonzero, so roNameField is rebuilt.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameField, firstNameDataGetFromList);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs on the first pass and after any later invalidateAll, not on ordinary value
            // changes. Only the inverse-listener slot is filled; the three other callbacks are
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstNameFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, lastNameFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.middleNameField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, middleNameFieldandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Mask 0xc means the last-name bit or the invalidation bit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameField, lastNameDataGetFromList);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Mask 0x9 means the middle-name bit or the invalidation bit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.middleNameField, middleNameDataGetFromList);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Any bit refreshes the combined name, since it depends on all three parts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roNameField, fieldDataConverterNameToFullName);
        }
    }
}
