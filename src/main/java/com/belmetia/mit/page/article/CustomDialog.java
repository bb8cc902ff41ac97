package com.belmetia.mit.page.article;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmetia.mit.common.utils.DPUtil;
import com.belmetia.mit.page.pay.PayActivity;

/**
 * The members-only prompt shown over an article a non-member reads: a message and a button that
 * opens the subscription page.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Context context) {
        super(context);
    }

    /**
     * Builds the prompt, shows it and returns it. With cancelable false, back and outside
     * touches leave it open, and cancelListener is not called.
     */
    public static CustomDialog show(final Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = DPUtil.dip2px(context, 24);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(context);
        message.setText("本文为会员专享内容，订阅后即可阅读全文");
        content.addView(message);

        Button gotoPay = new Button(context);
        gotoPay.setText("去订阅");
        gotoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up; the article page closes it when it is shown again.
                context.startActivity(new Intent(context, PayActivity.class));
            }
        });
        content.addView(gotoPay);

        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
