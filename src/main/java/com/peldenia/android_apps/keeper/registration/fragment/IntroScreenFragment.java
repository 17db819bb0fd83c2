/*
 * Shows a full-screen Lottie intro animation that the user dismisses by tapping an overlay view.
 * onCreate starts a background thread that asks LottieComposition.a.a to load the raw animation
 * and keeps the returned qt in compositionTask; the load callback hands the composition to
 * applyComposition. onResume records the window's system UI flags once, then switches the window
 * to fullscreen. A tap restores those flags, tells the presenter the intro is dismissed and calls
 * a() on the load task, which onDestroyView also does after unbinding the views.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.peldenia.android_apps.keeper.R;

import unnamed.BaseRegistrationFragment;
import unnamed.IntroScreenContract;
import unnamed.qt;

public class IntroScreenFragment extends BaseRegistrationFragment implements IntroScreenContract.View {

    public static final String TAG = IntroScreenFragment.class.getSimpleName();

    @BindView(R.id.lav_intro)
    LottieAnimationView animationView;
    @BindView(R.id.lav_intro_click_view)
    View clickView;

    private IntroScreenContract.Presenter presenter;
    /**
     * Written on the loading thread and read on the main thread; volatile makes that write visible
     * to onDestroyView and animationClick. It stays null until LottieComposition.a.a returns, or
     * for good if there was no context.
     */
    private volatile qt compositionTask;
    private Unbinder unbinder;
    /**
     * Holds the decor's system UI flags from before the first onResume; animationClick writes them
     * back when the intro is dismissed.
     */
    private int savedUiVisibility;
    /**
     * Ensures the flags are captured only once, so a later resume, when the decor is already
     * fullscreen, does not overwrite the saved value with the fullscreen flag.
     */
    private boolean uiVisibilitySaved;

    public static IntroScreenFragment newInstance() {
        return new IntroScreenFragment();
    }

    @Override
    public void setPresenter(IntroScreenContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts before any view exists; the completion callback reaches animationView,
        // which is only set once onCreateView binds the layout.
        startLoadingComposition();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears whatever the container already holds before this fragment's view is added to it.
        if (container != null) {
            container.removeAllViews();
        }

        View view = inflater.inflate(R.layout.keeper_intro_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        animationView = null;
        // The volatile field is read once into a local, so the null check and the a() call see the
        // same task.
        qt task = compositionTask;
        if (task != null) {
            task.a();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null) {
            Window window = hostActivity.getWindow();
            View decor = window.getDecorView();
            if (!uiVisibilitySaved) {
                savedUiVisibility = decor.getSystemUiVisibility();
                uiVisibilitySaved = true;
            }

            // Passing only SYSTEM_UI_FLAG_FULLSCREEN replaces every other flag on the decor view,
            // not just the status bar bit.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animationView.b(true);
        animationView.a(true);

    }

    private void startLoadingComposition() {
        final Context context = getContext();
        // The context is read on the calling thread before the new thread starts; it is null when
        // the fragment is not attached.
        new Thread(() -> loadComposition(context)).start();
    }

    private void loadComposition(Context context) {
        // With no context nothing is loaded and compositionTask stays null, which onDestroyView
        // and animationClick check for.
        if (context == null) {
            return;
        }
        compositionTask = LottieComposition.a.a(context, R.raw.keeper_intro_animation, composition -> applyComposition(composition)
        );
    }

    /**
     * With a null composition the view keeps whatever composition it already has, but the c()/b()
     * check still runs.
     */
    private void applyComposition(@Nullable LottieComposition composition) {
        if (composition != null) {
            animationView.setComposition(composition);
        }

        if (!animationView.c()) {
            animationView.b();
        }
    }

    @OnClick(R.id.lav_intro_click_view)
    void animationClick() {
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null) {
            hostActivity.getWindow()
                    .getDecorView().setSystemUiVisibility(savedUiVisibility);
        }
        // Order on dismissal: system UI flags are restored first, then the presenter is notified,
        // then a() is called on the load task.
        presenter.onIntroDismissed();
        qt task = compositionTask;
        if (task != null) {
            task.a();
        }
    }

    public interface IntroCompletionListener {
        void onIntroDone();
    }
}
