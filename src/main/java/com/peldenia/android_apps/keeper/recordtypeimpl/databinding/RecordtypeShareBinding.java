/*
 * Wraps the record type share row: a RelativeLayout root holding a start icon and a text label.
 * Both inflate methods end in bind, which checks the two child ids one after the other and throws
 * naming the first one it cannot find. The root is returned by getRoot() and is also exposed as
 * share.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public final class RecordtypeShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout share;

  @NonNull
  public final ImageView shareStartIcon;

  @NonNull
  public final TextView shareText;

  private RecordtypeShareBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout share,
      @NonNull ImageView shareStartIcon, @NonNull TextView shareText) {
    this.rootView = rootView;
    this.share = share;
    this.shareStartIcon = shareStartIcon;
    this.shareText = shareText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordtypeShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordtypeShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; with attachToParent true, parent must be non-null for
    // the addView call.
    View root = inflater.inflate(R.layout.recordtype_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordtypeShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // share is the root itself, cast rather than looked up, so it cannot be missing; a
      // non-RelativeLayout root throws ClassCastException.
      RelativeLayout share = (RelativeLayout) rootView;

      // Each lookup stores its id before searching, so a break reports the right one: if
      // shareStartIcon is missing, shareText is never checked.
      id = R.id.shareStartIcon;
      ImageView shareStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareStartIcon == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      return new RecordtypeShareBinding((RelativeLayout) rootView, share, shareStartIcon,
          shareText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the missing view by resource name rather than by its numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
