/*
 * Binds the item_help_with_description layout: a ConstraintLayout root holding a description text,
 * an icon image and a title text. inflate creates the view tree and passes it to bind. bind looks
 * up the three children by id and either returns a binding holding all of them or throws. Callers
 * then fill the public fields directly.
 */
package com.peldenia.android_apps.keeper.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.account.R;

public final class ItemHelpWithDescriptionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    private ItemHelpWithDescriptionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHelpWithDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHelpWithDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params and attaching happens below when requested,
        // so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_help_with_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHelpWithDescriptionBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing id is reported.
        int id;
        // Each lookup stores its id in id before searching, so breaking out of this labeled block
        // leaves id naming the child that was not found. For example, a layout with no icon breaks
        // at the second check with id equal to R.id.icon, and the title is never searched.
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the root must be a ConstraintLayout
            // or the cast throws.
            return new ItemHelpWithDescriptionBinding((ConstraintLayout) rootView, description,
                    icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
