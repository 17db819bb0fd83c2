/*
 * Binds error_bubble, whose ConstraintLayout root holds an info ImageView and a TextView for the
 * message. inflate parses the layout without attaching it and passes the root to bind. bind finds
 * both children by id and throws on the first one missing. The root itself fills errorTextParent,
 * so getRoot() and errorTextParent return the same object.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.R;

public final class ErrorBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorBubbleInfoIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ConstraintLayout errorTextParent;

  /**
   * Private, so only bind builds instances, and it passes the root twice, as rootView and as
   * errorTextParent.
   */
  private ErrorBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView errorBubbleInfoIcon, @NonNull TextView errorText,
      @NonNull ConstraintLayout errorTextParent) {
    this.rootView = rootView;
    this.errorBubbleInfoIcon = errorBubbleInfoIcon;
    this.errorText = errorText;
    this.errorTextParent = errorTextParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the ConstraintLayout root; attaching later
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.error_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorBubbleBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, for the error message
    int id;
    // error_bubble_info_icon is checked before error_text, so if both are absent the message names
    // the icon.
    missingId: {
      id = R.id.error_bubble_info_icon;
      ImageView errorBubbleInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorBubbleInfoIcon == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // No id lookup happens here: the root is reused as errorTextParent, and a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout errorTextParent = (ConstraintLayout) rootView;

      return new ErrorBubbleBinding((ConstraintLayout) rootView, errorBubbleInfoIcon, errorText,
          errorTextParent);
    }
    // id holds whichever lookup came back null, and its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
