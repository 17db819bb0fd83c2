/*
 * Binds the record preview layout: the static tables give each of its 18 view slots an index, and
 * the constructor hands the views found there to the parent class's fields. Slot 0 is the root,
 * slot 1 holds the included version-history header binding, and slots 2 to 17 hold views looked up
 * by id. Dirty flags, read and written under the object's lock, record pending work. Each rebind,
 * invalidation, lifecycle owner and pending-state check is passed on to the header binding, which
 * is the only thing that gets bound.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;

public class RecordtypePreviewViewBindingImpl extends RecordtypePreviewViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 18 is the total slot count (root, header, 16 id-mapped views) and must equal the size
        // passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // Marks an include at slot 0, the root: the tag name is paired with slot 1 and with the
        // header's layout resource, so the header's binding is placed at bindings[1].
        sIncludes.setIncludes(0, 
            new String[] {"version_history_record_header"},
            new int[] {1},
            new int[] {com.peldenia.android_apps.keeper.layout.R.layout.version_history_record_header});
        // Each put maps a view id to its slot index; the constructor casts bindings[n] by these
        // same numbers, so changing one means changing the matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.fieldsLayout, 3);
        sViewsWithIds.put(R.id.phoneLayout, 4);
        sViewsWithIds.put(R.id.phoneRecyclerView, 5);
        sViewsWithIds.put(R.id.addressLayout, 6);
        sViewsWithIds.put(R.id.addressRecyclerView, 7);
        sViewsWithIds.put(R.id.paymentLayout, 8);
        sViewsWithIds.put(R.id.paymentRecyclerView, 9);
        sViewsWithIds.put(R.id.otpContainerView, 10);
        sViewsWithIds.put(R.id.customFieldLayout, 11);
        sViewsWithIds.put(R.id.customFieldRecyclerView, 12);
        sViewsWithIds.put(R.id.addNotesLayout, 13);
        sViewsWithIds.put(R.id.restoreBottomTab, 14);
        sViewsWithIds.put(R.id.record_preview_modified_by, 15);
        sViewsWithIds.put(R.id.record_preview_prompt, 16);
        sViewsWithIds.put(R.id.record_preview_restore, 17);
    }

    public RecordtypePreviewViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an Object[18] by the include and id
        // tables; a slot whose view is not found stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private RecordtypePreviewViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the header, which onFieldChange knows
        // as local field id 0. The casts follow the superclass parameter order, not the slot
        // order, so bindings[13] comes first.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.peldenia.android_apps.keeper.layout.databinding.VersionHistoryRecordHeaderBinding) bindings[1]
            );
        // Clears the tag the root carried during mapping, then setRootTag records this binding on
        // the root view.
        this.recordTypePreviewLayout.setTag(null);
        // Makes the header a contained binding, so changes to it are reported to onFieldChange
        // here.
        setContainedBinding(this.versionHistoryRecordHeader);
        setRootTag(root);
        // Called in the constructor so the first frame performs a full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 from the mapping note, which stands for a full rebind. Assigning
                // rather than OR-ing drops flag 0, because the header is invalidated directly on
                // the next line.
                mDirtyFlags = 0x2L;
        }
        versionHistoryRecordHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if either this binding's flags or the header's own flags are non-zero; the
            // header is checked outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (versionHistoryRecordHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports every variable id as accepted.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header's observers use the same lifecycle as this binding.
        versionHistoryRecordHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the header registered in the constructor; any other id causes no
            // rebind.
            case 0 :
                return onChangeVersionHistoryRecordHeader((com.peldenia.android_apps.keeper.layout.databinding.VersionHistoryRecordHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVersionHistoryRecordHeader(com.peldenia.android_apps.keeper.layout.databinding.VersionHistoryRecordHeaderBinding VersionHistoryRecordHeader, int fieldId) {
        switch (fieldId) {
            // Only BR._all sets flag 0 (0x1) and asks for a rebind; any other field id from the
            // header returns false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset before the header runs, so a change that arrives while
            // executeBindingsOn is working sets them again and causes another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(versionHistoryRecordHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): versionHistoryRecordHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
