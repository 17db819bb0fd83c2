/*
 * Concrete binding for reset_security_question. It maps the views of the laid-out tree into an
 * array, passes them to the abstract parent's constructor, and tracks rebinding through one
 * dirty-flag field. No variables or observed fields are handled here, so a rebind only clears the
 * flag. The static tables are built once when the class loads and shared by every instance.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;

public class ResetSecurityQuestionBindingImpl extends ResetSecurityQuestionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // Keys are view ids and values are slots in the array that mapBindings fills. Slot 0 holds
        // the root, which gives the 17 slots requested below.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.securityQuestionPrompt, 1);
        viewsWithIds.put(R.id.learnMoreTextView, 2);
        viewsWithIds.put(R.id.securityQuestionLayout, 3);
        viewsWithIds.put(R.id.editSecurityQuestionLayout, 4);
        viewsWithIds.put(R.id.editSecurityQuestion, 5);
        viewsWithIds.put(R.id.securityAnswerLayout, 6);
        viewsWithIds.put(R.id.securityAnswerInputLayout, 7);
        viewsWithIds.put(R.id.securityAnswer, 8);
        viewsWithIds.put(R.id.securityAnswerEyeballLayout, 9);
        viewsWithIds.put(R.id.securityAnswerVisibilityIcon, 10);
        viewsWithIds.put(R.id.confirmSecurityAnswerLayout, 11);
        viewsWithIds.put(R.id.confirmAnswerInputLayout, 12);
        viewsWithIds.put(R.id.confirmSecurityAnswer, 13);
        viewsWithIds.put(R.id.confirmSecurityAnswerEyeballLayout, 14);
        viewsWithIds.put(R.id.confirmSecurityAnswerEyeballButton, 15);
        viewsWithIds.put(R.id.btnSaveReg, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ResetSecurityQuestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before either constructor body, so the private constructor receives an
        // array that is already filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewsWithIds));
    }
    private ResetSecurityQuestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot given to that id in viewsWithIds and the parameter
        // position in the parent, for example bindings[16] for btnSaveReg and bindings[12] for
        // confirmAnswerInputLayout. The 0 is the local field count.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.EditText) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.EditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so a first executeBindings pass happens
        // even though nothing is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough here, and any nonzero value makes hasPendingBindings report
                // true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings use for writing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a pass only resets the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
