/*
 * Concrete binding for tour_layout. Static tables tell mapBindings where each view lands in a
 * 13-slot array: slot 0 is the root ScrollView, slots 1 and 2 hold the containers that include the
 * two finished-tour layouts in slots 3 and 4, and slots 5 to 12 hold views found by id. The
 * constructor casts slots into the parent's fields, links the child bindings and marks everything
 * dirty. With no variables, executeBindings only clears the flags and runs the two children.
 * Invalidation, pending checks and the lifecycle owner are forwarded to both children.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.peldenia.android_apps.keeper.R;

public class TourLayoutBindingImpl extends TourLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 13 matches the slot count given to mapBindings, so valid slot indexes are 0 to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The view in slot 1 includes keeperfill_tour_finished, and that layout's binding goes to
        // slot 3. Likewise, slot 2's include of autofill_tour_finished goes to slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"keeperfill_tour_finished"},
            new int[] {3},
            new int[] {R.layout.keeperfill_tour_finished});
        sIncludes.setIncludes(2, 
            new String[] {"autofill_tour_finished"},
            new int[] {4},
            new int[] {R.layout.autofill_tour_finished});
        // Maps a view id to its slot; for example R.id.ok_button goes to slot 11, which the
        // constructor casts to Button for okButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.welcome, 5);
        sViewsWithIds.put(R.id.container_main, 6);
        sViewsWithIds.put(R.id.logo_name, 7);
        sViewsWithIds.put(R.id.fastfill_welcome, 8);
        sViewsWithIds.put(R.id.fastfill_description, 9);
        sViewsWithIds.put(R.id.tourManualAutofillInstructions, 10);
        sViewsWithIds.put(R.id.ok_button, 11);
        sViewsWithIds.put(R.id.skip_button, 12);
    }
    @NonNull
    private final ScrollView mboundView0;

    public TourLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array before the private constructor runs, because the super call
        // needs the views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TourLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 gives two observed children, local ids 0 (autofill) and 1 (keeperfill),
        // which matches the onFieldChange cases. The slots are passed in field order, not slot
        // order: slot 2 becomes autofillContainerIntro, slot 4 autofillTourFinishedId and slot 1
        // keeperfillContainerIntro.
        super(bindingComponent, root, 2
            , (RelativeLayout) bindings[2]
            , (AutofillTourFinishedBinding) bindings[4]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[1]
            , (KeeperfillTourFinishedBinding) bindings[3]
            , (ImageView) bindings[7]
            , (Button) bindings[11]
            , (Button) bindings[12]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[5]
            );
        // The views in slots 0 to 2 are not in sViewsWithIds; their tags are cleared once they
        // have been placed in the array.
        this.autofillContainerIntro.setTag(null);
        // Links the included binding as a child of this one.
        setContainedBinding(this.autofillTourFinishedId);
        this.keeperfillContainerIntro.setTag(null);
        setContainedBinding(this.keeperfillTourFinishedId);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so a later lookup of the binding from the root finds
        // this instance.
        setRootTag(root);
        // Overwrites the all-ones starting value of mDirtyFlags with 0x4 and schedules the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies past the two mapped child flags and serves as the whole-layout flag;
                // this assignment replaces any child flags already set.
                mDirtyFlags = 0x4L;
        }
        keeperfillTourFinishedId.invalidateAll();
        autofillTourFinishedId.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock first, then each child, so pending work in
            // either included layout also counts as pending here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (keeperfillTourFinishedId.hasPendingBindings()) {
            return true;
        }
        if (autofillTourFinishedId.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        keeperfillTourFinishedId.setLifecycleOwner(lifecycleOwner);
        autofillTourFinishedId.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local ids 0 and 1 exist; any other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAutofillTourFinishedId((AutofillTourFinishedBinding) object, fieldId);
            case 1 :
                return onChangeKeeperfillTourFinishedId((KeeperfillTourFinishedBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAutofillTourFinishedId(AutofillTourFinishedBinding AutofillTourFinishedId, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets flag 0x1; other field ids of the child are ignored. Returning
            // true tells the base class a rebind is needed.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeKeeperfillTourFinishedId(KeeperfillTourFinishedBinding KeeperfillTourFinishedId, int fieldId) {
        switch (fieldId) {
            // Same as the autofill case, but it sets flag 0x2 for the keeperfill child.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the children run, so a change during
            // their execution marks this binding dirty again rather than being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(keeperfillTourFinishedId);
        executeBindingsOn(autofillTourFinishedId);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): autofillTourFinishedId
        flag 1 (0x2L): keeperfillTourFinishedId
    flag mapping end*/
}
