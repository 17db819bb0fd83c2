/*
 * Shows an untitled, translucent dialog holding an indeterminate progress bar tinted with the
 * primary color. It cannot be closed by tapping outside, and it dismisses itself whenever the
 * fragment pauses.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * A basic progress bar to show when a dialog is necessary for time consuming tasks
 */
public class ProgressDialogFragment extends DialogFragment {
    public static final String TAG = "brq";

    public static ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate, before the dialog is created, so STYLE_NO_TITLE and the
        // TranslucentDialog theme take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TranslucentDialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_progress_dialog, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only outside touches are blocked. Cancelable is not changed here, so the back button can
        // still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.login_progress);
        // Guarded in case the layout has no login_progress or the bar has no indeterminate
        // drawable. SRC_IN paints primary_color over the drawable and keeps its alpha.
        if (progressBar != null && progressBar.getIndeterminateDrawable() != null) {
            int color = ActivityCompat.getColor(getActivity(), R.color.primary_color);
            progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

    }

    /**
     * Because the dialog dismisses on pause, it is not restored when the fragment resumes. A
     * caller whose work is still running has to show it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }
}
