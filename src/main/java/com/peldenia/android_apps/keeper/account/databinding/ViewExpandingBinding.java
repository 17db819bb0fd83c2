/*
 * Binds the view_expanding layout: a LinearLayout root plus four required descendants, content,
 * expandIndicator, header and headerContent, each held by its concrete type. The inflate overloads
 * create the view and hand it to bind. bind finds the four by id in that order and throws, naming
 * the first one missing. The binding stores references only and holds no expanded or collapsed
 * state.
 */
package com.peldenia.android_apps.keeper.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.account.R;

public final class ViewExpandingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns the lookup for the content id to a LinearLayout, so the element with that id must
   * be a LinearLayout.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView expandIndicator;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout headerContent;

  private ViewExpandingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView expandIndicator, @NonNull RelativeLayout header,
      @NonNull LinearLayout headerContent) {
    this.rootView = rootView;
    this.content = content;
    this.expandIndicator = expandIndicator;
    this.header = header;
    this.headerContent = headerContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_expanding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpandingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of lookups fixes which id is reported. For example, if both header and
    // header_content are missing, header is checked first, so the message names header.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.expand_indicator;
      ImageView expandIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expandIndicator == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_content;
      LinearLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup succeeds; a root of another type
      // throws ClassCastException here.
      return new ViewExpandingBinding((LinearLayout) rootView, content, expandIndicator, header,
          headerContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
