/*
 * Shows an intro screen with one next button and passes taps on it to the hosting activity.
 * onAttach captures the host as an IntroListener, onCreateView inflates and binds the layout, and
 * onDestroyView releases the ButterKnife binding.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldenia.android_apps.keeper.R;

import unnamed.BaseFragment;
import unnamed.IntroListener;

public class HtcKeeperFillIntroFragment extends BaseFragment {
    public static final String TAG = HtcKeeperFillIntroFragment.class.getSimpleName();
    private IntroListener listener;

    public static HtcKeeperFillIntroFragment newInstance() {
        return new HtcKeeperFillIntroFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears out any views already in the container so that only this layout shows in it.
        if (container != null) {
            container.removeAllViews();
        }

        View rootView = inflater.inflate(2130903219, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast makes attaching fail at once with a ClassCastException when the host does
            // not implement IntroListener.
            listener = (IntroListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement EnterUsernameListener");
        }
    }

    @OnClick(R.id.button_next)
    public void nextButtonClicked() {
        // The listener stays null only if onAttach never ran.
        if (listener != null) {
            listener.onNextClicked();
        }
    }
}
