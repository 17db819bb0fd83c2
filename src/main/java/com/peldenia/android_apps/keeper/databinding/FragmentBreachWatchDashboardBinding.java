/*
 * Gives typed access to the views of the fragment_breach_watch_dashboard layout: an alert cover
 * with a button and texts, an arc image, a progress bar, counters and titles, three
 * clickable-looking sections with icons, a floating scan button and a scroll view. Callers obtain
 * it through inflate, which inflates the layout and passes the root to bind, or through bind on an
 * existing tree. bind requires all twenty-two child ids to resolve before it calls the private
 * constructor, so every public field is non-null. getRoot returns the CoordinatorLayout at the
 * top.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentBreachWatchDashboardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the CoordinatorLayout that bind received and cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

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
   * dashboardShadow is typed as plain View, so any kind of view under its id satisfies the lookup.
   */
  @NonNull
  public final View dashboardShadow;

  /**
   * listOptionsGroup is a ConstraintLayout Group helper, which references other views by id. bind
   * looks it up like any other child and does not check which views it references.
   */
  @NonNull
  public final Group listOptionsGroup;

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
  public final ConstraintLayout resolvedHistory;

  @NonNull
  public final ImageView resolvedHistoryIcon;

  @NonNull
  public final TextView resolvedHistoryTitle;

  @NonNull
  public final TextView risksFound;

  /**
   * scan is a FloatingActionButton from the Material library, so a view under R.id.scan must be of
   * that class or a subclass of it.
   */
  @NonNull
  public final FloatingActionButton scan;

  @NonNull
  public final ConstraintLayout scanResults;

  @NonNull
  public final ImageView scanResultsIcon;

  @NonNull
  public final TextView scanResultsTitle;

  @NonNull
  public final TextView scanStatus;

  /**
   * scrollView is a ScrollView child inside the tree and is a separate object from the
   * CoordinatorLayout root.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so every instance comes from bind with all twenty-two lookups already checked.
   */
  private FragmentBreachWatchDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout alertCover, @NonNull AppCompatButton alertCoverButton,
      @NonNull TextView alertCoverMessage, @NonNull TextView alertCoverTitle, @NonNull ImageView arc,
      @NonNull View dashboardShadow, @NonNull Group listOptionsGroup,
      @NonNull ProgressBar progressBar, @NonNull TextView recordsAtRisk,
      @NonNull ImageView recordsAtRiskImageCover, @NonNull ImageView recordsAtRiskInfoIcon,
      @NonNull TextView recordsAtRiskTitle, @NonNull ConstraintLayout resolvedHistory,
      @NonNull ImageView resolvedHistoryIcon, @NonNull TextView resolvedHistoryTitle,
      @NonNull TextView risksFound, @NonNull FloatingActionButton scan,
      @NonNull ConstraintLayout scanResults, @NonNull ImageView scanResultsIcon,
      @NonNull TextView scanResultsTitle, @NonNull TextView scanStatus,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.alertCover = alertCover;
    this.alertCoverButton = alertCoverButton;
    this.alertCoverMessage = alertCoverMessage;
    this.alertCoverTitle = alertCoverTitle;
    this.arc = arc;
    this.dashboardShadow = dashboardShadow;
    this.listOptionsGroup = listOptionsGroup;
    this.progressBar = progressBar;
    this.recordsAtRisk = recordsAtRisk;
    this.recordsAtRiskImageCover = recordsAtRiskImageCover;
    this.recordsAtRiskInfoIcon = recordsAtRiskInfoIcon;
    this.recordsAtRiskTitle = recordsAtRiskTitle;
    this.resolvedHistory = resolvedHistory;
    this.resolvedHistoryIcon = resolvedHistoryIcon;
    this.resolvedHistoryTitle = resolvedHistoryTitle;
    this.risksFound = risksFound;
    this.scan = scan;
    this.scanResults = scanResults;
    this.scanResultsIcon = scanResultsIcon;
    this.scanResultsTitle = scanResultsTitle;
    this.scanStatus = scanStatus;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent leaves the root without layout params from its layout_ attributes; the hosting
   * container supplies them when it adds the view.
   */
  @NonNull
  public static FragmentBreachWatchDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBreachWatchDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the CoordinatorLayout itself rather than
    // the parent. Attaching, when asked for, is done just below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_breach_watch_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBreachWatchDashboardBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block
    // with its id for the error message.
    int id;
    missingId: {
      // For example, if only R.id.alertCoverButton is absent, alertCover passes, id is left at
      // R.id.alertCoverButton, and the error names package:id/alertCoverButton. Missing views
      // further down are not reported.
      id = R.id.alertCover;
      ConstraintLayout alertCover = rootView.findViewById(id);
      if (alertCover == null) {
        break missingId;
      }

      id = R.id.alertCoverButton;
      AppCompatButton alertCoverButton = rootView.findViewById(id);
      if (alertCoverButton == null) {
        break missingId;
      }

      id = R.id.alertCoverMessage;
      TextView alertCoverMessage = rootView.findViewById(id);
      if (alertCoverMessage == null) {
        break missingId;
      }

      id = R.id.alertCoverTitle;
      TextView alertCoverTitle = rootView.findViewById(id);
      if (alertCoverTitle == null) {
        break missingId;
      }

      id = R.id.arc;
      ImageView arc = rootView.findViewById(id);
      if (arc == null) {
        break missingId;
      }

      id = R.id.dashboardShadow;
      // Because the local is plain View, this lookup has no implicit cast, and only a missing id
      // can fail it.
      View dashboardShadow = rootView.findViewById(id);
      if (dashboardShadow == null) {
        break missingId;
      }

      id = R.id.listOptionsGroup;
      Group listOptionsGroup = rootView.findViewById(id);
      if (listOptionsGroup == null) {
        break missingId;
      }

      // The bar is looked up under R.id.progress_bar, while the field is named progressBar;
      // renaming the id in the layout means changing this line.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recordsAtRisk;
      TextView recordsAtRisk = rootView.findViewById(id);
      if (recordsAtRisk == null) {
        break missingId;
      }

      id = R.id.recordsAtRiskImageCover;
      ImageView recordsAtRiskImageCover = rootView.findViewById(id);
      if (recordsAtRiskImageCover == null) {
        break missingId;
      }

      id = R.id.recordsAtRiskInfoIcon;
      ImageView recordsAtRiskInfoIcon = rootView.findViewById(id);
      if (recordsAtRiskInfoIcon == null) {
        break missingId;
      }

      id = R.id.recordsAtRiskTitle;
      TextView recordsAtRiskTitle = rootView.findViewById(id);
      if (recordsAtRiskTitle == null) {
        break missingId;
      }

      id = R.id.resolvedHistory;
      ConstraintLayout resolvedHistory = rootView.findViewById(id);
      if (resolvedHistory == null) {
        break missingId;
      }

      id = R.id.resolvedHistoryIcon;
      ImageView resolvedHistoryIcon = rootView.findViewById(id);
      if (resolvedHistoryIcon == null) {
        break missingId;
      }

      id = R.id.resolvedHistoryTitle;
      TextView resolvedHistoryTitle = rootView.findViewById(id);
      if (resolvedHistoryTitle == null) {
        break missingId;
      }

      id = R.id.risksFound;
      TextView risksFound = rootView.findViewById(id);
      if (risksFound == null) {
        break missingId;
      }

      id = R.id.scan;
      FloatingActionButton scan = rootView.findViewById(id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.scanResults;
      ConstraintLayout scanResults = rootView.findViewById(id);
      if (scanResults == null) {
        break missingId;
      }

      id = R.id.scanResultsIcon;
      ImageView scanResultsIcon = rootView.findViewById(id);
      if (scanResultsIcon == null) {
        break missingId;
      }

      id = R.id.scanResultsTitle;
      TextView scanResultsTitle = rootView.findViewById(id);
      if (scanResultsTitle == null) {
        break missingId;
      }

      id = R.id.scanStatus;
      TextView scanStatus = rootView.findViewById(id);
      if (scanStatus == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // rootView itself must be a CoordinatorLayout, or this cast throws ClassCastException even
      // when every child was found.
      return new FragmentBreachWatchDashboardBinding((CoordinatorLayout) rootView, alertCover,
          alertCoverButton, alertCoverMessage, alertCoverTitle, arc, dashboardShadow, listOptionsGroup,
          progressBar, recordsAtRisk, recordsAtRiskImageCover, recordsAtRiskInfoIcon,
          recordsAtRiskTitle, resolvedHistory, resolvedHistoryIcon, resolvedHistoryTitle, risksFound,
          scan, scanResults, scanResultsIcon, scanResultsTitle, scanStatus, scrollView);
    }
    // getResourceName turns the failing id back into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
