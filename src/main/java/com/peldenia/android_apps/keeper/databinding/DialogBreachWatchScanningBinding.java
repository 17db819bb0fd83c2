/*
 * Gives typed access to the views of the dialog_breach_watch_scanning layout, whose root is a
 * ConstraintLayout. The inflate overloads create the tree and hand its root to bind. bind finds
 * breachWatchLogo, progressBar and scanningText by ID in that order. The first one missing ends
 * the search and produces an exception naming its resource. The three children and the root are
 * stored in final fields, so the binding never changes after construction.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class DialogBreachWatchScanningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView breachWatchLogo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView scanningText;

  private DialogBreachWatchScanningBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView breachWatchLogo, @NonNull ProgressBar progressBar,
      @NonNull TextView scanningText) {
    this.rootView = rootView;
    this.breachWatchLogo = breachWatchLogo;
    this.progressBar = progressBar;
    this.scanningText = scanningText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBreachWatchScanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBreachWatchScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching waits for the addView call below, so
    // the view is added at most once.
    View root = inflater.inflate(R.layout.dialog_breach_watch_scanning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBreachWatchScanningBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress so the error path can name the absent view.
    int id;
    missingId: {
      id = R.id.breachWatchLogo;
      ImageView breachWatchLogo = rootView.findViewById(id);
      if (breachWatchLogo == null) {
        break missingId;
      }

      // Reached only after breachWatchLogo was found, so a failure here names progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scanningText;
      TextView scanningText = rootView.findViewById(id);
      if (scanningText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException rather than
      // the missing-view error.
      return new DialogBreachWatchScanningBinding((ConstraintLayout) rootView, breachWatchLogo,
          progressBar, scanningText);
    }
    // Entered only through a break, with id holding the first ID whose lookup returned null; later
    // IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
