/*
 * Holds typed references to the root LinearLayout and to the description and title TextViews of
 * the bottom_sheet_dialog layout. Both inflate overloads inflate the layout and then pass the root
 * to bind. bind looks up each child by id and builds an instance only when both children are
 * found. The constructor is private, so instances come only from these static methods.
 */
package com.peldenia.android_apps.keeper.onetimeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.onetimeshare.R;

/**
 * A view binding for layout bottom_sheet_dialog
 */
public final class BottomSheetDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView title;

    private BottomSheetDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout
     */
    @NonNull
    public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, attaching the inflated view to the provided parent
     */
    @NonNull
    public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, and the root is added to the parent
        // afterwards, so bind receives the layout's own root rather than the parent. With
        // attachToParent true and a null parent, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.bottom_sheet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetDialogBinding bind(@NonNull View rootView) {
        // Throws with the resource name of the first required child view that is missing.
        int id;
        // id is assigned before each lookup, so a break leaves it holding the id that failed; for
        // example, a missing title leaves id equal to R.id.title. Description is checked first, so
        // if both are missing the message names description.
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws a
            // ClassCastException here.
            return new BottomSheetDialogBinding((LinearLayout) rootView, description, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
