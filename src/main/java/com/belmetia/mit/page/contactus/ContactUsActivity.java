/*
 * Shows a menu of four entries and opens a separate screen for each one. The activity itself is
 * the click listener for all four views and routes each click by view id. initView has to run
 * after setContentView, because it looks the views up in that layout.
 */
package com.belmetia.mit.page.contactus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.page.other.TextActivity;

public class ContactUsActivity extends Activity
        implements View.OnClickListener{

    private View contactUs;
    private View aboutUs;
    private View serviceItem;
    private View faq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        initView();

        // The back control just closes this screen and returns to whatever started it.
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView(){
        contactUs = findViewById(R.id.contactUs);
        aboutUs = findViewById(R.id.aboutUs);
        serviceItem = findViewById(R.id.serviceItem);
        faq = findViewById(R.id.faq);

        contactUs.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        serviceItem.setOnClickListener(this);
        faq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Because clicks are routed by id, a new entry must be registered in initView and also get
        // a case here; an id with no case does nothing.
        switch (v.getId()){
            case R.id.contactUs:
                // The contact and about entries open the same screen class and differ only in the
                // layout resource id passed as the contentViewId extra.
                startActivity(new Intent(this, ContactUsInfoActivity.class)
                        .putExtra("contentViewId", R.layout.activity_contact_us_detail));
                break;
            case R.id.aboutUs:
                startActivity(new Intent(this, ContactUsInfoActivity.class)
                        .putExtra("contentViewId", R.layout.activity_about_us));
                break;
            case R.id.serviceItem:
                startActivity(new Intent(this, TextActivity.class)
                        .putExtra("title", "服务条款"));
                break;
            case R.id.faq:
                startActivity(new Intent(this, FAQActivity.class));
                break;
        }
    }
}
