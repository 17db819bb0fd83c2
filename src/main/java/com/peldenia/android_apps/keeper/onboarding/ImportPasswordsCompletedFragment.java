/*
 * Shows the last onboarding screen after an import has been detected. Its done and close buttons
 * both hand control back to the host activity through Listener. Apart from that listener, taken
 * from the context it is attached to, the fragment keeps no state.
 */
package com.peldenia.android_apps.keeper.onboarding;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

public class ImportPasswordsCompletedFragment extends BaseFragment {
    public static final String TAG = "ImportPasswordsCompletedFragment";

    private Listener listener;

    public interface Listener {
        void onDoneClicked();

        void onCloseClicked();
    }

    public static ImportPasswordsCompletedFragment newInstance() {
        return new ImportPasswordsCompletedFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context has to implement Listener; otherwise attaching fails at once with a
        // ClassCastException that names the context, instead of failing later when a button is
        // clicked.
        try {
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ImportPasswordsCompletedFragment.Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_passwords_completed, container, false);

        ButterKnife.bind(this, view);

        ImageView close = view.findViewById(R.id.close);
        // Tints the close icon's current drawable white after binding, while the clicks on done
        // and close are wired up by ButterKnife.bind through the @OnClick methods below.
        ResourceUtils.tintDrawable(close.getDrawable(), Color.WHITE);

        return view;
    }

    @OnClick(R.id.done)
    public void doneClicked(View view) {
        // The host decides what done means; ImportPasswordsActivity finishes itself.
        listener.onDoneClicked();
    }

    @OnClick(R.id.close)
    public void closeClicked(View view) {
        listener.onCloseClicked();
    }
}
