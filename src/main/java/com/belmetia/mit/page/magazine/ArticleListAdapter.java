/*
 * Binds a list of News to article rows in a RecyclerView. The owner fills the list through
 * getData, then notifies; each bind picks Zh or En text by langType, loads the image with Glide at
 * a fixed size, and shows the unread flag only for logged-in users. A row click marks that item
 * read in memory, rebinds the row and passes its position to the listener. The flags langType and
 * isLogin are read only at bind time, so changing them needs a notify to take effect.
 */
package com.belmetia.mit.page.magazine;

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
import com.belmetia.mit.model.server.response.News;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.ArticleItemViewHolder> {
    private Context context;
    private List<News> data;
    private OnItemClickListener onItemClickListener;
    private int imageWidth;
    private int imageHeight;
    /**
     * 0 selects the Zh texts; any other value selects the En ones.
     */
    private int langType = 0;
    /**
     * When false, no row shows as unread, whatever its isRead value.
     */
    private boolean isLogin;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public List<News> getData() {
        return data;
    }

    public int getLangType() {
        return langType;
    }

    public void setLangType(int langType) {
        this.langType = langType;
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArticleListAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        // The 122 x 79 dp size is turned into pixels once and passed to Glide's override, so every
        // image is loaded at that size and center-cropped.
        imageWidth = DPUtil.dip2px(context, 122);
        imageHeight = DPUtil.dip2px(context, 79);
    }

    @Override
    public ArticleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false);
        final ArticleItemViewHolder holder = new ArticleItemViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing, not even marking the item read.
                if (onItemClickListener != null) {
                    // The position is read at click time, so it follows moves since binding.
                    // isRead is set before notifyItemChanged so the rebind hides the unread flag.
                    data.get(holder.getAdapterPosition()).setIsRead("1");
                    notifyItemChanged(holder.getAdapterPosition());
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ArticleItemViewHolder holder, int position) {
        News item = data.get(position);
        Glide.with(context).load(item.getImage()).override(imageWidth, imageHeight).centerCrop().into(holder.image);
        holder.tag.setText(langType == 0 ? item.getTagZh() : item.getTagEn());
        holder.title.setText(langType == 0 ? item.getTitleZh() : item.getTitleEn());
        holder.intro.setText(langType == 0 ? item.getSummaryZh() : item.getSummaryEn());
        // isRead "0" with isLogin true selects the tag and shows the flag; "1", null or a
        // logged-out user hides it.
        boolean notRead = "0".equals(item.getIsRead());
        if (!isLogin) {
            notRead = false;
        }
        holder.tag.setSelected(notRead);

        holder.notRead.setVisibility(notRead ? View.VISIBLE : View.GONE);
        // isMember "0" shows the tempRead view; any other value, null included, hides it.
        holder.tempRead.setVisibility(!"0".equals(item.getIsMember()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ArticleItemViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private ImageView image;
        private TextView tag;
        private TextView title;
        private TextView intro;
        private ImageView notRead;
        private ImageView tempRead;

        public ArticleItemViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            image = (ImageView) itemView.findViewById(R.id.image);
            tag = (TextView) itemView.findViewById(R.id.tag);
            title = (TextView) itemView.findViewById(R.id.title);
            intro = (TextView) itemView.findViewById(R.id.intro);
            // tempRead is bound to R.id.read and notRead to R.id.notReadFlag.
            tempRead = (ImageView) itemView.findViewById(R.id.read);
            notRead = (ImageView) itemView.findViewById(R.id.notReadFlag);
        }
    }

    /**
     * The position must be inside the current list.
     */
    public String getNewsId(int position) {
        News news = data.get(position);
        return news.getNewsId();
    }
}
