/*
 * Wraps the one_time_share_activity layout, whose root FrameLayout also serves as the container
 * field. inflate inflates the layout unattached, adds it to the parent when asked, then calls
 * bind. bind does no child lookup; it only checks for null and casts the root.
 */
package com.peldenia.android_apps.keeper.onetimeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.onetimeshare.R;

/**
 * A view binding for layout one_time_share_activity
 */
public final class OneTimeShareActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    private OneTimeShareActivityBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout
     */
    @NonNull
    public static OneTimeShareActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, attaching the inflated view to the provided parent
     */
    @NonNull
    public static OneTimeShareActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.one_time_share_activity, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this call throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OneTimeShareActivityBinding bind(@NonNull View rootView) {
        // Java callers can still pass null despite the annotation; this fails early with the
        // message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The container is the root view itself, so both fields refer to the same object. A root
        // that is not a FrameLayout throws a ClassCastException here.
        FrameLayout container = (FrameLayout) rootView;

        return new OneTimeShareActivityBinding((FrameLayout) rootView, container);
    }
}
