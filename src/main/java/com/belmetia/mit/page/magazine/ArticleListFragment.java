/*
 * Shows the articles of one column of one volume, taken from the fragment arguments. In offline
 * mode the list comes from DownloadManager's cache, otherwise from the volume service, and both
 * paths fill the adapter's list directly. A local broadcast receiver, registered in onAttach and
 * removed in onDetach, marks articles read on ACTION_ARTICLE_READED and reloads or rebinds on
 * ACTION_USER_INFO_UPDATED. That receiver uses articleListAdapter, which exists only after
 * onViewCreated. A click opens ArticleNativeActivity; offline it first records the read in the
 * cache.
 */
package com.belmetia.mit.page.magazine;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.belmetia.mit.Fragment;
import com.belmetia.mit.R;
import com.belmetia.mit.model.server.response.News;
import com.belmetia.mit.model.server.response.NewsListResponse;
import com.belmetia.mit.page.article.ArticleNativeActivity;
import com.belmetia.mit.page.download.DownloadManager;
import com.belmetia.mit.service.ServiceCallback;
import com.belmetia.mit.service.ServiceFactory;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ArticleListFragment extends Fragment implements ArticleListAdapter.OnItemClickListener {
    private RecyclerView articleListView;
    private ArticleListAdapter articleListAdapter;
    private String volumeId;
    /**
     * Cursor sent with each online request; nothing here changes it, so every request sends "0".
     */
    private String lastNewsId = "0";
    private String columnId;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Chooses both the data source in initData and the extras sent on click.
     */
    private boolean offlineMode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        broadcastReceiver = new BroadcastReceiver();
        // One receiver handles both actions; onReceive tells them apart by action.
        IntentFilter intentFilter = new IntentFilter("ACTION_USER_INFO_UPDATED");
        intentFilter.addAction("ACTION_ARTICLE_READED");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_article_list, container, false);
        articleListView = ((RecyclerView) rootView.findViewById(R.id.articleList));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the arguments set by ArticleListPagerAdapter.getItem; offlineMode defaults to
        // false when absent.
        columnId = getArguments().getString("columnId");
        volumeId = getArguments().getString("volumeId");
        offlineMode = getArguments().getBoolean("offlineMode", false);
        articleListAdapter = new ArticleListAdapter(getContext());
        // Here logged in means the token is not null.
        articleListAdapter.setLogin(getLocalUserInfo().getToken()!=null);
        articleListAdapter.setOnItemClickListener(this);
        articleListView.setLayoutManager(new LinearLayoutManager(getContext()));
        articleListView.setAdapter(articleListAdapter);
        initData();
    }

    /**
     * Offline, appends to the adapter's list without clearing it, so a caller that reloads must
     * clear it first, as the receiver does. Online, the reply replaces the list.
     */
    void initData() {
        if (offlineMode) {
            Logger.i("加载缓存数据 volumeId: [%s] columnId: [%s]", volumeId, columnId);
            String userId = getLocalUserInfo().getUserId();
            List<News> newList = DownloadManager.getNewsListByVolumeIdAndColumnId(userId, volumeId, columnId);
            // runOnUiThread runs at once on the UI thread and otherwise posts in order, so items
            // keep the cache's order; each one triggers its own full refresh.
            for (final News news : newList) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        articleListAdapter.getData().add(news);
                        articleListAdapter.notifyDataSetChanged();
                    }
                });
            }
        } else {
            Logger.i("加载在线数据");
            requestNewsList();
        }
    }

    private void requestNewsList() {
        Logger.i("加载在线数据volumeId [%s], columnId [%s]", volumeId, columnId);
        // Requests up to 100 items with lastNewsId as the cursor and shows them in place of the
        // list, so replies to overlapping reloads do not add up. Expects getNewsList() to be
        // non-null.
        ServiceFactory.getVolumeService().getVolumeNewsList(getActivity(), volumeId, 100, lastNewsId, columnId, new ServiceCallback<NewsListResponse>() {
            @Override
            public void onServiceBack(@NonNull NewsListResponse newsListResponse) {
                // The loop copies each item into the adapter's own list, so later changes to the
                // reply's list do not reach the adapter.
                List<News> newsList = newsListResponse.getNewsList();
                articleListAdapter.getData().clear();
                for (News news : newsList) {
                    articleListAdapter.getData().add(news);
                }
                articleListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on return so read flags changed while paused are shown.
        articleListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        // The adapter has already set isRead to "1" in memory; offline, the cache is updated too,
        // and the extras tell the article page which volume to read from.
        if (offlineMode) {
            String userId = getLocalUserInfo().getUserId();
            String newsId = articleListAdapter.getNewsId(position);
            DownloadManager.setReadForNews(userId, volumeId, newsId);
            startActivity(new Intent(getActivity(), ArticleNativeActivity.class)
                    .putExtra("newsId", newsId)
                    .putExtra("volumeId", volumeId)
                    .putExtra("offlineMode", true));
        } else {
            startActivity(new Intent(getActivity(), ArticleNativeActivity.class)
                    .putExtra("newsId", articleListAdapter.getNewsId(position)));
        }
    }

    private class BroadcastReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i("收到用户信息更新");
            // The log line is written for both actions, including read updates.
            switch (intent.getAction()) {
                case "ACTION_ARTICLE_READED":
                    String newsId = intent.getStringExtra("newsId");
                    // Blank or whitespace-only ids are ignored; every entry with a matching id is
                    // marked read, and the list is refreshed only if one matched.
                    if (!StringUtils.isTrimEmpty(newsId)) {
                        boolean isChange = false;
                        for (News news : articleListAdapter.getData()) {
                            if (newsId.equals(news.getNewsId())) {
                                isChange = true;
                                news.setIsRead("1");
                            }
                        }
                        if (isChange) {
                            articleListAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case "ACTION_USER_INFO_UPDATED":
                    // Here logged in means the token is neither null nor empty.
                    boolean isLogin = !StringUtils.isEmpty(getLocalUserInfo().getToken());
                    if (isLogin != articleListAdapter.isLogin()) {
                        // The login state is set before any refresh so the rebind hides or shows
                        // unread flags under the new state.
                        articleListAdapter.setLogin(isLogin);
                    }
                    if (isLogin) {
                        // On login the list is emptied and reloaded; on logout only a rebind is
                        // needed, since unread flags are hidden for logged-out users.
                        articleListAdapter.getData().clear();
                        articleListAdapter.notifyDataSetChanged();
                        initData();
                    } else {
                        articleListAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
