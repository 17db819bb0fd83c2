/*
 * Shows a frameless dialog that cannot be canceled and holds a grid of every Theme, with the app's
 * current theme checked at first, and reports the user's choice to a listener. Taps on grid cells
 * only move the selection inside the adapter, and nothing is reported until a button is pressed.
 * OK passes the adapter's selected theme to onThemeSelected and Cancel calls onCancel. Canceling
 * the dialog itself also reaches onCancel through the fragment's override. setListener must be
 * called before the user presses a button, or the presses are not reported.
 */
package com.peldenia.android_apps.keeper.options;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.activitymonitor.ActivityAwareRelativeLayout;
import com.peldenia.android_apps.keeper.common.activitymonitor.ActivityMonitoringDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.utilsui.theme.Theme;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThemeSelectionDialogFragment extends ActivityMonitoringDialogFragment {

    public static final String TAG = "ThemeSelectionDialogFragment";

    private Unbinder unbinder;

    public interface ThemeSelectionDialogListener {
        void onThemeSelected(Theme theme);
        void onCancel();
    }

    /**
     * Null until setListener is called; each of the three callbacks checks it before use.
     */
    private ThemeSelectionDialogListener listener;

    public void setListener(ThemeSelectionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateDialog, since the style is applied when the dialog is built.
        this.setStyle(STYLE_NO_FRAME, android.R.style.Theme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_theme_picker, null);
        unbinder = ButterKnife.bind(this, view);


        ButterKnife.bind(this, view);
        // Only a root of this type is watched for activity; any other root skips monitoring.
        if (view instanceof ActivityAwareRelativeLayout) {
            ActivityAwareRelativeLayout activityAwareView = (ActivityAwareRelativeLayout) view;
            this.setupActivityMonitoring(activityAwareView);
        }
        SecureAlertDialogBuilder dialogBuilder = new SecureAlertDialogBuilder(getLifecycleActivity());


        dialogBuilder.setView(view);
        // With these and setCanceledOnTouchOutside(false), Back and outside taps do not close the
        // dialog.
        dialogBuilder.setCancelable(false);
        setCancelable(false);

        // Wrapped in an ArrayList so the adapter gets a resizable list; cells follow the enum's
        // declaration order.
        List<Theme> themeList = new ArrayList<>(Arrays.asList(Theme.values()));
        final GridThemeAdapter adapter = new GridThemeAdapter(getLifecycleActivity(), themeList, ThemeUtil.getCurrentTheme(requireContext()));

        GridView gridThemes = view.findViewById(R.id.gridThemes);
        gridThemes.setAdapter(adapter);

        dialogBuilder.setPositiveButton(getString(R.string.OK), (dialog, which) -> {
            if (listener != null) {
                // With no selection, cancel() goes through onCancel below, so the listener hears
                // onCancel instead of a theme.
                if (adapter.getSelectedTheme() == null) {
                    dialog.cancel();
                } else {
                    listener.onThemeSelected(adapter.getSelectedTheme());
                }
            }
        });

        dialogBuilder.setNegativeButton(getString(R.string.Cancel), (dialog, which) -> {
            if (listener != null) {
                listener.onCancel();
            }
        });

        // A click only records the choice and redraws the checkmarks; the dialog stays open.
        gridThemes.setOnItemClickListener((parent, view1, position, id) -> adapter.selectThemeAt(position));

        Dialog dialog = dialogBuilder.create();
        // The title feature has to be requested before the dialog's content is set up, which
        // happens on show, so it is done right after create().
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
