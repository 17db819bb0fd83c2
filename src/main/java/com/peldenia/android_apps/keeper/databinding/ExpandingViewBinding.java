/*
 * Binds the expanding_view layout to typed fields for its content, header, header content and
 * header icon views, under a LinearLayout root. Both inflate methods route the new tree through
 * bind. bind checks each view in turn and throws on the first missing one, so a returned binding
 * has every field set.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class ExpandingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout headerContent;

  @NonNull
  public final ImageView headerIcon;

  /**
   * Stores references only. It is private, so bind is the one place that checks the views exist
   * before a binding is made.
   */
  private ExpandingViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull RelativeLayout header, @NonNull LinearLayout headerContent,
      @NonNull ImageView headerIcon) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
    this.headerContent = headerContent;
    this.headerIcon = headerIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params suited to parent.
    // addView below performs the attach only when it is requested.
    View root = inflater.inflate(R.layout.expanding_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandingViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // If header_content is missing, for example, content and header have already been found. id is
    // left at header_content, and the message names that id.
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_content;
      LinearLayout headerContent = rootView.findViewById(id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = rootView.findViewById(id);
      if (headerIcon == null) {
        break missingId;
      }

      return new ExpandingViewBinding((LinearLayout) rootView, content, header, headerContent,
          headerIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
