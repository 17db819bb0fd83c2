/*
 * Shows a full-screen dialog that cannot be cancelled and holds a grid with every Theme value,
 * then reports the user's pick through a SelectionCallback. Tapping a cell only records the
 * position in the adapter. OK passes the recorded theme to onItemSelected, or cancels the dialog
 * when nothing is selected, and that cancellation reaches onCancel below. Cancel calls the
 * callback's onCancel directly. The callback must be set with setCallback before a button is
 * pressed; while it is null, the buttons only close the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.activitymonitor.ActivityAwareRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class ItemPickerDialog extends TouchAwareDialogFragment {

    private Unbinder unbinder;

    private SelectionCallback callback;
    public static final String TAG = "bld";

    public interface SelectionCallback {
        void onItemSelected(Theme theme);
        void onCancel();
    }

    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No frame, on the platform's base theme, so the inflated layout supplies all of the
        // dialog's look.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme);

    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogLayoutView = inflater.inflate(R.layout.list_dialog_layout, null);
        unbinder = ButterKnife.bind(this, dialogLayoutView);
        ButterKnife.bind(this, dialogLayoutView);

        // Only a root of this layout type is handed to the inherited touch tracking; any other
        // root is shown without it.
        if(dialogLayoutView instanceof ActivityAwareRelativeLayout) {
            attachTouchLayout((ActivityAwareRelativeLayout) dialogLayoutView);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(dialogLayoutView);
        dialogBuilder.setCancelable(false);

        // The adapter gets its own mutable copy of all Theme values plus the current theme from
        // ThemeUtil.
        final DeviceListAdapter deviceListAdapter = new DeviceListAdapter(getActivity(), new ArrayList<Theme>(Arrays.asList(Theme.values())), ThemeUtil.getCurrentTheme());

        GridView gridView = (GridView) dialogLayoutView.findViewById(R.id.grid_view);
        gridView.setAdapter(deviceListAdapter);

        dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    if (deviceListAdapter.getSelectedTheme() == null) {
                        // With no selection, OK cancels the dialog instead, which runs onCancel
                        // below and reports onCancel to the callback.
                        dialog.cancel();
                    }
                    else {
                        callback.onItemSelected(deviceListAdapter.getSelectedTheme());
                    }
                }
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is only recorded here; nothing is reported until OK is pressed.
                deviceListAdapter.setSelectedPosition(position);
            }
        });
        Dialog dialog = dialogBuilder.create();
        // requestFeature has to run before the dialog's content is shown, so it goes between
        // create and returning the dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the view bindings made in onCreateDialog.
        unbinder.unbind();
    }

}
