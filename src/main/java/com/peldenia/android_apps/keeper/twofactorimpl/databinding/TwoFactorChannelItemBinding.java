/*
 * Binds the two_factor_channel_item layout, a ConstraintLayout with a channel icon and a text
 * label, to typed fields. inflate creates the views and delegates to bind. bind looks up both
 * children in turn and throws a NullPointerException naming the first one not found.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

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

import com.peldenia.android_apps.keeper.twofactorimpl.R;

public final class TwoFactorChannelItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView twoFactorChannelIcon;

  @NonNull
  public final TextView twoFactorChannelText;

  private TwoFactorChannelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView twoFactorChannelIcon, @NonNull TextView twoFactorChannelText) {
    this.rootView = rootView;
    this.twoFactorChannelIcon = twoFactorChannelIcon;
    this.twoFactorChannelText = twoFactorChannelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactorChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the method gets the inflated root back rather than the
    // parent. When attaching is asked for, addView does it on the next line.
    View root = inflater.inflate(R.layout.two_factor_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorChannelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so when a lookup fails, id still names the view that broke
      // the chain.
      id = R.id.twoFactorChannelIcon;
      ImageView twoFactorChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorChannelIcon == null) {
        break missingId;
      }

      // Runs only if the icon was found; if both views are absent, the error names the icon, not
      // the text.
      id = R.id.twoFactorChannelText;
      TextView twoFactorChannelText = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorChannelText == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast requires the layout root to be a ConstraintLayout, or it
      // throws ClassCastException.
      return new TwoFactorChannelItemBinding((ConstraintLayout) rootView, twoFactorChannelIcon,
          twoFactorChannelText);
    }
    // Reached only through break missingId. getResourceName turns the failed id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
