/*
 * Shows an indeterminate progress bar in a frameless dialog fragment that ignores touches outside
 * it. Callers show it with showProgressBar and a FragmentManager, and remove it with
 * hideProgressBar. The showRequested flag connects the two calls, so a hide issued before the
 * dialog becomes visible still dismisses it. The fragment also dismisses itself on every pause.
 */
package com.peldenia.android_apps.keeper.common.view;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.peldenia.android_apps.keeper.common.R;

import java.util.Objects;

public class CircularProgressDialog extends DialogFragment {
  public static final String TAG = CircularProgressDialog.class.getSimpleName();

  /**
   * Set after show succeeds and cleared on hide. It lets hideProgressBar act while the fragment is
   * added but isVisible still returns false.
   */
  private boolean showRequested;

  public static CircularProgressDialog newInstance() {
    return new CircularProgressDialog();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, R.style.CircularProgressDialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.registration_progress_bar, container, false);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);

    // prevent dialog from closing upon clicks outside of it
    dialog.setCanceledOnTouchOutside(false);

    return dialog;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ProgressBar pb = view.findViewById(R.id.dialogProgressBar);
    // The gold tint is applied only when the layout has this bar with an indeterminate drawable
    // and the fragment is still attached to an activity. Otherwise the default color stays.
    if (pb != null && pb.getIndeterminateDrawable() != null) {
      FragmentActivity activity = getActivity();
      if (activity != null) {
        int color = ActivityCompat.getColor(activity, R.color.keeper_gold);
        pb.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
      }
    }
  }

  @Override
  public void onPause() {
    // A dialog dismissed here does not come back on resume, so callers must call showProgressBar
    // again.
    super.onPause();

    // dismiss when paused
    dismiss();
  }

  public void showProgressBar(FragmentManager manager) {
    Objects.requireNonNull(manager);

    if (!isVisible()) {
      // A BadTokenException from a host window that is no longer valid is swallowed, which leaves
      // showRequested false.
      try {
        show(manager, TAG);
        showRequested = true;
      } catch (WindowManager.BadTokenException e) {
          // no-op
      }
    }
  }

  public void hideProgressBar() {
    if (isVisible() || showRequested) {
      showRequested = false;
      try {
        dismiss();
      } catch (WindowManager.BadTokenException e) {
          // no-op
      }
    }
  }
}
