/*
 * Connects DashboardFragment's fields to the views in its layout. The constructor assigns each
 * field with a required, typed lookup. Four views (recordsAtRiskInfoIcon, scan, scanResults,
 * resolvedHistory) are both stored on the fragment and given click listeners that call its
 * handlers. unbind nulls every field and detaches those listeners, and it may run only once.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  /**
   * The four clickable views are also held here, apart from the fragment's fields, so unbind can
   * still reach them to remove listeners.
   */
  private View recordsAtRiskInfoIconView;

  private View scanView;

  private View scanResultsView;

  private View resolvedHistoryView;

  @UiThread
  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    View view;
    target.arc = Utils.findRequiredViewAsType(source, R.id.arc, "field 'arc'", ImageView.class);
    target.risksFound = Utils.findRequiredViewAsType(source, R.id.risksFound, "field 'risksFound'", TextView.class);
    target.recordsAtRiskTitle = Utils.findRequiredViewAsType(source, R.id.recordsAtRiskTitle, "field 'recordsAtRiskTitle'", TextView.class);
    // For views that are both a field and a click target, one untyped lookup serves both uses, and
    // castView then produces the typed field. The description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.recordsAtRiskInfoIcon, "field 'recordsAtRiskInfoIcon' and method 'onRecordsAtRiskInfoIconClicked'");
    target.recordsAtRiskInfoIcon = Utils.castView(view, R.id.recordsAtRiskInfoIcon, "field 'recordsAtRiskInfoIcon'", ImageView.class);
    recordsAtRiskInfoIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordsAtRiskInfoIconClicked();
      }
    });
    target.recordsAtRisk = Utils.findRequiredViewAsType(source, R.id.recordsAtRisk, "field 'recordsAtRisk'", TextView.class);
    target.recordsAtRiskImageCover = Utils.findRequiredViewAsType(source, R.id.recordsAtRiskImageCover, "field 'recordsAtRiskImageCover'", ImageView.class);
    target.scanStatus = Utils.findRequiredViewAsType(source, R.id.scanStatus, "field 'scanStatus'", TextView.class);
    target.scanResultsIcon = Utils.findRequiredViewAsType(source, R.id.scanResultsIcon, "field 'scanResultsIcon'", ImageView.class);
    target.listOptionsGroup = Utils.findRequiredViewAsType(source, R.id.listOptionsGroup, "field 'listOptionsGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.scan, "field 'scan' and method 'onScanClicked'");
    target.scan = Utils.castView(view, R.id.scan, "field 'scan'", FloatingActionButton.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClicked();
      }
    });
    target.alertCoverTitle = Utils.findRequiredViewAsType(source, R.id.alertCoverTitle, "field 'alertCoverTitle'", TextView.class);
    target.alertCoverMessage = Utils.findRequiredViewAsType(source, R.id.alertCoverMessage, "field 'alertCoverMessage'", TextView.class);
    target.alertCoverButton = Utils.findRequiredViewAsType(source, R.id.alertCoverButton, "field 'alertCoverButton'", Button.class);
    target.alertCover = Utils.findRequiredViewAsType(source, R.id.alertCover, "field 'alertCover'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.scanResults, "field 'scanResults' and method 'onScanResultsClicked'");
    target.scanResults = Utils.castView(view, R.id.scanResults, "field 'scanResults'", ViewGroup.class);
    scanResultsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanResultsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.resolvedHistory, "field 'resolvedHistory' and method 'onResolvedHistoryClicked'");
    target.resolvedHistory = Utils.castView(view, R.id.resolvedHistory, "field 'resolvedHistory'", ViewGroup.class);
    resolvedHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResolvedHistoryClicked();
      }
    });
    // The layout ID progress_bar differs from the field name progressBar; the description string
    // gives the field name.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here; a field added to the constructor
    // must also be cleared here, or the fragment keeps holding that view.
    target.arc = null;
    target.risksFound = null;
    target.recordsAtRiskTitle = null;
    target.recordsAtRiskInfoIcon = null;
    target.recordsAtRisk = null;
    target.recordsAtRiskImageCover = null;
    target.scanStatus = null;
    target.scanResultsIcon = null;
    target.listOptionsGroup = null;
    target.scan = null;
    target.alertCoverTitle = null;
    target.alertCoverMessage = null;
    target.alertCoverButton = null;
    target.alertCover = null;
    target.scanResults = null;
    target.resolvedHistory = null;
    target.progressBar = null;

    // The listeners capture the fragment, so detaching them drops that reference.
    recordsAtRiskInfoIconView.setOnClickListener(null);
    recordsAtRiskInfoIconView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    scanResultsView.setOnClickListener(null);
    scanResultsView = null;
    resolvedHistoryView.setOnClickListener(null);
    resolvedHistoryView = null;
  }
}
