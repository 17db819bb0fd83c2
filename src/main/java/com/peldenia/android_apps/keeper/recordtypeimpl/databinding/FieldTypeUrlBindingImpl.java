/*
 * Keeps the two URL text fields of field_type_url in step with the first entry of a
 * DataStringType's value list, in both directions. setData and whole-object changes of the value
 * set flag 0x1 and request a rebind, while invalidateAll sets 0x2. executeBindings then takes the
 * flags under a lock, reads value[0] through getFromList and shows it in the read-only and the
 * editable field. The pass after invalidateAll also installs a watcher on the editable field,
 * whose listener stores each edit into value[0] with setTo.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

public class FieldTypeUrlBindingImpl extends FieldTypeUrlBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for the id-only views that mapBindings places in the bindings array; slots
        // 0 to 2 hold the bound views, found through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.urlFieldEditBlock, 3);
        sViewsWithIds.put(R.id.urlFieldTextBlock, 4);
        sViewsWithIds.put(R.id.urlFieldEditLayout, 5);
        sViewsWithIds.put(R.id.deleteBlock, 6);
        sViewsWithIds.put(R.id.fieldFieldDelete, 7);
        sViewsWithIds.put(R.id.roUrlFieldBlock, 8);
        sViewsWithIds.put(R.id.roUrlFieldIcon, 9);
        sViewsWithIds.put(R.id.roUrlFieldLayout, 10);
    }

    // 0x1L: data changed, 0x2L: initial binding (installs the text watcher)
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FieldTypeUrlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: three bound views plus the eight ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FieldTypeUrlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed object, the value under local id 0. Each cast must match its
        // slot, e.g. deleteBlock is slot 6 in sViewsWithIds and bindings[6] here.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[7]
            , (TextInputEditText) bindings[2]
            , (ConstraintLayout) bindings[8]
            , (ShapeableImageView) bindings[9]
            , (ErrorBubbleInputLayout) bindings[10]
            , (MaterialAutoCompleteTextView) bindings[1]
            , (RelativeLayout) bindings[3]
            , (ErrorBubbleInputLayout) bindings[5]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[0]
            );
        // Clears the binding tags that located these three views.
        this.roUrlField.setTag(null);
        this.urlField.setTag(null);
        this.urlFieldType.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // The first pass needs flag 0x2 to install the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1; since executeBindings tests 0x3, the value is still
                // reread.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is handled; any other id returns false.
        if (BR.data == variableId) {
            // Throws ClassCastException if the value is not a DataStringType.
            setData((DataStringType) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable DataStringType Data) {
        // Shifts observation to the new value under local id 0, so its changes reach
        // onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that data changed; the rebind below then refreshes the
        // views.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local id 0 is the only tracked object, the one registered in setData.
            case 0 :
                return onChangeData((DataStringType) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(DataStringType Data, int fieldId) {
        // Only whole-object notifications mark the views dirty; a single-property id returns
        // false.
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
            // Snapshot and reset happen under the lock, so flags set during the pass survive for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dataValueItem0 = null;
        List<String> dataValue = null;
        DataStringType data = mData;

        // Either flag rereads the value; a null value or a null list leaves dataValueItem0 null.
        if ((dirtyFlags & 0x3L) != 0) {
            // read data.value
            if(data!= null) {
                dataValue = data.getValue();
            }

            // getFromList checks the index against the list size, so an empty list yields null
            // instead of throwing.
            if (dataValue != null) {
                // read data.value[0]
                dataValueItem0 = getFromList(dataValue, 0);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both fields show the same first entry.
            TextViewBindingAdapter.setText(this.roUrlField, dataValueItem0);
            TextViewBindingAdapter.setText(this.urlField, dataValueItem0);
        }
        // Only the 0x2 pass installs the watcher; a setData pass with flags 0x1 gives 0x1 & 0x2 =
        // 0 and skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(urlField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, urlFieldandroidTextAttrChanged);
        }
    }

    // Inverse binding: writes the edited text back to data.value[0]
    private InverseBindingListener urlFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg0 = TextViewBindingAdapter.getTextString(urlField);
            DataStringType data = mData;
            boolean dataJavaLangObjectNull = (data) != (null);
            // With no value bound the edit is dropped.
            if (dataJavaLangObjectNull) {
                // setTo writes index 0 of the list from getValue; a null or empty list leaves the
                // edit unstored.
                setTo(data.getValue(), 0, callbackArg0);
            }
        }
    };
}
