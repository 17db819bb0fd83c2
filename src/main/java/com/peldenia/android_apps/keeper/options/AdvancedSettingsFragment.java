/*
 * Shows a screen where the user picks one of three iteration counts (1000, 10000 or 100000) with
 * radio buttons and saves the choice, acting as the view half of a presenter contract. The
 * presenter must be set through setPresenter before onResume calls start, and onDestroyView calls
 * stop. The presenter drives the screen through selectIteration, showLoading, hideLoading and the
 * toast methods. Button clicks go back to it as setIterations and save. A map from iteration count
 * to button serves both directions.
 */
package com.peldenia.android_apps.keeper.options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdvancedSettingsContract;
import unnamed.BaseFragment;
import unnamed.DialogFragmentBase;
import unnamed.ProgressDialogFragment;
import unnamed.UiUtils;

public class AdvancedSettingsFragment extends BaseFragment implements AdvancedSettingsContract.AdvancedSettingsView {

    public static final String TAG = AdvancedSettingsFragment.class.getSimpleName();

    @BindView(R.id.iterations1000_button)
    public CompoundButton iterations1000Button;

    @BindView(R.id.iterations10000_button)
    public CompoundButton iterations10000Button;

    @BindView(R.id.iterations100000_button)
    public CompoundButton iterations100000Button;

    /**
     * Filled in onViewCreated, after ButterKnife has set the three button fields; its keys are the
     * iteration counts the presenter sends and receives.
     */
    private final Map<Integer,CompoundButton> iterationButtons = new HashMap<>();
    private AdvancedSettingsContract.AdvancedSettingsPresenter presenter;
    private Unbinder unbinder;
    /**
     * Created once per view and made non-cancelable, so back presses and outside touches cannot
     * dismiss the loading state.
     */
    private ProgressDialogFragment progressDialog;

    public static AdvancedSettingsFragment newInstance() {
        return new AdvancedSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.advanced_settings_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindIterationButtons();
        setupSecurityNotice();
        progressDialog = ProgressDialogFragment.newInstance();
        progressDialog.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the button fields, but the map keeps the old buttons until the next
        // onViewCreated puts new ones under the same keys.
        unbinder.unbind();
        presenter.stop();
    }

    private void setupSecurityNotice() {
        UiUtils.setHomeAsUpEnabled(getBaseActivity(), true);
        UiUtils.setTitle(getActivity(), getString(R.string.what_is_this_title));
    }

    private void bindIterationButtons() {
        iterationButtons.put(1000, iterations1000Button);
        iterationButtons.put(10000, iterations10000Button);
        iterationButtons.put(100000, iterations100000Button);
    }

    @Override
    public void selectIteration(int iterations) {
        // A count other than 1000, 10000 or 100000 finds no button and leaves the current
        // selection as it is; for example, 5000 does nothing.
        CompoundButton selectedButton = iterationButtons.get(iterations);
        if (selectedButton != null) {
            selectedButton.setChecked(true);
        }
    }

    @OnClick(R.id.save_settings)
    public void save() {
        presenter.save();
    }

    @Override
    public void showSaveConfirmation() {
        Toast.makeText(getContext(), getString(R.string.password_change_successful_title), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String toastText) {
        Toast.makeText(getContext(), toastText, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
        showDialog(progressDialog, ProgressDialogFragment.TAG);
    }

    @Override
    public void hideLoading() {
        dismissDialog(progressDialog);
    }

    @OnClick ({R.id.iterations1000_button, R.id.iterations10000_button, R.id.iterations100000_button})
    public void onRadioButtonClicked(RadioButton radioButton) {
        // Maps the clicked button back to its count by matching view IDs; for example, a click on
        // the 10000 button calls setIterations(10000). If no ID matches, nothing is sent.
        for (Map.Entry<Integer,CompoundButton> entry : iterationButtons.entrySet()) {
            if (entry.getValue().getId() == radioButton.getId()) {
                Integer iterations = entry.getKey();
                presenter.setIterations(iterations);
                break;
            }
        }
    }

    @Override
    public void setPresenter(AdvancedSettingsContract.AdvancedSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    protected void showDialog(DialogFragmentBase dialogFragment, String tag) {
        // isAdded stops the same fragment from being shown twice if showLoading runs again before
        // hideLoading; a BadTokenException during show is caught and dropped.
        if (dialogFragment != null && !dialogFragment.isAdded()) {
            try {
                dialogFragment.show(getFragmentManager(), tag);
            } catch (WindowManager.BadTokenException ignored) {}
        }
    }

    protected void dismissDialog(DialogFragmentBase dialogFragment) {
        // Only a visible dialog is dismissed, so calling hideLoading with no dialog showing does
        // nothing.
        if (dialogFragment != null && dialogFragment.isVisible()) {
            try {
                dialogFragment.dismiss();
            } catch (WindowManager.BadTokenException ignored) {}
        }
    }
}
