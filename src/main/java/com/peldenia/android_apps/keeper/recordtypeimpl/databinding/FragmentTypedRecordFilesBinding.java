/*
 * Looks up and holds the views of the fragment_typed_record_files layout: a RelativeLayout root
 * that is also exposed as filesLayout, an AddFilesControl and a RecyclerView. inflate builds the
 * view tree and hands it to bind, which finds each required child by id and throws if one is
 * absent, so a returned binding has every field set.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddFilesControl;

public final class FragmentTypedRecordFilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AddFilesControl addFilesControl;

  @NonNull
  public final RecyclerView fileRecordsLayout;

  @NonNull
  public final RelativeLayout filesLayout;

  private FragmentTypedRecordFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull AddFilesControl addFilesControl, @NonNull RecyclerView fileRecordsLayout,
      @NonNull RelativeLayout filesLayout) {
    this.rootView = rootView;
    this.addFilesControl = addFilesControl;
    this.fileRecordsLayout = fileRecordsLayout;
    this.filesLayout = filesLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind received, typed as the layout's RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentTypedRecordFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypedRecordFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; the view
    // is added below when asked.
    View root = inflater.inflate(R.layout.fragment_typed_record_files, parent, false);
    if (attachToParent) {
      // Passing true for attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypedRecordFilesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id keeps the id being looked up, so after a break it names the child that was not found.
    missingId: {
      id = R.id.addFilesControl;
      AddFilesControl addFilesControl = ViewBindings.findChildViewById(rootView, id);
      if (addFilesControl == null) {
        break missingId;
      }

      id = R.id.fileRecordsLayout;
      RecyclerView fileRecordsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileRecordsLayout == null) {
        break missingId;
      }

      // The root is the files layout itself, so no lookup is needed; the cast needs bind to get a
      // RelativeLayout.
      RelativeLayout filesLayout = (RelativeLayout) rootView;

      return new FragmentTypedRecordFilesBinding((RelativeLayout) rootView, addFilesControl,
          fileRecordsLayout, filesLayout);
    }
    // Checks stop at the first absent child, and the exception names it by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
