/*
 * Carries out data binding for the autofill_tour_finished layout, which has no variables and no
 * observed fields. The constructor maps the root and two views with ids into slots and hands them
 * to the base class. It then marks the binding dirty. executeBindings only clears that dirty
 * state, because there is nothing to copy into the views.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.R;

public class AutofillTourFinishedBindingImpl extends AutofillTourFinishedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids take
        // slots 1 and 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.autofill_widget_no_record, 1);
        sViewsWithIds.put(R.id.autofill_tour_next, 2);
    }

    public AutofillTourFinishedBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root plus the two views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AutofillTourFinishedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so onFieldChange has nothing to react to. Slot 0 is the FrameLayout
        // root, slot 2 the button, slot 1 the image.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tag the layout's root carried during mapping, so the view's tag is free
        // afterwards.
        this.autofillTourFinished.setTag(null);
        // Records this binding on the root view so the binding can be looked up later from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough here. It replaces the all-ones starting value of
                // mDirtyFlags, and requestRebind schedules executeBindings to clear it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags is read under the same lock it is written with, so the check sees the
            // latest set or clear.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing, because the layout declares no variables, and returns true for any id.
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
            // Clearing the flags makes hasPendingBindings return false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
