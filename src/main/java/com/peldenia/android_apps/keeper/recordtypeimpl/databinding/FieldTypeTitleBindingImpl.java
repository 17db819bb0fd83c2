/*
 * Keeps the title fields of field_type_title in step with a TypedRecord in both directions.
 * setData and whole-object changes of the record set bit 0x1 in mDirtyFlags, invalidateAll sets
 * bit 0x2, and each path asks for a rebind. executeBindings later takes and clears the flags under
 * the lock and copies the title into the read-only and the editable field. The pass after
 * invalidateAll also installs a text watcher whose listener writes each edit back with setTitle,
 * so typed text reaches the record.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord;
import com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

public class FieldTypeTitleBindingImpl extends FieldTypeTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array that mapBindings fills; slots 0 to 2 hold
        // the bound views, which are found through their binding tags instead of this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleFieldEditBlock, 3);
        sViewsWithIds.put(R.id.titleFieldEditLayout, 4);
        sViewsWithIds.put(R.id.roTitleFieldBlock, 5);
        sViewsWithIds.put(R.id.roTitleFieldLayout, 6);
    }

    // 0x1L: data changed, 0x2L: initial binding (installs the text watcher)
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FieldTypeTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the total slot count: the three bound views plus the four id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FieldTypeTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares a single observed object, the record under local id 0. Each cast must
        // match its slot, e.g. titleFieldEditBlock is slot 3 in sViewsWithIds and bindings[3]
        // here.
        super(bindingComponent, root, 1
            , (TextInputEditText) bindings[2]
            , (LinearLayout) bindings[5]
            , (ErrorBubbleInputLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (ErrorBubbleInputLayout) bindings[4]
            , (LinearLayout) bindings[0]
            , (MaterialAutoCompleteTextView) bindings[1]
            );
        // Clears the binding tags that were used to locate these three views.
        this.roTitleField.setTag(null);
        this.titleFieldType.setTag(null);
        this.titleFieldTypeField.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first pass, which needs flag 0x2 so the text watcher gets installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone still makes executeBindings reread the title,
                // because it tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, from setData, a record change or invalidateAll, means a pass is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data variable belongs to this layout; any other id leaves everything untouched
        // and returns false.
        if (BR.data == variableId) {
            // Throws ClassCastException if the value given for BR.data is not a TypedRecord.
            setData((TypedRecord) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable TypedRecord Data) {
        // Moves observation from the previous record to the new one under local id 0, so later
        // changes of the record reach onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that data changed; the rebind below then refreshes
        // the views.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the record registered in setData; no other id is tracked.
                return onChangeData((TypedRecord) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(TypedRecord Data, int fieldId) {
        // Only a whole-object change marks the title dirty; a notification for one specific
        // property returns false and schedules nothing here.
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
            // Copies and clears the flags in one locked step, so changes arriving during this pass
            // set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dataTitle = null;
        TypedRecord data = mData;

        // Either bit rereads the title; with a null record dataTitle stays null. Example: flags
        // 0x2 after invalidateAll give 0x2 & 0x3 = 2, so the title is read.
        if ((dirtyFlags & 0x3L) != 0) {
            // read data.title
            if(data!= null) {
                dataTitle = data.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The read-only field and the editable field show the same title.
            TextViewBindingAdapter.setText(this.roTitleField, dataTitle);
            TextViewBindingAdapter.setText(this.titleFieldTypeField, dataTitle);
        }
        // Only passes that follow invalidateAll install the watcher; a setData pass with flags 0x1
        // gives 0x1 & 0x2 = 0 and skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(titleFieldTypeField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, titleFieldTypeFieldandroidTextAttrChanged);
        }
    }

    // Inverse binding: writes the edited text back to data.title
    private InverseBindingListener titleFieldTypeFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg0 = TextViewBindingAdapter.getTextString(titleFieldTypeField);
            TypedRecord data = mData;
            boolean dataJavaLangObjectNull = (data) != (null);
            // With no record bound the edit is dropped; otherwise the current text is stored as
            // the title.
            if (dataJavaLangObjectNull) {
                data.setTitle(callbackArg0);
            }
        }
    };
}
