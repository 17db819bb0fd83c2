package com.peldenia.android_apps.keeper.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

/**
 * Shows up after successful onboarding to educate user about all device availability of app.
 */
public class ImportPasswordsInterstitialFragment extends BaseFragment {

    public static final String TAG = "ImportPasswordsInterstitialFragment";

    /**
     * The host activity itself, captured in onAttach. It is the only target for the Next and Close
     * outcomes.
     */
    private Listener listener;
    /**
     * Created in onCreateView. Back, Next and Close all call into it, so none of them may run
     * before the view exists.
     */
    private AnalyticsEventSession installAllDevicesEvent;

    @BindView(R.id.text_you_have_unlimited) TextView unlimitedText;
    @BindView(R.id.text_install_keeper)     TextView installKeeperText;
    @BindView(R.id.img_login)               ImageView logo;
    @BindView(R.id.close)                   ImageView close;
    @BindView(R.id.img_laptop_blank)        ImageView laptopBlank;
    @BindView(R.id.img_laptop)              ImageView laptop;
    @BindView(R.id.img_tablet)              ImageView tablet;
    @BindView(R.id.img_phone)               ImageView phone;
    @BindView(R.id.img_watch)               ImageView watch;

    /**
     * Creates a {@link ImportPasswordsInterstitialFragment} instance.
     */
    public static ImportPasswordsInterstitialFragment newInstance() {
        return new ImportPasswordsInterstitialFragment();
    }

    /**
     * Gets a listener instance attached to the activity's context.
     *
     * @param context the activity's context used for communication between the activity and this fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Casting at attach time makes a host that does not implement Listener fail here,
            // instead of on the first click.
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + TAG + ".Listener");
        }
    }

    /**
     * Inflates the UI for this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewFragment = inflater.inflate(R.layout.fragment_import_passwords_interstitial, container, false);

        ButterKnife.bind(this, viewFragment);

        ResourceUtils.tintDrawable(close.getDrawable(), Color.WHITE);

        // A new session starts with every view inflation. Back and Close cancel it, and Next
        // records it.
        installAllDevicesEvent = new AnalyticsEventSession(getContext(), Analytics.AnalyticsEventType.install_all_devices);
        installAllDevicesEvent.init();

        return viewFragment;
    }

    /**
     * Cancels the install-all-devices analytics event when the user presses the back button.
     *
     * @param clearingBackStack whether the back stack is being cleared
     */
    @Override
    public boolean onBackPressed(boolean clearingBackStack) {
        installAllDevicesEvent.cancel();

        return super.onBackPressed(clearingBackStack);
    }

    /**
     * Triggers text fade in and device slide in animations.
     *
     * @param view the fragment's view
     * @param savedInstanceState last saved state of the fragment
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        animateTextIn();
        animateDevicesIn();
    }

    /**
     * Starts animations for moving devices offscreen and the laptops crossfading upon clicking "Next" button.
     */
    @OnClick(R.id.next)
    public void nextClicked(View view) {
        // The three animations run in parallel. Only the laptop chain reaches
        // listener.onNextClicked: 800 ms slide, then 200 ms delay, then 400 ms fade, so about 1400
        // ms after the click.
        installAllDevicesEvent.next();
        animateTextOut();
        animateDevicesOut();
        animateLaptopSlightlyLeft();
    }

    /**
     * Runs when the close button is pressed.
     */
    @OnClick(R.id.close)
    public void closeClicked(View view){
        installAllDevicesEvent.cancel();
        listener.onCloseClicked();
    }

    /**
     * Creates UI elements with a fade in motion.
     */
    private void animateTextIn() {
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        // One animation instance drives all four views, so they fade in exactly together. The
        // close button is not faded out later, so it stays visible after Next.
        fadeIn.setDuration(1000);

        unlimitedText.startAnimation(fadeIn);
        installKeeperText.startAnimation(fadeIn);
        logo.startAnimation(fadeIn);
        close.startAnimation(fadeIn);
    }

    /**
     * Creates text fade out animation.
     */
    private void animateTextOut() {
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(1000);
        // View animations leave the real alpha at 1. Without fill-after, the text would snap back
        // to fully visible after 1000 ms.
        fadeOut.setFillAfter(true);

        unlimitedText.startAnimation(fadeOut);
        installKeeperText.startAnimation(fadeOut);
        logo.startAnimation(fadeOut);
    }

    /**
     * Creates device view animations.
     */
    private void animateDevicesIn() {
        // Start offsets are raw pixels. The blank laptop and the watch come from 1000 px to the
        // right, the phone from 1000 px below, and the tablet from 1000 px to the left.
        animateDeviceIn(laptopBlank, 1000, 0);
        animateDeviceIn(watch, 1000, 0);
        animateDeviceIn(phone, 0, 1000);
        animateDeviceIn(tablet, -1000, 0);
    }

    /**
     * Generates the animations for the device views.
     *
     * @param deviceImage the image to be changed
     */
    private void animateDeviceIn(final View deviceImage, float deltaDesiredX, float deltaDesiredY) {
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(800);
        // The fade runs from 400 to 1200 ms. Fill-before holds alpha 0 during the offset, so the
        // device does not show fully opaque first.
        fadeIn.setStartOffset(400);
        fadeIn.setFillBefore(true);
        fadeIn.setFillAfter(true);

        TranslateAnimation slideInAnimation = new TranslateAnimation(deltaDesiredX, 0, deltaDesiredY, 0);
        slideInAnimation.setInterpolator(new OvershootInterpolator(1.f));
        slideInAnimation.setDuration(600);
        // The slide runs from 600 to 1200 ms and ends together with the fade.
        slideInAnimation.setStartOffset(600);

        // With false, each child keeps its own interpolator, so the overshoot applies to the slide
        // only.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeIn);
        animationSet.addAnimation(slideInAnimation);

        deviceImage.startAnimation(animationSet);
    }

    /**
     * Slides offscreen and fades out the device images.
     */
    private void animateDevicesOut() {
        // The 1500, 1800 and 2100 ms durations stagger the exits. The blank laptop is not slid
        // out; it moves separately.
        animateDeviceOut(tablet, 1500);
        animateDeviceOut(phone, 1800);
        animateDeviceOut(watch, 2100);
    }

    /**
     * Runs animations for the specified device.
     *
     * @param device the view to be changed
     * @param duration the time it takes for the animation's run time
     */
    private void animateDeviceOut(final View device, long duration) {
        // Unlike the view animations used on entry, this changes the view's real alpha and
        // translationX. The 1000 px shift is in raw pixels.
        device.animate()
                .alpha(0.f)
                .translationX(-1000.f)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // INVISIBLE keeps the layout space, so the remaining views do not shift.
                        device.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    /**
     * Fades out the blank laptop and fades in the one with the logo. Once the blank laptop has faded out,
     * the listener is notified.
     */
    private void animateLaptopsCrossfade() {
        // Alpha is set to 0 before the view is made visible, so it never shows a frame at full
        // opacity.
        laptop.setAlpha(0.f);
        laptop.setVisibility(View.VISIBLE);
        laptop.animate()
                .alpha(1.f)
                .setDuration(400)
                .start();

        laptopBlank.animate()
                .alpha(0.f)
                .setStartDelay(200)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        laptopBlank.setVisibility(View.INVISIBLE);
                        listener.onNextClicked();
                    }
                })
                .start();
    }

    /**
     * Translates the blank laptop image to left a bit and runs the crossfade animation.
     */
    private void animateLaptopSlightlyLeft() {
        laptopBlank.animate()
                .translationX(-DisplayUtils.dipToPx(getContext(), 30))
                .setDuration(800)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animateLaptopsCrossfade();
                    }
                })
                .start();
    }

    /**
     * Listener to communicate to the activity this fragment is attached to
     */
    public interface Listener {
        void onNextClicked();
        void onCloseClicked();
    }
}
