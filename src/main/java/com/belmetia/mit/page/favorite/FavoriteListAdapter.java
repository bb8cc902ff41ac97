/*
 * Renders FavoriteItem rows in a RecyclerView and owns the mutable list that FavoriteActivity
 * reads and edits through getData. Two flags drive its behavior: editable shows checkboxes and
 * suppresses row taps, and allSelected records the last select-all choice. A checkbox change is
 * written into the item at the holder's current position and then reported to the checked-change
 * listener, while row taps are reported as positions only outside edit mode.
 */
package com.belmetia.mit.page.favorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belmetia.mit.R;
import com.belmetia.mit.common.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.FavoriteItemViewHolder> {

    /**
     * Changed only by setAllSelected; ticking or unticking single rows does not update it.
     */
    private boolean allSelected = false;
    private boolean editable = false;

    private Context context;
    /**
     * getData returns this list itself, so the activity's add and remove calls change what is
     * shown once notifyDataSetChanged runs.
     */
    private List<FavoriteItem> data;

    public FavoriteListAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    public List<FavoriteItem> getData() {
        return data;
    }

    /**
     * Every row must be rebound, because checkbox visibility is set only in onBindViewHolder.
     */
    public void showAllCheckbox(boolean enable) {
        this.editable = enable;
        this.notifyDataSetChanged();
    }

    static class FavoriteItemViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private ImageView image;
        private TextView tag;
        private TextView title;
        private TextView intro;
        private ImageView notRead;

        public FavoriteItemViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            image = (ImageView) itemView.findViewById(R.id.image);
            tag = (TextView) itemView.findViewById(R.id.tag);
            title = (TextView) itemView.findViewById(R.id.title);
            intro = (TextView) itemView.findViewById(R.id.intro);
            notRead = (ImageView) itemView.findViewById(R.id.read);
        }
    }

    private OnItemCheckedChangeListener itemCheckedChangeListener;

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener listener) {
        this.itemCheckedChangeListener = listener;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Sets every item's flag and rebinds all rows, so checkboxes in edit mode show the new state.
     */
    public void setAllSelected(boolean enable) {
        this.allSelected = enable;
        for (FavoriteItem item : data) {
            item.setChecked(enable);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public FavoriteItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(context).inflate(R.layout.item_favorite, parent, false);
        final FavoriteItemViewHolder holder = new FavoriteItemViewHolder(itemView);
        // Set once per holder and reused across rebinds, so the item is looked up by
        // getAdapterPosition at event time rather than by a captured position. The listener is
        // called without a null check, so setOnItemCheckedChangeListener must run before any
        // checkbox can change.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FavoriteItem item = data.get(holder.getAdapterPosition());
                item.setChecked(isChecked);
                itemCheckedChangeListener.onItemCheckedChange(FavoriteListAdapter.this);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a tap on the row does nothing; only the checkbox responds.
                if (!editable) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(FavoriteItemViewHolder holder, int position) {
        FavoriteItem item = data.get(position);
        // The checkbox state is restored from the item only in edit mode; outside it the box is
        // hidden and its state is left as it was.
        if (editable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(item.isChecked());
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // The image URL is built from the item's image field by ImageUtils and loaded
        // asynchronously into the row.
        Glide.with(context)
                .load(ImageUtils.packageNewsPreviewUrl(item.getImage()))
                .into(holder.image);
        holder.tag.setText(item.getTagZh());
        holder.title.setText(item.getTitleZh());
        holder.intro.setText(item.getSummaryZh());
        // The view in notRead (id read) shows only when getIsRead() equals "0"; any other value,
        // null included, hides it.
        holder.notRead.setVisibility("0".equals(item.getIsRead()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Package-private: only classes in this package, such as FavoriteActivity, can implement these
     * callbacks.
     */
    interface OnItemCheckedChangeListener {
        void onItemCheckedChange(FavoriteListAdapter adapter);
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }
}
