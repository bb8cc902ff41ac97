/*
 * Runs a keyword search screen that places a history fragment in the content area when it is
 * created. A search can start from the search button, the keyboard's search action or Enter. Each
 * search adds the keyword to the history, asks the server for the first 20 results, and shows them
 * in a SearchResultFragment that is added to the same area or shown again there. A keyword picked
 * from the history comes back through onItemClick, which only fills the input. The keyboard
 * follows the input's focus and is hidden on pause.
 */
package com.belmetia.mit.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.common.utils.KeyboardUtil;
import com.belmetia.mit.common.utils.TextUtil;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.News;
import com.belmetia.mit.model.server.response.NewsSearchResponse;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 这是使用Fragment的搜索Activity
 */
public class SearchWithFragmentActivity extends Activity implements SearchHistoryFragment.OnHistoryClickListener {

    @BindView(R.id.keywordInput)
    EditText keywordInput;

    /**
     * lastNewsId is the cursor sent with each request, where "0" asks for the first page. isLast
     * becomes true whenever the response's last value is anything but "0", null included.
     */
    private String lastNewsId = "0";
    private boolean isLast = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_with_fragment);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard so that it does not stay open once the screen is no longer in front.
        KeyboardUtil.hideKeyboard(this, keywordInput);
    }

    private void initView() {
        // The history fragment is the first content, and later results go into the same container.
        getSupportFragmentManager().beginTransaction().add(R.id.content, new SearchHistoryFragment()).commit();
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // IME_NULL covers Enter from a hardware keyboard and editors that send no action.
                // Returning true for both cases consumes the event, so the editor's default
                // handling does not run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    Logger.i("\u76d1\u542c\u5230\u952e\u76d8\u7684\u641c\u7d22\u6309\u952e");
                    // A hardware Enter reports both its down and its up; only the down searches.
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        onSearchBtn();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        // A gain in focus opens the keyboard and a loss closes it, which lets the search step
        // close the keyboard by moving focus away.
        keywordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    KeyboardUtil.showKeyboard(SearchWithFragmentActivity.this, view);
                } else {
                    KeyboardUtil.hideKeyboard(SearchWithFragmentActivity.this, view);
                }
            }
        });
    }


    /**
     * This override changes no behaviour; it only lets the goBack click be bound to finish.
     */
    @OnClick(R.id.goBack)
    @Override
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.searchBtn)
    void onSearchBtn() {
        Logger.i("\u641c\u7d22\u5173\u952e\u5b57\uff1a" + keywordInput.getText());
        // Because of the trim, input made only of spaces produces the toast and sends no request.
        String keyword = keywordInput.getText().toString().trim();
        if (TextUtil.isNullOrTrimEmpty(keyword)) {
            toast("\u8bf7\u8f93\u5165\u8981\u641c\u7d22\u7684\u5173\u952e\u5b57");
        } else {
            // The keyword is added to every history fragment currently attached; if none is
            // attached, nothing is recorded.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof SearchHistoryFragment) {
                    ((SearchHistoryFragment) fragment).addHistory(keyword);
                }
            }

            // Each new keyword resets the cursor to "0", so results always start at the first page
            // and hold 20 items.
            lastNewsId = "0";
            getApi().newsSearch(lastNewsId, 20, keyword).enqueue(new Callback<NewsSearchResponse>() {
                @Override
                public void onResponse(Call<NewsSearchResponse> call, Response<NewsSearchResponse> response) {
                    NewsSearchResponse body = response.body();
                    // Retrofit returns a null body for a non-2xx HTTP status, which is handled as
                    // a server connection error.
                    if (body == null) {
                        Logger.e("\u65e0\u6cd5\u4ece\u6570\u636e\u5e93\u83b7\u53d6\u8fd4\u56de\u503c");
                        toast("\u8fde\u63a5\u670d\u52a1\u5668\u51fa\u9519");
                    } else if (!ResponseUtil.isSuccess(body)) {
                        toast(body.getMessage());
                    } else {
                        isLast = !("0".equals(body.getLast()));
                        // 关闭搜索键盘
                        findViewById(R.id.searchBtn).requestFocus();
                        SearchResultFragment fragment = showSearchResultFragment();
                        // The old results are cleared so that a new search replaces them instead
                        // of adding to them, and the list is notified once after the loop.
                        fragment.getData().clear();
                        for (News news : body.getNewsList()) {
                            NewsItem item = new NewsItem();
                            item.setImgUrl(news.getImage());
                            item.setTag(news.getTagZh());
                            item.setTitle(news.getTitleZh());
                            item.setIntro(news.getSummaryZh());
                            // A row is marked tempRead when isMember is "0", which makes the
                            // adapter show the row's read icon.
                            item.setTempRead("0".equals(news.getIsMember()));
                            item.setNewId(news.getNewsId());
                            fragment.getData().add(item);
                        }
                        fragment.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<NewsSearchResponse> call, Throwable t) {
                    Logger.e("\u8c03\u7528\u641c\u7d22\u63a5\u53e3\u51fa\u9519", t);
                    toast("\u8fde\u63a5\u670d\u52a1\u5668\u51fa\u9519");
                }
            });
        }
    }

    @Override
    public void onItemClick(String keyword) {
        keywordInput.setText(keyword);
        // The cursor goes to the end of the inserted keyword so that typing carries on from there.
        keywordInput.setSelection(keyword.length());
    }

    /**
     * Reuses the first SearchResultFragment found and shows it, otherwise adds a new one, so
     * repeated searches share one results fragment.
     */
    private SearchResultFragment showSearchResultFragment() {
        SearchResultFragment fragment = null;
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchResultFragment) {
                fragment = (SearchResultFragment) f;
                break;
            }
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        } else {
            fragment = new SearchResultFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
        return fragment;
    }
}
