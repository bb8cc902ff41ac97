/*
 * Shows an article as a vertical list of content blocks and picks a text, image or spacer row from
 * each block's type string. The caller fills the list returned by getData and then notifies the
 * adapter. setTextSizeType changes the body and caption sizes for all rows and rebinds them. Text
 * rows use a serif face, in bold when the block's font marks it. Image rows load the picture with
 * Glide and show a legend. Spacer rows get a height in dp parsed from the block.
 */
package com.belmetia.mit.page.article;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belmetia.mit.R;
import com.belmetia.mit.common.utils.DPUtil;
import com.belmetia.mit.common.view.JustifyTextView;
import com.belmetia.mit.model.server.response.Content;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ArticleNativeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * getData hands out this list directly, so outside edits change what the adapter shows, and
     * the caller must call a notify method afterwards.
     */
    private List<Content> data;

    /**
     * Starts at step 3, which matches the 16 and 13 sizes below.
     */
    private int textSizeType = 3;
    private int textSize = 16;
    private int imageLegendTextSize = 13;

    public ArticleNativeAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    public List<Content> getData() {
        return data;
    }

    public int getTextSizeType() {
        return textSizeType;
    }

    public void setTextSizeType(int textSizeType) {
        this.textSizeType = textSizeType;
        // Both sizes are reset to 0 first, so an unknown step such as 5 leaves them at 0, and
        // onBindViewHolder then skips setTextSize.
        textSize = 0;
        imageLegendTextSize = 0;

        // Step 1 is the largest (body/legend): 1 gives 20/15, 2 gives 18/14, 3 gives 16/13 and 4
        // gives 15/12, all in sp, the default unit of setTextSize.
        if (textSizeType == 1){
            textSize = 20;
            imageLegendTextSize = 15;
        }
        else if (textSizeType == 2){
            textSize = 18;
            imageLegendTextSize = 14;
        }
        else if (textSizeType == 3){
            textSize = 16;
            imageLegendTextSize = 13;
        }
        else if (textSizeType == 4){
            textSize = 15;
            imageLegendTextSize = 12;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids double as view types, so onCreateViewHolder can inflate the type directly;
        // any unknown type string falls back to the spacer layout.
        int type = R.layout.item_article_space;
        Content content = data.get(position);
        switch (content.getType()){
            case ArticleNative.TYPE_TEXT:
                type = R.layout.item_article_text;
                break;
            case ArticleNative.TYPE_IMAGE:
                type = R.layout.item_article_image;
                break;
            case ArticleNative.TYPE_SPACE:
                type = R.layout.item_article_space;
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(viewType, parent, false);
        RecyclerView.ViewHolder viewHolder;
        if (viewType == R.layout.item_article_image){
            viewHolder = new ImageViewHolder(item);
        }
        else if (viewType == R.layout.item_article_text){
            viewHolder = new TextViewHolder(item);
        }
        else{
            // Every view type other than image and text, including the fallback, gets a spacer
            // holder.
            viewHolder = new SpaceViewHolder(item);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Content item = data.get(position);
        if (holder instanceof TextViewHolder){
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.text.setText(item.getContent());

            // Skipped when the step was unknown, which leaves the size the view already had.
            if (textSize != 0){
                textViewHolder.text.setTextSize(textSize);
            }
            // Bold only when a font exists and its bold value is exactly "1"; the else branch sets
            // the plain serif face again on recycled views.
            if (item.getFont() != null && "1".equals(item.getFont().getBold())){
                textViewHolder.text.setTypeface(Typeface.SERIF, Typeface.BOLD);
            }
            else{
                textViewHolder.text.setTypeface(Typeface.SERIF);
            }
        }
        else if (holder instanceof ImageViewHolder){
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            Glide.with(context).load(item.getUrl()).into(imageViewHolder.image);
            imageViewHolder.legend.setText(item.getLegend());

            if (imageLegendTextSize != 0){
                imageViewHolder.legend.setTextSize(imageLegendTextSize);
            }
        }
        else{
            SpaceViewHolder spaceViewHolder = (SpaceViewHolder) holder;
            int height = 0;
            try {
                // A missing or non-numeric height is logged and falls back to 0, which gives a
                // zero-height spacer; "12", for example, becomes 12 dp converted to pixels.
                height = Integer.parseInt(item.getHeight());
            }
            catch (NumberFormatException e){
                Logger.e("获取高度出错", e);
            }
            spaceViewHolder.space.setLayoutParams(new ViewGroup.LayoutParams(0, DPUtil.dip2px(context, height)));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private class TextViewHolder extends RecyclerView.ViewHolder {
        private JustifyTextView text;

        TextViewHolder(View itemView) {
            super(itemView);
            text = (JustifyTextView) itemView.findViewById(R.id.text);
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView legend;

        ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            legend = (TextView) itemView.findViewById(R.id.legend);
        }
    }

    private class SpaceViewHolder extends RecyclerView.ViewHolder {
        private Space space;

        SpaceViewHolder(View itemView) {
            super(itemView);
            space = (Space) itemView.findViewById(R.id.space);
        }
    }
}
