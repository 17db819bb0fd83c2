package com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.BR;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R;

/**
 * Binds fragment_manage_shared_folder_records to its view model: the add-records control calls
 * viewModel.addRecordsClicked() and is disabled while rows are being selected
 * (viewModel.inSelectionMode).
 */
public class FragmentManageSharedFolderRecordsBindingImpl extends FragmentManageSharedFolderRecordsBinding implements com.peldenia.android_apps.keeper.generated.callback.OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.records_recycler_view, 2);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  public FragmentManageSharedFolderRecordsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentManageSharedFolderRecordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    this.addRecords.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.peldenia.android_apps.keeper.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    if (BR.viewModel == variableId) {
      setViewModel((com.peldenia.android_apps.keeper.sharedfoldermanagement.record.ManageSharedFolderRecordsViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.peldenia.android_apps.keeper.sharedfoldermanagement.record.ManageSharedFolderRecordsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelInSelectionMode((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelInSelectionMode(androidx.databinding.ObservableBoolean ViewModelInSelectionMode, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.peldenia.android_apps.keeper.sharedfoldermanagement.record.ManageSharedFolderRecordsViewModel viewModel = mViewModel;
    androidx.databinding.ObservableBoolean viewModelInSelectionMode = null;
    boolean viewModelInSelectionModeGet = false;

    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
            // read viewModel.inSelectionMode
            viewModelInSelectionMode = viewModel.getInSelectionMode();
        }
        updateRegistration(0, viewModelInSelectionMode);

        if (viewModelInSelectionMode != null) {
            // read viewModel.inSelectionMode.get()
            viewModelInSelectionModeGet = viewModelInSelectionMode.get();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
        // android:enabled="@{!viewModel.inSelectionMode}"
        this.addRecords.setEnabled(!viewModelInSelectionModeGet);
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // android:onClick="@{() -> viewModel.addRecordsClicked()}"
        this.addRecords.setOnClickListener(mCallback1);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Read when the click happens; a click before a view model is set does nothing.
    com.peldenia.android_apps.keeper.sharedfoldermanagement.record.ManageSharedFolderRecordsViewModel viewModel = mViewModel;
    if (viewModel != null) {
        viewModel.addRecordsClicked();
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): viewModel.inSelectionMode
    flag 1 (0x2L): viewModel
    flag 2 (0x4L): null
    flag mapping end*/
}
