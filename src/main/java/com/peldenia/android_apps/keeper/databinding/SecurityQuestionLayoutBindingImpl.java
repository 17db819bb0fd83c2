/*
 * Concrete binding for the security question layout. It maps the layout's views into the
 * superclass's eleven typed fields and keeps one dirty-flag word. The public constructor calls
 * mapBindings to fill a twelve-slot array, and the private constructor casts each slot to its
 * field. invalidateAll then schedules a rebind, whose executeBindings only clears the flags,
 * because there are no variables or observed fields to apply.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;

public class SecurityQuestionLayoutBindingImpl extends SecurityQuestionLayoutBinding {

    /**
     * Stays null because the layout includes no other layouts, so mapBindings has no include
     * mapping to follow.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root, so numbering
     * starts at 1. For example, R.id.btnSave maps to 11, and the private constructor casts
     * bindings[11] to MaterialButton.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainView, 1);
        sViewsWithIds.put(R.id.securityQuestionPrompt, 2);
        sViewsWithIds.put(R.id.securityQuestionText, 3);
        sViewsWithIds.put(R.id.questionMarkIcon, 4);
        sViewsWithIds.put(R.id.editSecurityQuestion, 5);
        sViewsWithIds.put(R.id.answerLabel, 6);
        sViewsWithIds.put(R.id.securityAnswer, 7);
        sViewsWithIds.put(R.id.securityAnswerVisibilityIcon, 8);
        sViewsWithIds.put(R.id.confirmAnswerLabel, 9);
        sViewsWithIds.put(R.id.confirmSecurityAnswer, 10);
        sViewsWithIds.put(R.id.btnSave, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public SecurityQuestionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: slot 0 for the root plus the eleven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SecurityQuestionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so the base class tracks no observables. The slots are
        // passed in the superclass's alphabetical parameter order, which is why the indexes appear
        // out of sequence.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root's tag, which was read during mapping, is cleared. setRootTag then stores this
        // binding on the root, so later lookups of the binding for that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; setting it marks everything as needing a rebind.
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
        // No variables exist for this layout; both arguments are ignored and no state changes.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, there are no observed fields whose changes could matter.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
