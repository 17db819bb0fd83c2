/*
 * Gives typed access to the shared_folder_selection layout. Its root is an
 * ActivityAwareRelativeLayout holding a title with divider, a search field with icon, a progress
 * bar and a RecyclerView in a CoordinatorLayout container. OK and Cancel buttons sit in a button
 * container. Callers get the holder from inflate, or from bind on a view inflated elsewhere, and
 * reach each child through the eleven public final fields. bind resolves the children one at a
 * time in a fixed order and builds the holder only when all eleven are found, so no field is null
 * on a returned instance.
 */
package com.peldenia.android_apps.keeper.databinding;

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

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.activitymonitor.ActivityAwareRelativeLayout;

public final class SharedFolderSelectionBinding implements ViewBinding {
  /**
   * Declared as the app's own root type, so getRoot hands it back without a cast at call sites.
   */
  @NonNull
  private final ActivityAwareRelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RelativeLayout buttonContainer;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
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

  private SharedFolderSelectionBinding(@NonNull ActivityAwareRelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull RelativeLayout buttonContainer,
      @NonNull View dividerTitle, @NonNull EditText editSearch, @NonNull ImageView imgSearchIcon,
      @NonNull LinearLayout linearLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerUser, @NonNull TextView title,
      @NonNull CoordinatorLayout usersListContainer) {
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

  @NonNull
  public static SharedFolderSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not applied until it is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedFolderSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root rather than parent because attachToRoot is false. The
    // parent, if given, still provides layout params.
    View root = inflater.inflate(R.layout.shared_folder_selection, parent, false);
    // A true attachToParent with a null parent fails at this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedFolderSelectionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several are absent: the
      // earliest in this sequence wins.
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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerUser;
      RecyclerView recyclerUser = ViewBindings.findChildViewById(rootView, id);
      if (recyclerUser == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.users_list_container;
      CoordinatorLayout usersListContainer = ViewBindings.findChildViewById(rootView, id);
      if (usersListContainer == null) {
        break missingId;
      }

      // The cast comes after every lookup. A root that is not an ActivityAwareRelativeLayout
      // therefore surfaces as ClassCastException only when all eleven children are present.
      return new SharedFolderSelectionBinding((ActivityAwareRelativeLayout) rootView, btnCancel,
          btnOk, buttonContainer, dividerTitle, editSearch, imgSearchIcon, linearLayout,
          progressBar, recyclerUser, title, usersListContainer);
    }
    // Example: with btnOk and title both absent, btnCancel is found and id becomes the btnOk ID.
    // Its null breaks out, so the message names btnOk and the title lookup is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
