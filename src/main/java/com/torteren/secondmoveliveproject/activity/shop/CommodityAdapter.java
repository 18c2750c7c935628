/*
 * Binds each GoodsinfoBean of the held list to an item_commodity card showing its name and price;
 * rows have no click handling here.
 */
package com.torteren.secondmoveliveproject.activity.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.bean.GoodsinfoBean;

import java.util.ArrayList;

/** Cards of the goods list: name and price. */
public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.Holder> {
    /**
     * The caller's list, not a copy; changes show only after a notify call.
     */
    private final ArrayList<GoodsinfoBean> list;

    public CommodityAdapter(ArrayList<GoodsinfoBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GoodsinfoBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        // The price shows after a yuan sign exactly as the bean gives it, e.g. 99.9 becomes ¥99.9.
        holder.tvPrice.setText("¥" + bean.getPrice());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvPrice;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_goods_name);
            tvPrice = itemView.findViewById(R.id.tv_goods_price);
        }
    }
}
