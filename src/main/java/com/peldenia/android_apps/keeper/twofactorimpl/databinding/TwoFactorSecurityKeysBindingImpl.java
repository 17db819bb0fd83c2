/*
 * Concrete binding for the security-keys layout, with no variables and no observed fields, so its
 * binding pass only clears a dirty flag. The constructor maps the layout's views into a five-slot
 * array and hands them to the parent's fields. It then schedules one initial rebind through
 * invalidateAll.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.twofactorimpl.R;

public class TwoFactorSecurityKeysBindingImpl extends TwoFactorSecurityKeysBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view IDs and values are slots in the array that mapBindings fills. Slot 0 is
        // not listed; the constructor reads it as the ScrollView passed to contentWrapper.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addSecurityKeyButton, 1);
        sViewsWithIds.put(R.id.noKeysRegisteredText, 2);
        sViewsWithIds.put(R.id.securityKeyRecyclerView, 3);
        sViewsWithIds.put(R.id.compose_view, 4);
    }

    public TwoFactorSecurityKeysBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TwoFactorSecurityKeysBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields matches onFieldChange, which never reports a change.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (ComposeView) bindings[4]
            , (ScrollView) bindings[0]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[3]
            );
        this.contentWrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and marks a full rebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            // Clearing under the same lock as invalidateAll keeps hasPendingBindings false until
            // the next invalidation.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
