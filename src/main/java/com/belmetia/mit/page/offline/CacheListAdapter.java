/*
 * Backs the grid of cached volumes with a list of CacheItem rows that the owning activity fills
 * and edits directly through getData. In edit mode each row shows a checkbox, and its state is
 * copied into that item's checked flag. Check changes are reported to a single listener, and so
 * are row taps made outside edit mode. Bulk selection sets the flags on the items first and then
 * rebinds every row, so the visible boxes follow the data.
 */
package com.belmetia.mit.page.offline;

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

public class CacheListAdapter extends RecyclerView.Adapter<CacheListAdapter.CacheItemViewHolder>{
    private boolean enableEdit = false; // 启用编辑模式，启用时显示checkBox，可选择删除
    private List<CacheItem>data;
    /**
     * Set only by checkAll, so it records the last select-all or select-none request, not the
     * state produced by tapping single checkboxes.
     */
    private boolean allChecked = false;
    private Context context;
    private OnItemCheckedChangeListener onItemCheckedChangeListener;

    public CacheListAdapter(Context context){
        this.context = context;
        this.data = new ArrayList<>();
    }

    public boolean isEnableEdit() {
        return enableEdit;
    }

    /**
     * Writes the flag into the items rather than into the checkboxes, then rebinds every row so
     * onBindViewHolder copies each item's state into its visible box.
     */
    public void checkAll(boolean checked){
        this.allChecked = checked;
        for (CacheItem item : data){
            item.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    /**
     * The rebind is what shows or hides the checkboxes, because their visibility is decided only
     * in onBindViewHolder.
     */
    public void setEnableEdit(boolean enableEdit) {
        this.enableEdit = enableEdit;
        notifyDataSetChanged();
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.onItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    /**
     * Returns the live field, so callers that add or remove through it must call a notify method
     * themselves before the grid changes.
     */
    public List<CacheItem> getData() {
        return data;
    }

    class CacheItemViewHolder extends RecyclerView.ViewHolder{

        private CheckBox checkBox;
        private ImageView imageView;
        private TextView name;
        private TextView notReadPrompt;

        public CacheItemViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            notReadPrompt = (TextView) itemView.findViewById(R.id.notRead);
        }
    }

    @Override
    public CacheItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cache, parent, false);
        final CacheItemViewHolder holder = new CacheItemViewHolder(view);
        holder.name.bringToFront();
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Holders are reused for different rows, so the row index is read when the event
                // fires instead of being captured when the holder is created.
                int position = holder.getAdapterPosition();
                CacheItem cacheItem = data.get(position);
                cacheItem.setChecked(isChecked);

                if (onItemCheckedChangeListener != null) {
                    onItemCheckedChangeListener.onItemCheckedChange(position, cacheItem);
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enableEdit) {
                    // In edit mode a tap only flips the box, which runs the checkbox listener
                    // above and so updates the item and informs the listener.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                }else{
                    String volumeId = data.get(holder.getAdapterPosition()).getVolumeId();
                    onItemCheckedChangeListener.onItemClick(volumeId);
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(CacheItemViewHolder holder, int position) {
        CacheItem item = data.get(position);
        if (enableEdit) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // If the box's current state differs, this fires the checkbox listener, which stores
            // the same value back and makes the listener recount.
            holder.checkBox.setChecked(item.isChecked());
        }else{
            // A hidden box keeps whatever checked state it last had, and the items keep their
            // flags too.
            holder.checkBox.setVisibility(View.GONE);
        }
        Glide.with(context).load(ImageUtils.packageHomeCoverUrl(item.getImgUrl())).into(holder.imageView);
        holder.name.setText(item.getName());
        // A null unread count is shown as zero, so null gives "0篇未读" and 4 gives "4篇未读".
        holder.notReadPrompt.setText((item.getNotReadCount() != null ? item.getNotReadCount() : 0) + "篇未读");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * One object receives both the check changes and the plain row taps.
     */
    interface OnItemCheckedChangeListener{
        void onItemCheckedChange(int position, CacheItem item);
        void onItemClick(String volumeId);
    }
}
