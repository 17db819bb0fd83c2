/*
 * Concrete binding for field_type_pam_script. It maps the container, header and list views into
 * fields. Its setters store fileData, command and recordRef without setting dirty bits or
 * requesting a rebind. executeBindings only clears mDirtyFlags, so the only state it keeps in step
 * is the dirty word that hasPendingBindings checks.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public class FieldTypePamScriptBindingImpl extends FieldTypePamScriptBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // IDs map to slots 1 and 2. Slot 0 is the root container, found through its binding tag,
        // which is why three slots are requested.
        sViewsWithIds.put(R.id.pam_scripts_header, 1);
        sViewsWithIds.put(R.id.scriptsRecyclerView, 2);
    }

    public FieldTypePamScriptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FieldTypePamScriptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Only the root carried a binding tag, so it alone is cleared before the root tag is set.
        this.pamScriptsFieldBlock.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-invalidate flag. It keeps hasPendingBindings true until the
                // next pass clears it.
                mDirtyFlags = 0x8L;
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
        // Dispatches on the variable ID; any ID other than these three returns false.
        if (BR.recordRef == variableId) {
            setRecordRef((String) variable);
        }
        else if (BR.command == variableId) {
            setCommand((String) variable);
        }
        else if (BR.fileData == variableId) {
            setFileData((FileRecordUiData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecordRef(@Nullable String RecordRef) {
        // Stores the value only, with no dirty bit and no rebind, so getRecordRef sees it at once.
        this.mRecordRef = RecordRef;
    }

    @Override
    public void setCommand(@Nullable String Command) {
        this.mCommand = Command;
    }

    @Override
    public void setFileData(@Nullable FileRecordUiData FileData) {
        this.mFileData = FileData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFileData((FileRecordUiData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFileData(FileRecordUiData FileData, int fieldId) {
        // Only a whole-object notification sets bit 0x1 and returns true.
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
        synchronized(this) {
            // Clearing the flags under the lock ends the pending state; this pass has no view
            // updates to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fileData
        flag 3 (0x8L): null
    flag mapping end*/
}
