/*
 * Concrete binding for fragment_typed_record that locates its views through a static id-to-slot
 * table and keeps a single dirty flag. The public constructor has mapBindings walk the inflated
 * tree into a 39-slot array, using sViewsWithIds to place each view that has an id. The private
 * constructor then casts every slot to the type of the matching superclass field. The layout
 * declares no variables and no observable fields, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear mDirtyFlags under the object's lock.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;

public class FragmentTypedRecordBindingImpl extends FragmentTypedRecordBinding {

  /**
   * Null because no included layouts are bound, so mapBindings gets no include table.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each entry pairs a view id with the array slot mapBindings fills, and the private
    // constructor reads the same slots. For example, R.id.addAddressControl goes to slot 10 and is
    // read back as bindings[10] cast to AddAddressControl. Changing a number here without changing
    // the matching cast below hands a field the wrong view or throws ClassCastException.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recordStatusLayout, 1);
    sViewsWithIds.put(R.id.recordStatusControl, 2);
    sViewsWithIds.put(R.id.chooseRecordTypeLayout, 3);
    sViewsWithIds.put(R.id.chooseRecordTypeControl, 4);
    sViewsWithIds.put(R.id.fieldsLayout, 5);
    sViewsWithIds.put(R.id.phoneLayout, 6);
    sViewsWithIds.put(R.id.phoneNumberText, 7);
    sViewsWithIds.put(R.id.phoneRecyclerView, 8);
    sViewsWithIds.put(R.id.addressLayout, 9);
    sViewsWithIds.put(R.id.addAddressControl, 10);
    sViewsWithIds.put(R.id.addressRecyclerView, 11);
    sViewsWithIds.put(R.id.paymentLayout, 12);
    sViewsWithIds.put(R.id.addPaymentControl, 13);
    sViewsWithIds.put(R.id.paymentRecyclerView, 14);
    sViewsWithIds.put(R.id.addRefsAndCodesLayout, 15);
    sViewsWithIds.put(R.id.filesContainerView, 16);
    sViewsWithIds.put(R.id.otpContainerView, 17);
    sViewsWithIds.put(R.id.customFieldLayout, 18);
    sViewsWithIds.put(R.id.customFieldControl, 19);
    sViewsWithIds.put(R.id.customFieldRecyclerView, 20);
    sViewsWithIds.put(R.id.addNotesLayout, 21);
    sViewsWithIds.put(R.id.moveShortcutShareLayout, 22);
    sViewsWithIds.put(R.id.moveControl, 23);
    sViewsWithIds.put(R.id.createShortcutControl, 24);
    sViewsWithIds.put(R.id.shareControl, 25);
    sViewsWithIds.put(R.id.breach_watch_resolved_layout, 26);
    sViewsWithIds.put(R.id.breach_watch_resolved_icon, 27);
    sViewsWithIds.put(R.id.breach_watch_resolved, 28);
    sViewsWithIds.put(R.id.breach_watch_resolved_description_changed, 29);
    sViewsWithIds.put(R.id.breach_watch_ignored_layout, 30);
    sViewsWithIds.put(R.id.breach_watch_ignored_icon, 31);
    sViewsWithIds.put(R.id.breach_watch_resolved_ignored, 32);
    sViewsWithIds.put(R.id.breach_watch_resolved_description_ignored, 33);
    sViewsWithIds.put(R.id.breach_watch_high_risk_layout, 34);
    sViewsWithIds.put(R.id.breach_watch_high_risk_icon, 35);
    sViewsWithIds.put(R.id.breach_watch_high_risk, 36);
    sViewsWithIds.put(R.id.breach_watch_high_risk_ignore, 37);
    sViewsWithIds.put(R.id.breach_watch_high_risk_resolve, 38);
  }

  public FragmentTypedRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 39 slots: slot 0 for the root view plus slots 1 to 38, one for each entry in the table
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
  }
  private FragmentTypedRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 tells ViewDataBinding there are no observable fields to track. The casts follow the
    // superclass parameter order, not the slot numbers, so bindings[10] comes first and
    // bindings[0], the root, comes second to last.
    super(bindingComponent, root, 0
        , (com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddAddressControl) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
        , (com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddPaymentControl) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (android.widget.TextView) bindings[36]
        , (android.widget.ImageView) bindings[35]
        , (com.google.android.material.button.MaterialButton) bindings[37]
        , (android.widget.RelativeLayout) bindings[34]
        , (com.google.android.material.button.MaterialButton) bindings[38]
        , (android.widget.ImageView) bindings[31]
        , (android.widget.RelativeLayout) bindings[30]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[33]
        , (android.widget.ImageView) bindings[27]
        , (android.widget.TextView) bindings[32]
        , (android.widget.RelativeLayout) bindings[26]
        , (com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.RecordTypeSelectorControl) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.CreateShortcutControl) bindings[24]
        , (com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.InsertFieldControl) bindings[19]
        , (android.widget.RelativeLayout) bindings[18]
        , (androidx.recyclerview.widget.RecyclerView) bindings[20]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.fragment.app.FragmentContainerView) bindings[16]
        , (com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.MoveToControl) bindings[23]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
        , (androidx.fragment.app.FragmentContainerView) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (com.peldenia.android_apps.keeper.recordtypeapi.ui.recordfragment.RecordStatusControl) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (com.peldenia.android_apps.keeper.layout.view.ScaleGestureRecognizingScrollView) bindings[0]
        , (com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.ShareControl) bindings[25]
        );
    // Clears the layout tag on the root, which mapBindings has already read. setRootTag then
    // stores this binding on the root so that later lookups from the view return it.
    this.scrollView.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag bit this binding uses.
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings instead of running it here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // A non-zero value means executeBindings has not run since the last invalidation.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist here, so the value is ignored and true is returned for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields, a field change never calls for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the flags. With no bound expressions there are no views to update.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  /**
   * Starts with every bit set, so hasPendingBindings reports true before the constructor's
   * invalidateAll narrows the value to 0x1 and stays true until the first executeBindings.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
