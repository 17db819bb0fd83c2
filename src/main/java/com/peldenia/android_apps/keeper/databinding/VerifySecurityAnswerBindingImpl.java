/*
 * Concrete binding for the verify-security-answer layout. The public constructor calls mapBindings
 * to fill an eleven-slot array, and the private constructor casts each slot into the superclass's
 * ten view fields and the ConstraintLayout root. invalidateAll then schedules a rebind, whose
 * executeBindings only clears the single dirty-flag word, because there are no variables or
 * observed fields to apply.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;

public class VerifySecurityAnswerBindingImpl extends VerifySecurityAnswerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its array slot, starting at 1 because slot 0 holds the root. For
     * example, R.id.bottomGreyNavBar maps to 8, and bindings[8] becomes the ConstraintLayout
     * field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.securityQuestionTitle, 1);
        sViewsWithIds.put(R.id.securityQuestionDesc, 2);
        sViewsWithIds.put(R.id.learnMoreTextView, 3);
        sViewsWithIds.put(R.id.securityQuestionHint, 4);
        sViewsWithIds.put(R.id.securityAnswerEditText, 5);
        sViewsWithIds.put(R.id.securityAnswerEyeballLayout, 6);
        sViewsWithIds.put(R.id.securityAnswerEyeballButton, 7);
        sViewsWithIds.put(R.id.bottomGreyNavBar, 8);
        sViewsWithIds.put(R.id.skipButton, 9);
        sViewsWithIds.put(R.id.verifyAnswerButton, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VerifySecurityAnswerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root plus the ten ids in sViewsWithIds. sIncludes is null because the layout
        // includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private VerifySecurityAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observables are tracked. The slots follow the
        // superclass's alphabetical parameter order, not their index order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The mapping tag on the root is cleared. setRootTag then stores this binding on the root,
        // so later lookups of the binding for that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; setting it marks the whole binding as stale.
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
        // There are no variables to set; both arguments are ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so nothing can trigger a rebind here.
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
