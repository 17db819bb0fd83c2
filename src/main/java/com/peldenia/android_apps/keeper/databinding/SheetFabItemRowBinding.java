/*
 * Holds typed references to the views of the sheet_fab_item_row layout: a LinearLayout root
 * containing two ImageViews and a TextView. Both inflate overloads inflate the layout without
 * attaching it, attach it by hand if asked, and then pass the root to bind. bind finds each child
 * by id and builds the holder, or throws if any child is absent.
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
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class SheetFabItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fabSheetIcon;

  @NonNull
  public final ImageView fabSheetIconBg;

  @NonNull
  public final TextView txtFabSheetItemText;

  private SheetFabItemRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView fabSheetIcon,
      @NonNull ImageView fabSheetIconBg, @NonNull TextView txtFabSheetItemText) {
    this.rootView = rootView;
    this.fabSheetIcon = fabSheetIcon;
    this.fabSheetIconBg = fabSheetIconBg;
    this.txtFabSheetItemText = txtFabSheetItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetFabItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetFabItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params, because attaching is done by hand
    // below. So a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.sheet_fab_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetFabItemRowBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so a break out of the labelled block reports exactly
    // the child that was not found. Lookups run in field order, so only the first missing child is
    // named.
    int id;
    missingId: {
      id = R.id.fab_sheet_icon;
      ImageView fabSheetIcon = ViewBindings.findChildViewById(rootView, id);
      if (fabSheetIcon == null) {
        break missingId;
      }

      id = R.id.fab_sheet_icon_bg;
      ImageView fabSheetIconBg = ViewBindings.findChildViewById(rootView, id);
      if (fabSheetIconBg == null) {
        break missingId;
      }

      id = R.id.txt_fab_sheet_item_text;
      TextView txtFabSheetItemText = ViewBindings.findChildViewById(rootView, id);
      if (txtFabSheetItemText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SheetFabItemRowBinding((LinearLayout) rootView, fabSheetIcon, fabSheetIconBg,
          txtFabSheetItemText);
    }
    // Turns the failing numeric id back into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
