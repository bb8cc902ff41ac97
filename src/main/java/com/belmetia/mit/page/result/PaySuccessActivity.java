/*
 * Shows a result screen for one of two cases chosen by an intent extra: a payment or an
 * invitation. onCreate inflates the layout, fills the matching block from string extras through
 * initView, makes both the back and confirm controls close the screen, and then requests user
 * info. Every displayed value comes from the EXTRA_ keys below, so callers should fill them when
 * starting this screen.
 */
package com.belmetia.mit.page.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belmetia.mit.Activity;
import com.belmetia.mit.R;

/**
 * 支付成功的页面<br>
 * 注意：该Activity必须传递参数进来
 */
public class PaySuccessActivity extends Activity {
    /**
     * These are the intent keys that initView reads. PAGE_TYPE_PAY and PAGE_TYPE_INVITE are the
     * two values expected under EXTRA_PAGE_TYPE.
     */
    public static final String EXTRA_PAGE_TITLE = "pageTitle";
    public static final String EXTRA_PAGE_TYPE = "type";
    public static final int PAGE_TYPE_PAY = 1;
    public static final int PAGE_TYPE_INVITE = 2;
    public static final String EXTRA_CARD_TITLE = "cardTitle";
    public static final String EXTRA_USERNAME = "username";
    public static final String EXTRA_END_TIME = "endTime";
    public static final String EXTRA_ORDER_AMOUNT = "orderAmount";
    public static final String EXTRA_GENERATE_TIME = "generateTime";
    public static final String EXTRA_CHANNEL = "channel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and the click wiring, because both look up views
        // in it.
        setContentView(R.layout.activity_pay_success);
        initView();
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and confirm do the same thing: each just finishes this screen.
                finish();
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestUserInfo();
    }

    /**
     * 初始化View
     */
    private void initView() {
        Intent intent = getIntent();
        // A missing type extra falls back to PAGE_TYPE_PAY. Any value other than 1, not only 2,
        // takes the invitation branch.
        int pageType = intent.getIntExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_PAY);
        // Only the block for the chosen type is made visible here. The payment branch fills seven
        // fields and the invitation branch fills five, because the invitation has no amount and no
        // channel.
        if (pageType == PAGE_TYPE_PAY) {
            findViewById(R.id.payBlock).setVisibility(View.VISIBLE);
            findTextView(R.id.pageTitle).setText(intent.getStringExtra(EXTRA_PAGE_TITLE));
            findTextView(R.id.cardTitle).setText(intent.getStringExtra(EXTRA_CARD_TITLE));
            findTextView(R.id.payEndTime).setText(intent.getStringExtra(EXTRA_END_TIME));
            findTextView(R.id.payOrderAmount).setText(intent.getStringExtra(EXTRA_ORDER_AMOUNT));
            findTextView(R.id.payUsername).setText(intent.getStringExtra(EXTRA_USERNAME));
            findTextView(R.id.payChannel).setText(intent.getStringExtra(EXTRA_CHANNEL));
            findTextView(R.id.payGenerateTime).setText(intent.getStringExtra(EXTRA_GENERATE_TIME));
        } else {
            // 处理被邀请人的显示逻辑
            findViewById(R.id.inviteBlock).setVisibility(View.VISIBLE);
            findTextView(R.id.pageTitle).setText(intent.getStringExtra(EXTRA_PAGE_TITLE));
            findTextView(R.id.cardTitle).setText(intent.getStringExtra(EXTRA_CARD_TITLE));
            findTextView(R.id.inviteEndTime).setText(intent.getStringExtra(EXTRA_END_TIME));
            findTextView(R.id.inviteUsername).setText(intent.getStringExtra(EXTRA_USERNAME));
            findTextView(R.id.inviteGenerateTime).setText(intent.getStringExtra(EXTRA_GENERATE_TIME));
        }
    }
}
