/*
 * Fills the script file card from two variables. setScriptFileData sets bit 0x1 in mDirtyFlags,
 * setScriptCommand sets bit 0x4 and invalidateAll sets bit 0x8, and each requests a rebind.
 * executeBindings takes and clears the bits under the lock, then updates only the views whose
 * inputs changed. The title drives the name and icon text, the command drives the info line, and
 * scriptRef is stored without affecting any view.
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

public class FieldTypePamScriptFileBindingImpl extends FieldTypePamScriptFileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // IDs map to slots 4 and 5. Slots 0 to 3 hold the root and the three text views, found
        // through their binding tags.
        sViewsWithIds.put(R.id.fileCardLayout, 4);
        sViewsWithIds.put(R.id.fileFieldBlock, 5);
    }

    public FieldTypePamScriptFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FieldTypePamScriptFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot, which scriptFileData uses as local field 0.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the binding tags on the views that carry expressions, then marks the root.
        this.fileFieldInfo.setTag(null);
        this.fileIconType.setTag(null);
        this.fileNameField.setTag(null);
        this.scriptFileFieldBlock.setTag(null);
        setRootTag(root);
        // The first pass fills all three text views even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns false for any ID not declared in this layout.
        if (BR.scriptFileData == variableId) {
            setScriptFileData((FileRecordUiData) variable);
        }
        else if (BR.scriptRef == variableId) {
            setScriptRef((String) variable);
        }
        else if (BR.scriptCommand == variableId) {
            setScriptCommand((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScriptFileData(@Nullable FileRecordUiData ScriptFileData) {
        // Moves the change listener to the new object, so its whole-object notifications reach
        // onFieldChange as local field 0.
        updateRegistration(0, ScriptFileData);
        this.mScriptFileData = ScriptFileData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.scriptFileData);
        super.requestRebind();
    }

    @Override
    public void setScriptRef(@Nullable String ScriptRef) {
        // Stores the value only; unlike the other two setters, it sets no dirty bit and requests
        // no rebind.
        this.mScriptRef = ScriptRef;
    }

    @Override
    public void setScriptCommand(@Nullable String ScriptCommand) {
        this.mScriptCommand = ScriptCommand;
        synchronized(this) {
            // Bit 0x4 refreshes only fileFieldInfo and leaves the title views as they are.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.scriptCommand);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeScriptFileData((FileRecordUiData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeScriptFileData(FileRecordUiData ScriptFileData, int fieldId) {
        // Only a whole-object notification marks the data dirty; changes to a single property
        // return false.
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
            // Takes a snapshot and clears the flags under the lock, so a change arriving mid-pass
            // sets its bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData scriptFileData = mScriptFileData;
        java.lang.String iconTextFromFilenameScriptFileDataGetTitle = null;
        java.lang.String scriptCommand = mScriptCommand;
        java.lang.String runWithCommandFileFieldInfoScriptCommand = null;
        java.lang.String scriptFileDataGetTitle = null;

        // Mask 0x9 is the data bit plus the invalidate bit. A null scriptFileData leaves the title
        // null, and the converter is still called with null, so both title views receive results
        // for that case too.
        if ((dirtyFlags & 0x9L) != 0) {
                    if (scriptFileData != null) {
                        // read scriptFileData.getTitle()
                        scriptFileDataGetTitle = scriptFileData.getTitle();
                    }
                    // read FieldDataConverter.iconTextFromFilename(scriptFileData.getTitle())
                    iconTextFromFilenameScriptFileDataGetTitle = com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldDataConverter.iconTextFromFilename(scriptFileDataGetTitle);
        }
        // Mask 0xc is the command bit plus the invalidate bit. For example, after only
        // setScriptCommand the flags are 0x4: 0x4 & 0x9 is 0, so the title block is skipped, while
        // 0x4 & 0xc is 4, so the info line is rebuilt.
        if ((dirtyFlags & 0xcL) != 0) {
                    // read FieldDataConverter.runWithCommand(fileFieldInfo, scriptCommand)
                    runWithCommandFileFieldInfoScriptCommand = com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldDataConverter.runWithCommand(fileFieldInfo, scriptCommand);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // All text is computed before any view is touched, so each setText uses values from
            // the same snapshot.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileFieldInfo, runWithCommandFileFieldInfoScriptCommand);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileIconType, iconTextFromFilenameScriptFileDataGetTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileNameField, scriptFileDataGetTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scriptFileData
        flag 2 (0x4L): scriptCommand
        flag 3 (0x8L): null
    flag mapping end*/
}
