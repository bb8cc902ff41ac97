/*
 * Backs a collapsible question list: each row shows a question, and tapping its title area shows
 * or hides the answer below it. The expanded state is stored on each FAQItem rather than on the
 * row view, so recycled views get the right state again in onBindViewHolder. Callers fill the list
 * returned by getData and must notify the adapter themselves.
 */
package com.belmetia.mit.page.contactus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetia.mit.R;

import java.util.ArrayList;
import java.util.List;

public class FAQListAdapter extends RecyclerView.Adapter<FAQListAdapter.FAQItemViewHolder>{

    private Context context;
    /**
     * Starts empty and is the only list the view reads; getItemCount and every position refer to
     * it.
     */
    private List<FAQItem> data;

    public FAQListAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    public List<FAQItem> getData() {
        return this.data;
    }

    @Override
    public FAQItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_faq, parent, false);
        final FAQItemViewHolder holder = new FAQItemViewHolder(itemView);
        // Set once per holder here rather than in onBindViewHolder, so it reads the holder's
        // current position at tap time instead of capturing a bound position.
        holder.titleBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION occurs when the holder is no longer tied to an adapter item, for
                // example during removal or a pending layout; the tap is then ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                FAQItem item = data.get(position);
                item.setExpand(!item.isExpand());
                // Rebinding only this row redraws its arrow and answer from the flipped flag.
                notifyItemChanged(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(FAQItemViewHolder holder, int position) {
        FAQItem item = data.get(position);

        holder.title.setText(item.getQuestion());
        holder.answer.setText(item.getAnswer());
        // Both branches set rotation and visibility because a reused view may carry the other
        // state. Expanded shows the answer with the arrow at 0 degrees; collapsed uses GONE so the
        // answer takes no space and turns the arrow to 180.
        if(item.isExpand()){
            holder.arrow.setRotation(0);
            holder.answerBlock.setVisibility(View.VISIBLE);
        }else{
            holder.arrow.setRotation(180);
            holder.answerBlock.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class FAQItemViewHolder extends RecyclerView.ViewHolder {
        private View titleBlock;
        private TextView title;
        private ImageView arrow;
        private View answerBlock;
        private TextView answer;

        public FAQItemViewHolder(View itemView) {
            super(itemView);
            titleBlock = itemView.findViewById(R.id.titleBlock);
            title = (TextView) itemView.findViewById(R.id.title);
            arrow = (ImageView) itemView.findViewById(R.id.arrow);
            answerBlock = itemView.findViewById(R.id.answerBlock);
            answer = (TextView) itemView.findViewById(R.id.answer);
        }
    }
}
