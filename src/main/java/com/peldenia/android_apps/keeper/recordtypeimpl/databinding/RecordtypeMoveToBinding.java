/*
 * Wraps the recordtype_move_to layout in a holder of fixed view references. Both inflate overloads
 * inflate the layout and pass the new root to bind. bind casts that root to a RelativeLayout,
 * looks up the icon and text children by ID, and either builds the holder or throws naming the
 * first ID it could not find.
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

public final class RecordtypeMoveToBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout moveTo;

  @NonNull
  public final ImageView moveToStartIcon;

  @NonNull
  public final TextView moveToText;

  private RecordtypeMoveToBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout moveTo, @NonNull ImageView moveToStartIcon,
      @NonNull TextView moveToText) {
    this.rootView = rootView;
    this.moveTo = moveTo;
    this.moveToStartIcon = moveToStartIcon;
    this.moveToText = moveToText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordtypeMoveToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordtypeMoveToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so `root` is the layout's own top view, which bind
    // needs. If attachToParent is true, it is added by hand afterwards; a null parent in that case
    // throws at addView.
    View root = inflater.inflate(R.layout.recordtype_move_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordtypeMoveToBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with `id` still holding the ID that was
    // missing, so the error below names the first absent child.
    missingId: {
      // The root itself serves as moveTo; a root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout moveTo = (RelativeLayout) rootView;

      id = R.id.moveToStartIcon;
      ImageView moveToStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (moveToStartIcon == null) {
        break missingId;
      }

      id = R.id.moveToText;
      TextView moveToText = ViewBindings.findChildViewById(rootView, id);
      if (moveToText == null) {
        break missingId;
      }

      return new RecordtypeMoveToBinding((RelativeLayout) rootView, moveTo, moveToStartIcon,
          moveToText);
    }
    // The numeric ID is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
