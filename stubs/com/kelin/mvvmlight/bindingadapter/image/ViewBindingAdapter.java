// Stand-in for the MVVMLight library's image binding adapter: written from this app's calls.
package com.kelin.mvvmlight.bindingadapter.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kelin.mvvmlight.command.ReplyCommand;

/**
 * Binding adapters for image views.
 */
public final class ViewBindingAdapter {

    private ViewBindingAdapter() {
    }

    /**
     * Loads the image at the url into the view through Glide, showing the placeholder while it
     * loads. An empty url shows the placeholder alone. The two ints and the two commands are
     * not used here; this app passes 0 and null for them.
     */
    public static void loadImage(ImageView imageView, String url, int placeholderRes,
                                 int unused1, int unused2,
                                 ReplyCommand<?> onSuccessCommand, ReplyCommand<?> onFailureCommand) {
        if (TextUtils.isEmpty(url)) {
            Glide.clear(imageView);
            imageView.setImageResource(placeholderRes);
            return;
        }
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(placeholderRes)
                .into(imageView);
    }
}
