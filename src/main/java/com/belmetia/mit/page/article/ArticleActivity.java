/*
 * Shows an article screen: it loads a bundled HTML page into a WebView and wires up the action
 * buttons. The favorite and like buttons only flip their own selected state. The share button
 * opens a bottom sheet with three share targets, and each of them shows a toast. The back button
 * finishes the activity. Nothing is saved or sent, so the toggled states last only as long as the
 * views do.
 */
package com.belmetia.mit.page.article;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.belmetia.mit.Activity;
import com.belmetia.mit.R;

import me.shaohui.bottomdialog.BottomDialog;

public class ArticleActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        // initView must run after setContentView, because it looks up views in the inflated
        // layout.
        initView();
    }

    private void initView() {
        findTextView(R.id.favorite).setOnClickListener(this);
        findTextView(R.id.zan).setOnClickListener(this);
        findTextView(R.id.share).setOnClickListener(this);

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/html/aa.html");


        findViewById(R.id.goBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.favorite:
                // Flips only the view's selected state; any visual change comes from the layout.
                v.setSelected(!v.isSelected());
                break;
            case R.id.zan:
                v.setSelected(!v.isSelected());
                break;
            case R.id.share:
                BottomDialog.create(getSupportFragmentManager())
                        .setLayoutRes(R.layout.popup_article_share)              //布局
                        .setViewListener(new BottomDialog.ViewListener() {  //dialog的View监听事件
                            // One listener is shared by all three share buttons and acts on the id
                            // of the clicked view.
                            private View.OnClickListener onClickListener = new View.OnClickListener(){
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.wechat:
                                            toast("\u5206\u4eab\u5230\u5fae\u4fe1\u767b\u5f55");
                                            break;
                                        case R.id.weichatFriend:
                                            toast("\u5206\u4eab\u5230\u670b\u53cb\u5708");
                                            break;
                                        case R.id.weibo:
                                            toast("\u5206\u4eab\u5230\u5fae\u535a");
                                            break;
                                    }
                                }
                            };
                            // Receives the inflated sheet layout; all three ids must exist in it,
                            // or findViewById returns null and the setOnClickListener call fails.
                            @Override
                            public void bindView(View v) {
                                v.findViewById(R.id.wechat).setOnClickListener(onClickListener);
                                v.findViewById(R.id.weichatFriend).setOnClickListener(onClickListener);
                                v.findViewById(R.id.weibo).setOnClickListener(onClickListener);
                            }
                        })
                        .show();
                break;
            case R.id.goBack:
                finish();
                break;
        }
    }
}
