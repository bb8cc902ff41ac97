/*
 * Shows news search results in a RecyclerView, with a placeholder when there are none, and opens
 * the article screen with the tapped item's news ID. The result list is created in the
 * constructor, so a caller can fill getData() and call notifyDataSetChanged before the view
 * exists. onViewCreated then gives that list to a new adapter and updates the display.
 */
package com.belmetia.mit.page.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmetia.mit.Fragment;
import com.belmetia.mit.R;
import com.belmetia.mit.page.article.ArticleNativeActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果的Fragment
 */
public class SearchResultFragment extends Fragment {
    @BindView(R.id.searchResultListView)
    RecyclerView searchResultListView;
    @BindView(R.id.noSearchResultBlock)
    View noSearchResultBlock;
    private SearchResultListAdapter searchResultListAdapter;
    /**
     * 搜索结果列表
     */
    private List<NewsItem> data;

    public SearchResultFragment() {
        // Created here, not in onViewCreated, so the list exists before the view does and keeps
        // its items if the view is created again.
        data = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.i("搜索结果页创建View");
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.i("搜索结果页初始化View");
        super.onViewCreated(view, savedInstanceState);
        searchResultListAdapter = new SearchResultListAdapter(getActivity());
        searchResultListAdapter.setData(data);
        Logger.i("搜索结果页中已经有数据：[%s]条", data.size());
        searchResultListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchResultListView.setAdapter(searchResultListAdapter);
        searchResultListAdapter.setOnItemClickListener(new SearchResultListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewsItem newsItem) {
                Logger.i("点击了搜索结果。标题：[%s]，新闻ID:[%s]", newsItem.getTitle(), newsItem.getNewId());
                startActivity(new Intent(getActivity(), ArticleNativeActivity.class).putExtra("newsId", newsItem.getNewId()));
            }
        });
        // Updates the placeholder for any results added before the view existed.
        notifyDataSetChanged();
        searchResultListView.setFocusable(true);
        searchResultListView.requestFocus();
    }

    public List<NewsItem> getData() {
        return data;
    }

    /**
     * 进行List数据更新通知
     */
    public void notifyDataSetChanged() {
        Logger.i("更新搜索结果列表");
        // Before onViewCreated the adapter is null, so a call at that point is only logged. The
        // data is applied when onViewCreated runs.
        if (searchResultListAdapter == null) {
            Logger.w("RecyclerView尚未进行初始化");
        } else {
            searchResultListAdapter.notifyDataSetChanged();
            // The placeholder is shown only while the list is empty.
            noSearchResultBlock.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binding a click handler to the root makes it clickable, so taps on empty space are consumed
     * here instead of reaching views behind the fragment.
     */
    @OnClick(R.id.root)
    void onRoot() {

    }
}
