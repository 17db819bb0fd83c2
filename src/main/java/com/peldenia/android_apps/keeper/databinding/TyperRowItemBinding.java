/*
 * Holds typed references to the typer_row_item layout: a ConstraintLayout root with a CheckBox, a
 * header title TextView and a name TextView. Inflation produces a detached view, optionally adds
 * it to the parent, and passes it to bind. bind looks up the three children in order and builds
 * the holder only if all are found; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class TyperRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView typerHeaderTitle;

  @NonNull
  public final TextView typerNameText;

  private TyperRowItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView typerHeaderTitle, @NonNull TextView typerNameText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.typerHeaderTitle = typerHeaderTitle;
    this.typerNameText = typerNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TyperRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TyperRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that adding to the parent happens only below. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.typer_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TyperRowItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is checkBox, typer_header_title, then typer_name_text. For example, if the
    // checkbox exists but the header title does not, id is R.id.typer_header_title at the break,
    // and the message names it.
    missingId: {
      id = R.id.checkBox;
      // findChildViewById searches below the root, so the root itself does not satisfy a lookup.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.typer_header_title;
      TextView typerHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (typerHeaderTitle == null) {
        break missingId;
      }

      id = R.id.typer_name_text;
      TextView typerNameText = ViewBindings.findChildViewById(rootView, id);
      if (typerNameText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new TyperRowItemBinding((ConstraintLayout) rootView, checkBox, typerHeaderTitle,
          typerNameText);
    }
    // Reached only through a break; the id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
