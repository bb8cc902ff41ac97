/*
 * Renders order rows that expand and collapse. Each OrderItem keeps its own expand flag. Tapping a
 * row's title flips that flag and rebinds just that row, and binding uses the flag to show the
 * detail section and turn the arrow icon. The activity appends to the list returned by getData and
 * then triggers the refresh itself.
 */
package com.belmetia.mit.page.order;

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

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderItemViewHolder>{
    private List<OrderItem>data;
    private Context context;

    public OrderListAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    public List<OrderItem> getData() {
        return data;
    }

    /**
     * Replaces the list reference without notifying, so the caller must refresh the view
     * afterwards.
     */
    public void setData(List<OrderItem> data) {
        this.data = data;
    }

    class OrderItemViewHolder extends RecyclerView.ViewHolder{

        private View orderTitleBlock;
        private View orderDetail;
        private TextView orderName;
        private ImageView expandFlag;
        private TextView orderTime;
        private TextView amount;
        private TextView payChannel;
        private TextView vipDuration;

        public OrderItemViewHolder(View itemView) {
            super(itemView);
            orderTitleBlock = itemView.findViewById(R.id.orderTitleBlock);
            orderDetail = itemView.findViewById(R.id.orderDetail);
            orderName = (TextView) itemView.findViewById(R.id.orderName);
            expandFlag = (ImageView) itemView.findViewById(R.id.expandIC);
            orderTime = (TextView) itemView.findViewById(R.id.orderTime);
            amount = (TextView) itemView.findViewById(R.id.amount);
            payChannel = (TextView) itemView.findViewById(R.id.payChannel);
            vipDuration = (TextView) itemView.findViewById(R.id.vipDuration);
        }
    }

    @Override
    public OrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        final OrderItemViewHolder holder = new OrderItemViewHolder(view);
        holder.orderTitleBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because holders are recycled across rows.
                OrderItem item = data.get(holder.getAdapterPosition());
                // Expansion lives on the item rather than on the holder, so it survives scrolling
                // and recycling.
                item.setExpand(!item.isExpand());
                // Only this row is rebound, so the other rows keep their state and are not
                // redrawn.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(OrderItemViewHolder holder, int position) {
        OrderItem item = data.get(position);
        holder.orderDetail.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        // The arrow is turned 180 degrees when the row is expanded and reset to 0 when it is
        // collapsed.
        holder.expandFlag.setRotation(item.isExpand() ? 180 : 0);
        holder.orderName.setText(item.getOrderName());

        holder.orderTime.setText(item.getOrderTime());

        holder.amount.setText(item.getAmount());
        holder.payChannel.setText(item.getPayChannel());
        holder.vipDuration.setText(item.getVipDuration());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
