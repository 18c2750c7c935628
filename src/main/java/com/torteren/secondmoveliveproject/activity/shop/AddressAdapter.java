/*
 * Binds each AddressinfoBean to an item_address row and forwards taps to the single listener
 * field. The row itself, its edit label and its delete label each pass that row's bean. The list
 * is kept as the caller's reference, so the owner changes it and then notifies the adapter.
 */
package com.torteren.secondmoveliveproject.activity.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.bean.AddressinfoBean;

import java.util.List;

/** Rows of the address list: receiver and phone, the full address, and edit and delete actions. */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.Holder> {
    private final List<AddressinfoBean> list;
    public OnItemClickListener listener;

    public AddressAdapter(List<AddressinfoBean> list) {
        this.list = list;
    }

    public interface OnItemClickListener {
        void onEdit(AddressinfoBean addressinfoBean);

        void onItemClick(AddressinfoBean addressinfoBean);

        void onDelete(AddressinfoBean addressinfoBean);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AddressinfoBean bean = list.get(position);
        // Two spaces separate the receiver from the phone number.
        holder.tvName.setText(bean.getReceiver() + "  " + bean.getMobile());
        // With no province, the area part is empty and only the detailed address shows; otherwise
        // the three names are joined with no separator, e.g. "A" + "B" + "C" gives "ABC".
        String area = bean.getProvince() == null ? "" : bean.getProvince().getName() + bean.getCity().getName() + bean.getTown().getName();
        holder.tvAddress.setText(area + bean.getAddress());
        // The default tag shows only for status 1.
        holder.tvDefault.setVisibility(bean.getStatus() == 1 ? View.VISIBLE : View.GONE);
        // Listeners are set on every bind because holders are reused. listener is read at click
        // time, so it must be set before the first tap.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(bean));
        holder.tvEdit.setOnClickListener(v -> listener.onEdit(bean));
        holder.tvDelete.setOnClickListener(v -> listener.onDelete(bean));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvAddress;
        final TextView tvDefault;
        final TextView tvEdit;
        final TextView tvDelete;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvDefault = itemView.findViewById(R.id.tv_default);
            tvEdit = itemView.findViewById(R.id.tv_edit);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
