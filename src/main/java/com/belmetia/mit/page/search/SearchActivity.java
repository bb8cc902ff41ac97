/*
 * Runs a keyword news search in one screen that switches between a history view and a result view.
 * A search starts from the search button or from the keyboard's search or Enter key. onSearch
 * records the keyword in history, asks the news search API for 20 items, and on a successful reply
 * replaces the result list and shows it. History is kept in shared preferences under "histories"
 * as "index_keyword" strings. It is read and sorted once in initSearchHistoryListView, then
 * rewritten in full by addHistory or emptied by clearHistory. Tapping a history entry only copies
 * it into the input; tapping a result opens the article screen with its news ID.
 */
package com.belmetia.mit.page.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.common.utils.TextUtil;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.News;
import com.belmetia.mit.model.server.response.NewsSearchResponse;
import com.belmetia.mit.page.article.ArticleNativeActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 是否是最后一条
     */
    private boolean isLast;
    @BindView(R.id.searchWord)
    EditText searchWord;
    @BindView(R.id.searchHistoryList)
    ListView searchHistoryListView;
    @BindView(R.id.searchDataList)
    RecyclerView searchDataListView;
    /**
     * 搜索历史记录
     */
    private ArrayAdapter<String> searchHistoryAdapter;
    /**
     * 搜索结果的Adapter
     */
    private SearchResultListAdapter searchResultListAdapter;
    /**
     * 搜索结果列表
     */
    private List<NewsItem> searchDataItemList;
    /**
     * 上一次获取到的新闻的ID
     */
    private String lastNewsId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must happen before initView, which uses the bound views.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * Bound to the cancel control, so tapping cancel simply closes the screen.
     */
    @OnClick(R.id.cancel)
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 初始化数据
     */
    private void initData() {
    }

    /**
     * 初始化View
     */
    private void initView() {
        initSearchHistoryListView(); // 初始化搜索历史的View
        initSearchDataListView(); // 初始化搜索数据展示的View
        // The screen opens on the history view. showSearchHistoryBlock reads searchHistoryAdapter,
        // so it must run after initSearchHistoryListView.
        showSearchHistoryBlock();
        searchWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        searchWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isHandle = false;
                // IME_NULL is what a hardware Enter key reports, so it is treated the same as the
                // soft keyboard's search key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_NULL) {
                    Logger.i("监听到键盘的搜索按键");
                    // A hardware Enter reports both its down and its up; only the down searches.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        onSearch();
                    }
                    // Both actions are reported as handled, including the ignored key-up, so
                    // neither falls through to default handling.
                    isHandle = true;
                }
                return isHandle;
            }
        });
    }

    /**
     * 初始化显示搜索历史的ListView
     */
    private void initSearchHistoryListView() {
        List<String> searchHistories = new ArrayList<>();
        // History is stored as a string set of "index_keyword" entries, because a set keeps no
        // order. Sorting restores it, e.g. {"1_phone","0_AI"} gives ["AI","phone"]. A shorter index
        // is the smaller number, so "2_..." comes before "10_...".
        Object[] objects = getSharedPreferences().getStringSet("histories", new TreeSet<String>()).toArray();
        Arrays.sort(objects, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                // indexOf("_") gives the number of digits in the index. When two entries have the
                // same digit count, plain string order matches numeric order, e.g. "12_a" sorts
                // before "15_b".
                int byLength = ((String) a).indexOf("_") - ((String) b).indexOf("_");
                return byLength != 0 ? byLength : ((String) a).compareTo((String) b);
            }
        });
        for (Object entry : objects) {
            String order = (String) entry;
            int index = order.indexOf("_"); // 查找_的位置
            // Entries without "_" are skipped. Only the text after the first "_" is kept, so a
            // keyword that itself contains "_" comes back intact.
            if (index >= 0) { // 查到了
                searchHistories.add(order.substring(order.indexOf("_") + 1)); // 取得_右侧的字符串
            }
        }
        searchHistoryAdapter = new ArrayAdapter<>(this, R.layout.item_search_history, searchHistories);
        // 关联搜索历史的ListView
        searchHistoryListView.setAdapter(searchHistoryAdapter);
        View footView = LayoutInflater.from(this).inflate(R.layout.item_footer_search_history, null);
        footView.findViewById(R.id.clearHistory).setOnClickListener(this);
        // The footer holds the clear-history button. Passing false makes the footer unselectable,
        // so it produces no item clicks and item positions still match adapter indexes.
        searchHistoryListView.addFooterView(footView, null, false);
        // This activity is the item listener for the list; onItemClick tells lists apart by the
        // parent's ID.
        searchHistoryListView.setOnItemClickListener(this);
    }

    /**
     * 初始化搜索数据的显示列表
     */
    private void initSearchDataListView() {
        searchDataListView.setLayoutManager(new LinearLayoutManager(this));
        searchResultListAdapter = new SearchResultListAdapter(this);
        // onSearch clears and refills the list obtained here, then calls notifyDataSetChanged on
        // the adapter.
        searchDataItemList = searchResultListAdapter.getData();
        searchDataListView.setAdapter(searchResultListAdapter);
        searchResultListAdapter.setOnItemClickListener(new SearchResultListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewsItem newsItem) {
                Logger.i("点击了搜索结果。标题：[%s]，新闻ID:[%s]", newsItem.getTitle(), newsItem.getNewId());
                startActivity(new Intent(SearchActivity.this, ArticleNativeActivity.class).putExtra("newsId", newsItem.getNewId()));
            }
        });
    }

    /**
     * 显示搜索结果的试图
     */
    private void showSearchResultBlock() {
        // 显示搜索结果的试图
        findViewById(R.id.searchHistoryBlock).setVisibility(View.GONE);
        // When there are no results, a placeholder is shown instead of the list. bringToFront
        // raises whichever view is shown above its siblings.
        if (searchDataItemList.size() == 0) { // 没有搜索结果
            findViewById(R.id.noSearchResultBlock).setVisibility(View.VISIBLE); // 加载显示无搜索数据的背景
            findViewById(R.id.noSearchResultBlock).bringToFront();
            searchDataListView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.noSearchResultBlock).setVisibility(View.GONE);
            searchDataListView.setVisibility(View.VISIBLE);
            searchDataListView.bringToFront();
        }
    }

    /**
     * 显示搜索历史的试图
     */
    private void showSearchHistoryBlock() {
        // 显示搜索历史列表
        findViewById(R.id.searchHistoryBlock).setVisibility(View.VISIBLE);
        // With no history the list becomes INVISIBLE rather than GONE, and the input loses focus.
        if (searchHistoryAdapter.getCount() == 0) { // 搜索历史为空
            findViewById(R.id.noSearchHistoryBlock).setVisibility(View.VISIBLE);
            findViewById(R.id.noSearchHistoryBlock).bringToFront();
            searchHistoryListView.setVisibility(View.INVISIBLE);
            searchWord.clearFocus();
        } else {
            findViewById(R.id.noSearchHistoryBlock).setVisibility(View.GONE);
            searchHistoryListView.setVisibility(View.VISIBLE);
            searchHistoryListView.bringToFront();
        }
    }

    @OnClick(R.id.searchButton)
    void onSearch() {
        String keyword = searchWord.getText().toString().trim();
        Logger.d("搜索关键字：" + keyword);
        // A blank or whitespace-only keyword only shows a prompt. No history entry is added and no
        // request is sent.
        if (TextUtil.isNullOrTrimEmpty(keyword)) {
            toast("请输入搜索关键字");
        } else {
            // 更新历史
            addHistory(keyword);
            // The history view is shown at once, with the new keyword at the top. It is replaced
            // by the result view only when a successful reply arrives.
            showSearchHistoryBlock(); // 展示搜索历史的视图
            lastNewsId = "0";
            // Asks for 20 items starting from lastNewsId, which was just set to "0".
            getApi().newsSearch(lastNewsId, 20, keyword)
                    .enqueue(new Callback<NewsSearchResponse>() {
                        @Override
                        public void onResponse(Call<NewsSearchResponse> call,
                                               Response<NewsSearchResponse> response) {
                            NewsSearchResponse newsSearchResponse = response.body();
                            // A null body covers replies that have no parsed body; Retrofit
                            // returns null from body() for non-2xx HTTP responses.
                            if (newsSearchResponse == null) {
                                Logger.e("无法从数据库获取返回值");
                                toast("连接服务器出错");
                            } else if (!ResponseUtil.isSuccess(newsSearchResponse)) {
                                toast(newsSearchResponse.getMessage());
                            } else {
                                isLast = !"0".equals(newsSearchResponse.getLast());
                                // Length is a numeric string: "20" gives index 19. A length of "0"
                                // clears the previous results and shows the empty-result view.
                                int lastIndex = Integer.parseInt(newsSearchResponse.getLength()) - 1;
                                if (lastIndex >= 0) {
                                    lastNewsId = newsSearchResponse.getNewsList().get(lastIndex).getNewsId();
                                    // 新的搜索，清除上一次的结果
                                    searchDataItemList.clear();
                                    for (News news : newsSearchResponse.getNewsList()) {
                                        NewsItem newsItem = new NewsItem();
                                        newsItem.setNewId(news.getNewsId());
                                        // An isMember value of "0" sets tempRead to true; any
                                        // other value sets it to false.
                                        newsItem.setTempRead("0".equals(news.getIsMember()));
                                        newsItem.setTitle(news.getTitleZh());
                                        newsItem.setImgUrl(news.getImage());
                                        newsItem.setIntro(news.getSummaryZh());
                                        newsItem.setTag(news.getTagEn());
                                        searchDataItemList.add(newsItem);
                                    }
                                    searchResultListAdapter.notifyDataSetChanged();
                                    showSearchResultBlock(); // 展示搜索结果的视图
                                } else {
                                    searchDataItemList.clear();
                                    searchResultListAdapter.notifyDataSetChanged();
                                    showSearchResultBlock();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<NewsSearchResponse> call, Throwable t) {
                            Logger.e("调用搜索接口出错", t);
                            toast("连接服务器出错");
                        }
                    });
        }
    }

    /**
     * 按钮事件监听器
     */
    @Override
    public void onClick(View v) {
        // Only the footer's clear button is routed here; any other ID is ignored.
        switch (v.getId()) {
            case R.id.clearHistory:
                // History is cleared first so that showSearchHistoryBlock sees an empty adapter
                // and switches to the placeholder.
                clearHistory();
                showSearchHistoryBlock(); // 显示搜索历史View
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.searchHistoryList:
                // Tapping a history entry fills the input and moves the cursor to its end. It does
                // not search until the user confirms.
                searchWord.setText(searchHistoryAdapter.getItem(position));
                searchWord.setSelection(searchWord.length());
                break;
            default:
                break;
        }
    }

    /**
     * 增加搜索历史
     */
    private void addHistory(String history) {
        Logger.d("增加搜索历史");
        int index = -1; // 现有字符串的下标
        // Every keyword passes through this method, so the list holds each keyword once and at
        // most one index can match.
        for (int i = 0; i < searchHistoryAdapter.getCount(); i++) {
            if (history.equals(searchHistoryAdapter.getItem(i))) {
                index = i;
            }
        }
        if (index != -1) { // 找到了现有元素
            String item = searchHistoryAdapter.getItem(index);
            searchHistoryAdapter.remove(item); // 由于已存在，所以需要进行移除
            searchHistoryAdapter.notifyDataSetChanged();
        }
        // An existing keyword is moved to position 0 instead of being added again. This keeps
        // entries unique and most recent first, e.g. [a,b,c] plus b gives [b,a,c].
        searchHistoryAdapter.insert(history, 0); // 将String插入到第一个位置
        searchHistoryAdapter.notifyDataSetChanged(); // 修改完，进行通知
        // 更新到Sp中
        Set<String> sets = new TreeSet<String>();
        for (int i = 0; i < searchHistoryAdapter.getCount(); i++) {
            // Every entry is re-indexed from 0 in display order, e.g. [b,a,c] is stored as
            // {"0_b","1_a","2_c"}. The prefix is needed because a string set keeps no order.
            sets.add(i + "_" + searchHistoryAdapter.getItem(i));
        }
        // apply() writes to storage in the background; the adapter already shows the new order.
        getSharedPreferences().edit().putStringSet("histories", sets).apply();
    }

    /**
     * 清除搜索记录
     */
    private void clearHistory() {
        // The visible list is emptied, and the stored set is replaced with an empty one so the
        // history stays empty after the screen is reopened.
        searchHistoryAdapter.clear();
        getSharedPreferences().edit().putStringSet("histories", new TreeSet<String>()).apply();
    }
}
