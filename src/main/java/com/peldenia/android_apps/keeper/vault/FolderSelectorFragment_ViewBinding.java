/*
 * Wires a FolderSelectorFragment to its inflated layout: the constructor looks up the empty-list
 * views, progress bar and both buttons by id, failing if one is missing or of the wrong type, and
 * routes debounced clicks to positiveClick and negativeClick. Both button views are kept so unbind
 * can null the fragment's bound fields and detach the listeners.
 */
package com.peldenia.android_apps.keeper.vault;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public final class FolderSelectorFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound marker: unbind nulls it, so a second unbind throws IllegalStateException.
   */
  private FolderSelectorFragment target;

  private View positiveButton;

  private View negativeButton;

  public FolderSelectorFragment_ViewBinding(final FolderSelectorFragment target, View source) {
    this.target = target;

    View view;
    target.emptyListView = Utils.findRequiredViewAsType(source, R.id.emptyListView, "field 'emptyListView'", ViewGroup.class);
    target.emptyListImage = Utils.findRequiredViewAsType(source, R.id.imgMood, "field 'emptyListImage'", ImageView.class);
    target.emptyListText = Utils.findRequiredViewAsType(source, R.id.txtEmptyList, "field 'emptyListText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // One lookup serves both the positiveButton field and its click listener; the negative button
    // gets only a listener, no field.
    view = Utils.findRequiredView(source, R.id.positiveButton, "field 'positiveButton' and method 'positiveClick'");
    target.positiveButton = Utils.castView(view, R.id.positiveButton, "field 'positiveButton'", Button.class);
    positiveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.positiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.negativeButton, "method 'negativeClick'");
    negativeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.negativeClick();
      }
    });
  }

  @Override
  public void unbind() {
    FolderSelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyListView = null;
    target.emptyListImage = null;
    target.emptyListText = null;
    target.progressBar = null;
    target.positiveButton = null;

    // Clearing the listeners drops the anonymous handlers, which hold the fragment through the
    // final target parameter.
    positiveButton.setOnClickListener(null);
    positiveButton = null;
    negativeButton.setOnClickListener(null);
    negativeButton = null;
  }
}
