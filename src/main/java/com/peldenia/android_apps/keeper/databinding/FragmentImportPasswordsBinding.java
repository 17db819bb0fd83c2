/*
 * Binds the fragment_import_passwords layout: a RelativeLayout holding two ImageViews (close and
 * laptop), a ProgressBar, a footer LinearLayout and two TextViews (setupLink and textGoToLink).
 * Callers get a binding from inflate, which creates the view tree and passes its root to bind, or
 * they call bind directly on a root that already exists. bind requires all six children to be
 * present and creates the object only after the last lookup succeeds.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class FragmentImportPasswordsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView laptop;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView setupLink;

  @NonNull
  public final TextView textGoToLink;

  private FragmentImportPasswordsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout footer, @NonNull ImageView laptop, @NonNull ProgressBar progressBar,
      @NonNull TextView setupLink, @NonNull TextView textGoToLink) {
    this.rootView = rootView;
    this.close = close;
    this.footer = footer;
    this.laptop = laptop;
    this.progressBar = progressBar;
    this.setupLink = setupLink;
    this.textGoToLink = textGoToLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportPasswordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportPasswordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned View as the layout root rather than
    // the parent. The root is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_import_passwords, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportPasswordsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the return to the error path, with id still set
    // to the missing view. For example, a layout without setup_link throws naming that ID, even
    // though close, footer, laptop and progress_bar were found.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.laptop;
      ImageView laptop = ViewBindings.findChildViewById(rootView, id);
      if (laptop == null) {
        break missingId;
      }

      // Here the ID progress_bar must belong to a framework ProgressBar. A view of an unrelated
      // type under this ID fails the assignment with a ClassCastException.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.setup_link;
      TextView setupLink = ViewBindings.findChildViewById(rootView, id);
      if (setupLink == null) {
        break missingId;
      }

      id = R.id.text_go_to_link;
      TextView textGoToLink = ViewBindings.findChildViewById(rootView, id);
      if (textGoToLink == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new FragmentImportPasswordsBinding((RelativeLayout) rootView, close, footer, laptop,
          progressBar, setupLink, textGoToLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
