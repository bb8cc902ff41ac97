package com.belmetia.mit.page.agreement;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.page.other.TextActivity;

/**
 * Shows the registration agreement, TextActivity.userRegisterArgument, in TextActivity's layout.
 * Unlike TextActivity it needs no network: the HTML is built in.
 */
public class UserAgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        findTextView(R.id.title).setText("用户注册协议");
        WebView webView = findViewById(R.id.webView);
        webView.loadDataWithBaseURL(null, TextActivity.userRegisterArgument, "text/html", "utf-8", null);
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
