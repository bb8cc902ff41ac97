package com.belmetia.mit.page.article;

import android.os.Bundle;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belmetia.mit.Activity;
import com.belmetia.mit.common.utils.DPUtil;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The same bundled article page ArticleActivity shows in a WebView, rendered as styled text in a
 * plain TextView that scrolls.
 */
public class ArticleTextViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = DPUtil.dip2px(this, 15);
        TextView text = new TextView(this);
        text.setPadding(padding, padding, padding, padding);
        // Html.fromHtml keeps headings, paragraphs and emphasis; images and scripts are dropped.
        text.setText(Html.fromHtml(readAsset("html/aa.html")));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setContentView(scrollView);
    }

    /**
     * The asset as UTF-8 text; empty when it cannot be read.
     */
    private String readAsset(String name) {
        StringBuilder html = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(name), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                html.append(line).append('\n');
            }
        } catch (IOException e) {
            Logger.e(e, "读取文章出错：" + name);
        }
        return html.toString();
    }
}
