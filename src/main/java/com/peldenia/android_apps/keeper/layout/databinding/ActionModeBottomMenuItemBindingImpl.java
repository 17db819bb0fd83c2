/*
 * Applies the enabled variable to a bottom menu item: true draws the icon and title at full alpha,
 * while false or null draws them at half alpha. setEnabled stores the value, marks a dirty bit and
 * requests a rebind. executeBindings later reads and clears the dirty bits under a lock before it
 * touches the views. The constructor maps the layout's four views into an array, hands three of
 * them to the base class and keeps the root FrameLayout itself.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.BR;
import com.peldenia.android_apps.keeper.layout.R;

public class ActionModeBottomMenuItemBindingImpl extends ActionModeBottomMenuItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives itemContainer slot 3 of the bindings array; mapBindings fills four slots, and the
        // constructor reads slot 0 as the root, 1 as the icon and 2 as the title.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemContainer, 3);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActionModeBottomMenuItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActionModeBottomMenuItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count: the binding observes no fields, which is why
        // onFieldChange simply returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the views' tags now that they have been mapped into fields.
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Sets the dirty bits and schedules the first binding pass, so the alpha is applied even
        // if setEnabled is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone passes the 0x3 test in executeBindings and
                // forces a full rebind.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only BR.enabled is recognised; any other id leaves the binding unchanged and returns
        // false.
        if (BR.enabled == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            // Marks the enabled bit; the views change only in the later executeBindings pass, not
            // here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and resets the bits inside the lock, so a setEnabled that arrives during
            // this pass sets a fresh bit and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean enabled = mEnabled;
        boolean androidxDatabindingViewDataBindingSafeUnboxEnabled = false;
        float androidxDatabindingViewDataBindingSafeUnboxEnabledF0 = 0.0f;

        // safeUnbox turns a null enabled into false: setEnabled(true) yields alpha 1.0f, while
        // setEnabled(false) or setEnabled(null) yields 0.5f.
        if ((dirtyFlags & 0x3L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(enabled)
                androidxDatabindingViewDataBindingSafeUnboxEnabled = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxEnabled) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(enabled) ? 1.0f : 0.5f
                androidxDatabindingViewDataBindingSafeUnboxEnabledF0 = (androidxDatabindingViewDataBindingSafeUnboxEnabled) ? 1.0f : 0.5f;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // View.setAlpha needs API level 11, hence the guard on the build SDK.
            if (getBuildSdkInt() >= 11) {

                this.icon.setAlpha(androidxDatabindingViewDataBindingSafeUnboxEnabledF0);
                this.title.setAlpha(androidxDatabindingViewDataBindingSafeUnboxEnabledF0);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enabled
        flag 1 (0x2L): null
        flag 2 (0x4L): safeUnbox(enabled) ? 1.0f : 0.5f == false
        flag 3 (0x8L): safeUnbox(enabled) ? 1.0f : 0.5f == true
    flag mapping end*/
}
