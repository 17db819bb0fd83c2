/*
 * Base fragment with helpers to show a one-button alert, turn a server JSON reply into that alert,
 * and show or dismiss dialog fragments. Each display call catches WindowManager.BadTokenException
 * and ignores it, so a window that has already gone does not raise an error.
 */
package unnamed;

import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import org.json.JSONObject;

public class BaseFragment extends Fragment {
    private static final String TAG = "bsh";


    /**
     * Builds an alert with a single OK button. Pressing it cancels the dialog and, when focusView
     * is not null, gives focus back to that view.
     */
    protected void showMessage(String message, View focusView) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.lp_ok), (dialog , which) -> {
                dialog.cancel();
                if (focusView != null)
                    focusView.requestFocus();
            });

        try {
            builder.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * A blank server message falls back to the generic login_error string, shown with no view to
     * refocus.
     */
    public void showServerError(JSONObject jsonResponse) {
        String errMessage = ApiResults.getErrorMessage(jsonResponse);
        errMessage = StringUtils.isBlank(errMessage) ? getString(R.string.login_error) : errMessage;
        showMessage(errMessage, null);
    }

    /**
     * Skips a null fragment and one already added, so the same instance is not shown a second
     * time.
     */
    protected void showDialog(DialogFragment fragment, String tag) {
        if (fragment != null && !fragment.isAdded()) {
            try {
                fragment.show(getFragmentManager(), tag);
            } catch (WindowManager.BadTokenException e) {
            }
        }
    }

    /**
     * Dismisses only a non-null fragment that is currently visible.
     */
    protected void dismissDialog(DialogFragment fragment) {
        if (fragment != null && fragment.isVisible()) {
            try {
                fragment.dismiss();
            } catch (WindowManager.BadTokenException e) {
            }
        }
    }
}
