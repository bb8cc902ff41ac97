/*
 * Lists the user's cached volumes in a two-column grid and offers an edit mode for deleting them.
 * On startup it loads the cached list from DownloadManager into a CacheListAdapter, or shows an
 * empty-state block when nothing comes back. The delete and cancel buttons switch the adapter's
 * edit mode and toggle the bottom delete bar. That bar can check all or no rows, and it can remove
 * the checked rows from both the list and the cache. The activity is also the adapter's listener:
 * it recounts checked rows for the delete button label and opens a volume for offline reading when
 * a row is tapped.
 */
package com.belmetia.mit.page.offline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.page.download.DownloadManager;
import com.belmetia.mit.page.magazine.MagazineActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class OfflineActivity extends Activity implements View.OnClickListener, CacheListAdapter.OnItemCheckedChangeListener{

    private View delete;
    private View cancel;
    private View noCacheBlock;
    private View listBlock;
    private View deleteBlock;
    private TextView checkAll;
    private TextView deleteCacheBtn;
    private RecyclerView cacheList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        initView();
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        delete = findViewById(R.id.delete);
        cancel = findViewById(R.id.cancel);
        noCacheBlock = findViewById(R.id.noCacheBlock);
        listBlock = findViewById(R.id.listBlock);
        deleteBlock = findViewById(R.id.deleteCacheBlock);
        deleteCacheBtn = findTextView(R.id.deleteCacheBtn);
        cacheList = findRecyclerView(R.id.cacheList);
        checkAll = findTextView(R.id.checkAll);

        // The delete bar starts hidden and is shown only while edit mode is on.
        deleteBlock.setVisibility(View.GONE);
        delete.setOnClickListener(this);
        cancel.setOnClickListener(this);
        checkAll.setOnClickListener(this);
        deleteCacheBtn.setOnClickListener(this);
        initCacheList();
    }

    private void initCacheList() {
        cacheList.setLayoutManager(new GridLayoutManager(this, 2));
        CacheListAdapter cacheListAdapter = new CacheListAdapter(this);
        cacheListAdapter.setOnItemCheckedChangeListener(this);
        String userId = getLocalUserInfo().getUserId();
        // A null result is handled below in the same way as an empty list.
        List<CacheItem> cachedVolumeList = DownloadManager.getCachedVolumeList(userId);
        if (cachedVolumeList != null) {
            for (CacheItem cacheItem : cachedVolumeList) {
                cacheListAdapter.getData().add(cacheItem);
                System.out.println("************"+cacheItem.getVolumeId()+"***************");
            }
            // The adapter is attached only when the list is non-null; with a null result no
            // adapter is set, and showNoCacheBlock hides the delete button whose handler reads the
            // adapter.
            cacheList.setAdapter(cacheListAdapter);
            if (cachedVolumeList.size() == 0) {
                showNoCacheBlock();
            }
        }else{
            showNoCacheBlock();
        }
    }

    /**
     * Hides both edit controls and the delete bar, so edit mode cannot be entered, nor stays open,
     * once nothing is cached.
     */
    private void showNoCacheBlock() {
        delete.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        deleteBlock.setVisibility(View.GONE);
        noCacheBlock.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete :
                // Entering edit mode makes the adapter show checkboxes, swaps the delete button
                // for cancel and reveals the delete bar.
                CacheListAdapter cacheListAdapter = (CacheListAdapter) cacheList.getAdapter();
                cacheListAdapter.setEnableEdit(true);
                delete.setVisibility(View.GONE);
                cancel.setVisibility(View.VISIBLE);
                deleteBlock.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel :
                cacheListAdapter = (CacheListAdapter) cacheList.getAdapter();
                // Leaving edit mode hides the boxes but does not clear the items' checked flags.
                cacheListAdapter.setEnableEdit(false);
                delete.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                deleteBlock.setVisibility(View.GONE);
                break;
            case R.id.checkAll :
                cacheListAdapter = (CacheListAdapter) cacheList.getAdapter();
                // The label names the next action. If everything was selected, it returns to 全选
                // and all rows are unchecked; otherwise it becomes 全不选 and all rows are checked.
                boolean allChecked = cacheListAdapter.isAllChecked();
                checkAll.setText(allChecked ? "全选" : "全不选");
                cacheListAdapter.checkAll(!allChecked);
                break;
            case R.id.deleteCacheBtn:
                // Checked rows are gathered first and removed in a second loop, because removing
                // from the list while a for-each walks it would throw
                // ConcurrentModificationException.
                List<CacheItem> prepareToDelete = new ArrayList<>();
                cacheListAdapter = (CacheListAdapter) cacheList.getAdapter();
                for (CacheItem item : cacheListAdapter.getData()) {
                    if (item.isChecked()) {
                        prepareToDelete.add(item);
                    }
                }
                List<String> volumeIds = new ArrayList<>();
                for (CacheItem item : prepareToDelete) {
                    cacheListAdapter.getData().remove(item);
                    volumeIds.add(item.getVolumeId());
                }
                String userId = getLocalUserInfo().getUserId();
                // The ids of the rows just removed are passed in one call so the same volumes also
                // leave the download cache.
                DownloadManager.deleteVolumeFromCache(userId, volumeIds);
                cacheListAdapter.notifyDataSetChanged();
                // Recounts the label: no remaining row is checked.
                onItemCheckedChange(-1, null);
                // Deleting every row calls showNoCacheBlock, but the adapter's edit flag stays on.
                if (cacheListAdapter.getData().size() == 0) {
                    showNoCacheBlock();
                }
                break;
        }
    }

    @Override
    public void onItemCheckedChange(int position, CacheItem item) {
        CacheListAdapter cacheListAdapter = (CacheListAdapter) cacheList.getAdapter();
        List<CacheItem> data = cacheListAdapter.getData();
        int count = 0;
        for (CacheItem cacheItem : data) {
            if (cacheItem.isChecked()) {
                count ++;
            }
        }
        deleteCacheBtn.setText("删除（"+count+"）");
    }

    @Override
    public void onItemClick(String volumeId) {
            Logger.i("开始阅读文章");
            startActivity(new Intent(this, MagazineActivity.class)
                    .putExtra("volumeId", volumeId)
                    .putExtra("offlineMode", true));

    }
}
