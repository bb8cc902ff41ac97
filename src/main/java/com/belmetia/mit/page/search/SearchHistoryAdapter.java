/*
 * Shows a list of keyword strings in a RecyclerView, one item_search_history row per entry. Taps
 * on a row's name view are reported to an AdapterView.OnItemClickListener. Callers fill the list
 * through getData() and must notify the adapter themselves, because nothing here changes the list.
 */
package com.belmetia.mit.page.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belmetia.mit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史的Adapter
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryItemViewHolder> {
    private Context context;
    private List<String> data;
    /**
     * 列表点击事件
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * 获取与展示内容相关的List
     */
    public List<String> getData() {
        // Returns the backing list itself, so edits to it appear only after a notify call.
        return data;
    }

    /**
     * 设置选中的点击事件
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public HistoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        final HistoryItemViewHolder holder = new HistoryItemViewHolder(itemView);
        // One click listener is attached per holder, not per bind. It reads the position at tap
        // time, so the position stays correct after rows are recycled or moved.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (onItemClickListener != null) {
                    // The parent is passed as null, and the adapter position is sent as both
                    // position and id, so a listener cannot rely on the parent argument.
                    onItemClickListener.onItemClick(null,
                            holder.name,
                            holder.getAdapterPosition(),
                            holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(HistoryItemViewHolder holder, int position) {
        holder.name.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class HistoryItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * 名字
         */
        private TextView name;

        public HistoryItemViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
