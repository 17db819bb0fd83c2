/*
 * Binds two string values, hostData and portData, to a layout that shows each value in an editable
 * text field and again in a read-only copy. Each setter moves change tracking to the new value,
 * sets that value's dirty bit and asks for a rebind. executeBindings later takes and clears the
 * bits under the object lock and writes slot 0 of each value list into both matching text views.
 * In the other direction, text watchers on the two editable fields write what the user types back
 * into slot 0 of the bound value's list. The dirty bits are 0x1 for hostData, 0x2 for portData and
 * 0x4 for a full refresh.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public class FieldTypeHostBindingImpl extends FieldTypeHostBinding  {

    /**
     * No included sub-layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array for views that have an id but no bound
        // expression. Slots 0 to 4 belong to the five views whose tags the constructor clears, so
        // these slots start at 5 and end at 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hostFieldEditBlock, 5);
        sViewsWithIds.put(R.id.hostFieldTextBlock, 6);
        sViewsWithIds.put(R.id.hostFieldLayout, 7);
        sViewsWithIds.put(R.id.portFieldLayout, 8);
        sViewsWithIds.put(R.id.deleteBlock, 9);
        sViewsWithIds.put(R.id.fieldFieldDelete, 10);
        sViewsWithIds.put(R.id.roHostFieldBlock, 11);
        sViewsWithIds.put(R.id.roHostFieldLayout, 12);
        sViewsWithIds.put(R.id.roPortFieldLayout, 13);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener hostFieldandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the host edit field's text changes. It reads the current text as a string and
        // stores it at index 0 of hostData's value list, but only when hostData is set. With no
        // hostData, the typed text is not kept anywhere.
        @Override
        public void onChange() {
            // Inverse of hostData.value[0]
            //         is hostData.value.get(0) = ...
            String callbackArg_0 = TextViewBindingAdapter.getTextString(hostField);
            // localize variables for thread safety
            // hostData != null
            boolean hostDataJavaLangObjectNull = false;
            // hostData
            DataStringType hostData = mHostData;
            // hostData.value
            java.util.List<java.lang.String> hostDataValue = null;

            // The write goes through the list returned by getValue at index 0, so it changes that
            // list in place rather than giving hostData a new list.
            hostDataJavaLangObjectNull = (hostData) != (null);
            if (hostDataJavaLangObjectNull) {
                hostDataValue = hostData.getValue();

                setTo(hostDataValue, 0, callbackArg_0);
            }
        }
    };
    private InverseBindingListener portFieldandroidTextAttrChanged = new InverseBindingListener() {
        // Same inverse path as the host listener, but for the port field and portData. With no
        // portData the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of portData.value[0]
            //         is portData.value.get(0) = ...
            String callbackArg_0 = TextViewBindingAdapter.getTextString(portField);
            // localize variables for thread safety
            // portData.value
            java.util.List<java.lang.String> portDataValue = null;
            // portData
            DataStringType portData = mPortData;
            // portData != null
            boolean portDataJavaLangObjectNull = false;

            portDataJavaLangObjectNull = (portData) != (null);
            if (portDataJavaLangObjectNull) {
                portDataValue = portData.getValue();

                setTo(portDataValue, 0, callbackArg_0);
            }
        }
    };

    /**
     * Pending-refresh bits, read and written only under this object's lock. The initial -1 sets
     * every bit. The constructor's invalidateAll replaces it with 0x4, which alone still passes
     * every mask in executeBindings, since 0x4 & 0x5 and 0x4 & 0x6 are both non-zero.
     */
    private long mDirtyFlags = -1L;

    public FieldTypeHostBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 14 slots: the five views cleared in the private constructor plus
        // the nine listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FieldTypeHostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed values. It matches local ids 0 (hostData) and 1
        // (portData) used by updateRegistration and onFieldChange. Each cast must match the view
        // class in the layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[13]
            );
        // Clears the tags that mapBindings used to find the bound views.
        this.hostField.setTag(null);
        this.hostFieldType.setTag(null);
        this.portField.setTag(null);
        this.roHostField.setTag(null);
        this.roPortField.setTag(null);
        // Links the root view to this binding so the binding can be found again from that view.
        setRootTag(root);
        // Schedules the first full bind, which is also the pass that attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 alone already makes every branch of
                // executeBindings run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until the next executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than hostData or portData, so callers can tell the
        // variable is not used by this layout. A value of the wrong type fails the cast with a
        // ClassCastException.
        boolean variableSet = true;
        if (BR.hostData == variableId) {
            setHostData((DataStringType) variable);
        }
        else if (BR.portData == variableId) {
            setPortData((DataStringType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHostData(@Nullable DataStringType HostData) {
        // Registers the new value under local id 0, the id onFieldChange routes to
        // onChangeHostData, so later changes inside hostData mark it dirty.
        updateRegistration(0, HostData);
        this.mHostData = HostData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hostData);
        super.requestRebind();
    }
    public void setPortData(@Nullable DataStringType PortData) {
        // Local id 1 ties portData to onChangePortData in the same way.
        updateRegistration(1, PortData);
        this.mPortData = PortData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.portData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration: 0 is hostData and 1 is portData.
        // Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHostData((DataStringType) object, fieldId);
            case 1 :
                return onChangePortData((DataStringType) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHostData(DataStringType HostData, int fieldId) {
        // Only a whole-object change (BR._all) marks hostData dirty. A change reported for a
        // single named property returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePortData(DataStringType PortData, int fieldId) {
        // Same rule as for hostData: only BR._all sets the 0x2 bit.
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
            // Takes and clears the bits in one locked step. A change that arrives during this pass
            // sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // hostData
        DataStringType hostData = mHostData;
        // portData.value
        java.util.List<java.lang.String> portDataValue = null;
        // portData
        DataStringType portData = mPortData;
        // hostData.value.get(0)
        java.lang.String hostDataValueGet0 = null;
        // hostData.value
        java.util.List<java.lang.String> hostDataValue = null;
        // portData.value.get(0)
        java.lang.String portDataValueGet0 = null;

        // 0x5 is hostData's bit plus the full-refresh bit. For example, after only setPortData the
        // bits are 0x2, and 0x2 & 0x5 is 0, so the host views keep their text. A null hostData or
        // a null list leaves the string null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (hostData != null) {
                hostDataValue = hostData.getValue();
            }
            if (hostDataValue != null) {
                hostDataValueGet0 = getFromList(hostDataValue, 0);
            }
        }
        // 0x6 pairs portData's bit with the full-refresh bit. After only setHostData the bits are
        // 0x1, and 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x6L) != 0) {
            if (portData != null) {
                portDataValue = portData.getValue();
            }
            if (portDataValue != null) {
                portDataValueGet0 = getFromList(portDataValue, 0);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The edit field and its read-only copy are always given the same string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hostField, hostDataValueGet0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roHostField, hostDataValueGet0);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Watchers are attached only on a full refresh, not on each value change, so a plain
            // setHostData or setPortData does not re-add them.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.hostField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, hostFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.portField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, portFieldandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The watchers were attached just above. On a full refresh, setting the port text here
            // can fire the port listener, which writes the same string back into slot 0 of
            // portData's list.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.portField, portDataValueGet0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roPortField, portDataValueGet0);
        }
    }
}
