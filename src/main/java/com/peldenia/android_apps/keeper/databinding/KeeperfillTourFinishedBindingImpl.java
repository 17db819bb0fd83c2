/*
 * Exposes the views of a layout as typed fields through the data binding runtime, with no
 * variables or observable fields behind them. The public constructor has mapBindings gather eight
 * views into an array, and the private constructor casts each slot into the superclass fields. A
 * dirty-flag long, guarded by this object's monitor, drives the rebind cycle: invalidateAll sets
 * it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;

public class KeeperfillTourFinishedBindingImpl extends KeeperfillTourFinishedBinding {

    /**
     * There are no included layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps child view ids to slots 1 to 7 of the bindings array. Slot 0 has no entry here; it is
     * the view the private constructor casts to FrameLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.textView2, 2);
        sViewsWithIds.put(R.id.keeperfill_tour_finished_keyboard_icon, 3);
        sViewsWithIds.put(R.id.keeperfill_tour_finished_samsung_notification, 4);
        sViewsWithIds.put(R.id.keeperfill_tour_finished_text_2, 5);
        sViewsWithIds.put(R.id.keeperfill_tour_finished_keyboard_picker, 6);
        sViewsWithIds.put(R.id.keeperfill_tour_next, 7);
    }

    public KeeperfillTourFinishedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 8 covers the seven id-mapped views plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private KeeperfillTourFinishedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed to super is the number of observable local fields, which is why
        // onFieldChange never has anything to react to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag on the slot-0 view once it has been resolved. setRootTag then records
        // this binding on the root view.
        this.registrationHtcKeeperfillIntro.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag this binding uses. Any non-zero value keeps
                // hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id and value without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags. With no expressions to evaluate, the views keep whatever
            // state callers set on them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
