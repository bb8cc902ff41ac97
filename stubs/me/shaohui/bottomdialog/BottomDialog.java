// Stand-in for the BottomDialog library's BottomDialog: written from this app's calls.
package me.shaohui.bottomdialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog at the bottom of the screen, full width, showing the given layout.
 */
public class BottomDialog extends DialogFragment {

    private FragmentManager fragmentManager;
    private int layoutRes;
    private ViewListener viewListener;

    /**
     * A dialog that {@link #show()} shows through the given fragment manager.
     */
    public static BottomDialog create(FragmentManager fragmentManager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = fragmentManager;
        return dialog;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /**
     * The listener is given the inflated layout before it is shown.
     */
    public BottomDialog setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        return this;
    }

    public BottomDialog show() {
        show(fragmentManager, "BottomDialog");
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        if (viewListener != null) {
            viewListener.bindView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A plain background without the theme's insets, so the layout spans the full width.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Binds the dialog's inflated layout, e.g. sets its click listeners.
     */
    public interface ViewListener {
        void bindView(View v);
    }
}
