/*
 * Concrete binding for fragment_resolved_history. mapBindings walks the inflated tree and fills
 * two slots: the root FrameLayout at 0 and the included recycler_view_empty binding at 1. The
 * private constructor stores those slots in fields. The layout declares no variables, so the class
 * only forwards invalidation, lifecycle owner and execution to the included binding, and tracks
 * its own state in one dirty-flag word.
 */
package com.peldenia.android_apps.keeper.breachwatch.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.peldenia.android_apps.keeper.breachwatch.BR;

public class FragmentResolvedHistoryBindingImpl extends FragmentResolvedHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two slots in total. setIncludes on index 0 records that the root holds one
        // recycler_view_empty include, stored at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"recycler_view_empty"},
            new int[] {1},
            new int[] {com.peldenia.android_apps.keeper.common.R.layout.recycler_view_empty});
        // No other view needs an id-based slot.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentResolvedHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 here must match the slot count given to IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentResolvedHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included binding, which onFieldChange handles as local field 0.
        super(bindingComponent, root, 1
            , (com.peldenia.android_apps.keeper.common.databinding.RecyclerViewEmptyBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root was tagged so mapBindings could find it; the tag is cleared once the reference
        // is stored.
        this.mboundView0.setTag(null);
        // Registers the include so that its changes reach onFieldChange.
        setContainedBinding(this.resolvedHistory);
        setRootTag(root);
        // Starts with work pending, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 maps to no variable. It only marks this binding dirty until
                // executeBindings clears it, while the included binding is invalidated on its own.
                mDirtyFlags = 0x2L;
        }
        resolvedHistory.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this class's own flags are set or the included binding has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (resolvedHistory.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts any variable id and drops the value, since the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        resolvedHistory.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the included binding; any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeResolvedHistory((com.peldenia.android_apps.keeper.common.databinding.RecyclerViewEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeResolvedHistory(com.peldenia.android_apps.keeper.common.databinding.RecyclerViewEmptyBinding ResolvedHistory, int fieldId) {
        // Only a whole-binding change (BR._all) sets flag 0 and reports a change; any specific
        // field id returns false and sets nothing.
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
            // Flags are cleared first, so a change that arrives while the include executes sets
            // fresh bits and shows as pending again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(resolvedHistory);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): resolvedHistory
        flag 1 (0x2L): null
    flag mapping end*/
}
