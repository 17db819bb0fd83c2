/*
 * Holds typed references to the views of the folder_selection layout, whose root must be an
 * ActivityAwareRelativeLayout. inflate builds the view tree and passes it to bind. bind looks up
 * each required child by id and either constructs the binding or throws NullPointerException
 * naming the first id it cannot find. The root also serves as folderSelectionLayout, and callers
 * show getRoot() and reach children through the public fields.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.activitymonitor.ActivityAwareRelativeLayout;

public final class FolderSelectionBinding implements ViewBinding {
  /**
   * The inflated root, also exposed publicly as folderSelectionLayout; both fields hold the same
   * object.
   */
  @NonNull
  private final ActivityAwareRelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final View dividerTitle;

  @NonNull
  public final ActivityAwareRelativeLayout folderSelectionLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView noFoldersCreated;

  @NonNull
  public final LinearLayout noFoldersCreatedLayout;

  @NonNull
  public final Button okButton;

  @NonNull
  public final Button okNoFoldersCreated;

  @NonNull
  public final FrameLayout recyclerFrameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeLayoutWrapper;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView title;

  private FolderSelectionBinding(@NonNull ActivityAwareRelativeLayout rootView,
      @NonNull RelativeLayout buttonContainer, @NonNull Button cancelButton,
      @NonNull View dividerTitle, @NonNull ActivityAwareRelativeLayout folderSelectionLayout,
      @NonNull LinearLayout linearLayout, @NonNull TextView noFoldersCreated,
      @NonNull LinearLayout noFoldersCreatedLayout, @NonNull Button okButton,
      @NonNull Button okNoFoldersCreated, @NonNull FrameLayout recyclerFrameLayout,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relativeLayoutWrapper,
      @NonNull EditText searchEditText, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.cancelButton = cancelButton;
    this.dividerTitle = dividerTitle;
    this.folderSelectionLayout = folderSelectionLayout;
    this.linearLayout = linearLayout;
    this.noFoldersCreated = noFoldersCreated;
    this.noFoldersCreatedLayout = noFoldersCreatedLayout;
    this.okButton = okButton;
    this.okNoFoldersCreated = okNoFoldersCreated;
    this.recyclerFrameLayout = recyclerFrameLayout;
    this.recyclerView = recyclerView;
    this.relativeLayoutWrapper = relativeLayoutWrapper;
    this.searchEditText = searchEditText;
    this.title = title;
  }

  @Override
  @NonNull
  public ActivityAwareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while still returning
    // the layout's own root. Attaching is then done by hand, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.folder_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderSelectionBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order, so when several views are missing the exception names the
    // first one in this sequence. For example, a layout lacking both cancelButton and okButton
    // reports cancelButton.
    missingId: {
      id = R.id.buttonContainer;
      // findChildViewById searches beneath rootView and returns null when no view has the id,
      // which triggers the break.
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.divider_title;
      View dividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle == null) {
        break missingId;
      }

      // The root itself serves as folderSelectionLayout instead of being looked up. This cast
      // throws ClassCastException if the layout's root is any other view type, before the
      // remaining lookups run.
      ActivityAwareRelativeLayout folderSelectionLayout = (ActivityAwareRelativeLayout) rootView;

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.noFoldersCreated;
      TextView noFoldersCreated = ViewBindings.findChildViewById(rootView, id);
      if (noFoldersCreated == null) {
        break missingId;
      }

      id = R.id.noFoldersCreatedLayout;
      LinearLayout noFoldersCreatedLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFoldersCreatedLayout == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.okNoFoldersCreated;
      Button okNoFoldersCreated = ViewBindings.findChildViewById(rootView, id);
      if (okNoFoldersCreated == null) {
        break missingId;
      }

      id = R.id.recyclerFrameLayout;
      FrameLayout recyclerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFrameLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relativeLayoutWrapper;
      RelativeLayout relativeLayoutWrapper = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutWrapper == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, so every public field is non-null as
      // annotated.
      return new FolderSelectionBinding((ActivityAwareRelativeLayout) rootView, buttonContainer,
          cancelButton, dividerTitle, folderSelectionLayout, linearLayout, noFoldersCreated,
          noFoldersCreatedLayout, okButton, okNoFoldersCreated, recyclerFrameLayout, recyclerView,
          relativeLayoutWrapper, searchEditText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g.
    // "com.peldenia.android_apps.keeper:id/okButton".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
