// Stand-in for the MVVMLight library's view binding adapter: written from this app's calls.
package com.kelin.mvvmlight.bindingadapter.view;

import android.view.View;

import com.kelin.mvvmlight.command.ReplyCommand;

/**
 * Binding adapters for any view.
 */
public final class ViewBindingAdapter {

    private ViewBindingAdapter() {
    }

    /**
     * Makes a click on the view execute the command. A null command removes the click listener.
     */
    public static void clickCommand(View view, final ReplyCommand<?> clickCommand) {
        if (clickCommand == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCommand.execute();
            }
        });
    }
}
