/*
 * Binds the fragment_import_passwords_completed layout, giving typed access to its close
 * ImageView, its done TextView and its footer LinearLayout. inflate builds the view tree and hands
 * the root to bind. bind finds the three children by ID in that order and throws on the first one
 * that is absent, so a binding never exists with a null field.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class FragmentImportPasswordsCompletedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView done;

  @NonNull
  public final LinearLayout footer;

  private FragmentImportPasswordsCompletedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView close, @NonNull TextView done, @NonNull LinearLayout footer) {
    this.rootView = rootView;
    this.close = close;
    this.done = done;
    this.footer = footer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportPasswordsCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportPasswordsCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, so the inflater returns the new root instead of
    // the parent. Attaching is done afterwards with addView, which needs a non-null parent when
    // the flag is true.
    View root = inflater.inflate(R.layout.fragment_import_passwords_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportPasswordsCompletedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup. After a break it therefore names the view that was
    // missing, not the last one found.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast.
      return new FragmentImportPasswordsCompletedBinding((RelativeLayout) rootView, close, done,
          footer);
    }
    // The resource name becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
