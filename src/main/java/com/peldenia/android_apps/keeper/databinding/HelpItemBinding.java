/*
 * Binds the help_item layout: an ImageView and a TextView under a LinearLayout root. inflate
 * builds the tree unattached, adds it to parent on request, and passes the root to bind. bind
 * looks up the icon first and then the message, and throws naming the first one missing.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class HelpItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final TextView helpMessage;

  /**
   * Private; only bind constructs it, after both lookups succeed.
   */
  private HelpItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView helpIcon,
      @NonNull TextView helpMessage) {
    this.rootView = rootView;
    this.helpIcon = helpIcon;
    this.helpMessage = helpMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand afterwards, so bind always gets the item's own root;
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.help_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both views are absent, the exception names helpIcon, because it is checked before
      // helpMessage.
      id = R.id.helpIcon;
      ImageView helpIcon = rootView.findViewById(id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.helpMessage;
      TextView helpMessage = rootView.findViewById(id);
      if (helpMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new HelpItemBinding((LinearLayout) rootView, helpIcon, helpMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
