/*
 * Lets the user type an SSO domain and looks up its provider. The next button or the keyboard's
 * Done action runs nextLayoutClicked, which ignores repeat clicks within three seconds, rejects
 * blank input, shows a progress dialog and subscribes to presenter.findProvider. The result ends
 * in a toast or in a call to the host activity's SsoProviderSelectedCallback. Keyboard events
 * re-measure the content layout and hide the terms, privacy link and logo while it is shorter than
 * the tallest height seen.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.LicenseActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.enterprise.SsoProviderDescription;
import com.peldenia.android_apps.keeper.registration.view.RegistrationLayout;

import java.util.Locale;

import unnamed.BaseRegistrationFragment;
import unnamed.ProgressDialogFragment;
import unnamed.SsoDomainResult;
import unnamed.SsoProvidersContract;
import unnamed.StringUtils;
import unnamed.ThemeGradient;
import unnamed.ViewUtils;
import unnamed.ccy;
import unnamed.cda;
import unnamed.cdb;
import unnamed.cdp;
import unnamed.cix;

public class SsoProvidersFragment extends BaseRegistrationFragment implements SsoProvidersContract.View, RegistrationLayout.RegistrationLayoutListener {

    private SsoProvidersContract.Presenter presenter;

    public static final String TAG = SsoProvidersFragment.class.getSimpleName();

    /**
     * 3000 ms, the shortest gap between two accepted next clicks.
     */
    private static final long THREE_SECONDS = 3 * 1000;

    private ProgressDialogFragment progressDialog;
    private Unbinder unbinder;

    /**
     * Stays false when the presenter reports no locale.
     */
    private boolean isUsLocale;
    private LinearLayout contentLayout;

    @BindView(R.id.reg_sso_find) EditText serviceProviderEditText;
    @BindView(R.id.reg_sso_terms) TextView registrationTerms;
    @BindView(R.id.sso_privacy_policy) TextView privacyPolicy;
    @BindView(R.id.sso_trustedge_logo) ImageView trusteLogo;

    @BindView(R.id.registration_next_layout) ViewGroup registrationNextLayout;
    @BindView(R.id.registration_next_arrow) ImageButton registrationNextArrow;
    @BindView(R.id.registration_previous_button) ImageButton registrationPrevious;

    private SsoProviderSelectedCallback listener;
    /**
     * Collects the cdb from each provider lookup; c() is called on it in onDestroyView.
     */
    private final cda disposables = new cda();

    /**
     * Baseline height: the first measured content height, raised whenever a taller one is seen;
     * currentHeight is the latest measurement.
     */
    private int initialHeight = 0;
    private int currentHeight = 0;

    /**
     * Starts at 0, so the first click passes once the device has been up for three seconds.
     */
    private long lastClickTime = 0L;

    @Override
    public void setPresenter(SsoProvidersContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public static SsoProvidersFragment newInstance() {
        return new SsoProvidersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container != null) {
            container.removeAllViews();
        }

        View view = inflater.inflate(R.layout.fragment_sso_providers, container, false);
        unbinder = ButterKnife.bind(this, view);

        View root = view.findViewById(R.id.sso_provider_root);

        // The gradient is sized from the root's width and height, so it waits until the root has
        // been laid out.
        ViewUtils.runWhenLaidOut(root, () -> applyBackground(root));

        return view;
    }

    private void applyBackground(View root) {
        ThemeGradient fillScreenBackgroundGradient = ThemeGradient.CLASSIC_BLUE;
        Drawable background = fillScreenBackgroundGradient.createBackground(getActivity(), root.getWidth(), root.getHeight());
        root.setBackground(background);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        disposables.c();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        progressDialog = ProgressDialogFragment.newInstance();
        progressDialog.setCancelable(false);
        // The terms string holds HTML markup, which is rendered rather than shown as text.
        registrationTerms.setText(Html.fromHtml(getString(R.string.reg_terms)));


        serviceProviderEditText.setOnEditorActionListener((v1, actionId, event) -> onEditorAction(v1, actionId, event)
        );

        Locale deviceLocale = getLocale();
        if(deviceLocale != null) {
            // Both country and language must match: en_US counts as US, while es_US and en_GB do
            // not.
            isUsLocale = deviceLocale.getCountry().equals(Locale.US.getCountry()) && deviceLocale.getLanguage().equals(Locale.US.getLanguage());
        }
        setupTrusteLogo();
        contentLayout = v.findViewById(R.id.registration_content_layout);
        // One-shot listener that removes itself after the first layout pass and records the
        // baseline height.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initialHeight = contentLayout.getMeasuredHeight();
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            nextLayoutClicked();
            return true;
        }
        return false;
    }

    @OnClick(R.id.registration_previous_button)
    void goToPrevious() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Nullable
    private Locale getLocale() {
        // The presenter must be set before onViewCreated, which calls this without a null check.
        return presenter.currentLocale();
    }

    private void setupTrusteLogo() {
        if (isUsLocale) {
            Handler handler = new Handler(Looper.getMainLooper());
            // The logo appears after 200 ms; showTrusteLogo checks for null because the views may
            // have been unbound by then. Each call to setupTrusteLogo posts another show.
            handler.postDelayed(() -> showTrusteLogo(), 200);
            trusteLogo.setOnClickListener(this::onTrusteLogoClicked);
        }
        else {
            trusteLogo.setVisibility(View.GONE);
            trusteLogo.setOnClickListener(null);
        }
    }

    private void showTrusteLogo() {
        if (trusteLogo != null) {
            trusteLogo.setVisibility(View.VISIBLE);
        }
    }

    private void onTrusteLogoClicked(View v) {
        openPrivacyPolicy();
    }

    private void openPrivacyPolicy() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse("http://privacy-policy.truste.com/certified-policy/mobile/app/en/vendor.example/validation.html"));
        // Opens the fixed privacy page in whatever activity handles ACTION_VIEW.
        startActivity(browserIntent);
    }

    @Override
    public void onKeyboardShown() {
        checkLayoutHeight();
    }

    @Override
    public void onKeyboardHidden() {
        checkLayoutHeight();
    }

    private boolean isLayoutStable() {
        return currentHeight == initialHeight;
    }

    /**
     * Registers a one-shot listener so the height is read after the next layout pass. Because a
     * taller height raises the baseline first, the height is never above it afterwards. For
     * example, with a baseline of 1200, a keyboard leaving 700 hides the views, going back to 1200
     * shows them, and a later 1400 becomes the new baseline and shows them.
     */
    private void checkLayoutHeight() {
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                currentHeight = contentLayout.getMeasuredHeight();
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (currentHeight > initialHeight) {
                    initialHeight = currentHeight;
                }
                if (isLayoutStable()) {
                    showRegistrationViews();
                }
                else {
                    hideRegistrationViews();
                }
            }
        });
    }

    private void hideRegistrationViews() {
        trusteLogo.setVisibility(View.GONE);
        registrationTerms.setVisibility(View.GONE);
        privacyPolicy.setVisibility(View.GONE);
    }

    private void showRegistrationViews() {
        // The logo goes back through the locale check instead of being made visible directly, so
        // outside the US it stays hidden.
        setupTrusteLogo();
        if (privacyPolicy != null) {
            privacyPolicy.setVisibility(View.VISIBLE);
        }
        if (registrationTerms != null) {
            registrationTerms.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.registration_next_layout)
    void nextLayoutClicked() {
        // The click time is recorded before the input is checked, so a blank-input click also
        // starts the three-second window. A click at 10000 ms passes, one at 11500 ms is ignored,
        // and one at 13000 ms passes.
        if (isClickTooSoon()) {
            return;
        }
        recordClickTime();

        String domain = serviceProviderEditText.getText().toString();
        if (StringUtils.isBlank(domain)) {
            showToast(getString(R.string.sso_domain_input_empty));
        }
        else {
            showLoadingDialog();
            if(getContext() == null){
                return;
            }
            // hideLoadingDialog is handed to the chain as an action, and the final a call
            // subscribes successHandler and errorHandler and returns the cdb.
            cdb findProviderDisposable = presenter.findProvider(domain)
                    .b(cix.b())
                    .a(ccy.a())
                    .a(() -> hideLoadingDialog())
                    .a(successHandler, errorHandler);

            disposables.a(findProviderDisposable);
        }
    }

    private final cdp<SsoDomainResult> successHandler = result -> handleSsoResult(result);
    private final cdp<Throwable> errorHandler = e -> {
        logError(e);
        showToast(getString(R.string.sso_login_error));
    };

    private void handleSsoResult(SsoDomainResult result) throws Exception {
        // Not-found and bad-input results show the same text as empty input; Success hands the
        // provider to the host; every other status shows the generic SSO error.
        if (result.getStatus() == SsoDomainResult.Status.SsoEnterpriseDomainNotFound
                || result.getStatus() == SsoDomainResult.Status.BadInputs) {
            showNotFoundToast();
        }
        else if (result.getStatus() == SsoDomainResult.Status.Success) {
            notifyProviderSelected(result.getProvider());
        }
        else {
            showToast(getString(R.string.sso_login_error));
        }
    }

    private static void logError(Throwable e) throws Exception {}

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.reg_sso_terms)
    void registrationTermsClicked() {
        Intent intent = new Intent(getActivity(), LicenseActivity.class);
        // Terms and privacy open the same LicenseActivity and differ only in the LICENSE_MODE
        // extra, 3 here and 2 below.
        intent.putExtra("com.peldenia.android_apps.keeper.LICENSE_MODE", 3);
        startActivity(intent);
    }

    @OnClick(R.id.sso_privacy_policy)
    void privacyPolicyClicked() {
        Intent intent = new Intent(getActivity(), LicenseActivity.class);
        intent.putExtra("com.peldenia.android_apps.keeper.LICENSE_MODE", 2);
        startActivity(intent);
    }

    private void showNotFoundToast() {
        Toast.makeText(getContext(), getString(R.string.sso_domain_input_empty), Toast.LENGTH_LONG).show();
    }

    private boolean isClickTooSoon() {
        return SystemClock.elapsedRealtime() - lastClickTime < THREE_SECONDS;
    }

    private void recordClickTime() {
        lastClickTime = SystemClock.elapsedRealtime();
    }

    private void notifyProviderSelected(SsoProviderDescription provider) {
        // The listener is null until onAttach, and then no provider is passed on.
        if (listener != null) {
            listener.onProviderSelected(provider);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the callback fails at attach time with a message
            // naming it.
            listener = (SsoProviderSelectedCallback) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SsoProviderSelectedCallback");
        }
    }

    private void showLoadingDialog() {
        showDialogFragment(progressDialog, ProgressDialogFragment.TAG);
    }

    private void hideLoadingDialog() {
        dismissDialogFragment(progressDialog);
    }

    public interface SsoProviderSelectedCallback {
        void onProviderSelected(SsoProviderDescription providerDescription);
    }
}
