/*
 * Shows a single-choice list of goods in a RecyclerView. Callers fill the list returned by
 * getData. Tapping a row stores that row's adapter position as the selection, passes the tapped
 * Goods to the optional listener, and rebinds every row so that only the row at the stored
 * position is marked selected. getSelectedGoodsId reads the id of whatever item sits at the stored
 * position, and returns null until a row has been tapped.
 */
package com.belmetia.mit.page.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmetia.mit.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsItemViewHolder> {
    private List<Goods> data;
    private Context context;
    /**
     * Null means no row chosen yet; an Integer rather than int keeps "nothing selected" distinct
     * from position 0.
     */
    private Integer selectedIndex = null;
    private OnSelectedItemChangedListener onSelectedItemChangedListener;

    interface OnSelectedItemChangedListener{
        void onSelectedItemChanged(Goods selectedGoods);
    }

    public GoodsListAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        selectedIndex = null;
    }

    /**
     * Returns the live backing list itself, so items added here show only after the caller
     * triggers a notify call on the adapter.
     */
    public List<Goods> getData() {
        return data;
    }

    public Integer getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setOnSelectedItemChangedListener(OnSelectedItemChangedListener onSelectedItemChangedListener){
        this.onSelectedItemChangedListener = onSelectedItemChangedListener;
    }

    public String getSelectedGoodsId() {
        if(selectedIndex == null){
            return null;
        }
        // The index is checked only for null, so it must still be within the list's current size.
        Goods goods = data.get(selectedIndex);
        return goods.getId();
    }

    @Override
    public GoodsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_goods,parent,false);
        final GoodsItemViewHolder holder = new GoodsItemViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time because holders are recycled
                // across rows and a position captured at creation would go stale.
                selectedIndex = holder.getAdapterPosition();
                Logger.d("选择了支付信息:"+data.get(selectedIndex).getId());
                if(onSelectedItemChangedListener != null){
                    onSelectedItemChangedListener.onSelectedItemChanged(data.get(holder.getAdapterPosition()));
                }
                // A full refresh is needed so the previously selected row loses its selected state
                // as well as the new one gaining it.
                notifyDataSetChanged();

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(GoodsItemViewHolder holder, int position) {
        Goods item = data.get(position);
        // With selectedIndex 2, only the row bound at position 2 gets setSelected(true); every row
        // gets false while nothing is chosen.
        holder.root.setSelected(selectedIndex != null && selectedIndex == holder.getAdapterPosition());
        // Name and price are joined by two spaces, e.g. name "A" and price 10 display as "A  10".
        holder.goodsName.setText(item.getName() + "  "+ item.getPrice());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class GoodsItemViewHolder extends RecyclerView.ViewHolder{
        private View root;
        private TextView goodsName;
        public GoodsItemViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            goodsName = (TextView) itemView.findViewById(R.id.goodsName);
        }
    }

}
