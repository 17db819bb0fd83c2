/*
 * Gives typed access to a layout that holds two buttons, an EditText, a RecyclerView, a
 * ProgressBar and several containers and labels, all under an ActivityAwareRelativeLayout root.
 * inflate creates the tree and hands it to bind. bind looks up eleven children by id in a fixed
 * order and stops at the first one that is absent. Only a tree with all eleven yields a binding;
 * otherwise the missing view's resource name goes to Failures.fail.
 */
package com.peldenia.android_apps.keeper.recordimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.activitymonitor.ActivityAwareRelativeLayout;
import com.peldenia.android_apps.keeper.recordimpl.R;

import errors.Failures;

public final class SharedFolderSelectionBinding implements ViewBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * Looked up separately from btnCancel and btnOk, so a layout that keeps both buttons but drops
   * this container id still fails to bind.
   */
  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final View dividerTitle;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView imgSearchIcon;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerUser;

  @NonNull
  public final TextView title;

  @NonNull
  public final CoordinatorLayout usersListContainer;

  /**
   * The root type is the ActivityAwareRelativeLayout subclass, not a plain RelativeLayout, so both
   * the constructor and getRoot require that subclass.
   */
  @NonNull
  public final ActivityAwareRelativeLayout rootView;

  public SharedFolderSelectionBinding(@NonNull ActivityAwareRelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull RelativeLayout buttonContainer,
      @NonNull View dividerTitle, @NonNull EditText editSearch,
      @NonNull ImageView imgSearchIcon, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerUser,
      @NonNull TextView title, @NonNull CoordinatorLayout usersListContainer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.buttonContainer = buttonContainer;
    this.dividerTitle = dividerTitle;
    this.editSearch = editSearch;
    this.imgSearchIcon = imgSearchIcon;
    this.linearLayout = linearLayout;
    this.progressBar = progressBar;
    this.recyclerUser = recyclerUser;
    this.title = title;
    this.usersListContainer = usersListContainer;
  }

  @Override
  @NonNull
  public ActivityAwareRelativeLayout getRoot() {
    return rootView;
  }

  public static SharedFolderSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; the view joins it below when attachToParent is true.
    View root = inflater.inflate(R.layout.shared_folder_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SharedFolderSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the earliest missing view decides the error. For
      // example, a tree lacking both btnOk and title fails on btnOk.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // The resource id is divider_title while the field is dividerTitle. The failure message uses
      // the resource name, so it shows the underscore form.
      id = R.id.divider_title;
      View dividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.imgSearchIcon;
      ImageView imgSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSearchIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Like divider_title, this id uses underscores, and a failure here names progress_bar, not
      // progressBar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerUser;
      // The RecyclerView is only found by id here; this binding sets no adapter or layout manager,
      // so that is left to the caller.
      RecyclerView recyclerUser = ViewBindings.findChildViewById(rootView, id);
      if (recyclerUser == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // findChildViewById searches below each child of the root, so this container and the other
      // views need not be direct children of the root.
      id = R.id.users_list_container;
      CoordinatorLayout usersListContainer = ViewBindings.findChildViewById(rootView, id);
      if (usersListContainer == null) {
        break missingId;
      }

      // The cast requires an ActivityAwareRelativeLayout root; a plain RelativeLayout root throws
      // ClassCastException.
      return new SharedFolderSelectionBinding((ActivityAwareRelativeLayout) rootView, btnCancel,
          btnOk, buttonContainer, dividerTitle, editSearch, imgSearchIcon, linearLayout,
          progressBar, recyclerUser, title, usersListContainer);
    }
    // id is the last id assigned, which is the one that failed. For a missing progress bar that is
    // R.id.progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    Failures.fail("Missing required view with ID: ".concat(missingId));
    // Returned only if Failures.fail does not throw.
    return null;
  }
}
