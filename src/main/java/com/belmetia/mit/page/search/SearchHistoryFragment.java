/*
 * Shows stored search keywords as a list and reports the tapped keyword to the host activity
 * through OnHistoryClickListener. It reads and writes the same "histories" string set as
 * SearchActivity, using "index_keyword" entries so the order survives storage. onViewCreated loads
 * and sorts the entries once. After that, addHistory and clearHistory change the adapter, rewrite
 * the stored set and refresh the empty-list placeholder. addHistory depends on the adapter, which
 * is only created in onViewCreated, so it can only be called after the view exists.
 */
package com.belmetia.mit.page.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.belmetia.mit.Fragment;
import com.belmetia.mit.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 搜索历史
 */
public class SearchHistoryFragment extends Fragment {
    @BindView(R.id.searchHistoryListView)
    ListView searchHistoryListView;
    @BindView(R.id.noSearchHistoryBlock)
    View noSearchHistoryBlock;
    /**
     * 搜索历史记录
     */
    private ArrayAdapter<String> searchHistoryAdapter;
    private OnHistoryClickListener onHistoryClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity is expected to implement OnHistoryClickListener. If it does not,
            // the cast failure is only logged and the listener stays null.
            onHistoryClickListener = (OnHistoryClickListener) context;
        } catch (Exception e) {
            Logger.e("Activity类需要实现[%s]接口", OnHistoryClickListener.class.getName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);
        // Binding here fills both view fields before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String> searchHistories = new ArrayList<>();
        // Reads the same "histories" entries that SearchActivity writes, in the same
        // "index_keyword" form, sorted by index to restore the order ("2_..." before "10_...").
        Object[] objects = getSharedPreferences().getStringSet("histories", new TreeSet<String>()).toArray();
        Arrays.sort(objects, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                // Entries with fewer index digits sort first; equal digit counts compare as
                // strings. For example, "9_a" comes before "10_b", and "10_b" before "11_c".
                int byLength = ((String) a).indexOf("_") - ((String) b).indexOf("_");
                return byLength != 0 ? byLength : ((String) a).compareTo((String) b);
            }
        });
        for (Object entry : objects) {
            String order = (String) entry;
            int index = order.indexOf("_"); // 查找_的位置
            // Only the text after the first "_" is kept, and entries without "_" are skipped.
            if (index >= 0) { // 查到了
                searchHistories.add(order.substring(order.indexOf("_") + 1)); // 取得_右侧的字符串
            }
        }
        searchHistoryAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_search_history, searchHistories);
        // 关联搜索历史的ListView
        searchHistoryListView.setAdapter(searchHistoryAdapter);
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer_search_history, null);
        footView.findViewById(R.id.clearHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });
        // The footer is not selectable, so it produces no item clicks and list positions line up
        // with adapter indexes.
        searchHistoryListView.addFooterView(footView, null, false);
        // The placeholder can only be set once the adapter exists.
        initView();
    }

    @OnItemClick(R.id.searchHistoryListView)
    void onSearchHistoryItemClick(int position) {
        Logger.i("点击了搜索历史列表的第[%s]位，数据是[%s]", position, searchHistoryAdapter.getItem(position));
        // The host receives the keyword text, not the row position.
        onHistoryClickListener.onItemClick(searchHistoryAdapter.getItem(position));
    }

    /**
     * Shows the placeholder while there is no history; runs again after each add or clear.
     */
    private void initView() {
        if (searchHistoryAdapter.getCount() == 0) {
            noSearchHistoryBlock.setVisibility(View.VISIBLE);
        } else {
            noSearchHistoryBlock.setVisibility(View.GONE);
        }
    }

    public void addHistory(String keyword) {
        // remove takes out an existing copy if there is one and does nothing otherwise. Re-adding
        // a keyword therefore moves it to the top instead of duplicating it, e.g. [a,b] plus b
        // gives [b,a].
        searchHistoryAdapter.remove(keyword); // 由于已存在，所以需要进行移除
        searchHistoryAdapter.insert(keyword, 0); // 将String插入到第一个位置
        // 更新到Sp中
        Set<String> sets = new TreeSet<String>();
        // Every entry is re-indexed from 0 in display order, e.g. [b,a] is stored as
        // {"0_b","1_a"}.
        for (int i = 0; i < searchHistoryAdapter.getCount(); i++) {
            sets.add(i + "_" + searchHistoryAdapter.getItem(i));
        }
        getSharedPreferences().edit().putStringSet("histories", sets).apply();
        initView();
    }

    /**
     * 清除搜索记录
     */
    private void clearHistory() {
        searchHistoryAdapter.clear();
        getSharedPreferences().edit().putStringSet("histories", new TreeSet<String>()).apply();
        initView();
    }

    /**
     * Implemented by the host activity, which receives the keyword of the tapped history row.
     */
    interface OnHistoryClickListener {
        void onItemClick(String keyword);
    }
}
