/*
 * Shows recommended articles as rows with a cover image, a tag, a title, an intro and a
 * temporary-read marker. It reports row taps by position to an optional listener. Callers fill the
 * list from getData and notify the adapter themselves. Each click listener is attached once, when
 * its row is created, and looks up the row's position at tap time.
 */
package com.belmetia.mit.page.article;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belmetia.mit.R;
import com.belmetia.mit.common.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.ArticleItemViewHolder> {
    private Context context;
    /**
     * getData returns this list directly, so any change must be followed by a notify call before
     * the list updates.
     */
    private List<RecommendItem> data;

    private boolean login;

    private OnItemClickListener onItemClickListener;

    public RecommendListAdapter(Context context){
        this.context = context;
        data = new ArrayList<>();
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public List<RecommendItem> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ArticleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false);
        final ArticleItemViewHolder viewHolder = new ArticleItemViewHolder(item);

        // Set once for each created row, not on each bind, so the position is read from the holder
        // at click time; it can be RecyclerView.NO_POSITION while the row is being removed.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no listener is set, taps are ignored.
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ArticleItemViewHolder holder, int position) {
        RecommendItem item = data.get(position);
        // The image URL goes through ImageUtils.packageNewsPreviewUrl before loading, and img_demo
        // is shown until the image arrives.
        Glide.with(context).load(ImageUtils.packageNewsPreviewUrl(item.getImgUrl())).placeholder(R.drawable.img_demo).into(holder.image);
        holder.tag.setText(item.getTag());
        holder.title.setText(item.getTitle());
        holder.intro.setText(item.getIntro());
        // The tempRead marker is shown only for items whose isTempRead is true; otherwise GONE
        // also removes the space it takes.
        holder.notMember.setVisibility(item.isTempRead() ? View.VISIBLE : View.GONE);

        // the unread marker always stays hidden
        boolean notReadFlag = false;
        holder.notRead.setVisibility(notReadFlag ? View.VISIBLE : View.GONE);
        holder.tag.setSelected(notReadFlag);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }



    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnItemClickListener{
        void onItemClick(int position);
    }

    class ArticleItemViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private ImageView image;
        private TextView tag;
        private TextView title;
        private TextView intro;
        private ImageView notMember, notRead;

        public ArticleItemViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.root);
            image = (ImageView) view.findViewById(R.id.image);
            tag = (TextView) view.findViewById(R.id.tag);
            title = (TextView) view.findViewById(R.id.title);
            intro = (TextView) view.findViewById(R.id.intro);
            notMember = (ImageView) view.findViewById(R.id.tempRead);
            notRead = (ImageView) view.findViewById(R.id.notReadFlag);
        }
    }
}
