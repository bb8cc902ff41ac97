/*
 * Shows search results as NewsItem rows in a RecyclerView and reports taps on a row to an optional
 * listener. Each row is inflated from item_search_data, its views are looked up once in
 * SearchDataViewHolder, and onBindViewHolder fills them from the item at that position. The
 * preview image is loaded through Glide at a fixed pixel size. The adapter reads whichever list it
 * currently holds, so a caller that changes it through getData or setData must notify the adapter
 * afterwards.
 */
package com.belmetia.mit.page.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belmetia.mit.R;
import com.belmetia.mit.common.utils.DPUtil;
import com.belmetia.mit.common.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultListAdapter extends RecyclerView.Adapter<SearchResultListAdapter.SearchDataViewHolder> {

    interface OnItemClickListener {
        void onItemClick(NewsItem itemData);
    }

    private OnItemClickListener onItemClickListener;

    private List<NewsItem> data;
    private Context context;
    private int imgWidth;
    private int imgHeight;

    public SearchResultListAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        // Both image sizes are converted once here rather than on every bind, and each Glide
        // request is resized to them.
        imgWidth = DPUtil.dip2px(context, 122);
        imgHeight = DPUtil.dip2px(context, 79);
    }

    public List<NewsItem> getData() {
        return data;
    }

    /**
     * The list is stored as given, not copied, and must not be null because getItemCount calls
     * size on it.
     */
    public void setData(List<NewsItem> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SearchDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it, because RecyclerView attaches rows itself.
        View root = LayoutInflater.from(context).inflate(R.layout.item_search_data, parent, false);
        final SearchDataViewHolder holder = new SearchDataViewHolder(root);
        // The listener is set once per holder, not on every bind, and reads the position at click
        // time so that it follows the holder when it is rebound to another item.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A holder has no position between a data change and the next layout.
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(data.get(holder.getAdapterPosition()));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SearchDataViewHolder holder, int position) {
        NewsItem itemData = data.get(position);
        // The placeholder drawable shows until the image arrives, which also covers a recycled row
        // that still holds an older picture.
        Glide.with(context).load(ImageUtils.packageNewsPreviewUrl(itemData.getImgUrl())).override(imgWidth, imgHeight).placeholder(R.drawable.img_demo).into(holder.image);
        holder.tag.setText(itemData.getTag());
        holder.title.setText(itemData.getTitle());
        holder.intro.setText(itemData.getIntro());
        // Visibility is set in both directions because holders are reused, and setting only
        // VISIBLE would leave the icon on rows later bound to other items.
        holder.tempRead.setVisibility(itemData.isTempRead() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the row's views so that binding does no repeated findViewById lookups; the tempRead
     * icon comes from the view with id read.
     */
    static class SearchDataViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView tag;
        private TextView title;
        private TextView intro;
        private ImageView tempRead;

        public SearchDataViewHolder(View itemView) {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.image);
            tag = (TextView)itemView.findViewById(R.id.tag);
            title = (TextView)itemView.findViewById(R.id.title);
            intro = (TextView)itemView.findViewById(R.id.intro);
            tempRead = (ImageView)itemView.findViewById(R.id.read);
        }
    }
}
