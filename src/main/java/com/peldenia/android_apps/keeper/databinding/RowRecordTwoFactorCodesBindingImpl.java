/*
 * Concrete binding for the two-factor-code record row. On construction, mapBindings walks the
 * inflated tree and fills a 23-slot array, using sIncludes for the included row_selection layout
 * and sViewsWithIds for views found by id, and the constructor casts each slot into the matching
 * parent field. The layout declares no variables, so the only state is mDirtyFlags, guarded by
 * synchronized(this): bit 0x1 is set when the nested selectionLayout reports a change and bit 0x2
 * by invalidateAll. A later binding pass clears the flags and forwards the work to the nested
 * binding, as do lifecycle, invalidation and pending checks.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.R;

public class RowRecordTwoFactorCodesBindingImpl extends RowRecordTwoFactorCodesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 23 is the size of the bindings array, one slot per index 0 to 22; setIncludes records
        // that the view in slot 1 contains an include of row_selection whose binding goes to slot
        // 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(1, 
            new String[] {"row_selection"},
            new int[] {2},
            new int[] {R.layout.row_selection});
        // Views located by their id land in slots 3 to 22; slots 0 and 1 have no id entry and are
        // found through the tags cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rowNumber, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.iconShared, 5);
        sViewsWithIds.put(R.id.iconAttachment, 6);
        sViewsWithIds.put(R.id.iconWatchFavorite, 7);
        sViewsWithIds.put(R.id.iconFavorite, 8);
        sViewsWithIds.put(R.id.iconTotp, 9);
        sViewsWithIds.put(R.id.iconCanShare, 10);
        sViewsWithIds.put(R.id.iconCanEdit, 11);
        sViewsWithIds.put(R.id.readOnly, 12);
        sViewsWithIds.put(R.id.topRightIconBarrier, 13);
        sViewsWithIds.put(R.id.title, 14);
        sViewsWithIds.put(R.id.additionalText, 15);
        sViewsWithIds.put(R.id.recordTimeAgo, 16);
        sViewsWithIds.put(R.id.totpCircularProgressbar, 17);
        sViewsWithIds.put(R.id.totpLayout, 18);
        sViewsWithIds.put(R.id.totpField1, 19);
        sViewsWithIds.put(R.id.totpField2, 20);
        sViewsWithIds.put(R.id.eyeballButton, 21);
        sViewsWithIds.put(R.id.copyButton, 22);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public RowRecordTwoFactorCodesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the filled array that the private constructor
        // reads from.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private RowRecordTwoFactorCodesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up is the local field count, covering selectionLayout as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (com.peldenia.android_apps.keeper.layout.databinding.RowSelectionBinding) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Barrier) bindings[13]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tag only marked this view for mapBindings; clearing it leaves the view's tag free
        // for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes the nested binding report its rebind requests to this binding.
        setContainedBinding(this.selectionLayout);
        // Stores this binding on the root so a later bind or getBinding on the same view returns
        // it.
        setRootTag(root);
        // Marks everything dirty so the first frame runs a binding pass even though nothing has
        // changed yet.
        invalidateAll();
    }

    /**
     * Runs from the constructor after the field initializer has set every flag bit, and replaces
     * that value with 0x2.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces any earlier bits; executeBindings reads no
                // individual bit, so only a non-zero value matters.
                mDirtyFlags = 0x2L;
        }
        selectionLayout.invalidateAll();
        // Schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that every writer of the flags uses.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A nested binding with work outstanding counts as pending for this row too.
        if (selectionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; every id is accepted.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so observers inside the included layout follow the same lifecycle.
        selectionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is selectionLayout, the only observed field; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectionLayout((com.peldenia.android_apps.keeper.layout.databinding.RowSelectionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectionLayout(com.peldenia.android_apps.keeper.layout.databinding.RowSelectionBinding SelectionLayout, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the row dirty; any other field id returns false and requests
            // no rebind.
            case 0: {
                synchronized(this) {
                    // ORs rather than assigns so an earlier 0x2 survives: 0x2 becomes 0x3, and
                    // executeBindings later resets it to 0.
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
            // Flags are cleared before the nested pass, so a change arriving during it sets a bit
            // again and is picked up by the next pass.
            mDirtyFlags = 0;
        }
        // The layout has no expressions of its own, so the only work is running pending bindings
        // on the nested selection layout.
        executeBindingsOn(selectionLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectionLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
