/*
 * Shows the signed-in user's saved articles in a list, lets the user tick rows and remove them,
 * and opens an article when a row is tapped outside edit mode. onCreate builds the views first,
 * then initData fetches one page of collections with the stored user id and token and appends them
 * to the adapter's list. That list, reached through getData, is the shared state: the delete
 * button removes checked rows from it locally, then sends their news ids to the server in one
 * request. showDefault keeps the empty-state block and the delete/cancel toggles in step with the
 * list's size.
 */
package com.belmetia.mit.page.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.common.constants.Constants;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.Collection;
import com.belmetia.mit.model.server.response.CollectionListResponse;
import com.belmetia.mit.page.article.ArticleNativeActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的收藏页
 */
public class FavoriteActivity extends Activity
        implements FavoriteListAdapter.OnItemCheckedChangeListener, FavoriteListAdapter.OnItemClickListener {

    private FavoriteListAdapter favoriteListAdapter;
    private TextView checkAllBtn;
    private TextView deleteFavoriteBtn;

    /**
     * Passed as the last argument of collectsList; it is never reassigned in this class, so every
     * request starts from "0".
     */
    private String lastCollectionId = "0";

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ButterKnife.bind(this);
        // initView must run before initData, because it creates favoriteListAdapter, which the
        // response callback, updateListView and showDefault all read.
        initView();
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }

    private void initData() {

        // The user id and token are read from the stored user info on every request rather than
        // kept in fields.
        String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();
        getApi()
                .collectsList(userId, token, Constants.DEFAULT_PAGE_SIZE, lastCollectionId)
                .enqueue(new Callback<CollectionListResponse>() {
                    @Override
                    public void onResponse(Call<CollectionListResponse> call,
                            Response<CollectionListResponse> response) {
                        // Retrofit gives a null body when the HTTP status is not a success or
                        // nothing could be parsed; a parsed body can still report a server-level
                        // failure, which is shown with the server's own message.
                        CollectionListResponse body = response.body();
                        if (body == null) {
                            Logger.e("无法获取数据");
                            toast("连接服务器出错");
                        } else if (!ResponseUtil.isSuccess(body)) {
                            toast(body.getMessage());
                        } else {
                            List<Collection> newsList = body.getCollectList();
                            updateListView(newsList);
                        }
                    }

                    @Override
                    public void onFailure(Call<CollectionListResponse> call, Throwable t) {
                        Logger.e(t, "调用收藏列表接口失败");
                        toast("连接服务器出错");
                    }
                });
    }

    /**
     * Appends rather than replaces: each Collection is wrapped in a new FavoriteItem whose checked
     * flag starts false, and rows already in the list stay. The list is then redrawn and the
     * empty-state views are updated.
     */
    private void updateListView(List<Collection> newsList) {
        for (Collection n : newsList) {
            FavoriteItem item = new FavoriteItem(n);
            favoriteListAdapter.getData().add(item);
        }
        favoriteListAdapter.notifyDataSetChanged();
        showDefault();
    }

    private void initView() {
        RecyclerView favoriteListView = findRecyclerView(R.id.favoriteList);
        favoriteListView.setLayoutManager(new LinearLayoutManager(this));
        favoriteListAdapter = new FavoriteListAdapter(this);
        favoriteListAdapter.setOnItemCheckedChangeListener(this);
        favoriteListAdapter.setOnItemClickListener(this);
        favoriteListView.setAdapter(favoriteListAdapter);

        final View delete = findViewById(R.id.delete);
        final View cancel = findViewById(R.id.cancel);
        final View deleteFavoriteBlock = findViewById(R.id.deleteFavoriteBlock);
        // Enters edit mode: swaps the delete toggle for cancel, makes the adapter bind visible
        // checkboxes, and shows the bottom block with select-all and remove.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete.setVisibility(View.GONE);
                cancel.setVisibility(View.VISIBLE);
                favoriteListAdapter.showAllCheckbox(true);
                deleteFavoriteBlock.setVisibility(View.VISIBLE);
            }
        });

        // Leaves edit mode, but the items' checked flags are not cleared, so rows ticked earlier
        // show as ticked when edit mode is entered again. showDefault runs last and overrides the
        // delete visibility set above when the list is empty.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                favoriteListAdapter.showAllCheckbox(false);
                deleteFavoriteBlock.setVisibility(View.GONE);
                showDefault();
            }
        });

        checkAllBtn = findTextView(R.id.checkAll);
        checkAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 同时修改列表数据和底部显示文字
                Logger.d("全选");

                // The toggle follows the adapter's allSelected flag, not the rows themselves;
                // ticking every row by hand leaves that flag false, so the next tap selects all.
                if (favoriteListAdapter.isAllSelected()) {
                    checkAllBtn.setText("全选");
                    favoriteListAdapter.setAllSelected(false);
                } else {
                    checkAllBtn.setText("全不选");
                    favoriteListAdapter.setAllSelected(true);
                }
            }
        });

        deleteFavoriteBtn = findTextView(R.id.deleteFavoriteBtn);
        deleteFavoriteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("删除收藏信息");
                // Checked rows are collected first and removed in a second loop, because removing
                // from data inside its own for-each loop would throw
                // ConcurrentModificationException.
                List<FavoriteItem> data = favoriteListAdapter.getData();
                List<FavoriteItem> prepareToRemove = new ArrayList<>();
                for (FavoriteItem item : data) {
                    if (item.isChecked()) {
                        prepareToRemove.add(item);
                    }
                }
                for (FavoriteItem item : prepareToRemove) {
                    data.remove(item);
                }
                favoriteListAdapter.notifyDataSetChanged();
                // Recounts the label: no remaining row is checked.
                onItemCheckedChange(favoriteListAdapter);
                showDefault();

                // The rows are already gone from the list before the server answers; on a failed
                // request only a toast is shown and the removed rows are not put back.
                requestRemoveFavorite(prepareToRemove);
            }
        });
    }

    private void requestRemoveFavorite(List<FavoriteItem> prepareToRemove) {
        // Returning here when nothing is checked avoids sending a request with an empty id string,
        // and it keeps deleteCharAt below from running on an empty builder.
        if (prepareToRemove == null || prepareToRemove.size() == 0) {
            return;
        }
        String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();
        // Joins the news ids with commas and drops the trailing one: ids 12 and 15 give "12,15,"
        // and then "12,15".
        StringBuilder sb = new StringBuilder();
        for (FavoriteItem item : prepareToRemove) {
            sb.append(item.getNewsId()).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        getApi().collectionsRemove(userId, token, sb.toString())
                .enqueue(new Callback<com.belmetia.mit.model.server.response.Response>() {
                    @Override
                    public void onResponse(Call<com.belmetia.mit.model.server.response.Response> call,
                            Response<com.belmetia.mit.model.server.response.Response> response) {
                        com.belmetia.mit.model.server.response.Response body = response.body();
                        if (body == null) {
                            Logger.e("无法从服务器获取数据");
                            toast("连接服务器出错");
                        } else {
                            // A successful reply needs no action, because the list was already
                            // updated before the request was sent.
                            if (!ResponseUtil.isSuccess(body)) {
                                toast(body.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<com.belmetia.mit.model.server.response.Response> call, Throwable t) {
                        Logger.e("调用取消收藏接口失败");
                        toast("连接服务器出错");
                    }
                });
    }

    /**
     * With an empty list it shows noFavoriteBlock and hides both toggles; otherwise it hides that
     * block, shows delete and hides cancel, so every call also resets the toggle pair to the
     * non-edit look.
     */
    private void showDefault() {
        if (favoriteListAdapter.getData().size() == 0) {
            findViewById(R.id.noFavoriteBlock).setVisibility(View.VISIBLE);
            findViewById(R.id.cancel).setVisibility(View.GONE);
            findViewById(R.id.delete).setVisibility(View.GONE);
        } else {
            findViewById(R.id.noFavoriteBlock).setVisibility(View.GONE);
            findViewById(R.id.cancel).setVisibility(View.GONE);
            findViewById(R.id.delete).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts checked rows across the whole list, not just the visible ones, and writes the count
     * into the remove button's label; with 2 of 5 rows ticked the label shows 2.
     */
    @Override
    public void onItemCheckedChange(FavoriteListAdapter adapter) {
        List<FavoriteItem> data = adapter.getData();
        int count = 0;
        for (FavoriteItem item : data) {
            if (item.isChecked()) {
                count++;
            }
        }
        // 修改底部按钮文字
        deleteFavoriteBtn.setText("取消收藏（" + count + "）");
    }

    @Override
    public void onItemClick(int position) {
        Logger.i("搜索列表点击 位置 " + position);
        // position comes from the adapter's current holder position, so it indexes the same data
        // list the row was bound from.
        String newsId = favoriteListAdapter.getData().get(position).getNewsId();

        startActivity(new Intent(this, ArticleNativeActivity.class).putExtra("newsId", newsId));

    }
}
