/*
 * Abstract data-binding type for the fragment_scan_results layout. It exposes typed fields for a
 * progress bar, a scroll view, an arc image, the records-at-risk text, image cover, title and info
 * icon, a scan status, a scan button and explanation, an alert cover with title, message and
 * button, a shadow view, a scanDetails container, and the included recycler_view_empty binding. A
 * concrete subclass supplies every view through the protected constructor. The static inflate and
 * bind overloads hand off to ViewDataBinding and DataBindingUtil, using the default component when
 * none is given.
 */
package com.peldenia.android_apps.keeper.breachwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.breachwatch.R;
import com.peldenia.android_apps.keeper.common.databinding.RecyclerViewEmptyBinding;

public abstract class FragmentScanResultsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout alertCover;

  @NonNull
  public final AppCompatButton alertCoverButton;

  @NonNull
  public final TextView alertCoverMessage;

  @NonNull
  public final TextView alertCoverTitle;

  @NonNull
  public final ImageView arc;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View dashboardShadow;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView recordsAtRisk;

  @NonNull
  public final ImageView recordsAtRiskImageCover;

  @NonNull
  public final ImageView recordsAtRiskInfoIcon;

  @NonNull
  public final TextView recordsAtRiskTitle;

  @NonNull
  public final AppCompatButton scan;

  /**
   * The container that holds the included scanResults layout.
   */
  @NonNull
  public final ConstraintLayout scanDetails;

  @NonNull
  public final TextView scanExplanation;

  /**
   * A binding rather than a view; the list and its empty-state views are reached through it.
   */
  @NonNull
  public final RecyclerViewEmptyBinding scanResults;

  @NonNull
  public final TextView scanStatus;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Parameters follow the alphabetical order of the field names, not the slot order of the
   * concrete class. Several share a type (eight TextView or ImageView arguments), so swapping two
   * of them still compiles but binds the wrong views.
   */
  protected FragmentScanResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout alertCover, AppCompatButton alertCoverButton, TextView alertCoverMessage,
      TextView alertCoverTitle, ImageView arc, View dashboardShadow, ProgressBar progressBar,
      TextView recordsAtRisk, ImageView recordsAtRiskImageCover, ImageView recordsAtRiskInfoIcon,
      TextView recordsAtRiskTitle, AppCompatButton scan, ConstraintLayout scanDetails,
      TextView scanExplanation, RecyclerViewEmptyBinding scanResults, TextView scanStatus,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertCover = alertCover;
    this.alertCoverButton = alertCoverButton;
    this.alertCoverMessage = alertCoverMessage;
    this.alertCoverTitle = alertCoverTitle;
    this.arc = arc;
    this.dashboardShadow = dashboardShadow;
    this.progressBar = progressBar;
    this.recordsAtRisk = recordsAtRisk;
    this.recordsAtRiskImageCover = recordsAtRiskImageCover;
    this.recordsAtRiskInfoIcon = recordsAtRiskInfoIcon;
    this.recordsAtRiskTitle = recordsAtRiskTitle;
    this.scan = scan;
    this.scanDetails = scanDetails;
    this.scanExplanation = scanExplanation;
    this.scanResults = scanResults;
    this.scanStatus = scanStatus;
    this.scrollView = scrollView;
  }

  /**
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static FragmentScanResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentScanResultsBinding>inflateInternal(inflater, R.layout.fragment_scan_results, parent, attachToParent, component);
  }

  /**
   * Inflates detached, with no parent, using the default component.
   */
  @NonNull
  public static FragmentScanResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentScanResultsBinding>inflateInternal(inflater, R.layout.fragment_scan_results, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_scan_results layout; the result is cast to
   * this type.
   */
  public static FragmentScanResultsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScanResultsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentScanResultsBinding)bind(component, view, R.layout.fragment_scan_results);
  }
}
