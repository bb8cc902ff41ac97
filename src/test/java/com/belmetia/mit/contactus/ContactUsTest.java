/*
 * Checks the contact page reached from HomeActivity. Its contact and about entries open
 * ContactUsInfoActivity with the matching string resource, and the terms entry opens TextActivity
 * on the protocol URL. The FAQ list loads from the stub server with its answers hidden until a
 * title is tapped. A second test points the API at an unreachable address, so FAQActivity must
 * fall back to its built-in questions.
 */
package com.belmetia.mit.contactus;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.belmetia.mit.AppTestBase;
import com.belmetia.mit.R;
import com.belmetia.mit.model.server.Api;
import com.belmetia.mit.page.contactus.ContactUsActivity;
import com.belmetia.mit.page.contactus.ContactUsInfoActivity;
import com.belmetia.mit.page.contactus.FAQActivity;
import com.belmetia.mit.page.home.HomeActivity;
import com.belmetia.mit.page.other.TextActivity;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactUsTest extends AppTestBase {

    @Test
    public void contactUsOpensDetailsAboutTermsAndFaq() {
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class));
        home.findViewById(R.id.contactUs).performClick();
        ContactUsActivity contact = follow(ContactUsActivity.class);

        contact.findViewById(R.id.contactUs).performClick();
        // Each entry is clicked on the same contact page and followed to a new
        // ContactUsInfoActivity whose text comes from resources.
        assertTrue(texts(follow(ContactUsInfoActivity.class)).contains(app().getString(R.string.contact_us_detail)));
        contact.findViewById(R.id.aboutUs).performClick();
        assertTrue(texts(follow(ContactUsInfoActivity.class)).contains(app().getString(R.string.about_us_detail)));
        contact.findViewById(R.id.serviceItem).performClick();
        TextActivity terms = follow(TextActivity.class);
        assertTrue(texts(terms).contains("服务条款"));
        assertEquals("https://api.publisher.example/protocol",
                shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());

        contact.findViewById(R.id.faq).performClick();
        FAQActivity faq = follow(FAQActivity.class);
        RecyclerView list = faq.findViewById(R.id.faqList);
        // The stub server supplies three questions, and waiting on the child count covers their
        // asynchronous load.
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        settle(100);
        assertTrue(texts(faq).contains("忘记密码怎么办？"));
        String answer = "在登录页点击“忘记密码”，用注册时的手机号或邮箱接收验证码后重设密码。";
        // Answers start collapsed, so this one is not yet on screen.
        assertTrue(!texts(faq).contains(answer));
        // Tapping the second row's title expands it and reveals its answer.
        list.getChildAt(1).findViewById(R.id.titleBlock).performClick();
        settle(100);
        assertTrue(texts(faq).contains(answer));
    }

    @Test
    public void faqFallsBackToBuiltInQuestionsWhenTheServerCannotBeReached() {
        // Port 1 on localhost is expected to refuse connections, so the FAQ request fails.
        // Replacing app().api affects every later call in this test.
        app().api = new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        FAQActivity faq = launch(FAQActivity.class, new Intent(app(), FAQActivity.class));
        RecyclerView list = faq.findViewById(R.id.faqList);
        // Five built-in questions stand in for the server's three.
        assertTrue(waitFor(() -> list.getChildCount() == 5));
        assertTrue(texts(faq).contains("5.如何使用邀请码？"));
    }
}
