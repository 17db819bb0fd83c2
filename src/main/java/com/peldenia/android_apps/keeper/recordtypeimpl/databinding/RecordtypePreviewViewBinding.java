/*
 * Abstract binding for the recordtype_preview_view layout that only holds references to its views.
 * It declares no bindable variables, so callers fill content themselves through the exposed
 * fields. The section containers and their RecyclerViews, the fragment container, the restore tab
 * and the scroll view are plain view references. The header is a nested binding object for an
 * included layout. The static factories mirror the other bindings: they pass
 * recordtype_preview_view to ViewDataBinding, with the default component filled in by the
 * non-deprecated overloads.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.layout.databinding.VersionHistoryRecordHeaderBinding;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public abstract class RecordtypePreviewViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addNotesLayout;

  @NonNull
  public final ConstraintLayout addressLayout;

  @NonNull
  public final RecyclerView addressRecyclerView;

  @NonNull
  public final ConstraintLayout customFieldLayout;

  @NonNull
  public final RecyclerView customFieldRecyclerView;

  @NonNull
  public final LinearLayout fieldsLayout;

  /**
   * Only the container view is held; whatever fragment occupies it is managed outside this
   * binding.
   */
  @NonNull
  public final FragmentContainerView otpContainerView;

  @NonNull
  public final ConstraintLayout paymentLayout;

  @NonNull
  public final RecyclerView paymentRecyclerView;

  @NonNull
  public final ConstraintLayout phoneLayout;

  @NonNull
  public final RecyclerView phoneRecyclerView;

  @NonNull
  public final TextView recordPreviewModifiedBy;

  @NonNull
  public final TextView recordPreviewPrompt;

  @NonNull
  public final TextView recordPreviewRestore;

  @NonNull
  public final LinearLayout recordTypePreviewLayout;

  @NonNull
  public final ConstraintLayout restoreBottomTab;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Views of the included header are reached through this nested binding rather than as fields of
   * this class.
   */
  @NonNull
  public final VersionHistoryRecordHeaderBinding versionHistoryRecordHeader;

  /**
   * Views are assigned positionally; the concrete subclass must pass them in exactly this order.
   */
  protected RecordtypePreviewViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout addNotesLayout, ConstraintLayout addressLayout,
      RecyclerView addressRecyclerView, ConstraintLayout customFieldLayout,
      RecyclerView customFieldRecyclerView, LinearLayout fieldsLayout,
      FragmentContainerView otpContainerView, ConstraintLayout paymentLayout,
      RecyclerView paymentRecyclerView, ConstraintLayout phoneLayout,
      RecyclerView phoneRecyclerView, TextView recordPreviewModifiedBy,
      TextView recordPreviewPrompt, TextView recordPreviewRestore,
      LinearLayout recordTypePreviewLayout, ConstraintLayout restoreBottomTab,
      NestedScrollView scrollView,
      VersionHistoryRecordHeaderBinding versionHistoryRecordHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNotesLayout = addNotesLayout;
    this.addressLayout = addressLayout;
    this.addressRecyclerView = addressRecyclerView;
    this.customFieldLayout = customFieldLayout;
    this.customFieldRecyclerView = customFieldRecyclerView;
    this.fieldsLayout = fieldsLayout;
    this.otpContainerView = otpContainerView;
    this.paymentLayout = paymentLayout;
    this.paymentRecyclerView = paymentRecyclerView;
    this.phoneLayout = phoneLayout;
    this.phoneRecyclerView = phoneRecyclerView;
    this.recordPreviewModifiedBy = recordPreviewModifiedBy;
    this.recordPreviewPrompt = recordPreviewPrompt;
    this.recordPreviewRestore = recordPreviewRestore;
    this.recordTypePreviewLayout = recordTypePreviewLayout;
    this.restoreBottomTab = restoreBottomTab;
    this.scrollView = scrollView;
    this.versionHistoryRecordHeader = versionHistoryRecordHeader;
  }

  @NonNull
  public static RecordtypePreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same path as the four-argument overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordtypePreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates recordtype_preview_view into `root`, attaching it only when
    // attachToRoot is true, and returns the matching binding.
    return ViewDataBinding.<RecordtypePreviewViewBinding>inflateInternal(inflater, R.layout.recordtype_preview_view, root, attachToRoot, component);
  }

  @NonNull
  public static RecordtypePreviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordtypePreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and left unattached.
    return ViewDataBinding.<RecordtypePreviewViewBinding>inflateInternal(inflater, R.layout.recordtype_preview_view, null, false, component);
  }

  @NonNull
  public static RecordtypePreviewViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordtypePreviewViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind creates or fetches the binding for this layout; the cast assumes it is a
    // RecordtypePreviewViewBinding.
    return (RecordtypePreviewViewBinding)bind(component, view, R.layout.recordtype_preview_view);
  }
}
