/*
 * Drives the email-entry screen of registration as the view half of a presenter contract. The
 * presenter supplies the locale, validates and submits the email, and calls back to show errors,
 * progress and messages. setPresenter must run before onViewCreated, because the locale is read
 * there. The host context must implement EnterUsernameListener, which onAttach enforces. While the
 * on-screen keyboard shrinks the scroll view, the footer views (terms, privacy policy, logo and
 * enterprise login) are hidden. They are shown again once the measured height returns to the
 * largest height seen so far.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.LicenseActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.login.LoginToken;
import com.peldenia.android_apps.keeper.registration.RegistrationActivity;
import com.peldenia.android_apps.keeper.registration.view.RegistrationLayout;

import java.util.Locale;

import unnamed.BaseRegistrationFragment;
import unnamed.LoginData;
import unnamed.ProgressDialogFragment;
import unnamed.ThemeGradient;
import unnamed.UsernameContract;
import unnamed.ViewUtils;

public class UsernameFragment extends BaseRegistrationFragment implements UsernameContract.View, RegistrationLayout.KeyboardListener {
    public static final String TAG = "UsernameFragment";
    /**
     * Largest measured height of the scroll view so far; stays 0 until the first layout pass.
     */
    private int baseHeight = 0;
    /**
     * Scroll view height measured after the most recent keyboard show or hide.
     */
    private int currentHeight = 0;
    @BindView(R.id.registrationTerms) TextView registrationTerms;
    @BindView(R.id.email) EditText emailAddressEditText;
    @BindView(R.id.trustedLogoImageView) ImageView trusteLogo;
    @BindView(R.id.privacy_policy) TextView privacyPolicy;
    @BindView(R.id.enterpriseLogin) View enterpriseLogin;
    private EnterUsernameListener listener;
    private Unbinder unbinder;
    private ProgressDialogFragment progressDialog;
    private UsernameContract.Presenter presenter;
    private ScrollView scrollView;
    /**
     * Stays false unless the presenter's locale matches the US locale in both country and
     * language.
     */
    private boolean isUsLocale;

    public UsernameFragment() {}

    public static UsernameFragment newInstance() {
        return new UsernameFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views already in the container are removed first, so only this fragment's layout remains
        // in it once the returned view is attached.
        if (container != null) {
            container.removeAllViews();
        }

        View view = inflater.inflate(R.layout.username_view, container, false);
        this.unbinder = ButterKnife.bind(this, (View)view);
        View background = view.findViewById(R.id.registrationOuterLayout);
        // The gradient is sized to the view, so it is built only after layout, when width and
        // height are no longer 0.
        ViewUtils.doOnLayout(background, () -> {
            applyBackground(background);
        });
        return view;
    }

    private void applyBackground(View view) {
        view.setBackground(ThemeGradient.CLASSIC_BLUE.createDrawable(getActivity(), view.getWidth(), view.getHeight()));
    }

    public void onDestroyView() {
        super.onDestroyView();
        // unbind() nulls the bound fields. This is why the delayed reveal runnables check those
        // fields for null.
        this.unbinder.unbind();
        this.presenter.destroy();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The terms string holds markup, which is rendered as styled text here.
        registrationTerms.setText(Html.fromHtml(getString(R.string.v3_reg_accept_policies)));
        emailAddressEditText.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));

        // presenter is used here, so it must be set before the view is created.
        Locale localeUs = presenter.getLocale();
        if (localeUs != null) {
            // For example, en_US gives true, while en_GB (country differs) and es_US (language
            // differs) give false.
            isUsLocale = (localeUs.getCountry().equals(Locale.US.getCountry()) &&
                    localeUs.getLanguage().equals(Locale.US.getLanguage()));
        }


        // Must follow the locale check, since it branches on isUsLocale.
        updateTrusteLogo();

        progressDialog = ProgressDialogFragment.newInstance();
        // Back presses cannot dismiss the dialog; only hideProgress removes it.
        progressDialog.setCancelable(false);

        scrollView = view.findViewById(R.id.scrollView);
        // The first layout pass records the baseline height. The listener then removes itself so
        // that later layouts caused by the keyboard do not overwrite that baseline.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Get the viewHeight after it is layed out
                        baseHeight = scrollView.getMeasuredHeight();
                        // Remember to remove or else this gets registered over and over
                        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Returns true only for the Done action, which consumes the event and submits. Any other
     * action falls through to the default handling.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitUsername();
            return true;
        }
        return false;
    }

    /**
     * For a US locale, the logo appears after 200 ms and opens the privacy page when tapped.
     * Otherwise it is hidden and its listener removed. This also runs on each reveal after the
     * keyboard closes.
     */
    private void updateTrusteLogo() {
        if (isUsLocale) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> showTrusteLogo(), 200);
            trusteLogo.setOnClickListener(view -> {
                onTrusteLogoClick(view);
            });
        } else {
            trusteLogo.setVisibility(View.GONE);
            trusteLogo.setOnClickListener(null);
        }
    }

    private void showTrusteLogo() {
        // The delayed runnable may fire after unbind() has nulled the field.
        if (trusteLogo != null) {
            trusteLogo.setVisibility(View.VISIBLE);
        }
    }

    private void onTrusteLogoClick(View view) {
        openPrivacyPolicy();
    }

    public void onStart() {
        super.onStart();
        // Runs on every start of the fragment, not just the first.
        this.presenter.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (EnterUsernameListener) context;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the host, so the fragment cannot attach to a context
            // that lacks the callbacks.
            throw new ClassCastException(context.toString() + " must implement EnterUsernameListener");
        }
    }

    @OnClick(R.id.nextArrow)
    void nextArrowClick() { submitUsername(); }

    @OnClick(R.id.registrationNextLayout)
    void submitUsername() {
        // Validity is decided by the presenter. An invalid email only shows a toast and submits
        // nothing.
        if (this.presenter.isEmailValid()) {
            this.presenter.submitEmail();
        } else {
            Toast.makeText(getActivity(), getString(R.string.invalid_email), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.registrationTerms)
    void registrationTermsClicked() {
        // Only the terms link sets this static flag. Terms and the privacy policy open the same
        // activity under the same extra key, with mode 3 and mode 2.
        RegistrationActivity.isShowingLicense = true;
        Intent intent = new Intent(getActivity(), LicenseActivity.class);
        intent.putExtra("com.peldenia.android_apps.keeper.LICENSE_MODE", 3);
        startActivity(intent);
    }

    @OnClick(R.id.privacy_policy)
    void privacyPolicyClicked() {
        Intent intent = new Intent(getActivity(), LicenseActivity.class);
        intent.putExtra("com.peldenia.android_apps.keeper.LICENSE_MODE", 2);
        startActivity(intent);
    }

    @OnClick(2131428357)
    void enterpriseLoginClicked() {
        // listener is set in onAttach; the check skips the callback if it was never set.
        if (listener != null) {
            listener.onEnterpriseLoginRequested();
        }
    }

    private void openPrivacyPolicy(){
        // The URL is handed to whichever installed app handles ACTION_VIEW for it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-policy.truste.com/certified-policy/mobile/app/en/Keeper.com/validation.html"));
        startActivity(browserIntent);
    }

    @Override
    public String getEmail() {
        return emailAddressEditText.getText().toString().trim();
    }

    @Override
    public void showEmptyEmailError() {
        // The empty-email error and the username error use the same field but different label
        // strings.
        showFieldError(getString(R.string.registrationUsername), emailAddressEditText);
    }

    @Override
    public void setEmail(String email) {
        emailAddressEditText.setText(email);
    }

    @Override
    public void disableEmailInput() {
        emailAddressEditText.setEnabled(false);
    }

    @Override
    public void showUsernameError() {
        showFieldError(getString(R.string.enterYourEmail), emailAddressEditText);
    }

    @Override
    public void setPresenter(UsernameContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        // progressDialog is created in onViewCreated, so this and hideProgress must not be called
        // before then.
        showDialog(progressDialog, ProgressDialogFragment.TAG);
    }

    @Override
    public void hideProgress() {
        dismissDialog(progressDialog);
    }

    @Override
    public void enableEmailInput() {
        emailAddressEditText.setEnabled(true);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    private boolean isLayoutUnchanged() {
        // Equal heights mean the scroll view is back at its tallest measured size, which is taken
        // as keyboard closed.
        return this.currentHeight == this.baseHeight;
    }

    @Override
    public void onKeyboardShown() {
        // The keyboard show and hide events both defer to the next layout pass, because the new
        // height is not measured yet when they arrive.
        checkLayoutChange();
    }

    @Override
    public void onKeyboardHidden() {
        checkLayoutChange();
    }

    /**
     * Each call registers a one-shot listener. Example: with baseHeight 1600, showing the keyboard
     * measures 900, which differs, so the views hide; hiding it measures 1600, which matches, so
     * they reveal. If the baseline was taken while shrunk at 900, a later 1600 raises baseHeight
     * to 1600, so that pass reveals too.
     */
    private void checkLayoutChange() {
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Get the viewHeight after it is laid out
                        currentHeight = scrollView.getMeasuredHeight();

                        // Remember to remove or else this gets registered over and over
                        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Keep the largest height seen as the base height
                        if (currentHeight > baseHeight) {
                            baseHeight = currentHeight;
                        }

                        // Back at full height: show the additional views again
                        if (isLayoutUnchanged()) {
                            scheduleViewsReveal();
                        } else {
                            // Keep views hidden while the layout is shrunk.
                            hideRegistrationViews();
                        }
                    }
                });
    }

    private void hideRegistrationViews() {
        // The logo is hidden here directly, but on reveal it goes through updateTrusteLogo so it
        // stays hidden for non-US locales.
        trusteLogo.setVisibility(View.GONE);
        registrationTerms.setVisibility(View.GONE);
        privacyPolicy.setVisibility(View.GONE);
        enterpriseLogin.setVisibility(View.GONE);
    }

    private void scheduleViewsReveal() {
        updateTrusteLogo();
        // The other views reappear after the same 200 ms delay as the logo.
        new Handler(Looper.getMainLooper()).postDelayed(() -> revealRegistrationViews(), 200);
    }

    private void revealRegistrationViews() {
        if (registrationTerms != null) {
            registrationTerms.setVisibility(View.VISIBLE);
        }
        if (privacyPolicy != null) {
            privacyPolicy.setVisibility(View.VISIBLE);
        }
        if (enterpriseLogin != null) {
            enterpriseLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks the host must implement; of these, this class calls only
     * onEnterpriseLoginRequested.
     */
    public interface EnterUsernameListener {

        void onLoginSuccess(LoginToken token);

        void onLoginSuccessWithData(LoginToken token, LoginData data);

        void onEnterpriseLoginRequested();
    }

}
