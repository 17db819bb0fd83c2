/*
 * Concrete binding for fragment_scan_results. mapBindings walks the inflated tree into 18 slots: 0
 * is the root FrameLayout, 1 is the scanDetails container, 2 is the recycler_view_empty binding
 * included in it, and 3 to 17 are the views listed in sViewsWithIds. The private constructor casts
 * each slot into the matching superclass field. With no layout variables, the class only forwards
 * invalidation, lifecycle owner and execution to the included binding, and keeps its own state in
 * one dirty-flag word.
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
import com.peldenia.android_apps.keeper.breachwatch.R;

public class FragmentScanResultsBindingImpl extends FragmentScanResultsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 18 slots = root + scanDetails + include + the 15 id-mapped views.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // Index 1 (scanDetails) holds one recycler_view_empty include, stored at slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"recycler_view_empty"},
            new int[] {2},
            new int[] {com.peldenia.android_apps.keeper.common.R.layout.recycler_view_empty});
        // Maps each view id to its slot, 3 to 17. A view whose id is not listed here gets no slot
        // and no field.
        sViewsWithIds = new SparseIntArray();
        // The id is progress_bar, while the field it fills through slot 3 is progressBar.
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.arc, 5);
        sViewsWithIds.put(R.id.recordsAtRisk, 6);
        sViewsWithIds.put(R.id.recordsAtRiskImageCover, 7);
        sViewsWithIds.put(R.id.recordsAtRiskTitle, 8);
        sViewsWithIds.put(R.id.recordsAtRiskInfoIcon, 9);
        sViewsWithIds.put(R.id.scanStatus, 10);
        sViewsWithIds.put(R.id.dashboardShadow, 11);
        sViewsWithIds.put(R.id.scan, 12);
        sViewsWithIds.put(R.id.scanExplanation, 13);
        sViewsWithIds.put(R.id.alertCover, 14);
        sViewsWithIds.put(R.id.alertCoverTitle, 15);
        sViewsWithIds.put(R.id.alertCoverMessage, 16);
        sViewsWithIds.put(R.id.alertCoverButton, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentScanResultsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 must match the size given to IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentScanResultsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameters, not slot order. For example,
        // alertCover comes from slot 14 and scrollView from slot 4, so renumbering sViewsWithIds
        // means updating these casts.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[11]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (com.peldenia.android_apps.keeper.common.databinding.RecyclerViewEmptyBinding) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root and scanDetails were found through layout tags during mapping; their tags are
        // cleared once the references are stored.
        this.mboundView0.setTag(null);
        this.scanDetails.setTag(null);
        // Registers the included binding as local field 0, so its changes reach onFieldChange.
        setContainedBinding(this.scanResults);
        setRootTag(root);
        // Starts with work pending, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 maps to no variable. It only marks this binding dirty, while scanResults
                // is invalidated separately.
                mDirtyFlags = 0x2L;
        }
        scanResults.invalidateAll();
        requestRebind();
    }

    /**
     * True while this class's flags are nonzero or while the included binding has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (scanResults.hasPendingBindings()) {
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

    /**
     * Passes the same owner on to the included binding, so both observe with one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        scanResults.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeScanResults((com.peldenia.android_apps.keeper.common.databinding.RecyclerViewEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScanResults(com.peldenia.android_apps.keeper.common.databinding.RecyclerViewEmptyBinding ScanResults, int fieldId) {
        // Only a whole-binding change sets flag 0 (0x1) and returns true; any specific field id is
        // ignored.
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
            // Cleared before the child executes, so a change made during that run sets new bits
            // and stays pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(scanResults);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scanResults
        flag 1 (0x2L): null
    flag mapping end*/
}
