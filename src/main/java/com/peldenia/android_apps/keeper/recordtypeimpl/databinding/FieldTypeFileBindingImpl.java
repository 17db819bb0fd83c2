/*
 * Binds a FileRecordUiData to a file row. Its title goes to an editable and a read-only text
 * input, and its size, formatted by FieldDataConverter.fileSizeToString, goes to two info text
 * views. Edits to the editable input flow back through an inverse listener that calls setTitle on
 * the current data object. setFileData and the observable callback only set bits in mDirtyFlags
 * and request a rebind; executeBindings takes and clears those bits under the lock and then
 * refreshes the views.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldDataConverter;

public class FieldTypeFileBindingImpl extends FieldTypeFileBinding  {

    /**
     * There are no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps id-only views to slots 5 to 14. Slots 0 to 4 are the root and the four text views bound
     * by expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fileFieldStartIconLayout, 5);
        sViewsWithIds.put(R.id.fileFieldStartIcon, 6);
        sViewsWithIds.put(R.id.fileProgress, 7);
        sViewsWithIds.put(R.id.fileFieldTextBlock, 8);
        sViewsWithIds.put(R.id.fileFieldLayout, 9);
        sViewsWithIds.put(R.id.roFileFieldTextBlock, 10);
        sViewsWithIds.put(R.id.roFileFieldLayout, 11);
        sViewsWithIds.put(R.id.fieldFieldDeleteLayout, 12);
        sViewsWithIds.put(R.id.fieldFieldDelete, 13);
        sViewsWithIds.put(R.id.fileInCloud, 14);
    }
    /**
     * Reads the editable input's text and, if mFileData is set, passes it unchanged to setTitle;
     * with no data object the edit is dropped. A notification for the title alone does not rebind,
     * since onChangeFileData reacts only to BR._all.
     */
    private InverseBindingListener fileFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mFileData.title
            //         is mFileData.setTitle((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(fileField);
            // localize variables for thread safety
            FileRecordUiData mFileData = FieldTypeFileBindingImpl.this.mFileData;
            boolean mFileDataJavaLangObjectNull = false;


            mFileDataJavaLangObjectNull = (mFileData) != (null);
            if (mFileDataJavaLangObjectNull) {


                mFileData.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    // flag 0 (0x1L): fileData, flag 1 (0x2L): rebind all
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 15-slot array, indices 0 to 14, from the inflated tree.
     */
    public FieldTypeFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FieldTypeFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, for the file data. The indices cast here must match
        // sViewsWithIds and the layout's binding tags.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ProgressBar) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        // The tags used to locate these views are cleared once mapBindings has read them.
        this.fileField.setTag(null);
        this.fileFieldEditBlock.setTag(null);
        this.fileFiledInfo.setTag(null);
        this.roFileField.setTag(null);
        this.roFileFiledInfo.setTag(null);
        setRootTag(root);
        // Marks rebind-all so the first pass sets every text and installs the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2. That bit lies inside the 0x3 mask and is the only
                // bit that installs the watcher.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.fileData is accepted; any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        if (BR.fileData == variableId) {
            setFileData((FileRecordUiData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFileData(@Nullable FileRecordUiData FileData) {
        // Moves observable slot 0 to the new object so its BR._all notifications reach
        // onChangeFileData.
        updateRegistration(0, FileData);
        this.mFileData = FileData;
        synchronized(this) {
            // Example: after setFileData the flags are 0x1. That passes the 0x3 test, so all four
            // texts refresh, but fails the 0x2 test, so the watcher is not added again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fileData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; any other slot id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFileData((FileRecordUiData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFileData(FileRecordUiData FileData, int fieldId) {
        // Only whole-object change notifications mark the data dirty.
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
            // The flags are taken and cleared under the lock, so a change arriving during this
            // pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FileRecordUiData fileData = mFileData;
        java.lang.String fileDataTitle = null;
        long fileDataFileSize = 0;
        java.lang.String fileFieldInfoFileDataFileSize = null;
        boolean fileDataJavaLangObjectNull = false;

        // With fileData null the title stays null, which empties both title views. The size stays
        // 0, so both info views show fileSizeToString(0).
        if ((dirtyFlags & 0x3L) != 0) {
            fileDataJavaLangObjectNull = (fileData) != (null);
            if (fileDataJavaLangObjectNull) {
                fileDataFileSize = fileData.getFileSize();
                fileDataTitle = fileData.getTitle();
            }

                // read FieldDataConverter.fileSizeToString(fileData.fileSize)
                fileFieldInfoFileDataFileSize = FieldDataConverter.fileSizeToString(fileDataFileSize);
        }
        // Both masks are equal, so any dirty bit refreshes all four text views. The editable and
        // read-only views receive identical strings.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.fileField, fileDataTitle);
            TextViewBindingAdapter.setText(this.fileFiledInfo, fileFieldInfoFileDataFileSize);
            TextViewBindingAdapter.setText(this.roFileField, fileDataTitle);
            TextViewBindingAdapter.setText(this.roFileFiledInfo, fileFieldInfoFileDataFileSize);
        }
        // This runs only on rebind-all passes. The listener object never changes, so a data change
        // does not need to add it again.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.fileField, null, null, null, fileFieldandroidTextAttrChanged);
        }
    }
}
