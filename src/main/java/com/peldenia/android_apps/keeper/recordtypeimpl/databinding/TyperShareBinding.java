/*
 * Binds the typer_share layout to typed fields: a RelativeLayout root, also exposed as typerShare,
 * its start icon and its text view. inflate creates the view and hands it to bind, which looks up
 * each child by id and builds the binding only when both are found. A missing child ends in a
 * NullPointerException that names that id's resource, so the layout and this class must change
 * together.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public final class TyperShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout typerShare;

  @NonNull
  public final AppCompatImageView typerShareStartIcon;

  @NonNull
  public final TextView typerShareText;

  private TyperShareBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout typerShare,
      @NonNull AppCompatImageView typerShareStartIcon, @NonNull TextView typerShareText) {
    this.rootView = rootView;
    this.typerShare = typerShare;
    this.typerShareStartIcon = typerShareStartIcon;
    this.typerShareText = typerShareText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TyperShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TyperShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand afterwards, so the returned root is the
    // layout itself; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.typer_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TyperShareBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The root itself is the typerShare view; a root of another type fails this cast with a
      // ClassCastException.
      RelativeLayout typerShare = (RelativeLayout) rootView;

      id = R.id.typerShareStartIcon;
      AppCompatImageView typerShareStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (typerShareStartIcon == null) {
        break missingId;
      }

      id = R.id.typerShareText;
      TextView typerShareText = ViewBindings.findChildViewById(rootView, id);
      if (typerShareText == null) {
        break missingId;
      }

      return new TyperShareBinding((RelativeLayout) rootView, typerShare, typerShareStartIcon,
          typerShareText);
    }
    // Reached only through break missingId, with id still holding the first child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
