/*
 * Shows a list of question and answer pairs fetched from the server. It falls back to a fixed
 * built-in list when the request fails, returns no body or reports an unsuccessful result.
 * onCreate builds the list view and adapter first and then starts the request. The asynchronous
 * callback then fills the adapter's list through showServerData or showDemoData, so the adapter
 * must exist before any response arrives.
 */
package com.belmetia.mit.page.contactus;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.Faq;
import com.belmetia.mit.model.server.response.FaqListResponse;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAQActivity extends Activity {

    private FAQListAdapter adapter;

    /**
     * Built-in questions, paired by index with answers; answers needs at least as many entries as
     * questions, or showDemoData goes out of bounds.
     */
    private String[] questions = {
        "1.如何得知我已经订阅成功？",
        "2.我是否可以分享文章给朋友？",
        "3.订阅期满如何续费？",
        "4.字体大小和夜间模式",
        "5.如何使用邀请码？"
    };

    private String[] answers = {
        "点击侧栏查看头像，头像下显示订阅状态及到期时间",
        "您可以通过微信、微博、朋友圈分享给好友，您的好友可以看到免费文章的全文内容及付费文章的部分内容。",
        "订阅期满后，点击侧栏查看付费订阅页面即可续费",
        "您可以在阅读界面调节字体大小、夜间模式",
        "注册完成并补全账户信息后，在付费订阅页面可以输入邀请码进行兑换"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        // Must come before initData, since the request callback writes into the adapter created
        // here.
        initView();

        initData();

        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView(){
        RecyclerView faqList = findRecyclerView(R.id.faqList);
        faqList.setLayoutManager(new LinearLayoutManager(this));

        adapter = new FAQListAdapter(this);
        faqList.setAdapter(adapter);
    }

    private void initData(){
        // The call is queued rather than run inline, so onCreate returns at once and the list
        // stays empty until a callback adds items.
        getApi().faqList().enqueue(new Callback<FaqListResponse>() {
            @Override
            public void onResponse(Call<FaqListResponse> call, Response<FaqListResponse> response) {
                FaqListResponse result = response.body();
                // With Retrofit a null body covers responses without a parsable body, such as
                // error status codes; this case and an unsuccessful result both show the built-in
                // entries.
                if (result == null){
                    Logger.e("无法获得服务器数据");
                    showDemoData();
                } else if (!ResponseUtil.isSuccess(result)){
                    showDemoData();
                    // The whole response is serialized to JSON only to go into the log message.
                    Logger.e("请求数据出错： " + new Gson().toJson(result));
                } else {
                    List<Faq> list = result.getFaqList();
                    showServerData(list);
                }
            }

            @Override
            public void onFailure(Call<FaqListResponse> call, Throwable t) {
                showDemoData();
                Logger.e("调用faqlist链接服务器出错");
            }
        });
    }

    // Fallback to the built-in entries when the server data is unavailable
    private void showDemoData(){
        // Appends to the adapter's live list instead of replacing it, then refreshes once after
        // the loop; for the five built-in questions that is five adds and one
        // notifyDataSetChanged.
        for (int i=0; i<questions.length; i++){
            FAQItem item = new FAQItem();
            item.setQuestion(questions[i]);
            item.setAnswer(answers[i]);
            adapter.getData().add(item);
        }
        adapter.notifyDataSetChanged();
    }

    private void showServerData(List<Faq> list){
        // Each server entry's title becomes the question and its content the answer, kept in the
        // order the server sent them.
        for (Faq faq : list){
            FAQItem item = new FAQItem();
            item.setQuestion(faq.getTitle());
            item.setAnswer(faq.getContent());
            adapter.getData().add(item);
        }
        adapter.notifyDataSetChanged();
    }

}
